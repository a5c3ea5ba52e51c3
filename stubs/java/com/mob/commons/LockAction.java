// Stands in for the `com.mob` base SDK (com.mob.commons.LockAction): work run while a FileLocker holds its lock.
package com.mob.commons;

import com.mob.tools.utils.FileLocker;

public interface LockAction {
	/** Returns true to keep the lock held, false to have it released. */
	boolean run(FileLocker locker);
}
