/*
 * Shows message rows with the summary, title and creation time, and marks unread messages with a
 * tag icon. Rows are recycled through a holder kept in the view tag.
 */
package com.lorravia.uocoach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Msg;

import java.util.List;

/**
 * 消息列表
 */
public class MsgAdapter extends BaseAdapter {

	private Context context;
	private List<Msg> messages;

	public MsgAdapter(Context context, List<Msg> messages) {
		super();
		this.messages = messages;
		this.context = context;
	}

	@Override
	public int getCount() {
		return messages.size();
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
		MsgViewHolder holder = null;
		if (view == null) {
			holder = new MsgViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_info_center, null);

			holder.digestText = (TextView) view.findViewById(R.id.digest);
			holder.titleText = (TextView) view.findViewById(R.id.title);
			holder.timeText = (TextView) view.findViewById(R.id.time);
			holder.unreadTag = (ImageView) view.findViewById(R.id.tag);
			view.setTag(holder);
		} else {
			holder = (MsgViewHolder) view.getTag();
		}

		Msg msg = messages.get(position);
		holder.digestText.setText(msg.getSummary());
		holder.titleText.setText(msg.getTitle());
		holder.timeText.setText(msg.getCreate_time());
		String readStatus = msg.getReadstatus();
		// Only a read status of exactly "0" shows the unread tag; null or any other value hides
		// it. Calling equals on the literal keeps a null status from throwing.
		if ("0".equals(readStatus)) {
			holder.unreadTag.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the tag's space reserved, so the row layout does not shift between
			// read and unread messages.
			holder.unreadTag.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * The views are found once per inflated row. Each bind overwrites all four, so nothing from a
	 * recycled row carries over.
	 */
	private class MsgViewHolder {
		TextView digestText;
		TextView titleText;
		TextView timeText;
		ImageView unreadTag;
	}
}
