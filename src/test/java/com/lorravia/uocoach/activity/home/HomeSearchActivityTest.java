/*
 * Robolectric tests for the home search screen. open() writes city and selectcity to the Diretor
 * preferences, then builds HomeSearchActivity with a key extra that becomes the search hint.
 * find() types a keyword and clicks the search button. Results arrive asynchronously, so tests
 * wait for an adapter. They then check which of the course, stadium and coach sections are shown
 * and what a tapped row starts.
 */
package com.lorravia.uocoach.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorravia.uocoach.R;
import com.lorravia.uocoach.TestSupport;
import com.lorravia.uocoach.activity.stadium.StadiumDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 首页搜索：当前城市的课程、场馆、教练，空的一栏不显示 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

	@Before
	public void reset() {
		TestSupport.server();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	/**
	 * Set by open() and read by find().
	 */
	private HomeSearchActivity search;

	private HomeSearchActivity open(String city, String selectCity) {
		// Committed before the activity is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE).edit()
				.putString("city", city).putString("selectcity", selectCity).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class).putExtra("key", "深圳湾");
		search = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
		return search;
	}

	private void find(String keyword) {
		((EditText) search.findViewById(R.id.et_search)).setText(keyword);
		search.findViewById(R.id.sousuo).performClick();
	}

	private static void tapRow(ListView list, int position) {
		// Builds a fresh row view and fires the list's item-click listener at that position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void searchShowsMatchingSectionsAndOpensAStadium() {
		HomeSearchActivity a = open("深圳市", "广州市");
		assertEquals("深圳湾", ((EditText) a.findViewById(R.id.et_search)).getHint().toString());
		find("二沙岛");
		TestSupport.idleUntil(() -> a.stadiumListView.getAdapter() != null);
		assertEquals(1, a.stadiumListView.getAdapter().getCount());
		assertEquals(View.VISIBLE, a.stadiumLabel.getVisibility());
		// Sections with no results are hidden, both the list and its label.
		assertEquals(View.GONE, a.courseListView.getVisibility());
		assertEquals(View.GONE, a.coachLabel.getVisibility());
		tapRow(a.stadiumListView, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(StadiumDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The row's stadium id and the stadium tag go to the detail screen, and the search screen
		// closes.
		assertEquals("14", detail.getStringExtra("id"));
		assertEquals("stadium", detail.getStringExtra("tag"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void keywordRulesAndCoachResults() {
		HomeSearchActivity a = open("深圳市", "");
		// An empty keyword only shows a toast.
		find("");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		find("火星");
		// A keyword with no match shows a toast and leaves the coach list without an adapter.
		TestSupport.idleUntil(() -> "没有找到数据".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(a.coachListView.getAdapter());
		find("进阶");
		TestSupport.idleUntil(() -> a.coachListView.getAdapter() != null);
		assertEquals(1, a.coachListView.getAdapter().getCount());
		assertEquals(View.GONE, a.stadiumListView.getVisibility());
		// Views are not laid out in these tests, so the course list is measured and laid out by
		// hand before its row children are counted.
		a.courseListView.measure(480, 800);
		a.courseListView.layout(0, 0, 480, 800);
		assertEquals(1, a.courseListView.getChildCount());
		// A coach row opens the same detail screen, told apart by the coach tag.
		tapRow(a.coachListView, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(StadiumDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("coach", detail.getStringExtra("tag"));
		assertEquals("3", detail.getStringExtra("id"));
	}
}
