// Replacement for the maker's game framework (no part of the product): makes the app's dialogs
// from the images, font and text settings that the application gives it.
package com.make.framework.widget;

import android.graphics.Typeface;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

public class MKDialogFactory {
	private static final MKDialogFactory instance = new MKDialogFactory();

	public String bgPath, btnPath, bntCanclePath, okPath;
	private String textStyle;
	private WYColor3B textColor = new WYColor3B(255, 255, 255);
	private int textWidth = 300, textSize = 24, labelWidth, labelHeight;

	public static MKDialogFactory getInstance() {
		return instance;
	}

	public void setBgPath(String bgPath) {
		this.bgPath = bgPath;
	}

	public void setBtnPath(String btnPath) {
		this.btnPath = btnPath;
	}

	public void setBntCanclePath(String bntCanclePath) {
		this.bntCanclePath = bntCanclePath;
	}

	public void setOkPath(String okPath) {
		this.okPath = okPath;
	}

	public void setDialog_text_color(WYColor3B color) {
		textColor = color;
	}

	public void setDialog_text_width(int width) {
		textWidth = width;
	}

	/** The font's path in the assets. */
	public void setDialog_text_style(String fontPath) {
		textStyle = fontPath;
	}

	public void setDialog_text_size(int size) {
		textSize = size;
	}

	/** The box the message is centred in, inside the background. */
	public void setLabelContenSize(int width, int height) {
		labelWidth = width;
		labelHeight = height;
	}

	/** A dialog with the title (none when null) and the message; the caller adds its buttons. */
	public Dialog createDialog(String title, String message) {
		Typeface font = textStyle == null ? null : Typeface.createFromAsset(Director.getInstance().getContext().getAssets(), textStyle);
		Sprite bg = Sprite.make(Texture2D.make(bgPath));
		bg.setPosition(240, 400);
		Dialog dialog = new Dialog(bg);
		String[] texts = { title, message };
		for (int i = 0; i < 2; i++) {
			if (texts[i] != null) {
				Label label = Label.make(texts[i], textSize);
				label.setFont(font);
				label.setColor(textColor);
				label.setLineWidth(textWidth);
				label.setContentSize(labelWidth, labelHeight);
				label.setPosition(bg.getWidth() / 2, i == 0 ? bg.getHeight() - textSize : bg.getHeight() / 2 + textSize);
				bg.addChild(label, 1);
			}
		}
		return dialog;
	}
}
