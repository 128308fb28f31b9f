package com.torberel.libcalendar.connectserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONStringer;

/**
 * Sends a request to a service and returns the body of its answer. Any failure (no connection,
 * an answer other than 2xx) is printed and gives "", so callers see an empty answer.
 */
public class GetDataFromServer {

	/**
	 * When set ("http://127.0.0.1:8080"), every request goes to this host instead of the one its
	 * URL names; the path stays.
	 */
	public static String hostDomain = null;

	private static final int TIMEOUT = 30000;

	public static String getJsonStringMethodGet(String url) {
		return request("GET", url, null);
	}

	public static String getJsonStringMethodPost(String url, JSONStringer json) {
		return request("POST", url, json.toString());
	}

	/**
	 * Posts the object as JSON and reads the answer into the given type; null when there is no
	 * answer or it does not parse.
	 */
	public static <T> T postJson(String url, Object body, Class<T> type) {
		try {
			Gson gson = new Gson();
			return gson.fromJson(request("POST", url, gson.toJson(body)), type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same as postJson for an answer that is a JSON array; null when there is no answer.
	 */
	public static <T> ArrayList<T> postJsonList(String url, Object body, Class<T[]> type) {
		T[] items = postJson(url, body, type);
		return items == null ? null : new ArrayList<T>(Arrays.asList(items));
	}

	/** The URL on hostDomain when that is set (path and query kept), else the URL as it is. */
	public static String onHost(String url) {
		return hostDomain == null ? url : hostDomain + url.replaceFirst("^\\w+://[^/]*", "");
	}

	private static String request(String method, String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(onHost(url)).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("Accept", "application/json");
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
