/*
 * Supplies a list or grid with one text cell per city name, inflating item_city_button for new
 * cells and reusing recycled cells through a holder kept in the view tag. A style value fixed at
 * construction decides whether every cell also gets an arrow background.
 */
package com.lorravia.uocoach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorravia.uocoach.R;

public class CityButtonAdapter extends BaseAdapter {
	private String[] cityNames;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the label looked up once when a cell is inflated, so recycled cells skip findViewById.
	 */
	private final class CityViewHolder {
		TextView label;
	}

	private int style;
	
	public CityButtonAdapter(String[] cityNames,Context context,int style) {
		super();
		this.cityNames = cityNames;
		this.context = context;
		this.style = style;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cityNames.length;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CityViewHolder holder = null;
		if (view == null) {
			holder = new CityViewHolder();
			view = inflater.inflate(R.layout.item_city_button, null);

			holder.label = (TextView) view.findViewById(R.id.tv_city);
			view.setTag(holder);

		} else {
			holder = (CityViewHolder) view.getTag();
		}
		holder.label.setText(cityNames[position]);
		// Only style 1 adds the arrow_b background. Because style never changes for one adapter, a
		// recycled cell never has to have it reset.
		switch (style) {
		case 1:
			holder.label.setBackgroundResource(R.drawable.arrow_b);
			break;
			
		default:
			break;
		}
		return view;
	}

}
