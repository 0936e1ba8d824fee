// Replacement for the maker's game framework (no part of the product): the base of each screen's
// layers, with their sounds, textures, lifecycle and yes / no dialogs.
package com.make.framework.layers;

import android.content.Context;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Audio;
import com.make.framework.scene.GameScene;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.List;

public class BaseLayer extends Layer {
	protected Context context = Director.getInstance().getContext();
	protected Audio mAudio = new Audio();
	protected TextureManagerUtil mTextureManagerUtil = new TextureManagerUtil();
	protected Label labelOk, labelCancel;
	protected GameScene gameScene;
	private boolean firstShow = true;

	public BaseLayer() {
	}

	public BaseLayer(WYColor4B color) {
		super(color);
	}

	public void setGameScene(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	/** resume(true) the first time the layer is shown, resume(false) each time after. */
	public void show() {
		boolean first = firstShow;
		firstShow = false;
		resume(first);
	}

	public void resume(boolean isFirstTime) {
	}

	public void pause() {
	}

	public void onReAdd() {
	}

	public void onRemoved() {
	}

	public void onMenuClick() {
	}

	/** The back key: the layers on this one, top first, may take it; false lets it through. */
	public boolean onBack() {
		List<Node> children = getChildren();
		for (int i = children.size() - 1; i >= 0; i--) {
			if (children.get(i) instanceof BaseLayer && ((BaseLayer) children.get(i)).onBack()) {
				return true;
			}
		}
		return false;
	}

	protected void destory() {
	}

	@Override
	protected void cleanup() {
		super.cleanup();
		destory();
	}

	protected float DP(float value) {
		return value * context.getResources().getDisplayMetrics().density;
	}

	protected Button makeButton(String path, Object target, String selector) {
		Sprite image = Sprite.make(mTextureManagerUtil.createTexture(path, null));
		return target == null ? Button.make(image, null, null, null) : Button.make(image, null, null, null, target, selector);
	}

	/** A yes / no dialog; yes calls onDialogYes(type). */
	protected Dialog getDialog(String title, String message, int type) {
		MKDialogFactory factory = MKDialogFactory.getInstance();
		Dialog dialog = factory.createDialog(title, message);
		dialog.addButton(makeButton(factory.btnPath, null, null), labelOk, new TargetSelector(this, "onDialogYes(int)", new Object[] { type }));
		dialog.addButton(makeButton(factory.bntCanclePath, null, null), labelCancel, null);
		return dialog;
	}

	/** Type 1 goes back to the home scene; the screens give other types their meaning. */
	public void onDialogYes(int type) {
		if (type == 1) {
			BaseActivity.backToHome();
		}
	}
}
