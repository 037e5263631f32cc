/*
 * Lists the device's phone contacts. onCreate reads every phone row from the contacts provider
 * into the contacts list before the adapter is built over it, so the list is full when first
 * shown. Rows with an empty number are skipped. Item taps go to a ContactItemClickListener given
 * this activity.
 */
package com.lorravia.uocoach.activity.my;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravia.uocoach.R;
import com.lorravia.uocoach.adapter.ContactAdapter;
import com.lorravia.uocoach.bean.Contact;

import java.util.ArrayList;

public class ContactActivity extends Activity {
	private ListView listView;
	/**
	 * Columns requested from the phone-data table; the index constants below must match this
	 * order.
	 */
	private static final String[] PROJECTION = new String[] {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 联系人姓名
			ContactsContract.CommonDataKinds.Phone.NUMBER, // 电话号码
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID, // 头像ID
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID } // 联系人的ID
	;
	private static final int NAME_INDEX = 0;
	private static final int NUMBER_INDEX = 1;
	private static final int PHOTO_INDEX = 2;
	private static final int CONTACT_ID_INDEX = 3;
	/**
	 * Filled once by loadContacts and handed to the adapter.
	 */
	ArrayList<Contact> contacts = new ArrayList<Contact>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_tongxunlu);
		TextView titleView=(TextView) findViewById(R.id.title);
		titleView.setText("通讯录");
		loadContacts();
		listView = (ListView) findViewById(R.id.txl_list);
		listView.setAdapter(new ContactAdapter(ContactActivity.this, contacts));
		listView.setOnItemClickListener(new ContactItemClickListener(this));
	}

	private void loadContacts() {
		ContentResolver contentResolver = getContentResolver();
		// Each row of the phone table is one number, so a contact with several numbers becomes
		// several entries.
		Cursor cursor = contentResolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION,
				null, null, null);
		// The query can return null, in which case the list stays empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String phoneNo = cursor.getString(NUMBER_INDEX);
				if (!TextUtils.isEmpty(phoneNo)) {
					String contactName = cursor.getString(NAME_INDEX);
					Contact contact = new Contact(contactName, phoneNo);
					contacts.add(contact);
				}
			}
			cursor.close();
		}
	}

	public void back(View view) {
		finish();
	}

}
