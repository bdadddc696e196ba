/*
 * Stand-in for the app's server, the fixed host http://api.service.example/ of NetRequest (accounts,
 * contacts, products, orders, files, version, mail and feedback). The JVM's proxy properties
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>) send the app's requests here. The store starts
 * from data.json beside this file and lives in memory; SMS and mail are printed on stdout.
 * Start: java -cp <classes>:<gson.jar> stubserver.ApiServer <port>
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ApiServer {

	static final String HOST = "http://api.service.example";
	static final String UPLOAD = "/files", DOWNLOAD = "/download", SYSTEM = "/system", UF = "/upload";
	static final Gson GSON = new Gson();
	static final SecureRandom RANDOM = new SecureRandom();

	private static HttpServer server;
	private static JsonObject store;                                       // users, lawyers, products, orders, files, version, questions
	private static final Map<String, String[]> codes = new HashMap<>();   // phone -> {identifyType, code}
	private static final Map<String, byte[]> blobs = new HashMap<>();     // served path -> bytes
	private static int nextId = 6000;

	public static synchronized void start(int port) throws IOException {
		if (server != null)
			return;
		load();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ApiServer::handle);
		server.start();
		System.out.println("stubserver: " + HOST + "/ answered on port " + port);
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	/** The last SMS code made for this phone (what the user would read on the phone), or null. */
	public static synchronized String lastCode(String phone) {
		String[] c = codes.get(phone);
		return c == null ? null : c[1];
	}

	// ---------------------------------------------------------------- store

	private static void load() throws IOException {
		Path file = Paths.get(System.getProperty("stub.server.data", "stubs/server/stubserver/data.json"));
		try (Reader in = Files.exists(file) ? Files.newBufferedReader(file, StandardCharsets.UTF_8)
				: new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
			store = JsonParser.parseReader(in).getAsJsonObject();
		}
		for (JsonElement f : list("files")) {
			JsonObject o = f.getAsJsonObject();
			String suffix = str(o, "fileSuffix");
			o.addProperty("fileUrl", "/f/" + str(o, "id") + "." + suffix);
			byte[] data = suffix.equals("png") || suffix.equals("jpg") ? image(suffix, str(o, "id").hashCode())
					: str(o, "content").getBytes(StandardCharsets.UTF_8);
			o.remove("content");
			putFile(o, data);
		}
		for (JsonElement l : list("lawyers"))
			blobs.put(SYSTEM + "/" + str(l.getAsJsonObject(), "url"), image("png", str(l.getAsJsonObject(), "userId").hashCode()));
		for (JsonElement u : list("users"))
			if (str(u.getAsJsonObject(), "headPortraits").startsWith(HOST))
				blobs.put(str(u.getAsJsonObject(), "headPortraits").substring(HOST.length()), image("png", str(u.getAsJsonObject(), "id").hashCode()));
		blobs.put(DOWNLOAD + str(store.getAsJsonObject("version"), "versionUrl"),
				("lawworks update package " + str(store.getAsJsonObject("version"), "versionName")).getBytes(StandardCharsets.UTF_8));
	}

	private static void putFile(JsonObject file, byte[] data) {
		file.addProperty("fileSize", data.length < 1024 ? data.length + "B" : String.format("%.1fKB", data.length / 1024.0));
		blobs.put(UPLOAD + str(file, "fileUrl"), data);
	}

	private static byte[] image(String format, int seed) {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((seed & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < 96; x++)
			for (int y = 0; y < 96; y++)
				img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, format.equals("jpg") ? "jpeg" : format, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	static JsonArray list(String name) {
		return store.getAsJsonArray(name);
	}

	static JsonObject find(String list, String field, String value) {
		if (value == null || value.isEmpty())
			return null;
		for (JsonElement e : list(list))
			if (value.equals(str(e.getAsJsonObject(), field)))
				return e.getAsJsonObject();
		return null;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static String newId() {
		return String.valueOf(nextId++);
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- transport

	private static void handle(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			byte[] body = in.readAllBytes();
			String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
			String query = ex.getRequestURI().getRawQuery();
			synchronized (ApiServer.class) {
				if (path.startsWith(UF + "/")) {
					JsonObject user = find("users", "userUploadKey", path.substring(UF.length() + 1));
					if (user == null)
						send(ex, 404, "text/plain", "没有这个上传地址");
					else if ("POST".equals(ex.getRequestMethod()))
						send(ex, 200, "application/json", upload(user, query, ex.getRequestHeaders().getFirst("Content-Type"), body).toString());
					else
						send(ex, 200, "text/html", "<html><body><h3>" + str(user, "nickName") + " 的附件上传</h3><form method='post' "
								+ "enctype='multipart/form-data'><input type='file' name='file'><input type='submit' value='上传'></form></body></html>");
				} else if ("GET".equals(ex.getRequestMethod()) && blobs.containsKey(path)) {
					byte[] data = blobs.get(path);
					ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
					ex.sendResponseHeaders(200, data.length);
					ex.getResponseBody().write(data);
				} else {
					String form = body.length > 0 ? new String(body, StandardCharsets.UTF_8) : query;
					String params = field(form, "params");
					JsonObject answer = call(path.substring(1), params == null || params.isEmpty() ? new JsonObject()
							: JsonParser.parseString(params).getAsJsonObject());
					if (answer == null)
						send(ex, 404, "text/plain", "not found: " + path);
					else
						send(ex, 200, "application/json", answer.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
		ex.sendResponseHeaders(status, data.length);
		ex.getResponseBody().write(data);
	}

	static String field(String form, String name) {
		if (form != null)
			for (String pair : form.split("&"))
				if (pair.startsWith(name + "="))
					return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
		return null;
	}

	static JsonObject answer(String code, String message, JsonObject map) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", code);
		o.addProperty("errorMessage", message);
		o.add("jsonMap", map);
		return o;
	}

	static JsonObject ok(Object... keyValues) {
		JsonObject map = new JsonObject();
		for (int i = 0; i < keyValues.length; i += 2)
			map.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
		return answer("1", "成功", map);
	}

	static JsonObject fail(String message) {
		return answer("0", message, new JsonObject());
	}

	// ---------------------------------------------------------------- endpoints

	static JsonObject call(String endpoint, JsonObject p) {
		switch (endpoint) {
		case "emailInfo/sendMsg": return sendMsg(str(p, "userPhone"), str(p, "identifyType"));
		case "user/inserUserByPhone": return register(p);
		case "user/appLogin": return login(p);
		case "user/appByWechatOpenid": return wechatLogin(str(p, "wechatOpenid"));
		case "user/updateFullDetail": return updateDetail(p);
		case "user/changePwd": return changePwd(p);
		case "user/forgetPwd": return forgetPwd(p);
		case "user/getLaywerList": return ok("lawyerVoList", list("lawyers"));
		case "user/getUserList": return userContacts(str(p, "userId"));
		case "order/getProductInfoList": return ok("productInfoVoList", list("products"));
		case "order/newOrder": return newOrder(p);
		case "order/orderList": return orderList(str(p, "userId"));
		case "order/orderRequirement": return orderRequirement(str(p, "orderId"));
		case "order/getIntercourseFilesByOrderId": return exchangeFiles(str(p, "orderId"));
		case "order/orderConfirm": return orderConfirm(str(p, "orderId"));
		case "uf/delFile": return deleteFile(str(p, "fileId"));
		case "payOrder/changePayStatus": return changePayStatus(p);
		case "version/version": return ok("version", store.get("version"));
		case "emailInfo/addEmail": return addEmail(p);
		case "questionInfo/addQuestionInfo": return addQuestion(p);
		default: return null;
		}
	}

	// ---- accounts

	static JsonObject userVo(JsonObject u) {
		JsonObject vo = new JsonObject();
		for (String k : new String[] { "id", "userName", "userPhone", "nickName", "userMail", "imToken", "headPortraits",
				"userUploadKey", "userSex", "userIdentityNo" })
			vo.addProperty(k, str(u, k));
		vo.addProperty("uploadPath", HOST + UPLOAD);
		vo.addProperty("downLoadPath", HOST + DOWNLOAD);
		vo.addProperty("systemPath", HOST + SYSTEM);
		vo.addProperty("ufPath", HOST + UF);
		return vo;
	}

	/** identifyType "1" forgot password, "2" register, "3" bind a phone. */
	static JsonObject sendMsg(String phone, String type) {
		if (!phone.matches("1\\d{10}"))
			return fail("手机号码格式不正确");
		JsonObject holder = find("users", "userPhone", phone);
		if (type.equals("1") && holder == null)
			return fail("该手机号尚未注册");
		if (type.equals("2") && holder != null)
			return fail("该手机号已注册，请直接登录");
		if (type.equals("3") && holder != null)
			return fail("该手机号已绑定其他账号");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes.put(phone, new String[] { type, code });
		System.out.println("[SMS to " + phone + "] 您的验证码是 " + code + "，请勿告诉他人。");
		return answer("1", "验证码已发送", new JsonObject());
	}

	/** True (and the code used up) when code is the last one sent to phone for this purpose. */
	static boolean useCode(String phone, String type, String code) {
		String[] c = codes.get(phone);
		if (c == null || !c[0].equals(type) || !c[1].equals(code))
			return false;
		codes.remove(phone);
		return true;
	}

	static JsonObject newUser() {
		JsonObject u = new JsonObject();
		u.addProperty("id", newId());
		u.addProperty("imToken", "imtok-" + UUID.randomUUID().toString().replace("-", ""));
		u.addProperty("userUploadKey", Long.toString(RANDOM.nextLong() & 0xffffffffL, 36));
		list("users").add(u);
		return u;
	}

	static JsonObject register(JsonObject p) {
		String phone = str(p, "userPhone");
		if (find("users", "userPhone", phone) != null)
			return fail("该手机号已注册，请直接登录");
		if (!useCode(phone, "2", str(p, "identifyCode")))
			return fail("验证码错误或已失效");
		if (str(p, "userPwd").isEmpty())
			return fail("密码不能为空");
		JsonObject u = newUser();
		u.addProperty("userName", phone);
		u.addProperty("userPhone", phone);
		u.addProperty("userPwd", str(p, "userPwd"));
		return ok("userVo", userVo(u));
	}

	static JsonObject login(JsonObject p) {
		JsonObject u = find("users", "userPhone", str(p, "userName"));
		if (u == null)
			return fail("该手机号尚未注册");
		if (!str(u, "userPwd").equals(str(p, "userPwd")))
			return fail("密码错误，请重新输入");
		return ok("userVo", userVo(u));
	}

	/** The holder of this openid; the first time a new user without phone, so the app asks to bind one. */
	static JsonObject wechatLogin(String openId) {
		if (openId.isEmpty())
			return fail("微信授权失败，请重新登录");
		JsonObject u = find("users", "wechatOpenid", openId);
		if (u == null) {
			u = newUser();
			u.addProperty("wechatOpenid", openId);
		}
		return ok("userVo", userVo(u));
	}

	static JsonObject updateDetail(JsonObject p) {
		JsonObject u = find("users", "id", str(p, "id"));
		if (u == null)
			return fail("用户不存在，请重新登录");
		String phone = str(p, "userPhone"), code = str(p, "identifyCode");
		if (!code.isEmpty()) {
			JsonObject holder = find("users", "userPhone", phone);
			if (holder != null && holder != u)
				return fail("该手机号已绑定其他账号");
			if (!useCode(phone, "3", code))
				return fail("验证码错误或已失效");
			u.addProperty("userPhone", phone);
			u.addProperty("userName", phone);
		}
		if (!str(p, "nickName").isEmpty())
			u.addProperty("nickName", str(p, "nickName"));
		u.addProperty("userMail", str(p, "userMail"));
		return ok("userVo", userVo(u));
	}

	static JsonObject changePwd(JsonObject p) {
		JsonObject u = find("users", "id", str(p, "userId"));
		if (u == null)
			return fail("用户不存在，请重新登录");
		if (!str(u, "userPwd").equals(str(p, "oldPwd")))
			return fail("原密码错误");
		u.addProperty("userPwd", str(p, "newPwd"));
		return answer("1", "密码修改成功，请重新登录", new JsonObject());
	}

	static JsonObject forgetPwd(JsonObject p) {
		String phone = str(p, "userPhone");
		JsonObject u = find("users", "userPhone", phone);
		if (u == null)
			return fail("该手机号尚未注册");
		if (!useCode(phone, "1", str(p, "identifyCode")))
			return fail("验证码错误或已失效");
		u.addProperty("userPwd", str(p, "userPwd"));
		return answer("1", "密码设置成功", new JsonObject());
	}

	/** The user's contacts: the lawyers on his orders. */
	static JsonObject userContacts(String userId) {
		if (find("users", "id", userId) == null)
			return fail("用户不存在，请重新登录");
		JsonArray contacts = new JsonArray();
		for (JsonObject o : orders(userId)) {
			JsonObject lawyer = find("lawyers", "userId", str(o, "lawyerId"));
			if (lawyer != null && !contacts.contains(lawyer))
				contacts.add(lawyer);
		}
		return ok("userVo", contacts);
	}

	// ---- orders

	static List<JsonObject> orders(String userId) {
		List<JsonObject> result = new ArrayList<>();
		for (JsonElement e : list("orders"))
			if (userId.equals(str(e.getAsJsonObject(), "userId")))
				result.add(e.getAsJsonObject());
		result.sort((a, b) -> str(b, "lastUpdateTime").compareTo(str(a, "lastUpdateTime")));
		return result;
	}

	static final Map<String, String> APP_STATES = Map.of("1", "待支付", "2", "已取消", "3", "已支付", "4", "已驳回", "5", "已退款", "6", "已完成");
	static final Map<String, String> PC_STATES = Map.of("-1", "待支付", "0", "已支付", "1", "已完成", "2", "已取消");

	static JsonObject orderList(String userId) {
		if (find("users", "id", userId) == null)
			return fail("用户不存在，请重新登录");
		JsonArray rows = new JsonArray();
		for (JsonObject o : orders(userId)) {
			JsonObject row = new JsonObject();
			for (String k : new String[] { "id", "orderNo", "createTime", "lastUpdateTime", "progressStatus", "requirementType", "comeFrom" })
				row.addProperty(k, str(o, k));
			row.addProperty("contractName", str(find("products", "serviceId", str(o, "contractCategoryId")), "serviceName"));
			row.addProperty("progressStatusName", ("0".equals(str(o, "comeFrom")) ? PC_STATES : APP_STATES).get(str(o, "progressStatus")));
			row.addProperty("requirementTypeName", "2".equals(str(o, "requirementType")) ? "代写合同" : "审核合同");
			rows.add(row);
		}
		return ok("orderList", rows);
	}

	static JsonArray fileList(JsonObject order, String which) {
		JsonArray files = new JsonArray();
		for (JsonElement id : order.getAsJsonArray(which))
			files.add(find("files", "id", id.getAsString()));
		return files;
	}

	static JsonObject orderRequirement(String orderId) {
		JsonObject o = find("orders", "id", orderId);
		if (o == null)
			return fail("订单不存在");
		JsonObject lawyer = find("lawyers", "userId", str(o, "lawyerId")), layer = new JsonObject();
		layer.addProperty("id", str(lawyer, "userId"));
		layer.addProperty("realName", str(lawyer, "trueName"));
		layer.addProperty("userPhone", str(lawyer, "userPhone"));
		layer.addProperty("headPortraits", lawyer == null ? "" : HOST + SYSTEM + "/" + str(lawyer, "url"));
		JsonObject requirement = new JsonObject();
		requirement.add("fileList", fileList(o, "requirementFiles"));
		requirement.add("layer", layer);
		requirement.addProperty("requirementDes", str(o, "requirementDes"));
		return ok("orderRequirement", requirement);
	}

	static JsonObject exchangeFiles(String orderId) {
		JsonObject o = find("orders", "id", orderId);
		return o == null ? fail("订单不存在") : ok("fileList", fileList(o, "exchangeFiles"));
	}

	/** A paid order becomes finished: app 3 -> 6, PC 0 -> 1. */
	static JsonObject orderConfirm(String orderId) {
		JsonObject o = find("orders", "id", orderId);
		if (o == null)
			return fail("订单不存在");
		boolean pc = "0".equals(str(o, "comeFrom"));
		if (!str(o, "progressStatus").equals(pc ? "0" : "3"))
			return fail("订单当前状态不能确认完成");
		o.addProperty("progressStatus", pc ? "1" : "6");
		o.addProperty("lastUpdateTime", now("yyyy-MM-dd HH:mm"));
		return answer("1", "订单已完成", new JsonObject());
	}

	static boolean attached(String fileId) {
		for (JsonElement e : list("orders"))
			for (String which : new String[] { "requirementFiles", "exchangeFiles" })
				if (e.getAsJsonObject().getAsJsonArray(which).contains(GSON.toJsonTree(fileId)))
					return true;
		return false;
	}

	static JsonObject newOrder(JsonObject p) {
		String userId = str(p, "requirementSubmiterId");
		if (find("users", "id", userId) == null)
			return fail("用户不存在，请重新登录");
		JsonObject product = find("products", "serviceId", str(p, "contractCategoryId"));
		if (product == null)
			return fail("请选择合同类型");
		String type = str(p, "requirementType");
		JsonArray files = new JsonArray();
		JsonElement arr = p.get("fileArr");
		List<String> ids = arr == null || arr.isJsonNull() ? List.of() : Arrays.asList(GSON.fromJson(arr, String[].class));
		for (String id : ids)
			if (!id.isEmpty())
				files.add(id);
		JsonObject o = new JsonObject();
		String time = now("yyyy-MM-dd HH:mm");
		o.addProperty("id", newId());
		o.addProperty("orderNo", "FW" + now("yyyyMMdd") + str(o, "id"));
		o.addProperty("userId", userId);
		o.addProperty("comeFrom", "1");
		o.addProperty("progressStatus", "1");
		o.addProperty("requirementType", type);
		o.addProperty("contractCategoryId", str(product, "serviceId"));
		o.addProperty("requirementDes", str(p, "requirementDes"));
		o.addProperty("requirementUserType", str(p, "requirementUserType"));
		o.addProperty("lawyerId", "");
		o.addProperty("createTime", time);
		o.addProperty("lastUpdateTime", time);
		o.add("requirementFiles", files);
		o.add("exchangeFiles", new JsonArray());
		list("orders").add(o);
		return ok("orderNo", str(o, "orderNo"), "orderCreateTime", time);
	}

	/** imToken = md5hex(md5hex(the user's imToken)), as LoginAction sends it; payStatus "1" = paid. */
	static JsonObject changePayStatus(JsonObject p) {
		JsonObject u = find("users", "id", str(p, "userId"));
		if (u == null || !md5(md5(str(u, "imToken"))).equals(str(p, "imToken")))
			return fail("身份验证失败，请重新登录");
		JsonObject o = find("orders", "orderNo", str(p, "orderNo"));
		if (o == null || !str(o, "userId").equals(str(u, "id")))
			return fail("订单不存在");
		boolean pc = "0".equals(str(o, "comeFrom"));
		o.addProperty("payType", str(p, "payType"));
		o.addProperty("payStatus", str(p, "payStatus"));
		if ("1".equals(str(p, "payStatus")) && str(o, "progressStatus").equals(pc ? "-1" : "1"))
			o.addProperty("progressStatus", pc ? "0" : "3");
		o.addProperty("lastUpdateTime", now("yyyy-MM-dd HH:mm"));
		return answer("1", "支付状态已更新", new JsonObject());
	}

	// ---- files, mail, feedback

	/** An upload through the user's page ufPath/userUploadKey: a multipart form, or the raw bytes with ?name=. */
	static JsonObject upload(JsonObject user, String query, String contentType, byte[] body) {
		String name = field(query, "name");
		byte[] data = body;
		int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (boundaryAt >= 0) {
			String raw = new String(body, StandardCharsets.ISO_8859_1);
			int nameAt = raw.indexOf("filename=\"") + 10, start = raw.indexOf("\r\n\r\n", nameAt) + 4;
			name = new String(raw.substring(nameAt, raw.indexOf('"', nameAt)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			data = Arrays.copyOfRange(body, start, raw.indexOf("\r\n--" + contentType.substring(boundaryAt + 9), start));
		}
		if (name == null || name.isEmpty())
			name = "附件";
		int dot = name.lastIndexOf('.');
		JsonObject file = new JsonObject();
		file.addProperty("id", newId());
		file.addProperty("fileName", dot > 0 ? name.substring(0, dot) : name);
		file.addProperty("fileSuffix", dot > 0 ? name.substring(dot + 1).toLowerCase() : "");
		file.addProperty("fileCreateTime", now("yyyy-MM-dd HH:mm"));
		file.addProperty("fileUrl", "/f/" + str(file, "id") + "." + str(file, "fileSuffix"));
		putFile(file, data);
		list("files").add(file);
		JsonObject message = new JsonObject();
		for (String k : new String[] { "id", "fileName", "fileSuffix", "fileUrl" })
			message.addProperty(k, str(file, k));
		// the real server tells the app through a RongIM system message with this content
		System.out.println("[RongIM system message to " + str(user, "id") + "] " + message);
		return message;
	}

	static JsonObject deleteFile(String fileId) {
		JsonObject f = find("files", "id", fileId);
		if (f == null)
			return fail("文件不存在");
		if (attached(fileId))
			return fail("文件已提交到订单，不能删除");
		list("files").remove(f);
		blobs.remove(UPLOAD + str(f, "fileUrl"));
		return answer("1", "删除成功", new JsonObject());
	}

	static JsonObject addEmail(JsonObject p) {
		String userId = str(p, "userId"), address = str(p, "emailAddress");
		if (find("users", "id", userId) == null)
			return fail("用户不存在，请重新登录");
		List<String> names = new ArrayList<>();
		for (String id : str(p, "fileIds").split(",")) {
			JsonObject f = find("files", "id", id.trim());
			names.add(str(f, "fileName") + "." + str(f, "fileSuffix") + " <" + HOST + UPLOAD + str(f, "fileUrl") + ">");
		}
		System.out.println("[Mail to " + address + "] 您的合同文件 | " + str(p, "emailInfo") + " | 附件: " + names);
		return answer("1", "邮件已发送", new JsonObject());
	}

	static JsonObject addQuestion(JsonObject p) {
		if (str(p, "info").trim().isEmpty())
			return fail("请填写反馈内容");
		JsonObject q = new JsonObject();
		for (String k : new String[] { "userId", "info", "contactInfo" })
			q.addProperty(k, str(p, k));
		q.addProperty("createTime", now("yyyy-MM-dd HH:mm"));
		list("questions").add(q);
		return answer("1", "感谢您的反馈", new JsonObject());
	}
}
