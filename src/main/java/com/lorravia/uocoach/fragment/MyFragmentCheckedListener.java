/*
 * Switches MyFragment's earnings panel between the day, week and month tabs. The checked tab's
 * text takes the all_ED4332 colour and the other two take all_333333. Only the matching layout
 * stays visible. The date labels for that period are rebuilt from the current date. The income and
 * subsidy texts take that period's two values from the fragment's income object, with 元 appended.
 */
package com.lorravia.uocoach.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.lorravia.uocoach.R;
import com.lorravia.uocoach.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class MyFragmentCheckedListener implements OnCheckedChangeListener {
	final MyFragment fragment;

	MyFragmentCheckedListener(MyFragment myFragment) {
		this.fragment = myFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Any checkedId other than the three tab ids leaves the panel unchanged.
		switch (checkedId) {
		case R.id.day:
			fragment.dayTab.setTextColor(fragment.context.getResources().getColor(R.color.all_ED4332));
			fragment.weekTab.setTextColor(fragment.context.getResources().getColor(R.color.all_333333));
			fragment.monthTab.setTextColor(fragment.context.getResources().getColor(R.color.all_333333));
			fragment.weekLayout.setVisibility(View.GONE);
			fragment.monthLayout.setVisibility(View.GONE);
			fragment.dayLayout.setVisibility(View.VISIBLE);		
			// The seven day labels run from three days before today to three days after it, each
			// formatted by formatMonthDay from a fresh Date.
			fragment.jtTimeText.setText(AppUtil.formatMonthDay(AppUtil.sameDayCalendar(new Date())));
			fragment.mtTimeText.setText(AppUtil.formatMonthDay(AppUtil.getTomorrow(new Date())));
			fragment.htTimeText.setText(AppUtil.formatMonthDay(AppUtil.getDayAfterTomorrow(new Date())));
			fragment.dhtTimeText.setText(AppUtil.formatMonthDay(AppUtil.getThreeDaysLater(new Date())));
			fragment.ztTimeText.setText(AppUtil.formatMonthDay(AppUtil.getYesterday(new Date())));
			fragment.qtTimeText.setText(AppUtil.formatMonthDay(AppUtil.getTwoDaysAgo(new Date())));
			fragment.dqtTimeText.setText(AppUtil.formatMonthDay(AppUtil.getThreeDaysAgo(new Date())));
			// When income has not been loaded, the income and subsidy texts keep whatever they
			// showed before instead of being cleared.
			if(fragment.income!=null){
				fragment.incomeText.setText(fragment.income.getBentian_s()+"元");
				fragment.subsidiesText.setText(fragment.income.getBentian_b()+"元");
			}
			break;
		case R.id.week:
			fragment.dayTab.setTextColor(fragment.context.getResources().getColor(R.color.all_333333));
			fragment.weekTab.setTextColor(fragment.context.getResources().getColor(R.color.all_ED4332));
			fragment.monthTab.setTextColor(fragment.context.getResources().getColor(R.color.all_333333));
			fragment.weekLayout.setVisibility(View.VISIBLE);
			fragment.monthLayout.setVisibility(View.GONE);
			fragment.dayLayout.setVisibility(View.GONE);
			if(fragment.income!=null){
				fragment.incomeText.setText(fragment.income.getBenzhou_s()+"元");
				fragment.subsidiesText.setText(fragment.income.getBenzhou_b()+"元");				
			}
			// The "MM.dd" pattern gives labels such as "03.09-03.15", with two digits each for
			// month and day.
			SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
			fragment.bzTimeText.setText(sdf.format(AppUtil.getCurrentMonday())+"-"+sdf.format(AppUtil.getNextWeekSunday()));
			// Each of these ranges pairs getMondayOfWeek(n) with getSundayOfWeek(n + 1): for
			// example, szTimeText uses offsets -1 and 0, and xzTimeText uses 1 and 2.
			fragment.szTimeText.setText(sdf.format(AppUtil.getMondayOfWeek(-1))+"-"+sdf.format(AppUtil.getSundayOfWeek(0)));
			fragment.sszTimeText.setText(sdf.format(AppUtil.getMondayOfWeek(-2))+"-"+sdf.format(AppUtil.getSundayOfWeek(-1)));
			fragment.xzTimeText.setText(sdf.format(AppUtil.getMondayOfWeek(1))+"-"+sdf.format(AppUtil.getSundayOfWeek(2)));
			break;
		case R.id.mon:
			fragment.weekLayout.setVisibility(View.GONE);
			fragment.monthLayout.setVisibility(View.VISIBLE);
			fragment.dayLayout.setVisibility(View.GONE);
			fragment.dayTab.setTextColor(fragment.context.getResources().getColor(R.color.all_333333));
			fragment.weekTab.setTextColor(fragment.context.getResources().getColor(R.color.all_333333));
			fragment.monthTab.setTextColor(fragment.context.getResources().getColor(R.color.all_ED4332));
			// nextTimeText shows the current month through formatMonth, and lastTimeText shows the
			// previous month through formatMonthShort, each followed by 月.
			fragment.nextTimeText.setText(AppUtil.formatMonth(Calendar.getInstance())+"月");
			fragment.lastTimeText.setText(AppUtil.formatMonthShort(AppUtil.previousMonthCalendar(new Date()))+"月");
			if(fragment.income!=null){
				fragment.incomeText.setText(fragment.income.getBenyue_s()+"元");
				fragment.subsidiesText.setText(fragment.income.getBenyue_b()+"元");
			}
			break;
		default:
			break;
		}
	}

}
