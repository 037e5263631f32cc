/*
 * Renders one row per Stadium with its image, name, three type labels, prices, address, latest
 * activity, distance and rating, using a view holder cached in the tag. The is_reserve flag
 * decides which bottom area is visible. When it is "0", the call area is shown, and its click
 * handler is a StadiumCallListener created on each bind. Any other value shows the service area
 * instead.
 */
package com.lorravia.uocoach.adapter;

import com.lorravia.uocoach.util.AppUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Stadium;

import java.util.List;

public class StadiumAdapter extends BaseAdapter {
	private List<Stadium> stadiums;
	/**
	 * Package-visible so StadiumCallListener can start the dialer through it.
	 */
	Context context;
	private AQuery query;

	public StadiumAdapter(List<Stadium> stadiums, Context context) {
		super();
		this.stadiums = stadiums;
		this.query = new AQuery(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return stadiums.size();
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
		StadiumViewHolder holder = null;
		if (view == null) {
			holder = new StadiumViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_stadium_list, null);

			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.siteTypeText = (TextView) view.findViewById(R.id.site_type);
			holder.courtTypeText = (TextView) view
					.findViewById(R.id.court_type);
			holder.spaceTypeText = (TextView) view
					.findViewById(R.id.space_type);
			holder.moneyText = (TextView) view.findViewById(R.id.moeny);
			holder.addressText = (TextView) view.findViewById(R.id.address);
			holder.image = (ImageView) view.findViewById(R.id.pdImg);
			holder.promoText = (TextView) view.findViewById(R.id.huodong);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
			holder.scoreText = (TextView) view
					.findViewById(R.id.evaluate_score);
			holder.callIcon = (ImageView) view.findViewById(R.id.dianhua);
			holder.reserveText = (TextView) view.findViewById(R.id.tv_yuyue);
			holder.priceText = (TextView) view.findViewById(R.id.price);
			holder.distanceText = (TextView) view.findViewById(R.id.distance);
			holder.serviceLayout = (LinearLayout) view.findViewById(R.id.lv);
			holder.callLayout = (LinearLayout) view.findViewById(R.id.lv2);
			view.setTag(holder);
		} else {
			holder = (StadiumViewHolder) view.getTag();
		}

		Stadium stadium = stadiums.get(position);

		// AQuery fetches the image from AppUtil.baseUrl plus the stadium's path, caching it in
		// memory and on file, and falls back to err2.
		query.id(holder.image).image(AppUtil.baseUrl+stadium.getPdImg(),true,true,0,R.drawable.err2);
		holder.nameText.setText(stadium.getName());
		holder.spaceTypeText.setText(stadium.getSpace_type());
		holder.siteTypeText.setText(stadium.getSite_type());
		holder.courtTypeText.setText(stadium.getCourt_type());

		holder.priceText.setText("￥" + stadium.getPrice());

		// 求得距离
		String distanceStr = stadium.getDistanceMeters();
		// The listener is attached before the visibility switch, so the call area carries this
		// row's stadium even when it is hidden. The listener checks is_reserve again when clicked.
		holder.callLayout.setOnClickListener(new StadiumCallListener(this,
				stadium));
		// Above 1000 the value is shown in whole kilometres using integer division, so "1999"
		// becomes "1km"; 1000 or less stays in metres. A non-numeric value throws
		// NumberFormatException.
		if ((Integer.parseInt(distanceStr)) > 1000) {

			int km = (Integer.parseInt(distanceStr)) / 1000;
			holder.distanceText.setText(km + "km");
		} else {
			holder.distanceText.setText(distanceStr + "m");
		}
		// 选择栏的切换
		if (stadium.getIs_reserve().equals("0")){
			// A "0" flag shows the call area and hides the service area, and the else branch does
			// the reverse, so a recycled row never shows both.
			holder.serviceLayout.setVisibility(View.GONE);
			holder.callLayout.setVisibility(View.VISIBLE);
		}
		else{
			holder.serviceLayout.setVisibility(View.VISIBLE);
			holder.callLayout.setVisibility(View.GONE);
		}
		
		holder.moneyText.setText("￥" + stadium.getMoney());
		holder.addressText.setText(stadium.getAddress());
		// The activity text always gets its prefix, even when the stadium's activity is empty.
		holder.promoText.setText("最新活动：" + stadium.getHuodong());
		
		// An empty or "0" score gives zero stars and hides the number. Otherwise the string must
		// parse as a float, which sets the stars and is also shown as text.
		if(stadium.getEvaluate_score().equals("") || stadium.getEvaluate_score().equals("0")){
			holder.ratingBar
			.setRating(Float.parseFloat("0"));
			holder.scoreText.setVisibility(View.GONE);
		}else{
			holder.ratingBar
			.setRating(Float.parseFloat(stadium.getEvaluate_score()));
			holder.scoreText.setVisibility(View.VISIBLE);
			holder.scoreText.setText(stadium.getEvaluate_score());
		}
		
		holder.scoreText.setText(stadium.getEvaluate_score());

		return view;
	}

	/**
	 * These child views are looked up once per inflated row and reused through the view tag.
	 */
	private class StadiumViewHolder {
		TextView nameText;
		TextView siteTypeText;
		TextView courtTypeText;
		TextView spaceTypeText;
		TextView moneyText;
		TextView addressText;
		ImageView image;
		TextView promoText;
		ImageView callIcon;
		TextView reserveText;
		TextView priceText;
		TextView distanceText;
		TextView scoreText;
		RatingBar ratingBar;
		LinearLayout serviceLayout;
		LinearLayout callLayout;

	}
}
