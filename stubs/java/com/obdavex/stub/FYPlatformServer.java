/*
 * Stand-in for the platform's sign-in server (not rebuilt here): a plain HTTP server on
 * 127.0.0.1 that keeps accounts in memory and answers the form posts that FYBaseReq and
 * FYToolBarConfigHolder send, in the JSON shape the pages read. Verification codes, which the
 * real service sends by SMS or mail, are printed on this server's console instead.
 */
package com.obdavex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FYPlatformServer {

	/** A code may be asked for again this many seconds after the last one. */
	public static final int RESEND_SECONDS = 120;

	private static FYPlatformServer running;

	private final HttpServer server;
	private final File toolBarConfig;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	private final Map<String, Account> byToken = new ConcurrentHashMap<String, Account>();
	/** username + "|" + operator to the code sent and when. */
	private final Map<String, String[]> codes = new ConcurrentHashMap<String, String[]>();
	/** verify token to username + "|" + operator. */
	private final Map<String, String> verified = new ConcurrentHashMap<String, String>();
	private int guests;

	static class Account {
		String uuid, username, nickname, password, token, sessionid;
	}

	public FYPlatformServer(File toolBarConfig) throws IOException {
		this.toolBarConfig = toolBarConfig;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/**
	 * Starts one server for this process, on a free port, and points fy.base.url and
	 * fy.config.url at it, unless they are set already. Call before FYConfig is first loaded.
	 */
	public static synchronized void startForThisProcess() throws IOException {
		if (running != null || System.getProperty("fy.base.url") != null) {
			return;
		}
		running = new FYPlatformServer(new File("stubs/toolbar_config.json"));
		System.setProperty("fy.base.url", running.baseUrl());
		System.setProperty("fy.config.url", running.baseUrl() + "config");
	}

	public static FYPlatformServer running() {
		return running;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The last code sent to this username for this operator, as printed on the console. */
	public String lastCode(String username, String operator) {
		String[] sent = codes.get(key(username, operator));
		return sent == null ? null : sent[0];
	}

	private void handle(HttpExchange exchange) throws IOException {
		JSONObject answer;
		try {
			Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String path = exchange.getRequestURI().getPath();
			if (form.get("app_id") == null || form.get("app_id").isEmpty()) {
				answer = fail(1, "app_id不能为空");
			} else if (path.equals("/config")) {
				answer = new JSONObject(new String(Files.readAllBytes(toolBarConfig.toPath()), StandardCharsets.UTF_8));
			} else if (path.startsWith("/gateway/")) {
				answer = gateway(path.substring("/gateway/".length()), form);
			} else {
				answer = null;
			}
		} catch (JSONException e) {
			answer = null;
		}
		byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JSONObject gateway(String action, Map<String, String> form) throws JSONException {
		String username = form.get("username");
		String operator = form.get("operator");
		switch (action) {
			case "user/login": {
				Account account = username == null ? null : accounts.get(username);
				if (account == null || !account.password.equals(form.get("password"))) {
					return fail(1, "账号或密码错误");
				}
				return loggedIn(account);
			}
			case "user/fast": {
				Account account = create("guest" + (++guests) + randomDigits(4), "游客" + guests, randomDigits(8));
				JSONObject answer = loggedIn(account);
				answer.getJSONObject("data").put("account", account.username).put("password", account.password);
				return answer;
			}
			case "user/fast-login": {
				Account account = form.get("token") == null ? null : byToken.get(form.get("token"));
				return account == null ? fail(1, "登录已失效，请重新登录") : loggedIn(account);
			}
			case "user/send-verify": {
				if (!"register".equals(operator) && !"forgot".equals(operator) || username == null || username.isEmpty()) {
					return fail(1, "请求参数错误");
				}
				if ("register".equals(operator) == accounts.containsKey(username)) {
					return fail(1, "register".equals(operator) ? "账号已注册" : "账号不存在");
				}
				String key = key(username, operator);
				String[] sent = codes.get(key);
				long now = System.currentTimeMillis();
				if (sent != null) {
					long left = RESEND_SECONDS - (now - Long.parseLong(sent[1])) / 1000;
					if (left > 0) {
						return new JSONObject().put("resp_code", 2).put("resp_desc", (int) left);
					}
				}
				String code = randomDigits(6);
				codes.put(key, new String[] {code, String.valueOf(now)});
				System.out.println("[platform stand-in] verify code for " + username + " (" + operator + "): " + code);
				return ok();
			}
			case "user/verify": {
				String key = key(username, operator);
				String[] sent = codes.get(key);
				if (sent == null || !sent[0].equals(form.get("verify"))) {
					return fail(1, "验证码错误");
				}
				codes.remove(key);
				String token = UUID.randomUUID().toString();
				verified.put(token, key);
				return ok().put("token", token);
			}
			case "user/register": {
				String name = verifiedUser(form, "register");
				if (name == null) {
					return fail(1, "验证已失效，请重新获取验证码");
				}
				String password = form.get("password");
				if (form.get("nickname") == null || form.get("nickname").isEmpty() || password == null || password.length() < 6) {
					return fail(1, "请求参数错误");
				}
				verified.remove(form.get("token"));
				return loggedIn(create(name, form.get("nickname"), password));
			}
			case "user/set-password": {
				String name = verifiedUser(form, "forgot");
				if (name == null) {
					return fail(1, "验证已失效，请重新获取验证码");
				}
				String password = form.get("password");
				if (password == null || password.length() < 6) {
					return fail(1, "请求参数错误");
				}
				verified.remove(form.get("token"));
				Account account = accounts.get(name);
				account.password = password;
				return ok().put("data", account.username);
			}
			default:
				return null;
		}
	}

	/** The key of codes and the value of verified: username + "|" + operator. */
	private static String key(String username, String operator) {
		return username + "|" + operator;
	}

	/** The username that the form's verify token was issued to for this operator, or null. */
	private String verifiedUser(Map<String, String> form, String operator) {
		String who = form.get("token") == null ? null : verified.get(form.get("token"));
		String suffix = "|" + operator;
		return who == null || !who.endsWith(suffix) ? null : who.substring(0, who.length() - suffix.length());
	}

	private Account create(String username, String nickname, String password) {
		Account account = new Account();
		account.uuid = String.valueOf(100000 + accounts.size() + 1);
		account.username = username;
		account.nickname = nickname;
		account.password = password;
		account.token = UUID.randomUUID().toString();
		accounts.put(username, account);
		byToken.put(account.token, account);
		return account;
	}

	private JSONObject loggedIn(Account account) throws JSONException {
		account.sessionid = UUID.randomUUID().toString();
		JSONObject data = new JSONObject().put("uuid", account.uuid).put("username", account.username)
				.put("nickname", account.nickname).put("token", account.token).put("sessionid", account.sessionid);
		return ok().put("data", data);
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("resp_code", 0).put("resp_desc", "成功");
	}

	private static JSONObject fail(int code, String desc) throws JSONException {
		return new JSONObject().put("resp_code", code).put("resp_desc", desc);
	}

	private String randomDigits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
