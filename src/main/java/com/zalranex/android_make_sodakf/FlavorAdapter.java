/*
 * Supplies the buttons for a scrolling list of item textures, one button per texture in texList,
 * each calling onItemClick(int) with its position on the adapter's scroll view. A new button gets
 * a lock sprite overlay when a lock texture was given. A reused button is retextured and
 * retargeted instead. When a category is set, the overlay is shown only for positions the category
 * reports as not free. changeContent hands the old textures to the texture manager, appends the
 * new ones, swaps the category and asks the list to refresh.
 */
package com.zalranex.android_make_sodakf;

import com.make.framework.app.iap.Category;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKBaseAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class FlavorAdapter extends MKBaseAdapter {

	public ArrayList<Texture2D> texList = new ArrayList<Texture2D>();
	private TextureManagerUtil tmu = new TextureManagerUtil();
	/**
	 * 锁的纹理
	 */
	public Texture2D lock;
	public Texture2D item;
	public Category mCategory;
	
	private final int TAG_LOCK = 1;
	
	/**
	 * The elements of the given list are added to this adapter's own list. Row height and width
	 * come from the item texture, so every row has the item's size whatever the sizes of the list
	 * textures.
	 */
	public FlavorAdapter(ArrayList<Texture2D> texList,Texture2D lock,Texture2D item,Category category) {
		this.texList.addAll(texList);
		this.lock = lock;
		this.item = item;
		mCategory = category;
		setItem_height(item.getHeight());
		setItem_width(item.getWidth());
	}

	@Override
	public int getCount() {
		return texList.size();
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public Button getView(int position, Button convertView,Node parent) {

		if (convertView == null) {
			Sprite s = Sprite.make(texList.get(position));
			convertView = Button.make(s,null,null,null,new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] {position}));
			
			// The overlay is added only when the button is first built, so a lock texture of null
			// means no button ever has a lock child.
			if (lock != null) {
				Sprite s_lock = Sprite.make(lock);
				s_lock.setAnchor(0, 0);
				s_lock.setPosition(0, 0);
				s_lock.setTag(TAG_LOCK);
				convertView.addChild(s_lock,TAG_LOCK);
			}
		}else {
			// A reused button takes this position's texture and reports this position.
			convertView.setTexture(texList.get(position), null, null, null);
			convertView.setClickSelector(new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] {position}));
		}
		
		if (mCategory != null) {
			// The lock is found by its tag. A button built without a lock has no such child, so
			// free and paid positions look alike.
			if (convertView.getChild(TAG_LOCK) != null) {
				Sprite lock = Sprite.from(convertView.getChild(TAG_LOCK).getPointer());
				if (!mCategory.isFree(position)) {
					lock.setVisible(true);
				}else {
					lock.setVisible(false);
				}
			}
		}
		
		return convertView;
	}
	
	/**
	 * Repeated calls follow the same order each time: recycle, append, set the category, then
	 * notify the list so visible rows are rebuilt through getView.
	 */
	public void changeContent(ArrayList<Texture2D> texs,Category category){
		tmu.recycle(texList,false);
		texList.addAll(texs);
		mCategory = category;
		notifyDataSetChanged();
	}
	
}
