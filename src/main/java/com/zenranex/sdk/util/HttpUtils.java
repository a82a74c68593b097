/*
 * One request routine serves both doGet and doPost: a null form means GET, and any other form is
 * written as a UTF-8 url-encoded POST body. A non-200 status, a timeout or any exception gives the
 * empty string, which BaseRsq.parse turns into code -1.
 */
package com.zenranex.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET/POST请求，失败时返回""
 */
public class HttpUtils {

	public static String doGet(String url) {
		return request(url, null);
	}

	/** POST表单内容（如密码），不放进地址 */
	public static String doPost(String url, String form) {
		return request(url, form);
	}

	private static String request(String url, String form) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each for connecting and for reading, so an unresponsive server fails
			// instead of blocking the background task indefinitely.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (form != null) {
				// setDoOutput makes HttpURLConnection send a POST.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(form.getBytes("UTF-8"));
				os.close();
			}
			// Any status other than 200, including other 2xx codes, is treated as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			// Runs on every path, including the early returns and the exceptions.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
