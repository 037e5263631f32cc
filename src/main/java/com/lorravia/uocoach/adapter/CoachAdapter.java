/*
 * Turns a list of Coach beans into rows showing avatar, name, score and a follow label, and reuses
 * row views through a holder kept as the view's tag. Each bind attaches a new CoachFollowListener
 * for that row's coach. FollowCallback later rewrites the coach's attention field and calls
 * notifyDataSetChanged, which rebinds the label. The list is kept by reference, so changes to it
 * show up on the next refresh.
 */
package com.lorravia.uocoach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.util.AppUtil;

import java.util.List;

/**
 * 邀请页面的推荐教练列表,每行可关注/取消关注
 */
public class CoachAdapter extends BaseAdapter {
	Context context;
	private List<Coach> coaches;
	AQuery query;

	public CoachAdapter(Context context, List<Coach> coaches) {
		super();
		this.context = context;
		this.coaches = coaches;
		// One AQuery instance, also used by CoachFollowListener through owner.query for its
		// requests.
		this.query = new AQuery(context);
	}

	@Override
	public int getCount() {
		return coaches.size();
	}

	@Override
	public Object getItem(int position) {
		return coaches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CoachViewHolder holder = null;
		if (view == null) {
			holder = new CoachViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_coach_list2, null);
			holder.headImage = (ImageView) view.findViewById(R.id.iv_jl);
			holder.nameText = (TextView) view.findViewById(R.id.jiaolian);
			holder.levelText = (TextView) view.findViewById(R.id.dengji);
			holder.followLayout = view.findViewById(R.id.ll_gz);
			holder.followText = (TextView) view.findViewById(R.id.tv_gz);
			// Only freshly inflated rows store a holder, so a recycled view always has one to read
			// back.
			view.setTag(holder);
		} else {
			holder = (CoachViewHolder) view.getTag();
		}

		Coach coach = coaches.get(position);
		// Example: head_portrait "img/1.jpg" loads baseUrl + "img/1.jpg", with the default avatar
		// as fallback.
		query.id(holder.headImage).image(
				AppUtil.baseUrl + coach.getHead_portrait(), true, true, 0,
				R.drawable.morentouxiang);
		holder.nameText.setText(coach.getName());
		holder.levelText.setText(coach.getEvaluate_score() + "分");
		// attention 1:已关注
		if ("1".equals(coach.getAttention())) {
			holder.followText.setText("已关注");
		} else {
			holder.followText.setText("关注");
		}
		// A new listener on each bind, because a recycled row must act on the coach now at this
		// position.
		holder.followLayout.setOnClickListener(new CoachFollowListener(this,
				coach));
		return view;
	}

	private class CoachViewHolder {
		ImageView headImage;
		TextView nameText;
		TextView levelText;
		View followLayout;
		TextView followText;
	}
}
