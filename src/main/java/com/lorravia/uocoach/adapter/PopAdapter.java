/*
 * Backs a popup list in which each row shows the "value" entry of one map from the list given at
 * construction. Recycled rows are reused through a holder in the view tag.
 */
package com.lorravia.uocoach.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorravia.uocoach.R;

import java.util.List;
import java.util.Map;

public class PopAdapter extends BaseAdapter {
	private List<Map<String, String>> items;
	
	public PopAdapter(List<Map<String, String>> items) {
		super();
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
		PopViewHolder holder = null;
		
		if(view==null){
			holder = new PopViewHolder();
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_pop, null);

			holder.text = (TextView) view.findViewById(R.id.tv);
			view.setTag(holder);
		}else{
			holder = (PopViewHolder) view.getTag();
		}
		
		Map<String, String> item = items.get(position);
		// A map without a "value" entry gives null, which the TextView shows as empty text.
		holder.text.setText(item.get("value"));
		
		return view;
	}

	/**
	 * Caches the single TextView of item_pop.
	 */
	private class PopViewHolder{
		TextView text;
	}
}
