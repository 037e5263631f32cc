/*
 * Click listener that builds the popup through createPopup and shows it below the clicked view,
 * shifted down by 10 dp converted to pixels.
 */
package com.lorravia.uocoach.fragment;

import android.view.View;

import com.lorravia.uocoach.util.AppUtil;

class PopupOpenListener implements View.OnClickListener {
    final HomeFragment fragment;

    PopupOpenListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // createPopup must leave popupWindow non-null, since it is used straight after.
        this.fragment.createPopup();
        this.fragment.popupWindow.showAsDropDown(view, 0, AppUtil.dpToPx(this.fragment.getActivity(), 10.0f));
    }
}
