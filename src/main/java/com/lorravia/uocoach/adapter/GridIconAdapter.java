/*
 * Feeds a home-screen grid with images. When the items list has entries, each cell loads the image
 * at AppUtil.baseUrl plus that entry's "img" path. When the list is empty, the six bundled
 * drawables in icons are shown instead. getCount and getView make the same size check, so
 * positions index the same source that was counted.
 */
package com.lorravia.uocoach.adapter;

import com.lorravia.uocoach.util.AppUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.R;

import java.util.List;
import java.util.Map;

public class GridIconAdapter extends BaseAdapter {
	/**
	 * These fallback images are used only when items is empty, and in that case their count sets
	 * the grid size.
	 */
	private int[] icons = {R.drawable.tu_1,R.drawable.tu_2,R.drawable.tu_3,R.drawable.tu_4,R.drawable.tu_5,R.drawable.tu_6};
	private List<Map<String, String>> items;
	private AQuery query;

	public GridIconAdapter(List<Map<String, String>> items, Context context) {
		super();
		this.items = items;
		this.query = new AQuery(context);
	}

	@Override
	public int getCount() {
		return (items.size() > 0 )?items.size():icons.length;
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
		GridViewHolder holder = null;

		if (view == null) {
			holder = new GridViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_home_gridview, null);

			holder.icon = (ImageView) view.findViewById(R.id.grid_icon);
			view.setTag(holder);
		} else {
			holder = (GridViewHolder) view.getTag();
		}

		if(items.size()>0){
			Map<String,String> item = items.get(position);
			// The image is loaded with memory and file caching, and error3 is shown if the
			// download fails.
			query.id(holder.icon).image(AppUtil.baseUrl+item.get("img"), true, true, 0, R.drawable.error3);
		}else{
			holder.icon.setImageResource(icons[position]);
		}
		return view;
	}

	private class GridViewHolder {
		ImageView icon;
	}
}
