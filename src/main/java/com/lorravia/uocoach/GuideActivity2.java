/*
 * Shows a swipeable guide of four image pages, the last one using the launch image, with dot
 * indicators that follow and drive the current page. onCreate creates the empty page list and
 * adapter, inflates one page per image into it, sets the adapter and page listener, and then binds
 * the dots from the layout. Swipes come through onPageSelected and dot taps through onClick, and
 * both call updateIndicator. updateIndicator keeps one dot disabled as the selection mark. The
 * next view on the last page gets a GuideTouchListener and takes clicks only on page 3.
 */
package com.lorravia.uocoach;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravia.uocoach.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class GuideActivity2 extends Activity implements OnPageChangeListener,
		OnClickListener {
//	自定义的引导图片的ViewPager
	private ViewPager viewPager;
//	装点的imageView的集合
	private ImageView[] indicators;
//	装ViewPager里每页内容的集合
	private ArrayList<View> pageViews;
//	装ViewPager里content视图的数据
	private static final int[] guideImages = { R.drawable.a1,
			R.drawable.b1,R.drawable.c1,R.drawable.launch };
// 图片上面的文字，目前没有用到
	private static final String[] guideTitles = { "aaaaaaaaaaaaaaaaa",
			"bbbbbbbbbbbbb", "cccccccccccccccc" };
	
//	ViewPager的适配器
	private ViewPagerAdapter pagerAdapter;
	
	LayoutInflater inflater;

	public SharedPreferences prefs;
	private View nextButton;
	private int selectedDot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This layout must provide the viewpager and an ll container with at least four ImageView
		// children for the dots.
		setContentView(R.layout.activity_guide2);

		initPager();
		initPages();
	}


	/**
	 * 初始化ViewPager
	 */
	private void initPager() {
		pageViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		// The adapter is created around pageViews before any page exists; initPages adds the pages
		// before handing the adapter to the pager.
		pagerAdapter = new ViewPagerAdapter(pageViews);
	
	}

	/**
	 * 填充ViewPager子视图
	 */
	private void initPages() {
		// 有多少张图片，就有多少个单位页
		inflater = LayoutInflater.from(this);
		//有多少张图片，就有多少个单位页
		for (int i = 0; i < guideImages.length; i++) {
			View view = inflater.inflate(R.layout.item_guide_image, null);
			ImageView imgview = (ImageView) view.findViewById(R.id.iv_image);
			TextView title = (TextView) view.findViewById(R.id.tv_title);
			// Each page carries its own next view, so the field ends on the one from the fourth
			// page.
			nextButton = view.findViewById(R.id.next);
			
			imgview.setImageResource(guideImages[i]);
			pageViews.add(view);
		}
		// Only the fourth page's next view receives this touch listener.
		nextButton.setOnTouchListener(new GuideTouchListener(this));
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		
		initIndicators();

	}

	/**
	 * 添加即时位置提示
	 */
	private void initIndicators() {
		LinearLayout indicator_layout = (LinearLayout) findViewById(R.id.ll);
		indicators = new ImageView[guideImages.length];
		// Dots are read by child index, so child i of ll must be the dot for page i.
		for (int i = 0; i < guideImages.length; i++) {
			// 得到LinearLayout下的每一个子元素
			indicators[i] = (ImageView) indicator_layout.getChildAt(i);
			indicators[i].setEnabled(true);
			// 为每个子元素(ImageView)添加OnClickListener
			indicators[i].setOnClickListener(this);
			// 设置ImageView的tag
			indicators[i].setTag(i);
		}
		// 添加选中项
		selectedDot = 0;
		// Dot 0 starts disabled, marking the first page as selected.
		indicators[selectedDot].setEnabled(false);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	int currentPage;
	@Override
	public void onPageSelected(int arg0) {
		/**
		 * 当用户向前或向后滑动页面的时候，就会触发该函数,arg0代表用户当前滑动到哪一页.
		 **/
		currentPage = arg0;
		// Index 3 is the fourth and last page; here only clickability changes, and visibility is
		// left as the layout set it.
		if (3 == arg0)
		{
			nextButton.setClickable(true);
		}else {
			nextButton.setClickable(false);	
		}
		updateIndicator(arg0);
	}

	@Override
	public void onClick(View v) {
		/**当用户点击指示点的时候，跳转到对应的引导页**/

		int position = (Integer) v.getTag();
		// The tag set in initIndicators is the page index; a repeat call from onPageSelected with
		// the same index stops at the guard in updateIndicator.
		goToPage(position);
		updateIndicator(position);
	}

	/**跳转到指定页**/
	private void goToPage(int pageIndex){
		// Out-of-range indexes never reach setCurrentItem.
		if(pageIndex < 0 || pageIndex >= guideImages.length){
			return;
		}
		viewPager.setCurrentItem(pageIndex);
	}
	
	/**点亮即时指示条**/
	private void updateIndicator(int indicatorPosition){
		
		// Skips invalid indexes and the already selected dot; e.g. going from page 3 to page 1
		// disables dot 1, re-enables dot 3 and stores 1.
		if(indicatorPosition <0 || indicatorPosition > guideImages.length-1 || selectedDot == indicatorPosition)
		{
			return;
		}
		indicators[indicatorPosition].setEnabled(false);
		indicators[selectedDot].setEnabled(true);
		
		selectedDot = indicatorPosition;
	}	

}
