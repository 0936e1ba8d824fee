// Replacement for the maker's game framework (no part of the product): one step of the game screen,
// which tells its BaseOperateLayer when it has ended.
package com.make.framework.layers;

import android.view.MotionEvent;

import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;

public class StepLayer extends BaseLayer implements OnMKSpriteTouchListener {
	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer mOperateParent) {
		this.mOperateParent = mOperateParent;
	}

	/** Called as the step is taken off. */
	public void End() {
	}

	/** The step has ended: the next button shows, and pressing it shows next. */
	protected void OperateEnd(StepLayer next) {
		mOperateParent.stepEnded(next);
	}

	/** The last step has ended: the decoration layer takes over the game scene. */
	protected void OperateEndToDecoration(BaseDecorationLayer layer) {
		mOperateParent.stepsEnded(layer);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
}
