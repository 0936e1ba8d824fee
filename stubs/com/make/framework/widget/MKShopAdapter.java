// Replacement for the maker's game framework (no part of the product): the shop's packs, each its
// image, or its bought image once the pack is bought.
package com.make.framework.widget;

import com.make.framework.app.iap.InAppBilling;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class MKShopAdapter extends MKBaseAdapter {
	private final String[] images, secondImages;

	public MKShopAdapter(String[] images, String[] secondImages) {
		this.images = images;
		this.secondImages = secondImages;
	}

	/** Whether the item shows its second image: for a pack, that it is bought. */
	protected boolean showsSecond(int position) {
		return InAppBilling.getInstance().isPurchased(position);
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		Texture2D image = Texture2D.make(showsSecond(position) ? secondImages[position] : images[position]);
		if (convertView == null) {
			return Button.make(Sprite.make(image), null, null, null, new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
		}
		convertView.setTexture(image, null, null, null);
		return convertView;
	}
}
