// Stand-in for the app's backend (the u橙教练 server, which can't be had): a small JDK HTTP server on
// 127.0.0.1 that answers every URL the app calls. Its state lives in memory, seeded from data.json
// (classpath resource "/data.json", else the file stubs/server/data.json). JSON replies are
// {"status":"0","msg":…,"data":…} as the app's callbacks read them; WebView pages are plain HTML.
package com.lorravia.uocoach.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

public class StubServer {
	static final int PAGE_SIZE = 10;
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP42iWPFTEMLQkApqBngUpJY/EAAAAASUVORK5CYII=");
	static final String[] ORDER_STATUS = {"已取消", "待进行", "待评价", "已完成"};

	interface Route {
		Reply handle(Req q);
	}

	/** 一次请求：查询串、表单或 multipart 的参数，以及上传的文件 */
	static final class Req {
		final Map<String, String> p = new HashMap<>();
		String fileName, fileType;
		byte[] file;

		String get(String key) {
			String v = p.get(key);
			return v == null ? "" : v.trim();
		}
	}

	static final class Reply {
		final int code;
		final String type;
		final byte[] body;

		Reply(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	private final HttpServer http;
	private final String baseUrl;
	private final Map<String, Route> routes = new HashMap<>();
	private final Random random = new Random();
	private JSONObject db;
	private Map<String, String[]> codes;      // 手机号 → {验证码, 发送时间}
	private Map<String, byte[]> uploads;      // 路径 → 上传的文件
	private Map<String, String> uploadTypes;
	private int uploadCount;

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::serve);
		// 账号
		routes.put("send_sms_for_register.do", this::sendSms);
		routes.put("add_new_coach.do", this::register);
		routes.put("coach_login.do", this::login);
		routes.put("setPasswd.do", this::resetPassword);
		routes.put("set_pass_verifycode.do", this::sendSmsById);
		routes.put("toforgetPwd.do", this::modifyPassword);
		routes.put("upCoachLatAndLng.do", this::savePosition);
		// 首页
		routes.put("index.do", this::index);
		routes.put("indexs.do", this::search);
		routes.put("beautiful_picture.do", this::banners);
		routes.put("suspendedAdvertising.do", q -> ok("", db.getJSONArray("ads")));
		routes.put("moduleData.do", q -> ok("", db.getJSONArray("modules")));
		routes.put("hotRegion.do", this::hotRegions);
		routes.put("getService.do", q -> ok("", db.getJSONArray("services")));
		// 场馆与教练
		routes.put("venueSearchData.do", this::filters);
		routes.put("playgroundData.do", this::stadiums);
		routes.put("coachData.do", this::coaches);
		routes.put("playgroundCoordinateList.do", this::stadiumMap);
		routes.put("invite.do", this::invite);
		routes.put("attention.do", this::follow);
		routes.put("cancelAttention.do", this::unfollow);
		// 教练自己的数据
		routes.put("myCoachInfo.do", this::myInfo);
		routes.put("revenueCycle.do", this::revenue);
		routes.put("message.do", this::messages);
		routes.put("getOneMessage.do", this::oneMessage);
		routes.put("update_message.do", this::readMessage);
		routes.put("suggestion.do", this::suggestion);
		routes.put("updatedVersion.do", this::version);
		routes.put("getCoachImgUrl.do", this::headImage);
		routes.put("coach_user_header_picture.do", q -> upload(q, "head"));
		routes.put("coach_user_background_picture.do", q -> upload(q, "background"));
		routes.put("auth.do", q -> upload(q, "auth"));
		routes.put("saveErrorData.do", this::saveError);
		routes.put("about_us.do", this::aboutUs);
		// WebView 页面
		routes.put("playgrounddetail.do", this::stadiumPage);
		routes.put("coachenddetail.do", this::coachPage);
		routes.put("rechargeCompletion.do", this::payResultPage);
		routes.put("tennisCircleList.do", this::circlePage);
		routes.put("tonitice.do", this::noticePage);
		routes.put("about_user.do", q -> page("用户协议", config("agreement")));
		routes.put("toCoachMineOrderform.do", this::ordersPage);
		routes.put("toverified.do", this::verifyPage);
		routes.put("myTeaching.do", this::teachingPage);
		routes.put("myAccount.do", this::accountPage);
		routes.put("toCoachSaveUser.do", this::profilePage);
		routes.put("carrschedule.do", this::schedulePage);
		reset();
	}

	public static StubServer start(int port) {
		try {
			StubServer server = new StubServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("stub server cannot listen on port " + port, e);
		}
	}

	public String baseUrl() {
		return baseUrl;
	}

	/** 状态回到种子数据 */
	public synchronized void reset() {
		db = JSON.parseObject(seed().replace("{base}", baseUrl), Feature.OrderedField);
		LocalDate today = LocalDate.now();
		for (JSONObject o : all("orders")) {
			if (o.containsKey("day")) {
				o.put("date", today.plusDays(o.getIntValue("day")).toString());
				o.remove("day");
			}
		}
		for (JSONObject s : all("stadiums")) {
			s.put("court_type", option("courtTypes", s.getString("type")));
		}
		codes = new HashMap<>();
		uploads = new HashMap<>();
		uploadTypes = new HashMap<>();
		uploadCount = 0;
	}

	public static void main(String[] args) throws Exception {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.baseUrl());
		Thread.currentThread().join();
	}

	private static String seed() {
		try (InputStream in = StubServer.class.getResourceAsStream("/data.json")) {
			if (in != null) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			return new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("no seed data: " + e, e);
		}
	}

	// ---------- HTTP ----------

	private void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceFirst("^/+", "");
			Route route = routes.get(path);
			if (route != null) {
				Req q = read(ex);
				synchronized (this) {
					reply = route.handle(q);
				}
			} else {
				synchronized (this) {
					reply = file(path);
				}
			}
		} catch (Exception e) {
			reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private static Req read(HttpExchange ex) throws IOException {
		Req q = new Req();
		form(q, ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			multipart(q, body, type);
		} else if (body.length > 0) {
			form(q, new String(body, StandardCharsets.UTF_8));
		}
		return q;
	}

	/** a=1&b=2；同名参数（多选框）以逗号连接 */
	private static void form(Req q, String text) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			q.p.merge(key, value, (a, b) -> a + "," + b);
		}
	}

	private static void multipart(Req q, byte[] body, String type) {
		String boundary = null;
		for (String part : type.split(";")) {
			part = part.trim();
			if (part.startsWith("boundary=")) {
				boundary = part.substring(9).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, mark, 0);
		while (at >= 0) {
			int start = at + mark.length;
			if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			int next = indexOf(body, mark, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, blank, start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int end = next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			}
			byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, Math.max(headEnd + blank.length, end));
			String name = headerParam(head, "name");
			String fileName = headerParam(head, "filename");
			if (fileName != null) {
				q.file = content;
				q.fileName = fileName;
				q.fileType = "application/octet-stream";
				for (String line : head.split("\r\n")) {
					if (line.toLowerCase().startsWith("content-type:")) {
						q.fileType = line.substring(13).trim();
					}
				}
			} else if (name != null) {
				q.p.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static String headerParam(String head, String key) {
		for (String part : head.split("[;\r\n]")) {
			part = part.trim();
			if (part.startsWith(key + "=")) {
				return part.substring(key.length() + 1).replace("\"", "");
			}
		}
		return null;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** 文件：上传过的图片、数据里出现的图片路径（小 PNG）、安装包 */
	private Reply file(String path) {
		if (uploads.containsKey(path)) {
			return new Reply(200, uploadTypes.get(path), uploads.get(path));
		}
		boolean inData = !path.isEmpty() && JSON.toJSONString(db).contains("\"" + path + "\"");
		if (inData && path.equals(config("apk"))) {
			byte[] apk = ("PK\u0003\u0004 Lanwan_Coach " + config("version")).getBytes(StandardCharsets.ISO_8859_1);
			return new Reply(200, "application/vnd.android.package-archive", apk);
		}
		if (inData && path.matches("(?i).+\\.(png|jpe?g|gif)")) {
			return new Reply(200, "image/png", PNG);
		}
		return new Reply(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
	}

	// ---------- replies ----------

	static Reply json(String status, String msg, Object data) {
		JSONObject o = new JSONObject(true);
		o.put("status", status);
		o.put("msg", msg);
		if (data != null) {
			o.put("data", data);
		}
		byte[] body = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
		return new Reply(200, "application/json; charset=utf-8", body);
	}

	static Reply ok(String msg, Object data) {
		return json("0", msg, data);
	}

	static Reply fail(String msg) {
		return json("1", msg, null);
	}

	static Reply page(String title, String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
				+ "</title></head><body>\n" + body + "\n</body></html>";
		return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** 放进 javascript:…('…') 的字符串 */
	static String js(String s) {
		return s == null ? "" : s.replace("\\", "\\\\").replace("'", "\\'");
	}

	static String hidden(String id, String value) {
		return "<input type=\"hidden\" id=\"" + id + "\" name=\"" + id + "\" value=\"" + esc(value) + "\">";
	}

	// ---------- data helpers ----------

	List<JSONObject> all(String name) {
		List<JSONObject> list = new ArrayList<>();
		for (Object o : db.getJSONArray(name)) {
			list.add((JSONObject) o);
		}
		return list;
	}

	JSONObject find(String name, String key, String value) {
		for (JSONObject o : all(name)) {
			if (!value.isEmpty() && value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	JSONObject coach(String id) {
		return find("coaches", "id", id);
	}

	String config(String key) {
		return db.getJSONObject("config").getString(key);
	}

	String option(String list, String key) {
		for (JSONObject o : all(list)) {
			if (o.getString("key").equals(key)) {
				return o.getString("value");
			}
		}
		return "";
	}

	static String city(String name) {
		name = name == null ? "" : name.trim();
		return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	static String plain(BigDecimal d) {
		return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
	}

	static boolean hasKey(String csv, String key) {
		return csv != null && Arrays.asList(csv.split(",")).contains(key);
	}

	static boolean isCoord(String lat, String lng) {
		try {
			Double.parseDouble(lat);
			Double.parseDouble(lng);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** 两点间距离（米），坐标不全时为 -1 */
	static double meters(JSONObject item, String lat, String lng) {
		try {
			double lat1 = Math.toRadians(Double.parseDouble(lat));
			double lng1 = Math.toRadians(Double.parseDouble(lng));
			double lat2 = Math.toRadians(Double.parseDouble(item.getString("coordinateslatitude")));
			double lng2 = Math.toRadians(Double.parseDouble(item.getString("coordinateslongitude")));
			double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
					+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
			return 2 * 6371000 * Math.asin(Math.sqrt(h));
		} catch (Exception e) {
			return -1;
		}
	}

	/** 对外的副本：去掉密码等，加上 distanceMeters（整数米的字符串） */
	static JSONObject out(JSONObject item, String lat, String lng) {
		JSONObject o = new JSONObject(true);
		o.putAll(item);
		o.remove("password");
		o.remove("idcard");
		o.put("distanceMeters", String.valueOf(Math.max(0, Math.round(meters(item, lat, lng)))));
		return o;
	}

	static JSONArray outAll(List<JSONObject> items, String lat, String lng) {
		JSONArray a = new JSONArray();
		for (JSONObject o : items) {
			a.add(out(o, lat, lng));
		}
		return a;
	}

	/** 排序键即 Sort 列表的 key：1 价格降序、2 价格升序、3 距离近、4 距离远、5 评分高、6 评分低；默认置顶在前 */
	static void sort(List<JSONObject> list, String key, String lat, String lng) {
		list.sort(Comparator.comparing((JSONObject o) -> !"1".equals(o.getString("stick")))
				.thenComparingDouble(o -> num(o.getString("id"))));
		Comparator<JSONObject> c = null;
		switch (key) {
		case "1":
			c = Comparator.comparingDouble((JSONObject o) -> -num(o.getString("money")));
			break;
		case "2":
			c = Comparator.comparingDouble((JSONObject o) -> num(o.getString("money")));
			break;
		case "3":
			c = Comparator.comparingDouble((JSONObject o) -> {
				double m = meters(o, lat, lng);
				return m < 0 ? Double.MAX_VALUE : m;
			});
			break;
		case "4":
			c = Comparator.comparingDouble((JSONObject o) -> -meters(o, lat, lng));
			break;
		case "5":
			c = Comparator.comparingDouble((JSONObject o) -> -num(o.getString("evaluate_score")));
			break;
		case "6":
			c = Comparator.comparingDouble((JSONObject o) -> num(o.getString("evaluate_score")));
			break;
		default:
			break;
		}
		if (c != null) {
			list.sort(c);
		}
	}

	/** 第 pageNumber 页（每页 10 条），越界为 null */
	static List<JSONObject> pageOf(List<JSONObject> list, String pageNumber) {
		int page = Math.max(1, (int) num(pageNumber));
		int from = (page - 1) * PAGE_SIZE;
		if (from >= list.size()) {
			return null;
		}
		return list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
	}

	// ---------- 账号 ----------

	private String newCode(String phone) {
		String code = String.valueOf(random.nextInt(10));
		int length = 4 + random.nextInt(3);
		while (code.length() < length) {
			code += random.nextInt(10);
		}
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		codes.put(phone, new String[] {code, time});
		return code;
	}

	private Reply codeReply(String phone) {
		String code = newCode(phone);
		JSONObject data = new JSONObject(true);
		data.put("verifycode", code);
		data.put("createtime", codes.get(phone)[1]);
		return ok("验证码已发送", data);
	}

	/** 核对手机收到的验证码，用过即作废 */
	private boolean checkCode(String phone, String code) {
		String[] sent = codes.get(phone);
		if (sent == null || code.isEmpty() || !sent[0].equals(code)) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	private Reply sendSms(Req q) {
		String phone = q.get("phone");
		if (!phone.matches("1\\d{10}")) {
			return fail("手机号格式不正确");
		}
		boolean registered = find("coaches", "phone", phone) != null;
		if ("1".equals(q.get("flag")) && !registered) {
			return fail("该手机号尚未注册");
		}
		if (!"1".equals(q.get("flag")) && registered) {
			return fail("该手机号已注册");
		}
		return codeReply(phone);
	}

	private Reply sendSmsById(Req q) {
		JSONObject c = coach(q.get("id"));
		return c == null ? fail("用户不存在") : codeReply(c.getString("phone"));
	}

	private Reply register(Req q) {
		String phone = q.get("phone");
		if (find("coaches", "phone", phone) != null) {
			return fail("该手机号已注册");
		}
		if (q.get("password").length() < 6) {
			return fail("密码最少6位数");
		}
		if (q.get("nickname").isEmpty()) {
			return fail("昵称不能为空");
		}
		if (!checkCode(phone, q.get("phone_code"))) {
			return fail("验证码错误");
		}
		int id = 0;
		for (JSONObject c : all("coaches")) {
			id = Math.max(id, (int) num(c.getString("id")));
		}
		JSONObject c = new JSONObject(true);
		c.put("id", String.valueOf(id + 1));
		c.put("name", q.get("nickname"));
		c.put("phone", phone);
		c.put("password", q.get("password"));
		c.put("login_count", "0");
		for (String key : new String[] {"sex", "city", "area", "areaId", "address", "courseTitle", "services",
				"personalitySignature", "head_portrait", "coordinateslatitude", "coordinateslongitude"}) {
			c.put(key, "");
		}
		for (String key : new String[] {"verified", "teaching", "money", "price", "evaluate_score", "is_reserve",
				"stick", "clubs", "teams", "events"}) {
			c.put(key, "0");
		}
		c.put("coachType", "2");
		c.put("status", "1");
		db.getJSONArray("coaches").add(c);
		JSONObject data = new JSONObject(true);
		data.put("coachId", c.getString("id"));
		return ok("注册成功", data);
	}

	private Reply login(Req q) {
		JSONObject c = find("coaches", "phone", q.get("tel"));
		if (c == null) {
			return fail("该用户不存在");
		}
		if (!c.getString("password").equals(q.get("password"))) {
			return fail("密码错误");
		}
		c.put("login_count", String.valueOf((int) num(c.getString("login_count")) + 1));
		JSONObject user = new JSONObject(true);
		user.put("id", c.getString("id"));
		user.put("username", c.getString("name"));
		user.put("uphone", c.getString("phone"));
		user.put("sex", c.getString("sex"));
		user.put("login_count", c.getString("login_count"));
		JSONObject data = new JSONObject(true);
		data.put("coachId", c.getString("id"));
		data.put("evaluate_score", c.getString("evaluate_score"));
		data.put("head_portrait", c.getString("head_portrait"));
		data.put("personalitySignature", c.getString("personalitySignature"));
		data.put("user", user);
		return ok("登录成功", data);
	}

	private Reply resetPassword(Req q) {
		JSONObject c = find("coaches", "phone", q.get("phone"));
		if (c == null) {
			return fail("该手机号尚未注册");
		}
		return setPassword(c, q.get("password"), q.get("phone_code"), "密码重置成功");
	}

	private Reply modifyPassword(Req q) {
		JSONObject c = coach(q.get("id"));
		if (c == null) {
			return fail("用户不存在");
		}
		return setPassword(c, q.get("pass"), q.get("phonecode"), "密码修改成功");
	}

	/** 新密码至少6位，验证码是发给这个教练手机的那个 */
	private Reply setPassword(JSONObject c, String password, String code, String done) {
		if (password.length() < 6) {
			return fail("密码最少6位数");
		}
		if (!checkCode(c.getString("phone"), code)) {
			return fail("验证码错误");
		}
		c.put("password", password);
		return ok(done, null);
	}

	private Reply savePosition(Req q) {
		JSONObject c = coach(q.get("coachId"));
		if (c == null) {
			return fail("用户不存在");
		}
		if (!isCoord(q.get("lat"), q.get("lng"))) {
			return fail("坐标无效");
		}
		c.put("coordinateslatitude", q.get("lat"));
		c.put("coordinateslongitude", q.get("lng"));
		return ok("位置已更新", null);
	}

	// ---------- 首页 ----------

	private List<JSONObject> inCity(String list, String cityName) {
		String name = city(cityName);
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject o : all(list)) {
			if (name.isEmpty() || name.equals(o.getString("city"))) {
				found.add(o);
			}
		}
		return found;
	}

	private static List<JSONObject> stick(List<JSONObject> list) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject o : list) {
			if ("1".equals(o.getString("stick"))) {
				found.add(o);
			}
		}
		return found;
	}

	private Reply index(Req q) {
		JSONObject cityRow = find("cities", "name", city(q.get("cityName")));
		if (cityRow == null) {
			return fail("该城市暂未开通");
		}
		String lat = q.get("lat"), lng = q.get("lng");
		JSONObject data = new JSONObject(true);
		data.put("index_ search", cityRow.getString("hint"));
		data.put("course", stick(inCity("courses", cityRow.getString("name"))));
		data.put("playground", outAll(stick(inCity("stadiums", cityRow.getString("name"))), lat, lng));
		data.put("notice", db.getJSONArray("notices"));
		data.put("coach", outAll(stick(inCity("coaches", cityRow.getString("name"))), lat, lng));
		return ok("", data);
	}

	private Reply search(Req q) {
		String name = q.get("name");
		if (name.isEmpty()) {
			return fail("请输入搜索内容");
		}
		String lat = q.get("lat"), lng = q.get("lng");
		List<JSONObject> courses = new ArrayList<>(), stadiums = new ArrayList<>(), coaches = new ArrayList<>();
		for (JSONObject o : inCity("courses", q.get("cityName"))) {
			if (o.getString("title").contains(name)) {
				courses.add(o);
			}
		}
		for (JSONObject o : inCity("stadiums", q.get("cityName"))) {
			if (o.getString("name").contains(name) || o.getString("address").contains(name)) {
				stadiums.add(o);
			}
		}
		for (JSONObject o : inCity("coaches", q.get("cityName"))) {
			if (o.getString("name").contains(name) || o.getString("courseTitle").contains(name)) {
				coaches.add(o);
			}
		}
		if (courses.isEmpty() && stadiums.isEmpty() && coaches.isEmpty()) {
			return fail("没有找到数据");
		}
		JSONObject data = new JSONObject(true);
		data.put("course", courses);
		data.put("playground", outAll(stadiums, lat, lng));
		data.put("coach", outAll(coaches, lat, lng));
		return ok("", data);
	}

	private Reply banners(Req q) {
		JSONArray found = new JSONArray();
		for (JSONObject b : all("banners")) {
			if (b.getString("type").equals(q.get("type"))) {
				found.add(b);
			}
		}
		return ok("", found);
	}

	private Reply hotRegions(Req q) {
		JSONArray found = new JSONArray();
		for (JSONObject c : all("cities")) {
			if ("1".equals(c.getString("hot"))) {
				JSONObject o = new JSONObject(true);
				o.put("region_name", c.getString("name") + "市");
				found.add(o);
			}
		}
		return ok("", found);
	}

	// ---------- 场馆与教练 ----------

	private static JSONArray withDefault(JSONArray options) {
		JSONArray a = new JSONArray();
		JSONObject first = new JSONObject(true);
		first.put("key", "");
		first.put("value", "默认");
		a.add(first);
		a.addAll(options);
		return a;
	}

	/** 筛选项：Sort、类型、服务、城区（都以“默认”开头） */
	private Reply filters(Req q) {
		JSONObject cityRow = find("cities", "name", city(q.get("cityName")));
		JSONObject data = new JSONObject(true);
		data.put("Sort", db.getJSONArray("sort"));
		data.put("CourtType", withDefault(db.getJSONArray("courtTypes")));
		data.put("Services", withDefault(db.getJSONArray("stadiumServices")));
		data.put("Area", withDefault(cityRow == null ? new JSONArray() : cityRow.getJSONArray("regions")));
		return ok("", data);
	}

	/** 按城市、城区、类型、服务、名称筛选，排序后分页 */
	private Reply listPage(Req q, String list, String typeKey, String nameKey, String nameParam, String emptyMsg) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject o : inCity(list, q.get("cityName"))) {
			if (!q.get("areaid").isEmpty() && !q.get("areaid").equals(o.getString("areaId"))) {
				continue;
			}
			if (!q.get("type").isEmpty() && !q.get("type").equals(o.getString(typeKey))) {
				continue;
			}
			if (!q.get("services").isEmpty() && !hasKey(o.getString("services"), q.get("services"))) {
				continue;
			}
			if (!q.get(nameParam).isEmpty() && !o.getString(nameKey).contains(q.get(nameParam))) {
				continue;
			}
			found.add(o);
		}
		sort(found, q.get("sort"), q.get("lat"), q.get("lng"));
		List<JSONObject> rows = pageOf(found, q.get("pageNumber"));
		if (rows == null) {
			return json("1000", found.isEmpty() ? emptyMsg : "没有更多数据了", null);
		}
		return ok("", outAll(rows, q.get("lat"), q.get("lng")));
	}

	private Reply stadiums(Req q) {
		return listPage(q, "stadiums", "type", "name", "pdName", "没有找到符合条件的场馆");
	}

	private Reply coaches(Req q) {
		return listPage(q, "coaches", "coachType", "name", "coachName", "没有找到符合条件的教练");
	}

	private Reply stadiumMap(Req q) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject o : inCity("stadiums", q.get("cityName"))) {
			if (isCoord(o.getString("coordinateslatitude"), o.getString("coordinateslongitude"))) {
				found.add(o);
			}
		}
		return ok("", outAll(found, q.get("lat"), q.get("lng")));
	}

	private boolean follows(String userId, String coachId) {
		for (JSONObject f : all("follows")) {
			if (f.getString("userId").equals(userId) && f.getString("coachId").equals(coachId)) {
				return true;
			}
		}
		return false;
	}

	/** 推荐给当前教练的同城教练（由近到远），attention 为 1 表示已关注 */
	private Reply invite(Req q) {
		JSONObject me = coach(q.get("userId"));
		if (me == null) {
			return fail("请先登录");
		}
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject c : inCity("coaches", me.getString("city"))) {
			if (!c.getString("id").equals(me.getString("id"))) {
				found.add(c);
			}
		}
		String lat = me.getString("coordinateslatitude"), lng = me.getString("coordinateslongitude");
		sort(found, "3", lat, lng);
		JSONArray data = outAll(found, lat, lng);
		for (Object o : data) {
			JSONObject c = (JSONObject) o;
			c.put("attention", follows(me.getString("id"), c.getString("id")) ? "1" : "0");
		}
		return ok("", data);
	}

	private Reply follow(Req q) {
		String userId = q.get("userId"), coachId = q.get("coachId");
		if (coach(userId) == null || coach(coachId) == null) {
			return fail("用户不存在");
		}
		if (userId.equals(coachId)) {
			return fail("不能关注自己");
		}
		if (follows(userId, coachId)) {
			return fail("已关注");
		}
		JSONObject f = new JSONObject(true);
		f.put("userId", userId);
		f.put("coachId", coachId);
		db.getJSONArray("follows").add(f);
		return ok("关注成功", null);
	}

	private Reply unfollow(Req q) {
		JSONArray list = db.getJSONArray("follows");
		for (int i = 0; i < list.size(); i++) {
			JSONObject f = list.getJSONObject(i);
			if (f.getString("userId").equals(q.get("userId")) && f.getString("coachId").equals(q.get("coachId"))) {
				list.remove(i);
				return ok("已取消关注", null);
			}
		}
		return fail("尚未关注");
	}

	// ---------- 教练自己的数据 ----------

	/** 教练的授课订单 */
	private List<JSONObject> lessons(String coachId) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject o : all("orders")) {
			if ("授课".equals(o.getString("kind")) && coachId.equals(o.getString("coachId"))) {
				found.add(o);
			}
		}
		return found;
	}

	/** 与用户有关的全部订单：他授的课和他下的预约 */
	private List<JSONObject> ordersOf(String userId) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject o : all("orders")) {
			if (userId.equals(o.getString("coachId")) || userId.equals(o.getString("userId"))) {
				found.add(o);
			}
		}
		found.sort(Comparator.comparing((JSONObject o) -> o.getString("date")).reversed());
		return found;
	}

	private static boolean between(JSONObject order, LocalDate from, LocalDate to) {
		LocalDate d = LocalDate.parse(order.getString("date"));
		return !d.isBefore(from) && !d.isAfter(to);
	}

	private static String count(List<JSONObject> list, String status) {
		int n = 0;
		for (JSONObject o : list) {
			if (status.equals(o.getString("status"))) {
				n++;
			}
		}
		return String.valueOf(n);
	}

	private int unread(String userId) {
		int n = 0;
		for (JSONObject m : all("messages")) {
			if (userId.equals(m.getString("userId")) && "0".equals(m.getString("readstatus"))) {
				n++;
			}
		}
		return n;
	}

	private Reply myInfo(Req q) {
		JSONObject c = coach(q.get("userId"));
		if (c == null) {
			return fail("用户不存在");
		}
		String id = c.getString("id");
		List<JSONObject> lessons = lessons(id);
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		int week = 0, invited = 0, following = 0, followers = 0;
		BigDecimal hours = BigDecimal.ZERO;
		int done = 0;
		Set<String> students = new LinkedHashSet<>();
		for (JSONObject o : lessons) {
			if (!"0".equals(o.getString("status")) && between(o, monday, monday.plusDays(6))) {
				week++;
			}
			if ("2".equals(o.getString("status")) || "3".equals(o.getString("status"))) {
				done++;
				hours = hours.add(new BigDecimal(o.getString("hours")));
			}
			students.add(o.getString("student"));
		}
		for (JSONObject o : all("coaches")) {
			if (id.equals(o.getString("inviter"))) {
				invited++;
			}
		}
		for (JSONObject f : all("follows")) {
			following += id.equals(f.getString("userId")) ? 1 : 0;
			followers += id.equals(f.getString("coachId")) ? 1 : 0;
		}
		JSONObject orderform = new JSONObject(true);
		orderform.put("zhou", String.valueOf(week));
		orderform.put("geton", count(lessons, "1"));
		orderform.put("evaluation", count(lessons, "2"));
		orderform.put("message", String.valueOf(unread(id)));
		JSONObject counts = new JSONObject(true);
		counts.put("reservecount", String.valueOf(lessons.size()));
		counts.put("playtimecount", plain(hours));
		counts.put("joineventscount", c.getString("events"));
		counts.put("invitecount", String.valueOf(invited));
		counts.put("join_clubcount", c.getString("clubs"));
		counts.put("join_teamcount", c.getString("teams"));
		counts.put("attentecount", String.valueOf(following));
		counts.put("beconcernedcount", String.valueOf(followers));
		counts.put("traineecount", String.valueOf(students.size()));
		counts.put("subjectCount", String.valueOf(done));
		counts.put("lessonCount", plain(hours));
		JSONObject data = new JSONObject(true);
		data.put("orderform", orderform);
		data.put("User_count", counts);
		data.put("coach", out(c, null, null));
		return ok("", data);
	}

	private void income(JSONObject data, String name, String coachId, LocalDate from, LocalDate to) {
		BigDecimal money = BigDecimal.ZERO, subsidy = BigDecimal.ZERO;
		for (JSONObject o : lessons(coachId)) {
			if (!"0".equals(o.getString("status")) && between(o, from, to)) {
				money = money.add(new BigDecimal(o.getString("money")));
				subsidy = subsidy.add(new BigDecimal(o.getString("subsidy")));
			}
		}
		data.put(name + "_s", plain(money));
		data.put(name + "_b", plain(subsidy));
	}

	/** 收入（_s）与补贴（_b）：按周、按天、按月从授课订单合计 */
	private Reply revenue(Req q) {
		JSONObject c = coach(q.get("userId"));
		if (c == null) {
			return fail("用户不存在");
		}
		String id = c.getString("id");
		LocalDate today = LocalDate.now();
		LocalDate monday = today.with(DayOfWeek.MONDAY);
		LocalDate month = today.withDayOfMonth(1);
		JSONObject data = new JSONObject(true);
		data.put("id", id);
		income(data, "benzhou", id, monday, monday.plusDays(6));
		income(data, "shangzhou", id, monday.minusDays(7), monday.minusDays(1));
		income(data, "shangszhou", id, monday.minusDays(14), monday.minusDays(8));
		income(data, "xiazhou", id, monday.plusDays(7), monday.plusDays(13));
		String[] days = {"daqiantian", "qiantian", "zuotian", "bentian", "mingtian", "houtian", "dahoutian"};
		for (int i = 0; i < days.length; i++) {
			income(data, days[i], id, today.plusDays(i - 3), today.plusDays(i - 3));
		}
		income(data, "shangyue", id, month.minusMonths(1), month.minusDays(1));
		income(data, "benyue", id, month, month.plusMonths(1).minusDays(1));
		return ok("", data);
	}

	private List<JSONObject> messagesOf(String userId) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject m : all("messages")) {
			if (userId.equals(m.getString("userId"))) {
				found.add(m);
			}
		}
		found.sort(Comparator.comparingDouble((JSONObject m) -> -num(m.getString("id"))));
		return found;
	}

	private Reply messages(Req q) {
		List<JSONObject> found = messagesOf(q.get("userId"));
		List<JSONObject> rows = pageOf(found, q.get("pageNumber"));
		if (rows == null) {
			return fail(found.isEmpty() ? "暂无消息" : "没有更多数据了");
		}
		JSONObject data = new JSONObject(true);
		data.put("dataList", new ArrayList<>(rows));
		data.put("pageNumber", String.valueOf(Math.max(1, (int) num(q.get("pageNumber")))));
		data.put("total", String.valueOf(found.size()));
		return ok("", data);
	}

	/** 最新一条未读消息 */
	private Reply oneMessage(Req q) {
		for (JSONObject m : messagesOf(q.get("userId"))) {
			if ("0".equals(m.getString("readstatus"))) {
				return ok("", m);
			}
		}
		return fail("暂无新消息");
	}

	private Reply readMessage(Req q) {
		JSONObject m = find("messages", "id", q.get("id"));
		if (m == null) {
			return fail("消息不存在");
		}
		m.put("readstatus", "1");
		return ok("已读", null);
	}

	private Reply suggestion(Req q) {
		if (q.get("content").isEmpty()) {
			return fail("反馈内容不能为空");
		}
		JSONObject s = new JSONObject(true);
		s.put("phone", q.get("phone"));
		s.put("content", q.get("content"));
		s.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		db.getJSONArray("suggestions").add(s);
		return ok("提交成功，感谢您的反馈", null);
	}

	/** 比较版本号，如 1.0 < 1.1 < 1.10 */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Double.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private Reply version(Req q) {
		if (compareVersions(config("version"), q.get("version")) > 0) {
			return ok("发现新版本 " + config("version"), config("apk"));
		}
		return fail("已是最新版本");
	}

	private Reply headImage(Req q) {
		JSONObject c = coach(q.get("userId"));
		return c == null ? fail("用户不存在") : ok("", c.getString("head_portrait"));
	}

	/** 上传头像、背景或证书：存下文件，data 为可取回的路径 */
	private Reply upload(Req q, String what) {
		JSONObject c = coach(q.get("userId"));
		if (c == null) {
			return fail("用户不存在");
		}
		if (q.file == null || q.file.length == 0) {
			return fail("请选择图片");
		}
		String ext = q.fileName != null && q.fileName.contains(".")
				? q.fileName.substring(q.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
		String path = "upload/" + c.getString("id") + "_" + (++uploadCount) + ext;
		uploads.put(path, q.file);
		uploadTypes.put(path, q.fileType.startsWith("image/") ? q.fileType : "image/png");
		switch (what) {
		case "head":
			c.put("head_portrait", path);
			return ok("头像上传成功", path);
		case "background":
			c.put("background", path);
			return ok("背景上传成功", path);
		default:
			JSONObject certs = c.getJSONObject("certificates");
			if (certs == null) {
				certs = new JSONObject(true);
				c.put("certificates", certs);
			}
			certs.put(q.get("type").isEmpty() ? "1" : q.get("type"), path);
			return ok("证书上传成功", path);
		}
	}

	private Reply saveError(Req q) {
		if (q.p.isEmpty()) {
			return fail("没有错误信息");
		}
		db.getJSONArray("errors").add(new JSONObject(new HashMap<>(q.p)));
		return ok("已记录", null);
	}

	private Reply aboutUs(Req q) {
		JSONObject data = new JSONObject(true);
		data.put("agreement", config("agreement"));
		data.put("about", config("about"));
		data.put("contact", config("contact"));
		return ok("", data);
	}

	// ---------- WebView 页面 ----------

	/** 详情页共用：分享信息（StadiumWebViewClient 读取）、预约支付、地图、分享、刷新 */
	private String detailActions(String kind, int mapType, JSONObject item, String name, String img, String share,
			String desc, String userId) {
		StringBuilder b = new StringBuilder();
		b.append(hidden("img", img)).append(hidden("name", name)).append(hidden("share", share))
				.append(hidden("desc", desc)).append("\n<p>");
		String id = item.getString("id");
		if (userId.isEmpty()) {
			b.append("<a id=\"book\" href=\"javascript:window.pay.login()\">登录后预约</a> ");
		} else if (userId.equals(id) && mapType == 1) {
			b.append("<span id=\"book\">这是你自己的主页</span> ");
		} else if ("1".equals(item.getString("is_reserve"))) {
			String orderNo = kind + id + "-" + userId + "-" + System.currentTimeMillis();
			String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + name + "\"&total_fee=\""
					+ item.getString("money") + "\"";
			b.append("<a id=\"book\" href=\"").append(esc("javascript:window.pay.pay('" + js(orderInfo)
					+ "','rechargeCompletion.do?orderNo=" + js(orderNo) + "')")).append("\">预约并支付 ￥")
					.append(esc(item.getString("money"))).append("</a> ")
					.append("<a id=\"check\" href=\"javascript:window.pay.check()\">检查支付宝账户</a> ");
		} else {
			String phone = item.containsKey("telphone") ? item.getString("telphone") : item.getString("phone");
			b.append("<a id=\"book\" href=\"").append(esc("javascript:window.hideTab.toast('请致电 " + js(phone)
					+ " 预约')")).append("\">电话预约</a> ");
		}
		b.append("<a id=\"map\" href=\"javascript:window.pay.map('").append(esc(js(id))).append("',").append(mapType)
				.append(")\">查看地图</a> ");
		b.append("<a id=\"btn_share\" href=\"javascript:window.hideTab.postShare()\">分享</a> ");
		b.append("<a id=\"btn_reload\" href=\"javascript:window.hideTab.reload()\">刷新</a></p>");
		return b.toString();
	}

	private Reply stadiumPage(Req q) {
		JSONObject s = find("stadiums", "id", q.get("playgroundId"));
		if (s == null) {
			return page("场馆详情", "<p>场馆不存在</p>");
		}
		StringBuilder services = new StringBuilder();
		for (String key : s.getString("services").split(",")) {
			if (!key.isEmpty()) {
				services.append(option("stadiumServices", key)).append(' ');
			}
		}
		String distance = String.valueOf(Math.max(0, Math.round(meters(s, q.get("lat"), q.get("lng")))));
		String body = "<img id=\"pic\" src=\"" + esc(s.getString("pdImg")) + "\" width=\"100%\">\n"
				+ "<h2 id=\"title\">" + esc(s.getString("name")) + "</h2>\n"
				+ "<p>地址：" + esc(s.getString("address")) + "（距你 <span id=\"distance\">" + distance + "</span> 米）</p>\n"
				+ "<p>场地：" + esc(s.getString("space_type") + " " + s.getString("site_type") + " " + s.getString("court_type")) + "</p>\n"
				+ "<p>价格：￥" + esc(s.getString("money")) + "（原价 ￥" + esc(s.getString("price")) + "）</p>\n"
				+ "<p>评分：" + esc(s.getString("evaluate_score")) + "</p>\n"
				+ "<p>周边服务：" + esc(services.toString().trim()) + "</p>\n"
				+ "<p>最新活动：" + esc(s.getString("huodong")) + "</p>\n"
				+ "<p>电话：" + esc(s.getString("telphone")) + "</p>\n"
				+ detailActions("P", 0, s, s.getString("name"), s.getString("pdImg"),
						"playgrounddetail.do?playgroundId=" + s.getString("id"),
						s.getString("address") + "，" + s.getString("huodong"), q.get("userId"));
		return page("场馆详情", body);
	}

	private Reply coachPage(Req q) {
		JSONObject c = coach(q.get("coachId"));
		if (c == null) {
			return page("教练详情", "<p>教练不存在</p>");
		}
		StringBuilder services = new StringBuilder();
		for (String key : c.getString("services").split(",")) {
			JSONObject s = find("services", "id", key);
			if (s != null) {
				services.append(s.getString("service")).append(' ');
			}
		}
		StringBuilder courses = new StringBuilder();
		for (JSONObject o : all("courses")) {
			if (c.getString("id").equals(o.getString("coachId"))) {
				courses.append("<li>").append(esc(o.getString("title"))).append("</li>");
			}
		}
		String body = "<img id=\"pic\" src=\"" + esc(c.getString("head_portrait")) + "\" width=\"120\">\n"
				+ "<h2 id=\"title\">" + esc(c.getString("name")) + "</h2>\n"
				+ "<p>" + esc(option("coachTypes", c.getString("coachType"))) + " · " + esc(c.getString("sex"))
				+ " · 执教" + esc(c.getString("teaching")) + "年" + ("1".equals(c.getString("verified")) ? " · 已认证" : "") + "</p>\n"
				+ "<p>签名：" + esc(c.getString("personalitySignature")) + "</p>\n"
				+ "<p>课时费：￥" + esc(c.getString("money")) + "（原价 ￥" + esc(c.getString("price")) + "）</p>\n"
				+ "<p>评分：" + esc(c.getString("evaluate_score")) + "</p>\n"
				+ "<p>服务：" + esc(services.toString().trim()) + "</p>\n"
				+ "<p>常驻：" + esc(c.getString("city") + c.getString("area") + " " + c.getString("address")) + "</p>\n"
				+ (courses.length() > 0 ? "<p>课程：</p><ul id=\"courses\">" + courses + "</ul>\n" : "")
				+ detailActions("C", 1, c, c.getString("name"), c.getString("head_portrait"),
						"coachenddetail.do?coachId=" + c.getString("id") + "&coachType=" + c.getString("coachType"),
						c.getString("personalitySignature"), q.get("userId"));
		return page("教练详情", body);
	}

	/** 支付后的页面：orderNo 为 P/C + 场馆或教练 id + "-" + 用户 id + "-" + 时间；9000（或未给出）记下订单 */
	private Reply payResultPage(Req q) {
		String[] parts = q.get("orderNo").split("-");
		JSONObject user = parts.length == 3 ? coach(parts[1]) : null;
		JSONObject target = null;
		if (user != null && parts[0].startsWith("P")) {
			target = find("stadiums", "id", parts[0].substring(1));
		} else if (user != null && parts[0].startsWith("C")) {
			target = coach(parts[0].substring(1));
		}
		if (target == null) {
			return page("支付结果", "<p id=\"result\">订单无效</p>");
		}
		String status = q.get("resultStatus");
		if (!status.isEmpty() && !"9000".equals(status)) {
			return page("支付结果", "<p id=\"result\">支付未完成（" + esc(status) + "）</p>");
		}
		JSONObject order = find("orders", "orderNo", q.get("orderNo"));
		if (order == null) {
			order = new JSONObject(true);
			order.put("orderNo", q.get("orderNo"));
			boolean lesson = parts[0].startsWith("C");
			order.put("kind", lesson ? "授课" : "预约");
			order.put("coachId", lesson ? target.getString("id") : "");
			order.put("userId", user.getString("id"));
			order.put("student", user.getString("name"));
			order.put("title", lesson ? "私教课（" + target.getString("name") + "）" : target.getString("name"));
			order.put("date", LocalDate.now().toString());
			order.put("time", "");
			order.put("hours", "1");
			order.put("money", target.getString("money"));
			order.put("subsidy", "0");
			order.put("status", "1");
			db.getJSONArray("orders").add(order);
		}
		return page("支付结果", "<p id=\"result\">支付成功</p><p>" + esc(order.getString("title")) + " ￥"
				+ esc(order.getString("money")) + "</p><p>订单号：" + esc(order.getString("orderNo")) + "</p>");
	}

	private Reply circlePage(Req q) {
		StringBuilder b = new StringBuilder("<h3>网球头条</h3><ul id=\"notices\">");
		for (JSONObject n : all("notices")) {
			b.append("<li><a href=\"tonitice.do?nid=").append(esc(n.getString("id"))).append("\">")
					.append(esc(n.getString("title"))).append("</a></li>");
		}
		b.append("</ul><h3>课程</h3><ul id=\"courses\">");
		for (JSONObject o : all("courses")) {
			JSONObject c = coach(o.getString("coachId"));
			if (c != null) {
				b.append("<li><a href=\"coachenddetail.do?coachId=").append(esc(c.getString("id")))
						.append("&amp;coachType=").append(esc(c.getString("coachType"))).append("\">")
						.append(esc(o.getString("title") + " · " + c.getString("name") + " · " + o.getString("city")))
						.append("</a></li>");
			}
		}
		return page("网球圈", b.append("</ul>").toString());
	}

	private Reply noticePage(Req q) {
		JSONObject n = find("notices", "id", q.get("nid"));
		if (n == null) {
			return page("头条", "<p>头条不存在</p>");
		}
		return page(n.getString("title"), "<h2>" + esc(n.getString("title")) + "</h2><p>" + esc(n.getString("create_time"))
				+ "</p><p id=\"content\">" + esc(n.getString("content")) + "</p>");
	}

	private static String orderRow(JSONObject o) {
		return "<li class=\"order\">" + esc(o.getString("title")) + " · " + esc(o.getString("kind")) + " · "
				+ esc(o.getString("date") + " " + o.getString("time")) + " · 学员 " + esc(o.getString("student"))
				+ " · ￥" + esc(o.getString("money")) + " · "
				+ ORDER_STATUS[(int) num(o.getString("status"))] + "</li>";
	}

	/** 我的订单：tag 0 全部、4 本周、5 待进行、6 待评价（即 MyFragment 给 MyOrderActivity 的 tag） */
	private Reply ordersPage(Req q) {
		JSONObject c = coach(q.get("userId"));
		if (c == null) {
			return page("我的订单", "<p>请先登录</p>");
		}
		String type = q.get("tag").isEmpty() ? "0" : q.get("tag");
		String[][] tabs = {{"0", "全部"}, {"4", "本周"}, {"5", "待进行"}, {"6", "待评价"}};
		StringBuilder b = new StringBuilder("<p id=\"tabs\">");
		for (String[] tab : tabs) {
			b.append(tab[0].equals(type) ? "<b>" + tab[1] + "</b> " : "<a href=\"toCoachMineOrderform.do?userId="
					+ esc(c.getString("id")) + "&amp;tag=" + tab[0] + "\">" + tab[1] + "</a> ");
		}
		b.append("</p><ul id=\"orders\">");
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		int n = 0;
		for (JSONObject o : ordersOf(c.getString("id"))) {
			boolean show = "4".equals(type) ? between(o, monday, monday.plusDays(6))
					: "5".equals(type) ? "1".equals(o.getString("status"))
					: "6".equals(type) ? "2".equals(o.getString("status")) : true;
			if (show) {
				b.append(orderRow(o));
				n++;
			}
		}
		b.append("</ul>").append(n == 0 ? "<p id=\"empty\">暂无订单</p>" : "")
				.append("<p><a id=\"btn_reload\" href=\"javascript:window.order.reload()\">刷新</a></p>");
		return page("我的订单", b.toString());
	}

	private static String uploadButton(String type, String label) {
		return "<a href=\"javascript:window.order.photo('" + type + "')\">" + label + "</a>";
	}

	/** 实名认证：saveVerified() 提交表单，changezs(type,url) 显示上传好的证书 */
	private Reply verifyPage(Req q) {
		JSONObject c = coach(q.get("userId"));
		if (c == null) {
			return page("实名认证", "<p>请先登录</p>");
		}
		String tip = "";
		if ("1".equals(q.get("save"))) {
			if ("1".equals(c.getString("verified"))) {
				tip = "已认证，无需重复提交";
			} else if (q.get("realname").isEmpty() || !q.get("idcard").matches("\\d{17}[\\dXx]")) {
				tip = "请填写真实姓名和18位身份证号";
			} else {
				c.put("realname", q.get("realname"));
				c.put("idcard", q.get("idcard"));
				JSONObject certs = c.getJSONObject("certificates");
				if (certs == null) {
					certs = new JSONObject(true);
					c.put("certificates", certs);
				}
				for (String t : new String[] {"1", "2"}) {
					if (!q.get("zs" + t).isEmpty()) {
						certs.put(t, q.get("zs" + t));
					}
				}
				c.put("verified", "2");
				tip = "已提交，等待审核";
			}
		}
		String state = "1".equals(c.getString("verified")) ? "已认证" : "2".equals(c.getString("verified")) ? "认证中" : "未认证";
		JSONObject certs = c.getJSONObject("certificates");
		StringBuilder b = new StringBuilder("<p>认证状态：<span id=\"state\">" + state + "</span></p>"
				+ "<p id=\"tip\">" + esc(tip) + "</p><form id=\"f\" method=\"post\" action=\"toverified.do\">"
				+ hidden("userId", c.getString("id")) + hidden("save", "1")
				+ "<p>真实姓名 <input name=\"realname\" value=\"" + esc(c.getString("realname")) + "\"></p>"
				+ "<p>身份证号 <input name=\"idcard\" value=\"" + esc(c.getString("idcard")) + "\"></p>");
		String[][] kinds = {{"1", "身份证"}, {"2", "教练证书"}};
		for (String[] k : kinds) {
			String path = certs == null ? "" : certs.getString(k[0]);
			b.append("<p>").append(k[1]).append(" ").append(uploadButton(k[0], "上传")).append("<br><img id=\"zs")
					.append(k[0]).append("\" src=\"").append(esc(path)).append("\" width=\"160\"")
					.append(path == null || path.isEmpty() ? " style=\"display:none\"" : "").append(">")
					.append("<input type=\"hidden\" id=\"in_zs").append(k[0]).append("\" name=\"zs").append(k[0])
					.append("\" value=\"").append(esc(path)).append("\"></p>");
		}
		b.append("</form>\n<script>\nfunction changezs(type,url){var i=document.getElementById('zs'+type);"
				+ "i.src=url;i.style.display='block';document.getElementById('in_zs'+type).value=url;"
				+ "document.getElementById('tip').innerHTML='证书已上传，请提交';}\n"
				+ "function saveVerified(){document.getElementById('f').submit();}\n</script>");
		return page("实名认证", b.toString());
	}

	/** 教练设置：saveTeaching() 提交课时费、教龄、课程与服务 */
	private Reply teachingPage(Req q) {
		JSONObject c = coach(q.get("userId"));
		if (c == null) {
			return page("教练设置", "<p>请先登录</p>");
		}
		String tip = "";
		if ("1".equals(q.get("save"))) {
			if (num(q.get("money")) <= 0) {
				tip = "请填写课时费";
			} else {
				for (String key : new String[] {"money", "price", "teaching", "courseTitle", "services"}) {
					c.put(key, q.get(key));
				}
				c.put("is_reserve", "1".equals(q.get("is_reserve")) ? "1" : "0");
				tip = "保存成功";
			}
		}
		StringBuilder b = new StringBuilder("<p id=\"tip\">" + esc(tip) + "</p>"
				+ ("1".equals(c.getString("verified")) ? "" : "<p>认证后的教练优先展示，"
						+ "<a id=\"to_verified\" href=\"javascript:window.order.toVerified()\">去实名认证</a></p>")
				+ "<form id=\"f\" method=\"post\" action=\"myTeaching.do\">" + hidden("userId", c.getString("id"))
				+ hidden("save", "1"));
		String[][] fields = {{"money", "课时费"}, {"price", "原价"}, {"teaching", "教龄（年）"}, {"courseTitle", "培训课程"}};
		for (String[] f : fields) {
			b.append("<p>").append(f[1]).append(" <input name=\"").append(f[0]).append("\" value=\"")
					.append(esc(c.getString(f[0]))).append("\"></p>");
		}
		b.append("<p>服务：");
		for (JSONObject s : all("services")) {
			b.append("<label><input type=\"checkbox\" name=\"services\" value=\"").append(esc(s.getString("id")))
					.append("\"").append(hasKey(c.getString("services"), s.getString("id")) ? " checked" : "")
					.append(">").append(esc(s.getString("service"))).append("</label> ");
		}
		b.append("</p><p><label><input type=\"checkbox\" name=\"is_reserve\" value=\"1\"")
				.append("1".equals(c.getString("is_reserve")) ? " checked" : "").append(">接受在线预约</label></p></form>\n")
				.append("<script>\nfunction saveTeaching(){document.getElementById('f').submit();}\n</script>");
		return page("教练设置", b.toString());
	}

	/** 我的账户：已上完的课的收入为余额，列出收入明细 */
	private Reply accountPage(Req q) {
		JSONObject c = coach(q.get("userId"));
		if (c == null) {
			return page("我的账户", "<p>请先登录</p>");
		}
		BigDecimal balance = BigDecimal.ZERO, month = BigDecimal.ZERO;
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		StringBuilder rows = new StringBuilder();
		for (JSONObject o : ordersOf(c.getString("id"))) {
			if (!c.getString("id").equals(o.getString("coachId"))) {
				continue;
			}
			if ("2".equals(o.getString("status")) || "3".equals(o.getString("status"))) {
				BigDecimal m = new BigDecimal(o.getString("money")).add(new BigDecimal(o.getString("subsidy")));
				balance = balance.add(m);
				if (!LocalDate.parse(o.getString("date")).isBefore(first)) {
					month = month.add(m);
				}
				rows.append("<li>").append(esc(o.getString("date") + " " + o.getString("title") + " " + o.getString("student")))
						.append(" +￥").append(plain(m)).append("</li>");
			}
		}
		String body = "<p>账户余额：￥<span id=\"balance\">" + plain(balance) + "</span></p>"
				+ "<p>本月收入：￥<span id=\"month\">" + plain(month) + "</span></p>"
				+ "<h3>收入明细</h3><ul id=\"income\">" + rows + "</ul>";
		return page("我的账户", body);
	}

	/** 编辑资料：saveCoach() 提交表单，changeheaderforandroid(url) 换上新头像 */
	private Reply profilePage(Req q) {
		JSONObject c = coach(q.get("userId"));
		if (c == null) {
			return page("编辑资料", "<p>请先登录</p>");
		}
		String tip = "";
		if ("1".equals(q.get("save"))) {
			if (q.get("name").isEmpty()) {
				tip = "昵称不能为空";
			} else {
				for (String key : new String[] {"name", "sex", "personalitySignature", "city", "area", "address",
						"head_portrait"}) {
					c.put(key, key.equals("city") ? city(q.get(key)) : q.get(key));
				}
				for (JSONObject row : all("cities")) {
					for (Object r : row.getJSONArray("regions")) {
						if (((JSONObject) r).getString("value").equals(c.getString("area"))) {
							c.put("areaId", ((JSONObject) r).getString("key"));
						}
					}
				}
				tip = "保存成功";
			}
		}
		StringBuilder b = new StringBuilder("<p id=\"tip\">" + esc(tip) + "</p>"
				+ "<form id=\"f\" method=\"post\" action=\"toCoachSaveUser.do\">" + hidden("userId", c.getString("id"))
				+ hidden("save", "1") + "<p><img id=\"head\" src=\"" + esc(c.getString("head_portrait")) + "\" width=\"80\"> "
				+ uploadButton("header", "更换头像") + " " + uploadButton("background", "更换背景") + "</p>"
				+ "<input type=\"hidden\" id=\"head_portrait\" name=\"head_portrait\" value=\""
				+ esc(c.getString("head_portrait")) + "\">");
		String[][] fields = {{"name", "昵称"}, {"sex", "性别"}, {"personalitySignature", "签名"}, {"city", "城市"},
				{"area", "城区"}, {"address", "常驻场馆"}};
		for (String[] f : fields) {
			b.append("<p>").append(f[1]).append(" <input name=\"").append(f[0]).append("\" value=\"")
					.append(esc(c.getString(f[0]))).append("\"></p>");
		}
		b.append("</form>\n<script>\nfunction changeheaderforandroid(url){document.getElementById('head').src=url;"
				+ "document.getElementById('head_portrait').value=url;document.getElementById('tip').innerHTML='头像已更新';}\n"
				+ "function saveCoach(){document.getElementById('f').submit();}\n</script>");
		return page("编辑资料", b.toString());
	}

	/** 课表：今后 7 天的待上课程 */
	private Reply schedulePage(Req q) {
		String id = q.get("coachId").isEmpty() ? q.get("userId") : q.get("coachId");
		JSONObject c = coach(id);
		if (c == null) {
			return page("我的课表", "<p>请先登录后查看课表</p>");
		}
		LocalDate today = LocalDate.now();
		StringBuilder b = new StringBuilder("<h3>" + esc(c.getString("name")) + "的课表</h3>");
		int n = 0;
		for (int i = 0; i < 7; i++) {
			LocalDate day = today.plusDays(i);
			StringBuilder rows = new StringBuilder();
			for (JSONObject o : lessons(c.getString("id"))) {
				if ("1".equals(o.getString("status")) && between(o, day, day)) {
					rows.append("<li class=\"lesson\">").append(esc(o.getString("time") + " " + o.getString("title")
							+ " 学员 " + o.getString("student"))).append("</li>");
					n++;
				}
			}
			if (rows.length() > 0) {
				b.append("<p>").append(day).append("</p><ul>").append(rows).append("</ul>");
			}
		}
		return page("我的课表", b.append(n == 0 ? "<p id=\"empty\">近7天没有课程</p>" : "").toString());
	}
}
