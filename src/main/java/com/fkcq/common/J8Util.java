/*
 * Turns text into the Base64 of its UTF-8 bytes with no line breaks, and back again. It also posts
 * a URL-encoded form and turns any IOException into an empty reply, so callers test for "" instead
 * of catching.
 */
package com.fkcq.common;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The login protocol's encoding (Base64 of the UTF-8 text) and its form POST.
 */
public class J8Util {

	private static final String TAG = "J8Util";

	public static String encodeString(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/**
	 * Invalid Base64 makes Android's decoder throw IllegalArgumentException; valid input gives
	 * back the text that encodeString encoded.
	 */
	public static String decodeString(String text) {
		return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}

	/**
	 * POSTs params as a URL-encoded form and returns the reply body, or "" when the request fails.
	 */
	public static String submitPostData(String url, Map<String, String> params, String encoding) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				// Pairs follow the map's iteration order, and '=' inside a value is escaped, so
				// {data=e30=} becomes data=e30%3D.
				form.append(URLEncoder.encode(param.getKey(), encoding)).append('=').append(URLEncoder.encode(param.getValue(), encoding));
			}
			byte[] body = form.toString().getBytes(encoding);

			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			// HttpURLConnection throws here on an error status such as 404, so those replies also
			// end as "".
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					reply.write(buffer, 0, n);
				}
			}
			return reply.toString(encoding);
		} catch (IOException e) {
			Log.e(TAG, "submitPostData failed: " + e);
			return "";
		}
	}
}
