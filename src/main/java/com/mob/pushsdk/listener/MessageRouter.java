package com.mob.pushsdk.listener;

import android.os.Bundle;
import android.os.Message;

import com.mob.pushsdk.biz.PushSession;
import com.mob.pushsdk.device.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The service's other requests: 3001 registration id, 3002-3004 aliases, 3005-3008 tags. Alias and
 * tag operations go to the push server; the answer, with the same what, carries "errorCode" (0, or
 * -1 when the server was not reached) and the device's aliases ("alias") or tags ("tags") after it.
 */
public class MessageRouter {

	public boolean route(Message msg, android.os.Handler.Callback reply) {
		String op = null;
		switch (msg.what) {
			case 3002: case 3005: op = "add"; break;
			case 3003: case 3004: case 3006: op = "clear"; break; // removeAliases names no alias: all go
			case 3007: op = "remove"; break;
			case 3008: op = "list"; break;
			case 3001: break;
			default: return false;
		}
		Message answer = new Message();
		answer.what = msg.what;
		Bundle out = new Bundle();
		answer.setData(out);
		if (op == null) {
			out.putString("rid", DeviceInfo.getInstance().getDeviceId());
			reply.handleMessage(answer);
			return true;
		}
		String key = msg.what <= 3004 ? "alias" : "tags";
		Bundle data = msg.getData();
		List<String> values = new ArrayList<String>();
		if (data.getString("alias") != null) {
			values.add(data.getString("alias"));
		}
		if (data.getStringArray("tags") != null) {
			values.addAll(Arrays.asList(data.getStringArray("tags")));
		}
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("op", op);
		body.put(key, values);
		HashMap<String, Object> res = PushSession.request("/" + key, body, 30);
		Object result = res == null ? null : res.get(key);
		out.putInt("errorCode", result instanceof List ? 0 : -1);
		if (result instanceof List) {
			out.putStringArray(key, ((List<?>) result).toArray(new String[0]));
		}
		reply.handleMessage(answer);
		return true;
	}
}
