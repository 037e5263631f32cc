/*
 * Lists contacts by name only. New rows are inflated from item_contact_phone, and recycled rows
 * are reused through a holder stored in the view tag.
 */
package com.lorravia.uocoach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Contact;

import java.util.List;

/**
 * 通讯录列表
 */
public class ContactAdapter extends BaseAdapter {

	private Context context;
	private List<Contact> contacts;

	public ContactAdapter(Context context, List<Contact> contacts) {
		super();
		this.context = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {

		// The row count follows the list passed at construction; changes to that list appear after
		// notifyDataSetChanged.
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ContactViewHolder holder = null;

		// A null view means no recycled row is available, so the layout is inflated and its
		// TextView is looked up and cached once.
		if (view == null) {
			holder = new ContactViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_contact_phone, null);

			holder.nameText = (TextView) view.findViewById(R.id.name);

			view.setTag(holder);
		} else {
			holder = (ContactViewHolder) view.getTag();
		}

		Contact contact = contacts.get(position);
		holder.nameText.setText(contact.getName());
		return view;
	}

	/**
	 * Keeps the name view so that rebinding avoids another findViewById.
	 */
	private class ContactViewHolder {
		TextView nameText;
	}
}
