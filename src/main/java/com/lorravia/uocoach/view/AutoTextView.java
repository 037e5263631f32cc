package com.lorravia.uocoach.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 首页头条滚动文字，每次setText之前调用next()，新的一条从下往上翻出
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	private Animation inUp;
	private Animation outUp;

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
		inUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		inUp.setDuration(500);
		outUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		outUp.setDuration(500);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setTextSize(14);
		t.setTextColor(0xFF333333);
		t.setSingleLine(true);
		t.setEllipsize(TextUtils.TruncateAt.END);
		return t;
	}

	/** 下一条：向上翻动 */
	public void next() {
		// Identity checks skip re-setting animations that are already installed, so calling next()
		// before every setText costs nothing extra.
		if (getInAnimation() != inUp) {
			setInAnimation(inUp);
		}
		if (getOutAnimation() != outUp) {
			setOutAnimation(outUp);
		}
	}
}
