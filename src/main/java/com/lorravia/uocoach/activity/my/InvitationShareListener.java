/*
 * Share-result listener for the invitation screen; both interface methods have empty bodies, so
 * share events arrive but trigger no action here.
 */
package com.lorravia.uocoach.activity.my;

import com.umeng.socialize.bean.ay;
import com.umeng.socialize.controller.listener.SocializeListeners;

class InvitationShareListener implements SocializeListeners.SnsPostListener {

	final InvitationActivity activity;

	InvitationShareListener(InvitationActivity activity) {
		this.activity = activity;
	}

	public void a(com.umeng.socialize.bean.p platform, int code, ay entity) {
	}

	@Override
	public void a() {
	}

}
