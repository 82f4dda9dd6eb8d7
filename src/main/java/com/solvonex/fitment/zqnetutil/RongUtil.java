/*
 * Builds a three-field JSON string from a RongEntity and pulls a token out of a JSON reply; both
 * methods catch their JSON errors.
 */
package com.solvonex.fitment.zqnetutil;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RongUtil {
	public static String createRongJson(RongEntity rongEntity) {
		JSONObject jso = new JSONObject();// 总对象

		try {
			// Null fields become empty strings, so all three keys are always present; e.g. only
			// user_id "42" set gives account_type and device_id as "".
			if (rongEntity.getUser_id() == null) {
				jso.put("user_id", "");
			} else {
				jso.put("user_id", rongEntity.getUser_id());
			}
			if (rongEntity.getAccount_type() == null) {
				jso.put("account_type", "");
			} else {
				jso.put("account_type", rongEntity.getAccount_type());
			}
			if (rongEntity.getDevice_id() == null) {
				jso.put("device_id", "");
			} else {
				jso.put("device_id", rongEntity.getDevice_id());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jso.toString();
	}

	/**
	 * Returns the token only for status "1", e.g.
	 * {"status":"1","data":{"rong_uid":"a","token":"t"}} gives "t"; null or empty input, another
	 * status, bad JSON or a missing key all give null.
	 */
	public static String parseRong(String json) {
		String result = null;
		if (json == null || "".equals(json)) {
			return result;
		}
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject personObject = new JSONObject(jsonParser);
			if (personObject.getString("status") != null
					&& "1".equals(personObject.getString("status"))) {
				JSONObject data = personObject.getJSONObject("data");
				// The value is discarded, but getString throws when rong_uid is absent, so such a
				// reply yields null.
				data.getString("rong_uid");
				result = data.getString("token");
			}
		} catch (JSONException e) {
		}
		return result;
	}
}
