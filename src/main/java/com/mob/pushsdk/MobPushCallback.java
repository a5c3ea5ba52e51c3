/*
 * Receives one asynchronous result of type T, such as the registration id.
 */
package com.mob.pushsdk;

public interface MobPushCallback<T> {
	void onCallback(T data);
}
