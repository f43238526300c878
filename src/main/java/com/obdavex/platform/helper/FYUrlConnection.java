/*
 * Sends one form-encoded POST for each doPost call and reads the whole response into a string.
 * Each call opens its own connection and closes it in finally, so calls share no state. A call
 * blocks the calling thread until the response arrives or a timeout expires.
 */
package com.obdavex.platform.helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Form POST to the platform, in UTF-8.
 */
public class FYUrlConnection {

	/**
	 * Used for both the connect and the read timeout, and the read timeout applies to each
	 * blocking read.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * Returns the response body, or null on any failure, an HTTP error status included.
	 */
	public String doPost(String url, String params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The request body is written and its stream closed before getResponseCode.
			try (OutputStream out = conn.getOutputStream()) {
				out.write(params.getBytes(StandardCharsets.UTF_8));
			}
			// Any status other than 200, including other 2xx codes, returns null, the same as a
			// network failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				FYLogUtils.d("---http " + conn.getResponseCode() + "---" + url);
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					body.write(buffer, 0, n);
				}
				// Decoding waits until every byte has arrived, so a multi-byte UTF-8 character
				// split across two reads is decoded whole.
				return body.toString("UTF-8");
			}
		} catch (Exception e) {
			FYLogUtils.d("---doPost failed---" + url + "---" + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
