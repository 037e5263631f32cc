/*
 * Robolectric tests of the stadium tab: MainActivity is built, btn_stadium is clicked, and
 * StadiumFragment's fields (stadiums, pageNumber, popupItems, filter texts) are read directly. The
 * list first shows the DbUtils cache and is then replaced by the server's first page. Filter and
 * sort picks reload from page one, pulls at the bottom and top load the next page or reload, and a
 * city picked in CityListActivity resets the filters. Waits are conditions over those fields,
 * because replies arrive after setup.
 */
package com.lorravia.uocoach.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.lorravia.uocoach.MainActivity;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.TestSupport;
import com.lorravia.uocoach.activity.home.CityListActivity;
import com.lorravia.uocoach.activity.home.MyMapActivity;
import com.lorravia.uocoach.activity.home.SearchActivity;
import com.lorravia.uocoach.activity.mywebview.HomeWebActivity;
import com.lorravia.uocoach.activity.stadium.StadiumDetailActivity;
import com.lorravia.uocoach.bean.Stadium;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 场馆页：广告、筛选、列表（先显示缓存）、下拉/上拉、进详情、搜索/地图/城市 */
@RunWith(RobolectricTestRunner.class)
public class StadiumFragmentTest {
	/**
	 * Set by openTab so tests can read the intents the fragment starts through MainActivity.
	 */
	private MainActivity main;

	@Before
	public void reset() {
		TestSupport.server();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	/** 打开首页后点"场馆"页签 */
	private StadiumFragment openTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_stadium).performClick();
		// Commits the tab switch at once, so the fragment can be read before the looper idles and
		// before any server reply is handled.
		main.getSupportFragmentManager().executePendingTransactions();
		return (StadiumFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private static String ids(StadiumFragment f) {
		StringBuilder sb = new StringBuilder();
		// Ids are joined with a trailing comma, so stadiums 3 and 11 give "3,11,".
		for (Stadium s : f.stadiums) {
			sb.append(s.getId()).append(',');
		}
		return sb.toString();
	}

	private static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// Ten moves split the distance evenly, 10 ms apart. From 700 to 100 each step is 60 px,
		// and the release comes at toY at t+200.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** 拉动后等监听里延迟一秒的任务和服务器的回复 */
	private static void afterPull(StadiumFragment f) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		// The condition waits until pullRefreshView's scrollY is back to 0, meaning the pulled
		// header or footer has sprung back.
		TestSupport.idleUntil(() -> f.pullRefreshView.getScrollY() == 0);
	}

	@Test
	public void tabShowsCacheThenServerListBannersFilterAndOpensScreens() throws Exception {
		// 上次缓存下来的一个场馆（服务器上已经没有）
		DbUtils.create(RuntimeEnvironment.getApplication()).saveOrUpdate(JSON.parseObject(
				"{id:'99',name:'缓存里的场馆',distanceMeters:'0',is_reserve:'0',evaluate_score:'0'}", Stadium.class));

		StadiumFragment f = openTab();
		// 服务器回复之前先显示缓存
		assertEquals("99,", ids(f));
		// With one stadium the count is 3, because the two header views are counted too, just as
		// an empty list counts 2 at the end of the last test.
		assertEquals(3, f.listView.getAdapter().getCount());

		// Ten is one full first page; the other 2 of the 12 come on page two.
		TestSupport.idleUntil(() -> f.stadiums.size() == 10 && f.bannerViews.size() == 2 && f.courtTypeOptions.size() > 0);
		assertFalse(ids(f).contains("99,"));
		assertEquals("深圳", f.cityText.getText().toString());
		assertEquals(2, f.pointGroup.getChildCount());
		f.bannerViews.get(0).performClick();
		Intent banner = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeWebActivity.class.getName(), banner.getComponent().getClassName());
		assertTrue(banner.getStringExtra("address").startsWith("http"));

		// 筛选：选"红土"改标签、重新加载第一页
		f.listView.findViewById(R.id.coach_type).performClick();
		assertTrue(f.popupWindow.isShowing());
		ListView pop = (ListView) f.popupWindow.getContentView().findViewById(R.id.fenlei_list);
		// Item 0 is 默认, which resets the filter. The loop finds 红土 by its value rather than by its
		// position.
		assertEquals("默认", f.popupItems.get(0).get("value"));
		int clay = -1;
		for (int i = 0; i < f.popupItems.size(); i++) {
			if ("红土".equals(f.popupItems.get(i).get("value"))) {
				clay = i;
			}
		}
		pop.performItemClick(null, clay, 0);
		assertEquals("红土", f.typeText.getText().toString());
		assertFalse(f.popupWindow.isShowing());
		TestSupport.idleUntil(() -> f.stadiums.size() == 2);
		assertEquals("3,11,", ids(f));
		// "默认"回到原标签
		f.listView.findViewById(R.id.coach_type).performClick();
		pop.performItemClick(null, 0, 0);
		assertEquals("球场类型", f.typeText.getText().toString());
		TestSupport.idleUntil(() -> f.stadiums.size() == 10);

		// 点一行进详情（列表前面有两个头部）
		f.listView.performItemClick(null, 3, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(StadiumDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(f.stadiums.get(1).getId(), detail.getStringExtra("id"));
		assertEquals("stadium", detail.getStringExtra("tag"));

		f.getView().findViewById(R.id.et_search).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("stadium", search.getStringExtra("tag"));
		f.getView().findViewById(R.id.tv_map).performClick();
		Intent map = shadowOf(main).getNextStartedActivity();
		assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("stadium", map.getStringExtra("tag"));
		f.getView().findViewById(R.id.city).performClick();
		assertEquals(CityListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pullUpLoadsNextPageUntilNoMoreAndPullDownReloads() {
		StadiumFragment f = openTab();
		TestSupport.idleUntil(() -> f.stadiums.size() == 10 && f.bannerViews.size() == 2);

		// 到底往上拉：下一页（深圳共12个）
		pullUpAtBottom(f);
		TestSupport.idleUntil(() -> f.stadiums.size() == 12);
		// pageNumber is 2 once the second page has been appended.
		assertEquals(2, f.pageNumber);

		// 再拉：过了最后一页，提示且页码退回
		pullUpAtBottom(f);
		TestSupport.idleUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, f.pageNumber);
		assertEquals(12, f.stadiums.size());

		// 在顶端往下拉：从第一页重新加载，广告也重新加载
		f.listView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// A drag from 300 down to 800 gives a negative scrollY, the header pull; pullUpAtBottom's
		// 700 to 100 gives a positive one.
		drag(f.pullRefreshView, 300, 800);
		assertTrue(f.pullRefreshView.getScrollY() < 0);
		afterPull(f);
		TestSupport.idleUntil(() -> f.stadiums.size() == 10 && f.pointGroup.getChildCount() == 2);
		assertEquals(1, f.pageNumber);
	}

	private static void pullUpAtBottom(StadiumFragment f) {
		// Selecting the last position puts the list at its bottom, so the upward drag pulls the
		// footer.
		f.listView.setSelection(f.listView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(f.pullRefreshView, 700, 100);
		assertTrue(f.pullRefreshView.getScrollY() > 0);
		afterPull(f);
	}

	@Test
	public void sortPickTurnsToTheOtherDirectionNextTime() {
		StadiumFragment f = openTab();
		TestSupport.idleUntil(() -> f.stadiums.size() == 10 && f.defaultSortOptions.size() > 0);
		View sort = f.listView.findViewById(R.id.sort);
		sort.performClick();
		ListView pop = (ListView) f.popupWindow.getContentView().findViewById(R.id.fenlei_list);
		assertEquals("价格最低", f.popupItems.get(1).get("value"));
		pop.performItemClick(null, 1, 0);
		assertEquals("价格最低", f.sortText.getText().toString());
		// Sorted by lowest price, stadium 12 comes first; sorting by highest price below puts 11
		// first.
		TestSupport.idleUntil(() -> "12".equals(f.stadiums.get(0).getId()));

		// 再打开：同一位置换成反方向
		sort.performClick();
		// The same position now offers the opposite direction, and it flips back once that is
		// chosen.
		assertEquals("价格最高", f.popupItems.get(1).get("value"));
		pop.performItemClick(null, 1, 0);
		assertEquals("价格最高", f.sortText.getText().toString());
		TestSupport.idleUntil(() -> "11".equals(f.stadiums.get(0).getId()));
		sort.performClick();
		assertEquals("价格最低", f.popupItems.get(1).get("value"));
	}

	@Test
	public void otherCityResetsFiltersAndEmptyCityClearsList() {
		StadiumFragment f = openTab();
		TestSupport.idleUntil(() -> f.stadiums.size() == 10 && f.courtTypeOptions.size() > 0);
		f.listView.findViewById(R.id.coach_type).performClick();
		((ListView) f.popupWindow.getContentView().findViewById(R.id.fenlei_list)).performItemClick(null, 1, 0);
		// Choosing position 1 of the court-type popup sets typeId to 1; the city change below must
		// clear it to an empty string.
		assertEquals("1", f.typeId);

		// 在城市列表里选广州：筛选复位，列表换成广州的
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
		((EditText) cities.findViewById(R.id.et)).setText("广州");
		ListView cityList = (ListView) cities.findViewById(R.id.city_list);
		// Idling lets the city list apply the typed text before its rows are scanned.
		shadowOf(Looper.getMainLooper()).idle();
		int row = 0;
		// The loop has no bound and relies on some row starting with 广州.
		while (!String.valueOf(cityList.getItemAtPosition(row)).startsWith("广州")) {
			row++;
		}
		cityList.performItemClick(null, row, 0);
		// The tab is not reopened: choosing the city finishes CityListActivity, and the fragment
		// reloads its list for 广州.
		assertTrue(cities.isFinishing());
		TestSupport.idleUntil(() -> f.stadiums.size() == 3);
		assertEquals("广州", f.cityText.getText().toString());
		assertEquals("球场类型", f.typeText.getText().toString());
		assertEquals("", f.typeId);
		assertEquals("13,14,15,", ids(f));

		// 没有场馆的城市：清空列表并提示服务器的话
		MyApplication.getInstance().prefs.edit().putString("selectcity", "拉萨").commit();
		// Only the preference changed. Sending message 1 to the fragment's static handler is what
		// makes it reload for 拉萨.
		StadiumFragment.handler.sendEmptyMessage(1);
		TestSupport.idleUntil(() -> f.stadiums.isEmpty());
		// An empty list still counts the two header views.
		assertEquals(2, f.listView.getAdapter().getCount());
		// Only non-empty toast text is checked, since the message comes from the server reply.
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
	}
}
