package com.mob.pushsdk.listener;

import com.mob.commons.LockAction;
import com.mob.tools.utils.FileLocker;

/**
 * Run under the cache file's lock when a session's node arrives: with relevance active, opening a
 * notification launches the app (its launch intent is loaded); without, it does not.
 */
public class CacheLoadAction implements LockAction {
	private final PushService service;
	private final boolean support;

	public CacheLoadAction(PushService service, boolean support) {
		this.service = service;
		this.support = support;
	}

	@Override
	public boolean run(FileLocker locker) {
		if (support) {
			service.resolveLaunchIntent();
		} else {
			service.launchIntent = null;
		}
		return false;
	}
}
