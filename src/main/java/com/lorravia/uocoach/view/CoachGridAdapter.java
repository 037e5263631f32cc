/*
 * Supplies the star-coach item views. With coach data there is one item per coach, showing the
 * name and the head portrait loaded from the server with memory and file caching and a local image
 * as fallback. With no coaches there is one item per local image. It is not a framework adapter:
 * MyHorizontalScrollView calls getCount and getView directly.
 */
package com.lorravia.uocoach.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.util.AppUtil;

import java.util.List;

/**
 * 首页明星教练：有教练数据时显示头像和名字，没有时显示本地图片
 */
public class CoachGridAdapter {
	private Context context;
	private List<Integer> imgIds;
	private List<Coach> coaches;
	private AQuery query;

	public CoachGridAdapter(Context context, List<Integer> imgIds, List<Coach> coaches) {
		this.context = context;
		this.imgIds = imgIds;
		this.coaches = coaches;
		this.query = new AQuery(context);
	}

	public int getCount() {
		// The list of coaches wins whenever it has any entry, so local images are then used only
		// as fallbacks.
		return (coaches.size() > 0) ? coaches.size() : imgIds.size();
	}

	public View getView(int position, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_scroll_img2, parent, false);
		ImageView img = (ImageView) view.findViewById(R.id.home_star_img);
		TextView name = (TextView) view.findViewById(R.id.star_name);
		// Local images repeat cyclically when coaches outnumber them. For example, with 3 images,
		// position 4 uses index 1.
		int imgId = imgIds.get(position % imgIds.size());
		if (coaches.size() > 0) {
			Coach coach = coaches.get(position);
			query.id(img).image(AppUtil.baseUrl + coach.getHead_portrait(), true, true, 0, imgId);
			name.setText(coach.getName());
		} else {
			img.setImageResource(imgId);
		}
		return view;
	}
}
