/*
 * Click listener that holds a MyFragment but ignores every click.
 */
package com.lorravia.uocoach.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class MyFragmentClickListener implements OnClickListener {
	final MyFragment fragment;

	MyFragmentClickListener(MyFragment profileFragment) {
		this.fragment = profileFragment;
	}

	@Override
	public void onClick(View v) {
	}

	

}
