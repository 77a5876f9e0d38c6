/*
 * Adapts a transfer task to Runnable so an executor can run it. The constructor attaches the
 * callback to the task itself, and run() simply calls execute() on that same task.
 */
package com.netease.nimlib.k.a.b.task;

import com.netease.nimlib.io.file.transfer.callback.TransferCallback;
import com.netease.nimlib.io.file.transfer.core.TransferTask;
import com.netease.nimlib.io.file.transfer.log.LogUtil;

public class TaskRunnable implements Runnable {
	public static final String TAG = LogUtil.makeTag(TaskRunnable.class);

	public TransferTask task;

	public TaskRunnable(TransferTask task, TransferCallback callback){
		this.task = task;
		// This overwrites any callback already set on the task, because the task object is shared
		// rather than wrapped.
		task.callback = callback;
	}

	@Override
	public void run() {
		task.execute();
	}
}
