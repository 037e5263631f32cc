/*
 * Renders one row per Coach, filling a holder cached in the view tag with the coach's photo,
 * prices, distance, rating, certification and sex icons, and promoted course. Each bind rebuilds a
 * row of service tags from the shared filters list: every filter whose key appears in the coach's
 * services adds one blue-bordered tag. Each bind also attaches a fresh CoachCallListener, which
 * reads this adapter's context to start the dialer.
 */
package com.lorravia.uocoach.adapter;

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
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.util.AppUtil;

import java.util.List;
import java.util.Map;

public class CoachListAdapter extends BaseAdapter {
	private List<Coach> coaches;
	/**
	 * Package-visible so CoachCallListener can start the dial activity through it.
	 */
	Context context;
	private AQuery query;
	private LayoutInflater inflater;
	/**
	 * Each map is read through its "key" and "value" entries, and the same list is applied to
	 * every row.
	 */
	List<Map<String, String>> filters;

	public CoachListAdapter(List<Coach> coaches, Context context,List<Map<String, String>> filters) {
		super();
		this.coaches = coaches;
		this.filters = filters;
		this.query = new AQuery(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return coaches.size();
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
		CoachViewHolder holder = null;

		if (view == null) {
			holder = new CoachViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_coach_list, null);

			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.typeText = (TextView) view.findViewById(R.id.type);
			holder.moneyText = (TextView) view.findViewById(R.id.money);
			holder.priceText = (TextView) view.findViewById(R.id.price);
			holder.headImage = (ImageView) view.findViewById(R.id.pdImg);
			holder.promoText = (TextView) view.findViewById(R.id.huodong);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
			holder.scoreText = (TextView) view
					.findViewById(R.id.evaluate_score);
			holder.callIcon = (ImageView) view.findViewById(R.id.dianhua);
			holder.hdIcon = (ImageView) view.findViewById(R.id.iv_hd);
			holder.reserveText = (TextView) view.findViewById(R.id.tv_yuyue);
			holder.yearText = (TextView) view.findViewById(R.id.year);
			holder.sexIcon = (ImageView) view.findViewById(R.id.sex);
			holder.certifiedIcon = (ImageView) view.findViewById(R.id.renzheng);
			holder.distanceText = (TextView) view.findViewById(R.id.distance);
			holder.serviceLayout = (LinearLayout) view.findViewById(R.id.lv);
			holder.callLayout = (LinearLayout) view.findViewById(R.id.lv2);

			view.setTag(holder);
		} else {
			holder = (CoachViewHolder) view.getTag();
		}

		Coach coach = coaches.get(position);

		String distanceStr = coach.getDistanceMeters();

		// Above 1000 the distance is shown in whole kilometres using integer division, so "2500"
		// shows "2km". Exactly "1000" stays "1000m". A non-numeric string throws
		// NumberFormatException.
		if ((Integer.parseInt(distanceStr)) > 1000) {

			int km = (Integer.parseInt(distanceStr)) / 1000;
			holder.distanceText.setText(km + "km");
		} else {
			holder.distanceText.setText(distanceStr + "m");
		}

		// AQuery loads the portrait from AppUtil.baseUrl plus the relative path, caching it in
		// memory and on file, and shows err1 if loading fails.
		query.id(holder.headImage).image(AppUtil.baseUrl + coach.getHead_portrait(), true, true, 0, R.drawable.err1);
		holder.nameText.setText(coach.getName());
		holder.moneyText.setText("￥" + coach.getMoney());
		holder.priceText.setText("￥" + coach.getPrice());
		LinearLayout layout_service = (LinearLayout) view
				.findViewById(R.id.all_service);
		// Cleared first because a recycled row still holds the previous coach's tags.
		layout_service.removeAllViews();
		for (int j = 0; j < filters.size(); j++) {

			TextView tvkey = new TextView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margin and padding values are converted through AppUtil.pxToDp before they are
			// applied.
			params.rightMargin = AppUtil.pxToDp(context, 10.0F);

			tvkey.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shape_biankuang_bg_blue));
			tvkey.setPadding(AppUtil.pxToDp(context, 20.0F),
					AppUtil.pxToDp(context, 1.0F), AppUtil.pxToDp(context, 20.0F),
					AppUtil.pxToDp(context, 1.0F));
			tvkey.setTextSize(12);

			tvkey.setTextColor(context.getResources().getColor(
					R.color.all_2E7AD9));
			tvkey.setLayoutParams(params);
			Map<String, String> filter = filters.get(j);
			// A filter with an empty key never produces a tag.
			boolean filterKey = !filter.get("key").equals("");

			// When several keywords occur in the value, the later check wins, so a value
			// containing both "场地" and "上门" gives "上门". A value containing none of them still adds
			// a tag, with empty text.
			if (filterKey & coach.getServices().contains(filter.get("key"))) {
				if((filter.get("value")).contains("场地")){
					tvkey.setText("场地");
				}
				if((filter.get("value")).contains("器材")){
					tvkey.setText("器材");
				}
				if((filter.get("value")).contains("驻场")){
					tvkey.setText("驻场");
				}

				if((filter.get("value")).contains("上门")){
					tvkey.setText("上门");
				}

				layout_service.addView(tvkey);
			}
		}
		holder.yearText.setText("执教" + coach.getTeaching() + "年");
		// A new listener on each bind ties the call area to this position's coach and replaces the
		// one left over from a recycled row.
		holder.callLayout.setOnClickListener(new CoachCallListener(this, coach));
		// Status "2" is the only value that shows the certified icon.
		if (coach.getStatus().equals("2")) {
			holder.certifiedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.certifiedIcon.setVisibility(View.GONE);
		}
		if (coach.getSex().equals("男")) {
			holder.sexIcon.setImageResource(R.drawable.nan);
		} else {
			holder.sexIcon.setImageResource(R.drawable.nv);
		}
		// An empty course title hides both the promo icon and its text; otherwise the title is
		// shown after a prefix.
		if (coach.getCourseTitle().equals("")) {
			holder.hdIcon.setVisibility(View.GONE);
			holder.promoText.setVisibility(View.GONE);
		} else {
			holder.hdIcon.setVisibility(View.VISIBLE);
			holder.promoText.setVisibility(View.VISIBLE);
			holder.promoText.setText("培训课程：" + coach.getCourseTitle());
		}

		// An empty or "0" score shows zero stars and hides the number. Any other value must parse
		// as a float: for example, "4.5" sets 4.5 stars and shows "4.5".
		if (coach.getEvaluate_score().equals("")
				|| coach.getEvaluate_score().equals("0")) {
			holder.ratingBar.setRating(Float.parseFloat("0"));
			holder.scoreText.setVisibility(View.GONE);
		} else {
			holder.ratingBar
					.setRating(Float.parseFloat(coach.getEvaluate_score()));
			holder.scoreText.setVisibility(View.VISIBLE);
			holder.scoreText.setText(coach.getEvaluate_score());
		}
		return view;
	}

	/**
	 * These lookups are done once when a row is inflated and reused on every later bind through
	 * the view tag.
	 */
	private class CoachViewHolder {
		TextView nameText;
		TextView typeText;
		TextView moneyText;
		TextView priceText;
		ImageView headImage;
		ImageView callIcon;
		TextView reserveText;
		TextView promoText;
		TextView yearText;
		TextView scoreText;
		TextView distanceText;
		ImageView hdIcon;
		ImageView sexIcon;
		ImageView certifiedIcon;
		RatingBar ratingBar;
		LinearLayout serviceLayout;
		LinearLayout callLayout;
	}
}
