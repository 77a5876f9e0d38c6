// Stands in for NIM's task executor; only the type is used (TaskHolder.instance).
package com.netease.nimlib.concurrent.executor;

public class TaskExecutor {
}
