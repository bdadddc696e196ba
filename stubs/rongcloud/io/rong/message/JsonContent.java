/*
 * Part of the stand-in for RongCloud IM's message classes (io.rong.message): encodes one
 * message body as JSON bytes.
 */
package io.rong.message;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonContent {

	private JsonContent() {
	}

	static byte[] encode(String key, Object value) {
		try {
			return new JSONObject().put(key, value == null ? JSONObject.NULL : value.toString())
					.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
