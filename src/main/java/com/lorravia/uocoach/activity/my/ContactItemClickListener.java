/*
 * Tapping a contact starts a compose-SMS intent to that contact's phone, with the shared
 * invitation text as the body.
 */
package com.lorravia.uocoach.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.lorravia.uocoach.bean.Contact;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final ContactActivity activity;

	ContactItemClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 短信邀请该联系人
		Contact contact = activity.contacts.get(position);
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
				+ contact.getPhone()));
		intent.putExtra("sms_body", InvitationActivity.inviteText());
		activity.startActivity(intent);
	}

}
