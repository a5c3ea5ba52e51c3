// Stands in for the `com.mob` base SDK (com.mob.tools.utils.FileLocker): a lock on a file, shared or exclusive.
package com.mob.tools.utils;

import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class FileLocker {
	private String path;
	private RandomAccessFile file;
	private FileLock lock;

	public void setLockFile(String path) {
		this.path = path;
	}

	public boolean lock(boolean shared) {
		try {
			file = new RandomAccessFile(path, "rw");
			lock = file.getChannel().lock(0, Long.MAX_VALUE, shared);
			return true;
		} catch (Throwable t) {
			release();
			return false;
		}
	}

	public void release() {
		try {
			if (lock != null) {
				lock.release();
			}
			if (file != null) {
				file.close();
			}
		} catch (Throwable t) {
			// already released
		}
		lock = null;
		file = null;
	}
}
