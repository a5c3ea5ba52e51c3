// Stands in for the `com.mob` base SDK JSON tool (com.mob.tools.utils.Hashon): JSON to HashMap and back with org.json;
// whole numbers come back as Integer (Long when too large), arrays as ArrayList.
package com.mob.tools.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Hashon {

	/** Returns null when the text is not a JSON object. */
	public HashMap<String, Object> fromJson(String json) {
		try {
			return toMap(new JSONObject(json));
		} catch (Throwable t) {
			return null;
		}
	}

	public String fromHashMap(HashMap<String, Object> map) {
		return new JSONObject(map).toString();
	}

	private static HashMap<String, Object> toMap(JSONObject o) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = o.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, unwrap(o.opt(key)));
		}
		return map;
	}

	private static Object unwrap(Object v) {
		if (v instanceof JSONObject) {
			return toMap((JSONObject) v);
		}
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < a.length(); i++) {
				list.add(unwrap(a.opt(i)));
			}
			return list;
		}
		return v == JSONObject.NULL ? null : v;
	}
}
