// Stands in for the photo API (https://api.photos.example/api/1/YOUR_API_KEY/...), its terms page and
// its image CDN (http://cdn.example/imgs/...): in memory, starts empty, answers from what it was sent.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
	private static final String API = "/api/1/YOUR_API_KEY/";
	private static final String NAME = "stubserver:type=StubServer";
	private static StubServer instance;

	private final Map<String, Map<String, String>> users = new LinkedHashMap<>(); // login -> user JSON fields
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>(); // session cookie -> login
	private final List<Map<String, String>> images = new ArrayList<>(); // oldest first
	private final Map<String, byte[]> files = new HashMap<>(); // CDN path -> bytes
	private final Map<String, String> notifications = new HashMap<>(); // xid -> JSON
	private int next;
	private HttpsServer api;
	private HttpServer cdn;

	public static synchronized StubServer get() {
		if (instance == null) instance = new StubServer();
		return instance;
	}

	/** Binds 443 (api.photos.example) and 80 (cdn.example) on the address the hosts file gives them; the key is server.jks beside the trust store. */
	public synchronized StubServer start() throws Exception {
		if (api != null) return this;
		// A copy in another class loader (another Robolectric sandbox) may hold the ports: stop it.
		MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName(NAME);
		if (mbs.isRegistered(name)) {
			mbs.invoke(name, "run", null, null);
			mbs.unregisterMBean(name);
		}
		File dir = new File(System.getProperty("javax.net.ssl.trustStore", "target/stub-server/x")).getParentFile();
		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance(new File(dir, "server.jks"), pw);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		InetAddress lo = InetAddress.getByName("api.photos.example");
		api = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
		api.setHttpsConfigurator(new HttpsConfigurator(ssl));
		api.createContext("/", this::handle);
		cdn = HttpServer.create(new InetSocketAddress(lo, 80), 0);
		cdn.createContext("/", this::handle);
		api.start();
		cdn.start();
		mbs.registerMBean(new StandardMBean((Runnable) this::halt, Runnable.class), name);
		return this;
	}

	public void stop() throws JMException {
		if (api == null) return;
		halt();
		ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(NAME));
	}

	private void halt() { // unlocked: stopping waits for a running handler, which takes the lock
		api.stop(0);
		cdn.stop(0);
		api = null;
		cdn = null;
	}

	/** Forgets every user, session, image and notification. */
	public synchronized void reset() {
		users.clear();
		passwords.clear();
		sessions.clear();
		images.clear();
		files.clear();
		notifications.clear();
	}

	/** Creates a user as subscribe does; returns its id. */
	public synchronized String addUser(String login, String password, String email) {
		Map<String, String> u = new LinkedHashMap<>();
		u.put("_id", id());
		u.put("user_login", login);
		u.put("user_email", email);
		u.put("user_app_id", "1");
		u.put("user_valide", "1");
		users.put(login, u);
		passwords.put(login, password);
		return u.get("_id");
	}

	/** Stores an image for the user as an upload does; returns its id. */
	public synchronized String addImage(String userId, String fileName, byte[] data) {
		String name = id();
		Map<String, String> img = new LinkedHashMap<>();
		img.put("_id", name);
		img.put("fk_user_id", userId);
		img.put("media_name", name);
		img.put("media_original_name", fileName);
		img.put("media_type", "image");
		img.put("media_active", "1");
		images.add(img);
		files.put("/imgs/media/" + name.substring(0, 3) + "/" + name.substring(3, 6) + "/" + name + "_640.jpg", data);
		return name;
	}

	/** The ids of the user's images, newest first. */
	public synchronized List<String> imageIds(String userId) {
		List<String> ids = new ArrayList<>();
		for (Map<String, String> img : images) if (img.get("fk_user_id").equals(userId)) ids.add(0, img.get("_id"));
		return ids;
	}

	/** Keeps a notification; GET .../notifications/{xid} answers with this JSON as given. */
	public synchronized void addNotification(String xid, String json) {
		notifications.put(xid, json);
	}

	private String id() {
		return String.format("5f%022x", ++next);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String path = ex.getRequestURI().getPath();
		Matcher sid = Pattern.compile("sid=([^;\\s]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
		String token = sid.find() ? sid.group(1) : "";
		String type = "application/json; charset=utf-8";
		Object out;
		if (!(ex instanceof HttpsExchange)) {
			out = files.get(path);
			type = "image/jpeg";
		} else if (path.equals("/cgu.html")) {
			out = "<html><body><h1>Conditions g\u00e9n\u00e9rales d'utilisation</h1><p>En utilisant Fotofan, vous acceptez ces conditions.</p></body></html>";
			type = "text/html; charset=utf-8";
		} else {
			out = api(ex, path.startsWith(API) ? path.substring(API.length()).split("/") : new String[] {""}, body, token);
		}
		byte[] bytes = out instanceof byte[] ? (byte[]) out : out == null ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	private String api(HttpExchange ex, String[] p, byte[] body, String token) {
		String login = sessions.get(token);
		if (p[0].equals("notifications")) {
			if (!ex.getRequestMethod().equals("POST")) return p.length > 1 ? notifications.get(p[1]) : null;
			Matcher xid = Pattern.compile("\"xid\"\\s*:\\s*\"([^\"]+)\"").matcher(new String(body, StandardCharsets.UTF_8));
			addNotification(p.length > 1 ? p[1] : xid.find() ? xid.group(1) : id(), new String(body, StandardCharsets.UTF_8));
			return "{\"ok\":1}";
		}
		Map<String, String> form = p[0].equals("users") ? form(new String(body, StandardCharsets.UTF_8)) : null;
		switch (p.length > 1 ? p[0] + "/" + p[1] : "") {
			case "users/subscribe":
				if (form.get("login") == null || users.containsKey(form.get("login"))) return error(2, "Login d\u00e9j\u00e0 utilis\u00e9");
				addUser(form.get("login"), form.get("password"), form.get("email"));
				Map<String, String> u = users.get(form.get("login"));
				u.put("user_nom", form.get("nom"));
				u.put("user_prenom", form.get("prenom"));
				u.put("user_news_letter", form.get("nl"));
				u.put("user_news_letter_partener", form.get("nlp"));
				return session(ex, form.get("login"));
			case "users/login":
				if (!users.containsKey(form.get("login")) || !String.valueOf(passwords.get(form.get("login"))).equals(form.get("password"))) return error(1, "Identifiants invalides");
				return session(ex, form.get("login"));
			case "users/valideLogin":
				return "{\"ok\":" + (p.length > 2 && users.containsKey(p[2]) ? -1 : 1) + "}";
			case "users/valideEmail":
				for (Map<String, String> user : users.values()) if (p.length > 2 && p[2].equals(user.get("user_email"))) return "{\"ok\":-1}";
				return "{\"ok\":1}";
			case "users/logout":
				sessions.remove(token);
				return "{\"result\":1,\"ok\":1}";
			case "images/uploadImgs":
				if (login == null) return error(401, "Non connect\u00e9");
				Matcher part = Pattern.compile("filename=\"([^\"]*)\"[^\\n]*\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r?\\n--" + Pattern.quote(boundary(ex)), Pattern.DOTALL)
						.matcher(new String(body, StandardCharsets.ISO_8859_1));
				if (!part.find()) return error(400, "Fichier manquant");
				String id = addImage(users.get(login).get("_id"), part.group(1), part.group(2).getBytes(StandardCharsets.ISO_8859_1));
				return "{\"ok\":1,\"feeds\":{\"images\":[" + image(id) + "]}}";
			case "images/getUserImages": {
				List<String> ids = imageIds(p[2]);
				int limit = Integer.parseInt(p[5]), from = Math.max(0, Integer.parseInt(p[4]) - 1) * limit;
				StringBuilder list = new StringBuilder();
				for (int i = from; i < Math.min(ids.size(), from + limit); i++) list.append(i > from ? "," : "").append(image(ids.get(i)));
				return "{\"ok\":1,\"feeds\":{\"images\":[" + list + "]}}";
			}
			case "images/deleteimage":
				for (Map<String, String> img : images) {
					if (login != null && img.get("_id").equals(p[2]) && img.get("fk_user_id").equals(users.get(login).get("_id"))) {
						images.remove(img);
						files.keySet().removeIf(f -> f.contains(p[2]));
						return "{\"ok\":1,\"result\":1}";
					}
				}
				return error(404, "Image introuvable");
			default:
				return null;
		}
	}

	private String session(HttpExchange ex, String login) {
		String token = id();
		sessions.put(token, login);
		ex.getResponseHeaders().add("Set-Cookie", "sid=" + token + "; Path=/");
		return "{\"ok\":1,\"feeds\":{\"user\":" + json(users.get(login)) + "}}";
	}

	private String image(String id) {
		for (Map<String, String> img : images) {
			if (img.get("_id").equals(id)) {
				String json = json(img);
				return json.substring(0, json.length() - 1) + ",\"media_formats\":[{\"_id\":\"" + id
						+ "f\",\"media_base\":\"media\",\"ext\":\"jpg\",\"profil_name\":\"640\",\"size\":\"640x640\"}]}";
			}
		}
		return null;
	}

	private static String boundary(HttpExchange ex) {
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
		return m.find() ? m.group(1) : "";
	}

	private static String error(int code, String msg) {
		return "{\"ok\":0,\"error\":{\"code\":" + code + ",\"msg\":\"" + msg + "\"}}";
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return form;
	}

	private static String json(Map<String, String> fields) {
		StringBuilder s = new StringBuilder("{");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (e.getValue() == null) continue;
			s.append(s.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":\"")
					.append(e.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		}
		return s.append('}').toString();
	}
}
