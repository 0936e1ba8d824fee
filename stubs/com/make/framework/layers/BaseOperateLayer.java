// Replacement for the maker's game framework (no part of the product): the game screen, which shows
// its steps one after another with a next button between them.
package com.make.framework.layers;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;

public abstract class BaseOperateLayer extends BaseLayer {
	protected String btnPath, bgPath;
	protected float btnX, btnY;
	private final Button btn_next;
	private StepLayer step, next;

	public BaseOperateLayer() {
		initNecessaryInfo();
		Sprite bg = Sprite.make(mTextureManagerUtil.createTexture(bgPath, null));
		bg.setAnchor(0, 0);
		addChild(bg, -1);
		btn_next = makeButton(btnPath, this, "btnClick");
		btn_next.setPosition(btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 100);
	}

	public abstract void initNecessaryInfo();

	public abstract void completeAllStep();

	public Button getBtn_next() {
		return btn_next;
	}

	protected void doFirstStep(StepLayer first) {
		step = first;
		addChild(first, 1);
	}

	void stepEnded(StepLayer next) {
		this.next = next;
		btn_next.setVisible(true);
	}

	void stepsEnded(BaseDecorationLayer layer) {
		step.End();
		completeAllStep();
		gameScene.addLayer(layer, true);
	}

	public void btnClick() {
		step.End();
		removeChild(step, true);
		step = next;
		next = null;
		addChild(step, 1);
		step.show();
		btn_next.setVisible(false);
	}

	@Override
	public void resume(boolean isFirstTime) {
		step.resume(isFirstTime);
	}

	@Override
	public void pause() {
		step.pause();
	}
}
