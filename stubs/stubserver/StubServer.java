// Stand-in for the app's back-end server (every ApiUrls path under AppConfig.SITE_HOST), which can't be had:
// the endpoints ApiCalls calls, with users, shares, comments, follows, messages, notices and uploads kept in
// memory, shops searched in stubs/stubserver/shops.json, editorial WEBVIEW shares in articles.json, plus the web
// pages and images the app opens.
package stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {
	private static boolean started;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 18080);
		start(port);
		System.out.println("Stand-in server listening on http://127.0.0.1:" + port);
	}

	public static synchronized void ensureStarted(int port) {
		if (started) return;
		try {
			start(port);
		} catch (BindException e) {
			// already serving: another class loader of this JVM started it
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		started = true;
	}

	private static void start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new StubServer());
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	static class User {
		int uid, gender, gold;
		String name, password, mobile = "", weibo = "", wechat = "", avatar = "", background = "", location = "",
				signature = "", introduction = "", codename;
		final Set<Integer> following = new LinkedHashSet<>();
		final Map<String, Integer> counters = new LinkedHashMap<>();
		final Map<String, String> push = new LinkedHashMap<>();
		final ArrayDeque<Map<String, Object>> pushes = new ArrayDeque<>();
		final List<Map<String, Object>> responses = new ArrayList<>(), notices = new ArrayList<>();
	}

	static class Share {
		int id, uid, restaurant, consumption, priv, time;
		String content;
		final Map<String, String> images = new LinkedHashMap<>(), desc = new LinkedHashMap<>();
		final Set<Integer> likes = new LinkedHashSet<>();
		final Map<Integer, Integer> collects = new LinkedHashMap<>();
	}

	static class Comment {
		int id, share, uid, replyUid, time;
		String content;
	}

	static class Pm {
		int id, from, to, time;
		boolean read;
		String content;
		final Set<Integer> hidden = new LinkedHashSet<>();
	}

	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final Map<String, User> tokens = new HashMap<>();
	private final Map<String, String> wechatTokens = new HashMap<>();
	private final TreeMap<Integer, Share> shares = new TreeMap<>(Comparator.reverseOrder());
	private final TreeMap<Integer, Comment> comments = new TreeMap<>(Comparator.reverseOrder());
	private final TreeMap<Integer, Pm> pms = new TreeMap<>(Comparator.reverseOrder());
	private final Map<String, byte[]> images = new HashMap<>();
	private final Map<Integer, Map<String, Object>> shops = new LinkedHashMap<>(), articles = new LinkedHashMap<>();
	private int seq;
	// the request being served (handle is synchronized)
	private Map<String, String> q;
	private User me;
	private String host;
	private byte[] upload;

	@SuppressWarnings("unchecked")
	StubServer() throws IOException {
		for (Object o : (List<Object>) Json.parse(Files.readString(Paths.get("stubs/stubserver/shops.json")))) {
			Map<String, Object> shop = (Map<String, Object>) o;
			shops.put((Integer) shop.get("id"), shop);
		}
		for (Object o : (List<Object>) Json.parse(Files.readString(Paths.get("stubs/stubserver/articles.json")))) {
			Map<String, Object> article = (Map<String, Object>) o;
			articles.put((Integer) article.get("id"), article);
		}
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath(), type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = ex.getRequestBody().readAllBytes();
			host = "http://" + ex.getRequestHeaders().getFirst("Host");
			q = new HashMap<>();
			upload = null;
			form(ex.getRequestURI().getRawQuery());
			if (type != null && type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=([^;]+).*", "$1"));
			else form(new String(body, UTF_8));
			me = tokens.get(q.getOrDefault("token", ""));
			byte[] out = null;
			String ctype = "text/html; charset=utf-8";
			int code = 200;
			if (path.startsWith("/api/")) {
				Object reply;
				try {
					reply = api(path.substring(5));
				} catch (RuntimeException e) {
					e.printStackTrace();
					reply = reply(1, e.toString());
					code = 500;
				}
				out = reply == null ? null : Json.write(reply).getBytes(UTF_8);
				ctype = "application/json; charset=utf-8";
			} else if (path.startsWith("/img")) {
				out = images.get(path.substring(path.lastIndexOf('/') + 1));
				ctype = out != null && out.length > 0 && out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
			} else if (path.startsWith("/sns/")) {
				out = Json.write(wechat(path.substring(5))).getBytes(UTF_8);
				ctype = "application/json; charset=utf-8";
			} else if (path.startsWith("/web/")) {
				String html = web(path.substring(5));
				out = html == null ? null : ("<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
						+ html + "</body></html>").getBytes(UTF_8);
			}
			if (out == null) {
				code = 404;
				out = ("no such path: " + path).getBytes(UTF_8);
			} else {
				ex.getResponseHeaders().set("Content-Type", ctype);
			}
			ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
		} finally {
			ex.close();
		}
	}

	private void form(String s) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) q.put(URLDecoder.decode(kv.substring(0, e), UTF_8), URLDecoder.decode(kv.substring(e + 1), UTF_8));
		}
	}

	private void multipart(byte[] body, String boundary) {
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("; name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!m.find()) continue;
			byte[] content = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
			if (part.substring(0, h).contains("filename=")) upload = content;
			else q.put(m.group(1), new String(content, UTF_8));
		}
	}

	/** WeChat's sign-in server: a code gives its own openid (the same code, the same one) and a profile for it. */
	private Map<String, Object> wechat(String action) {
		String code = q.getOrDefault("code", ""), openid = q.getOrDefault("openid", "");
		// Unlike WeChat's sign-in server, which requires appid and secret and accepts each code
		// only once, this stub ignores those parameters and returns the same openid for a code
		// however often it is sent; its reply also carries no refresh_token or scope.
		if (action.equals("oauth2/access_token") && !code.isEmpty()) {
			openid = "o" + UUID.nameUUIDFromBytes(code.getBytes(UTF_8)).toString().replace("-", "");
			String token = UUID.randomUUID().toString().replace("-", "");
			wechatTokens.put(token, openid);
			return map("access_token", token, "expires_in", 7200, "openid", openid);
		}
		// Tokens here never expire, though the reply gives expires_in 7200 as WeChat's does; and
		// unlike WeChat, the profile has no province, city, country or privilege fields.
		if (action.equals("userinfo") && openid.equals(wechatTokens.get(q.getOrDefault("access_token", ""))))
			return map("openid", openid, "nickname", "WeChat " + openid.substring(1, 7), "sex", 0, "headimgurl", "",
					"unionid", "u" + openid.substring(1));
		return map("errcode", 40029, "errmsg", "invalid code or access_token");
	}

	private String str(String k) {
		return q.get(k);
	}

	private int num(String k, int def) {
		try {
			return Integer.parseInt(q.get(k));
		} catch (RuntimeException e) {
			return def;
		}
	}

	private int size() {
		int n = num("size", 10);
		return n > 0 ? n : 10;
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> reply(int status, Object data) {
		return map("status", status, "data", data);
	}

	private static Map<String, Object> list(List<?> items) {
		return reply(items.isEmpty() ? 4 : 0, map("list", items, "size", items.size()));
	}

	/** Items newest first; "from" is a cursor on key, "new"=1 asks for newer ones, else older. */
	private <T> List<T> slice(Collection<T> newestFirst, ToIntFunction<T> key) {
		int from = num("from", -1);
		boolean newer = num("new", 0) == 1;
		List<T> out = new ArrayList<>();
		for (T t : newestFirst) {
			int k = key.applyAsInt(t);
			if (from <= 0 || (newer ? k > from : k < from)) out.add(t);
		}
		return out.subList(0, Math.min(size(), out.size()));
	}

	private <T> List<T> page(List<T> all) {
		int n = size(), from = Math.min(num("page", 0) * n, all.size());
		return all.subList(from, Math.min(from + n, all.size()));
	}

	private static String flag(boolean b) {
		return b ? "1" : "0";
	}

	private boolean follows(User a, int uid) {
		return a != null && a.following.contains(uid);
	}

	private int myId() {
		return me == null ? 0 : me.uid;
	}

	private User newUser(String name) {
		User u = new User();
		u.uid = ++seq;
		u.name = name != null && !name.isEmpty() ? name : "user" + u.uid;
		u.codename = "u" + u.uid;
		for (String c : new String[] { "response", "system", "pm", "newfans", "share", "discover" }) u.counters.put(c, 0);
		for (String c : new String[] { "pm", "response", "system", "newfans" }) u.push.put(c, "ON");
		users.put(u.uid, u);
		notify(u, null, "system", "Welcome", "Welcome, " + u.name + "! Share your first restaurant visit.");
		u.notices.add(map("id", ++seq, "title", "Welcome", "message", "Welcome, " + u.name + "!", "time", now()));
		return u;
	}

	/**
	 * Counts one new item for user u and queues a push when u has that kind switched on. Its icon is
	 * the sender's avatar, or an image served here for notices and senders without one.
	 */
	private void notify(User u, User from, String kind, String title, String text) {
		u.counters.merge(kind, 1, Integer::sum);
		images.computeIfAbsent("push.png", k -> png(96, 96, 0x3F8FE8));
		String icon = from == null || from.avatar.isEmpty() ? host + "/img/push.png" : from.avatar;
		if ("ON".equals(u.push.get(kind)))
			u.pushes.add(map("type", kind, "icon", icon, "title", title, "text", text, "time", now()));
	}

	private void respond(User to, Share s, String type, String comment) {
		if (to == null || to == me) return;
		to.responses.add(map("id", ++seq, "type", type, "uid", me.uid, "name", me.name, "avatar", me.avatar, "comment", comment,
				"time", now(), "to", s.id));
		notify(to, me, "response", me.name, type.equals("COMMENT") ? me.name + ": " + comment : me.name + " liked your share");
	}

	private Map<String, Object> userInfo(User u) {
		int fans = 0, count = 0;
		for (User o : users.values()) if (o.following.contains(u.uid)) fans++;
		for (Share s : shares.values()) if (s.uid == u.uid) count++;
		// no avatar is JSON null, which the app's UserInfo leaves unset, so the default head shows
		return map("uid", u.uid, "name", u.name, "avatar", u.avatar.isEmpty() ? null : u.avatar, "gold", u.gold, "signature", u.signature,
				"introduction", u.introduction, "background", u.background, "gender", u.gender, "location", u.location,
				"mobile", u.mobile, "codename", u.codename, "qr", host + "/u/" + u.codename, "share", count,
				"follow", u.following.size(), "fans", fans, "followed", follows(me, u.uid) ? 1 : 0,
				"followme", follows(u, myId()) ? 1 : 0);
	}

	private Map<String, Object> person(User u) {
		return map("uid", u.uid, "name", u.name, "avatar", u.avatar, "sex", u.gender, "signature", u.signature,
				"followed", follows(me, u.uid) ? 1 : 0, "fans", follows(u, myId()) ? 1 : 0);
	}

	private boolean visible(Share s) {
		return s.priv == 0 || me != null && (s.uid == me.uid || s.priv == 1 && me.following.contains(s.uid));
	}

	private Map<String, Object> share(Share s) {
		User u = users.get(s.uid);
		int count = 0;
		for (Comment c : comments.values()) if (c.share == s.id) count++;
		return map("id", s.id, "uid", s.uid, "name", u.name, "avatar", u.avatar, "title", s.content, "createtime", s.time,
				"liked", flag(s.likes.contains(myId())), "like", s.likes.size(), "comment", count,
				"followed", follows(me, s.uid) ? 1 : 0, "images", s.images);
	}

	private Map<String, Object> shopData(int id) {
		Map<String, Object> shop = new LinkedHashMap<>(shops.get(id));
		int sum = 0, n = 0;
		for (Share s : shares.values()) if (s.restaurant == id && s.consumption > 0) { sum += s.consumption; n++; }
		if (n > 0) shop.put("avgprice", sum / n);
		return shop;
	}

	private Object api(String action) {
		switch (action) {
		case "User/Exist":
			for (User u : users.values())
				if (u.name.equals(str("name")) || u.mobile.equals(str("mobile"))) return reply(1, null);
			return reply(0, null);
		case "User/Register": {
			if (str("user") == null || str("password") == null) return reply(1, null);
			for (User u : users.values()) if (u.mobile.equals(str("user"))) return reply(3, null);
			User u = newUser(null);
			u.mobile = str("user");
			u.password = str("password");
			return reply(0, map("uid", u.uid));
		}
		case "User/Login": {
			String type = q.getOrDefault("type", ""), user = str("user");
			User found = null;
			for (User u : users.values())
				if (type.equals("MOBILE") ? u.mobile.equals(user) && String.valueOf(u.password).equals(str("password"))
						: (type.equals("WEIBO") ? u.weibo : u.wechat).equals(user)) found = u;
			if (found == null) {
				if (!type.equals("WEIBO") && !type.equals("WECHAT") || user == null || user.isEmpty()) return reply(1, null);
				found = newUser(str("uname"));
				if (type.equals("WEIBO")) found.weibo = user;
				else found.wechat = str("user");
				found.avatar = q.getOrDefault("avatar", "");
				found.gender = num("sex", 0);
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, found);
			return reply(0, map("token", token, "uid", found.uid));
		}
		case "User/Logout":
			tokens.remove(q.getOrDefault("token", ""));
			return reply(0, null);
		case "User/Info": {
			User u = me;
			if (str("uid") != null || str("codename") != null) {
				u = users.get(num("uid", 0));
				for (User o : users.values()) if (o.codename.equals(str("codename"))) u = o;
				if (u == null) return reply(4, null);
			}
			return u == null ? reply(2, null) : reply(0, userInfo(u));
		}
		case "Other/Splash":
			images.computeIfAbsent("splash.png", k -> png(360, 640, 0xE85D3F));
			return reply(0, List.of(map("url", host + "/img/splash.png", "etime", now() + 86400)));
		case "Other/DeviceToken":
		case "Other/LocationLog":
			return reply(0, null);
		case "Notify/Counter":
			return me == null ? reply(4, null) : reply(0, me.counters);
		case "Notify/GetPush":
			return me == null ? reply(4, null) : reply(0, me.push);
		case "Notify/Pull":
			return me == null || me.pushes.isEmpty() ? reply(4, null) : reply(0, me.pushes.poll());
		case "Search/Restaurant": {
			String k = q.getOrDefault("keyword", "").toLowerCase();
			List<Object> found = new ArrayList<>();
			for (Map<String, Object> s : shops.values()) {
				StringBuilder text = new StringBuilder(s.get("name") + " " + s.get("address"));
				for (Object tags : ((Map<?, ?>) s.get("tags")).values())
					for (Object tag : (List<?>) tags) text.append(' ').append(((Map<?, ?>) tag).get("name"));
				if (text.toString().toLowerCase().contains(k)) found.add(map("id", s.get("id"), "name", s.get("name"), "address", s.get("address")));
			}
			return list(page(found));
		}
		case "Restaurant/GetData":
			return shops.containsKey(num("id", 0)) ? reply(0, shopData(num("id", 0))) : reply(4, null);
		case "Discover/GetList": {
			List<Share> pub = new ArrayList<>();
			for (Share s : shares.values()) if (s.priv == 0) pub.add(s);
			List<Object> l = new ArrayList<>();
			for (Share s : slice(pub, s -> s.time)) {
				User u = users.get(s.uid);
				l.add(map("type", "SHARE", "image", s.images.isEmpty() ? "" : s.images.values().iterator().next(),
						"title", s.content, "name", u.name, "avatar", u.avatar, "uid", u.uid, "time", s.time));
			}
			return list(l);
		}
		}
		return me == null ? reply(2, null) : userApi(action);
	}

	private Object userApi(String action) {
		switch (action) {
		case "User/Set":
			if (str("name") != null) me.name = str("name");
			if (str("avatar") != null) me.avatar = str("avatar");
			if (str("background") != null) me.background = str("background");
			if (str("location") != null) me.location = str("location");
			if (str("signature") != null) me.signature = str("signature");
			if (str("mobile") != null) me.mobile = str("mobile");
			me.gender = num("gender", me.gender);
			return reply(0, null);
		case "User/Upload": {
			if (upload == null) return reply(1, null);
			String id = String.valueOf(++seq);
			images.put(id + ".jpg", upload);
			String url = host + "/img/" + id + ".jpg";
			Share s = shares.get(num("shareid", 0));
			if (str("shareid") != null) {
				if (s == null || s.uid != me.uid) return reply(4, null);
				s.images.put(id, url);
				s.desc.put(id, q.getOrDefault("desc", ""));
			}
			return reply(0, map("url", url, "id", id));
		}
		case "User/Share": {
			Share s = new Share();
			s.id = ++seq;
			s.uid = me.uid;
			s.content = q.getOrDefault("content", "");
			s.restaurant = shops.containsKey(num("restaurant", 0)) ? num("restaurant", 0) : 0;
			s.consumption = num("consumption", 0);
			s.priv = num("private", 0);
			s.time = now();
			shares.put(s.id, s);
			me.gold += 5;
			for (User u : users.values()) {
				if (u.following.contains(me.uid) && s.priv < 2) u.counters.merge("share", 1, Integer::sum);
				if (u != me && s.priv == 0) u.counters.merge("discover", 1, Integer::sum);
			}
			return reply(0, s.id);
		}
		case "User/GetCollectList": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Share s : shares.values()) {
				if (!s.collects.containsKey(me.uid)) continue;
				User u = users.get(s.uid);
				l.add(map("id", s.id, "title", s.content, "name", u.name, "avatar", u.avatar,
						"cover", s.images.isEmpty() ? "" : s.images.values().iterator().next(), "createtime", s.collects.get(me.uid)));
			}
			l.sort(Comparator.comparing(m -> -(Integer) m.get("createtime")));
			return list(page(l));
		}
		case "User/BindWeibo":
			for (User u : users.values()) if (u.weibo.equals(str("weibo"))) return reply(3, null);
			me.weibo = q.getOrDefault("weibo", "");
			return reply(0, null);
		case "Share/GetList": {
			int uid = num("uid", 0);
			List<Share> l = new ArrayList<>();
			for (Share s : shares.values())
				if (visible(s) && (uid > 0 ? s.uid == uid : s.uid == me.uid || me.following.contains(s.uid))) l.add(s);
			List<Object> out = new ArrayList<>();
			for (Share s : slice(l, s -> s.id)) out.add(share(s));
			return list(out);
		}
		case "Share/GetData": {
			if (articles.containsKey(num("id", 0))) {
				Map<String, Object> m = new LinkedHashMap<>(articles.get(num("id", 0)));
				m.remove("body");
				m.putAll(map("type", "WEBVIEW", "link", m.getOrDefault("link", host + "/web/article" + m.get("id")), "followed", 0, "liked", "0",
						"like", 0, "commented", "0", "comment", 0, "collected", "0"));
				return reply(0, m);
			}
			Share s = shares.get(num("id", 0));
			if (s == null || !visible(s)) return reply(4, null);
			boolean commented = false;
			for (Comment c : comments.values()) commented |= c.share == s.id && c.uid == me.uid;
			Map<String, Object> m = share(s);
			Map<String, Object> shop = s.restaurant == 0 ? null : shopData(s.restaurant);
			m.putAll(map("type", "APP", "content", s.content, "desc", s.desc, "collected", flag(s.collects.containsKey(me.uid)),
					"commented", flag(commented), "private", s.priv, "restaurant", shop == null ? null
							: map("id", s.restaurant, "name", shop.get("name"), "address", shop.get("address"))));
			return reply(0, m);
		}
		case "Share/Delete": {
			Share s = shares.get(num("id", 0));
			if (s == null) return reply(4, null);
			if (s.uid != me.uid) return reply(1, null);
			shares.remove(s.id);
			comments.values().removeIf(c -> c.share == s.id);
			return reply(0, null);
		}
		case "Like/Like":
		case "Like/Unlike":
		case "Collect/Collect":
		case "Collect/Uncollect": {
			Share s = shares.get(num("to", 0));
			if (s == null || !visible(s)) return reply(4, null);
			boolean on = !action.contains("/Un");
			if (action.startsWith("Like")) {
				if (on ? !s.likes.add(me.uid) : !s.likes.remove(me.uid)) return reply(3, null);
				if (on) respond(users.get(s.uid), s, "LIKE", "");
			} else if (on == s.collects.containsKey(me.uid)) {
				return reply(3, null);
			} else if (on) {
				s.collects.put(me.uid, now());
			} else {
				s.collects.remove(me.uid);
			}
			return reply(0, null);
		}
		case "Comment/Comment": {
			Share s = shares.get(num("to", 0));
			if (s == null || !visible(s) || q.getOrDefault("content", "").isEmpty()) return reply(4, null);
			Comment c = new Comment();
			Comment replied = comments.get(num("replyto", 0));
			c.id = ++seq;
			c.share = s.id;
			c.uid = me.uid;
			c.replyUid = replied == null ? 0 : replied.uid;
			c.content = str("content");
			c.time = now();
			comments.put(c.id, c);
			respond(users.get(s.uid), s, "COMMENT", c.content);
			if (c.replyUid != s.uid) respond(users.get(c.replyUid), s, "COMMENT", c.content);
			return reply(0, c.id);
		}
		case "Comment/GetList": {
			List<Comment> l = new ArrayList<>();
			for (Comment c : comments.values()) if (c.share == num("id", 0)) l.add(c);
			List<Object> out = new ArrayList<>();
			for (Comment c : slice(l, c -> c.id)) {
				User u = users.get(c.uid), r = users.get(c.replyUid);
				out.add(map("id", c.id, "shareid", c.share, "uid", u.uid, "name", u.name, "avatar", u.avatar, "comment", c.content,
						"time", c.time, "replyuid", c.replyUid, "replyname", r == null ? "" : r.name));
			}
			return list(out);
		}
		case "Comment/Delete": {
			Comment c = comments.get(num("id", 0));
			if (c == null) return reply(4, null);
			if (c.uid != me.uid && c.replyUid != me.uid && shares.get(c.share).uid != me.uid) return reply(1, null);
			comments.remove(c.id);
			return reply(0, null);
		}
		case "Friend/Follow":
		case "Friend/Unfollow": {
			User u = users.get(num("uid", 0));
			if (u == null || u == me) return reply(4, null);
			if (action.endsWith("/Follow")) {
				if (!me.following.add(u.uid)) return reply(3, null);
				notify(u, me, "newfans", "New follower", me.name + " followed you");
			} else if (!me.following.remove(u.uid)) {
				return reply(3, null);
			}
			return reply(0, null);
		}
		case "Friend/Followed":
		case "Friend/Fans": {
			User of = users.getOrDefault(num("uid", 0), me);
			List<Object> l = new ArrayList<>();
			for (User u : users.values())
				if (action.endsWith("Fans") ? u.following.contains(of.uid) : of.following.contains(u.uid)) l.add(person(u));
			return list(page(l));
		}
		case "Search/User": {
			String k = q.getOrDefault("q", "").toLowerCase();
			List<Object> l = new ArrayList<>();
			for (User u : users.values())
				if (!k.isEmpty() && (u.name.toLowerCase().contains(k) || u.codename.equals(k) || u.mobile.equals(k))) {
					Map<String, Object> m = userInfo(u);
					m.keySet().retainAll(List.of("uid", "name", "avatar", "background", "gold", "signature", "gender",
							"location", "introduction", "followed"));
					l.add(m);
				}
			return list(page(l));
		}
		case "PM/Send": {
			User to = users.get(num("to", 0));
			if (to == null || to == me || q.getOrDefault("message", "").isEmpty()) return reply(4, null);
			Pm p = new Pm();
			p.id = ++seq;
			p.from = me.uid;
			p.to = to.uid;
			p.content = str("message");
			p.time = now();
			pms.put(p.id, p);
			notify(to, me, "pm", me.name, p.content);
			return reply(0, p.id);
		}
		case "PM/GetList": {
			Map<Integer, Map<String, Object>> chats = new LinkedHashMap<>();
			for (Pm p : pms.values()) {
				if (p.hidden.contains(me.uid) || p.from != me.uid && p.to != me.uid) continue;
				User u = users.get(p.from == me.uid ? p.to : p.from);
				Map<String, Object> c = chats.computeIfAbsent(u.uid, k -> map("uid", u.uid, "name", u.name, "avatar", u.avatar,
						"message", p.content, "time", p.time, "unread", 0));
				if (p.to == me.uid && !p.read) c.put("unread", (Integer) c.get("unread") + 1);
			}
			return list(page(new ArrayList<>(chats.values())));
		}
		case "PM/Chat": {
			int uid = num("uid", 0);
			List<Pm> l = new ArrayList<>();
			for (Pm p : pms.values())
				if (!p.hidden.contains(me.uid) && (p.from == me.uid && p.to == uid || p.from == uid && p.to == me.uid)) l.add(p);
			List<Object> out = new ArrayList<>();
			for (Pm p : slice(l, p -> p.id)) {
				User u = users.get(p.from);
				if (p.to == me.uid) p.read = true;
				out.add(map("id", p.id, "uid", p.from, "targetid", p.to, "name", u.name, "avatar", u.avatar, "content", p.content,
						"time", p.time));
			}
			return list(out);
		}
		case "PM/Delete":
		case "PM/DeleteChat": {
			int n = 0;
			for (Pm p : pms.values())
				if (action.endsWith("Chat") ? p.from == me.uid && p.to == num("id", 0) || p.to == me.uid && p.from == num("id", 0)
						: p.id == num("id", 0) && (p.from == me.uid || p.to == me.uid)) n += p.hidden.add(me.uid) ? 1 : 0;
			return reply(n > 0 ? 0 : 4, null);
		}
		case "Notify/Response":
		case "Notify/System": {
			List<Map<String, Object>> l = new ArrayList<>(action.endsWith("System") ? me.notices : me.responses);
			Collections.reverse(l);
			return list(slice(l, m -> (Integer) m.get(action.endsWith("System") ? "id" : "time")));
		}
		case "Notify/Delete":
			return reply(me.notices.removeIf(m -> m.get("id").equals(num("id", 0))) ? 0 : 4, null);
		case "Notify/ResetCounter":
			for (String c : me.counters.keySet()) if (num(c, -1) == 0) me.counters.put(c, 0);
			return reply(0, me.counters);
		case "Notify/SetPush":
			for (String c : me.push.keySet()) if (str(c) != null) me.push.put(c, str(c).equalsIgnoreCase("ON") ? "ON" : "OFF");
			return reply(0, me.push);
		}
		return null;
	}

	private static byte[] png(int w, int h, int rgb) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private String web(String name) {
		StringBuilder b = new StringBuilder();
		switch (name) {
		case "home":
			b.append("<h3>Latest shares</h3>");
			for (Share s : shares.values()) {
				if (s.priv != 0) continue;
				b.append("<p><b>").append(esc(users.get(s.uid).name)).append("</b>: ").append(esc(s.content));
				for (String url : s.images.values()) b.append("<br><img width=\"160\" src=\"").append(url).append("\">");
				b.append("</p>");
			}
			return shares.isEmpty() ? b.append("<p>No shares yet.</p>").toString() : b.toString();
		case "exchange":
			return me == null ? "<h3>Gold exchange</h3><p>Log in to exchange your gold.</p>"
					: "<h3>Gold exchange</h3><p>" + esc(me.name) + ", you have " + me.gold + " gold (5 per share).</p>";
		case "daren":
			List<User> l = new ArrayList<>(users.values());
			Map<Integer, Integer> counts = new HashMap<>();
			for (Share s : shares.values()) counts.merge(s.uid, 1, Integer::sum);
			l.sort(Comparator.comparing(u -> -counts.getOrDefault(u.uid, 0)));
			b.append("<h3>Top sharers</h3><ol>");
			for (User u : l) b.append("<li>").append(esc(u.name)).append(": ").append(counts.getOrDefault(u.uid, 0)).append(" shares</li>");
			return b.append("</ol>").toString();
		case "about":
			return "<h3>About</h3><p>Share your restaurant visits with photos, a score and tags, and follow your friends' finds.</p>";
		}
		for (Map<String, Object> a : articles.values()) if (name.equals("article" + a.get("id"))) return (String) a.get("body");
		return null;
	}
}
