/*
 * Robolectric tests for stadium search by name and for the two map screens. The map screens are
 * checked through private fields of the map objects, read with TestSupport.field(). overlays holds
 * the markers and target the camera centre, while the listener fields and infoWindow hold what a
 * user would tap. Listeners are called directly instead of through touch events.
 * MyMapDetailActivity takes its stadium or coach from the xUtils DbUtils store, so that test
 * writes rows there first and does not rely on the server.
 */
package com.lorravia.uocoach.activity.home;

import static com.lorravia.uocoach.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.DbUtils;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.TestSupport;
import com.lorravia.uocoach.activity.stadium.StadiumDetailActivity;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.Stadium;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 场馆搜索、附近场馆地图、地图详情 */
@RunWith(RobolectricTestRunner.class)
public class SearchAndMapTest {

	@Before
	public void reset() {
		TestSupport.server();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	private static void assertAt(LatLng p, double lat, double lng) {
		// Coordinates must match within 1e-6 degrees.
		assertEquals(lat, p.latitude, 1e-6);
		assertEquals(lng, p.longitude, 1e-6);
	}

	@Test
	public void searchByNameListsResultsAndRowOpensDetail() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("tag", "stadium")).setup().get();
		((EditText) search.findViewById(R.id.et_search)).setText("香蜜湖");
		search.findViewById(R.id.sousuo).performClick();
		ListView list = (ListView) search.findViewById(R.id.list);
		TestSupport.idleUntil(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("香蜜湖网球俱乐部", search.stadiums.get(0).getName());

		// A null view is enough, since the row is chosen by position; it opens stadium 3 and
		// finishes the search.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(StadiumDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("id"));
		assertEquals("stadium", detail.getStringExtra("tag"));
		assertTrue(search.isFinishing());
	}

	@Test
	public void mapMarksCityStadiumsAndInfoWindowOpensDetail() throws Exception {
		// City and location are stored before the map opens; the camera is expected to centre on
		// lat and lon.
		RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE).edit()
				.putString("city", "深圳市").putString("lat", "22.54").putString("lon", "114.05").commit();
		MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class,
				new Intent().putExtra("tag", "stadium")).setup().get();
		assertEquals("附近场馆", ((TextView) map.findViewById(R.id.title)).getText().toString());
		List<Marker> markers = field(map.baiduMap, "overlays");
		// overlays is the live list, so polling its size sees markers added after the reply; 12
		// are expected for the city.
		TestSupport.idleUntil(() -> markers.size() == 12);
		assertAt(field(map.baiduMap, "target"), 22.54, 114.05);

		// 点第3个标记：信息窗显示它的名称、地址、价格
		Marker marker = markers.get(2);
		// Markers follow stadium order, so marker 2 belongs to stadium 2.
		Stadium stadium = map.stadiums.get(2);
		assertAt(marker.getPosition(), Double.parseDouble(stadium.getCoordinateslatitude()),
				Double.parseDouble(stadium.getCoordinateslongitude()));
		BaiduMap.OnMarkerClickListener markerClick = field(map.baiduMap, "markerClickListener");
		// Calling the stored listener stands in for a tap.
		markerClick.onMarkerClick(marker);
		InfoWindow window = field(map.baiduMap, "infoWindow");
		// The info window's view carries the name, the address and the price with a ￥ prefix.
		View view = field(field(window, "descriptor"), "view");
		assertEquals(stadium.getName(), ((TextView) view.findViewById(R.id.name)).getText().toString());
		assertEquals(stadium.getAddress(), ((TextView) view.findViewById(R.id.address)).getText().toString());
		assertEquals("￥" + stadium.getMoney(), ((TextView) view.findViewById(R.id.price)).getText().toString());

		// 点信息窗：进这个场馆的详情
		((InfoWindow.OnInfoWindowClickListener) field(window, "listener")).onInfoWindowClick();
		// The detail intent carries the clicked stadium's id, so the window keeps track of which
		// marker opened it.
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(StadiumDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(stadium.getId(), detail.getStringExtra("id"));
		assertEquals("stadium", detail.getStringExtra("tag"));

		// 点地图空白处：信息窗收起
		markerClick.onMarkerClick(markers.get(0));
		// A window is shown again so the map click below has one to close.
		assertNotNull(field(map.baiduMap, "infoWindow"));
		((BaiduMap.OnMapClickListener) field(map.baiduMap, "mapClickListener")).onMapClick(new LatLng(22.5, 114.0));
		// A tap anywhere on the map clears infoWindow.
		assertNull(field(map.baiduMap, "infoWindow"));
	}

	@Test
	public void mapDetailMarksCachedStadiumOrCoach() throws Exception {
		// Rows go into the local DbUtils store that the detail screen reads.
		DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication());
		db.saveOrUpdate(JSON.parseObject("{id:'3',name:'香蜜湖网球俱乐部',coordinateslatitude:'22.5420',coordinateslongitude:'114.0260'}", Stadium.class));
		// A coach with the same id 3 is a separate row, kept under its own class.
		db.saveOrUpdate(JSON.parseObject("{id:'3',name:'王教练',coordinateslatitude:'22.5490',coordinateslongitude:'114.1180'}", Coach.class));

		MyMapDetailActivity stadium = Robolectric.buildActivity(MyMapDetailActivity.class,
				new Intent().putExtra("id", "3").putExtra("tag", 0)).setup().get();
		assertEquals("香蜜湖网球俱乐部", ((TextView) stadium.findViewById(R.id.title)).getText().toString());
		BaiduMap map = stadium.mapView.getMap();
		List<Marker> markers = field(map, "overlays");
		assertEquals(1, markers.size());
		assertAt(markers.get(0).getPosition(), 22.5420, 114.0260);
		assertAt(field(map, "target"), 22.5420, 114.0260);
		// Stadiums use the changguan icon and coaches the jiaolian icon.
		assertEquals(R.drawable.changguan, (int) field(field(markers.get(0), "icon"), "resourceId"));

		MyMapDetailActivity coach = Robolectric.buildActivity(MyMapDetailActivity.class,
				new Intent().putExtra("id", "3").putExtra("tag", 1)).setup().get();
		assertEquals("王教练", ((TextView) coach.findViewById(R.id.title)).getText().toString());
		markers = field(coach.mapView.getMap(), "overlays");
		assertEquals(1, markers.size());
		assertAt(markers.get(0).getPosition(), 22.5490, 114.1180);
		assertEquals(R.drawable.jiaolian, (int) field(field(markers.get(0), "icon"), "resourceId"));

		// 缓存里没有的：地图上什么也不标
		MyMapDetailActivity none = Robolectric.buildActivity(MyMapDetailActivity.class,
				new Intent().putExtra("id", "77").putExtra("tag", 0)).setup().get();
		// Id 77 is not stored, so no marker is added.
		assertEquals(0, ((List<?>) field(none.mapView.getMap(), "overlays")).size());
	}
}
