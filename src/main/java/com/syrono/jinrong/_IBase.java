/*
 * Contract for activities covering view setup, keyboard hiding, toasts and a screen transition
 * chosen from TransitionMode.
 */
package com.syrono.jinrong;

import android.os.Bundle;

public interface _IBase {

	void initView(Bundle savedInstanceState);

	void hideInputMethod();

	void showToast(int res);
	void showToast(String message);

	/* 过渡动画 */
	enum TransitionMode {
		NONE, LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE, SLOWBOTTOM
	}

	TransitionMode getOverridePendingTransitionMode();

	boolean toggleOverridePendingTransition();

}
