/*
 * Wraps a Future so that running tasks compare and hash by the wrapped Future.
 */
package com.baidu.router.model;

import java.util.concurrent.Future;

public class RunningTask {

	public Future<?> task;

	public RunningTask(Future<?> t) {
		this.task = t;
	}

	/**
	 * Equal when both wrap null, or when the other task's Future equals this one. hashCode uses -1
	 * for null to stay consistent with this.
	 */
	public boolean equals(Object o) {
		if (o instanceof RunningTask) {
			return (((RunningTask) o).task == null) ? this.task == null : ((RunningTask) o).task.equals(this.task);
		}
		return false;
	}

	public int hashCode() {
		return (task != null) ? task.hashCode() : -1;
	}
}
