/*
 * Robolectric tests for city selection against the stub server. open() builds CityListActivity and
 * waits until the region grid has its adapter, which comes after the server replies. Picks are
 * checked in selectcity and in hotcity, a comma-separated list of recent picks. Tests reach the
 * screen's views through its fields. One test also keeps a MainActivity with its home and stadium
 * tabs, to check that both show the picked city.
 */
package com.lorravia.uocoach.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.lorravia.uocoach.MainActivity;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 选择城市：定位城市、热门城市、输入筛选、最近访问；选中后首页和场馆页换城市 */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

	@Before
	public void reset() {
		TestSupport.server();
	}

	@After
	public void clearLocation() {
		TestSupport.quiet();
		System.clearProperty("uocoach.lat");
		System.clearProperty("uocoach.lng");
		System.clearProperty("uocoach.city");
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE);
	}

	private static CityListActivity open() {
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
		// The grid gets its adapter only after the region list arrives.
		TestSupport.idleUntil(() -> cities.regionGrid.getAdapter() != null);
		return cities;
	}

	private static String cityOf(Fragment tab) {
		return ((TextView) tab.getView().findViewById(R.id.tv_city)).getText().toString();
	}

	private static void tapGrid(GridView grid, int position) {
		// Builds a fresh item view from the adapter and passes it to the grid's item-click
		// listener.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	@Test
	public void pickingACityReloadsHomeAndStadium() {
		// Both keys are written before MainActivity is built.
		prefs().edit().putBoolean("first", true).putString("city", "深圳市").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		main.findViewById(R.id.btn_stadium).performClick();
		// Waits for the stadium fragment to be added, so both tabs exist when the city changes.
		TestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != home);
		Fragment stadium = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

		CityListActivity cities = open();
		// The stored 深圳市 is shown as 深圳, and it is also the first region.
		assertEquals("深圳", cities.locationCityText.getText().toString());
		assertEquals("深圳", ((TextView) cities.regionGrid.getAdapter().getView(0, null, cities.regionGrid).findViewById(R.id.tv_city)).getText());
		assertEquals(2, cities.regionGrid.getAdapter().getCount());
		// 输入拼音筛选，只剩广州
		cities.searchEdit.setText("guang");
		// List positions count header rows, so the single result sits at position headers.
		int headers = cities.cityListView.getHeaderViewsCount();
		assertEquals(headers + 1, cities.cityListView.getAdapter().getCount());
		cities.cityListView.performItemClick(null, headers, 0);
		assertEquals("广州", prefs().getString("selectcity", ""));
		assertTrue(cities.isFinishing());

		// Home reloads for the new city; the wait ends when its et_search view shows 二沙岛.
		TestSupport.idleUntil(() -> "二沙岛".equals(((TextView) home.getView().findViewById(R.id.et_search)).getText().toString()));
		assertEquals("广州", cityOf(home));
		assertEquals("广州", cityOf(stadium));
	}

	@Test
	public void picksAreRememberedOnceAndCanBeCleared() {
		// One earlier pick seeds the hot-city list.
		prefs().edit().putString("hotcity", "北京").commit();
		CityListActivity cities = open();
		assertEquals(1, cities.hotCityGrid.getAdapter().getCount());
		// Region 1 is 广州; it is stored as the pick and appended after 北京.
		tapGrid(cities.regionGrid, 1);
		assertEquals("广州", prefs().getString("selectcity", ""));
		assertEquals("北京,广州", prefs().getString("hotcity", ""));

		cities = open();
		assertEquals(2, cities.hotCityGrid.getAdapter().getCount());
		// Picking 北京 again changes selectcity but neither duplicates nor reorders hotcity.
		tapGrid(cities.hotCityGrid, 0);
		assertEquals("北京", prefs().getString("selectcity", ""));
		assertEquals("北京,广州", prefs().getString("hotcity", ""));

		cities = open();
		int headers = cities.cityListView.getHeaderViewsCount();
		// Clearing empties hotcity and removes the hot-city header; the activity stays open.
		cities.hotCityHeader.findViewById(R.id.tv_clear).performClick();
		assertEquals("", prefs().getString("hotcity", "x"));
		assertEquals(headers - 1, cities.cityListView.getHeaderViewsCount());
		assertFalse(cities.isFinishing());
	}

	@Test
	public void relocateShowsTheNewFix() {
		Robolectric.buildActivity(MainActivity.class).setup();
		CityListActivity cities = open();
		// Without a fix, the text stays at 正在定位.
		cities.relocateText.performClick();
		assertEquals("正在定位", cities.relocateText.getText().toString());
		System.setProperty("uocoach.lat", "23.12");
		System.setProperty("uocoach.lng", "113.32");
		System.setProperty("uocoach.city", "广州市");
		// Clicked again after the fix properties are set. The wait ends when the text returns to
		// 重新定位, and 广州市 is shown as 广州.
		cities.relocateText.performClick();
		TestSupport.idleUntil(() -> "重新定位".equals(cities.relocateText.getText().toString()));
		assertEquals("广州", cities.locationCityText.getText().toString());
		// Tapping the located city selects it.
		cities.locationCityText.performClick();
		assertEquals("广州", prefs().getString("selectcity", ""));
	}
}
