/*
 * Holds one shared task executor in a public, mutable static field.
 */
package com.netease.nimlib.k.a.b.task;

public final class TaskHolder {
	public static com.netease.nimlib.concurrent.executor.TaskExecutor instance;
}
