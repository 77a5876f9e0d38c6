package com.quavedor.touch.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具类
 */
public class Logger {

	/**
	 * NORMAL logs each message once at its own level, NONE logs nothing, and ALL sends every
	 * message as WARN only.
	 */
	enum LogLevel {
		NORMAL, NONE, ALL
	}

	/** Debug Log tag. */
	private static final String TAG = "Touch";

	/** Log level. */
	public static LogLevel level = LogLevel.NORMAL;

	static {
		// Sets the global tag once, when the class loads.
		com.orhanobut.logger.Logger.init(TAG);
	}

	/**
	 * Send a VERBOSE log message.
	 * 
	 * @param tag
	 *            log tag.
	 * @param msg
	 *            log msg.
	 */
	public static void verbose(String tag, String msg) {
		if (isDisabled(tag, msg)) {
			return;
		}
		log(Log.VERBOSE, tag, msg);
	}

	/**
	 * Send a INFO log message.
	 * 
	 * @param msg
	 *            log msg.
	 */
	public static void info(String tag, String msg) {
		if (isDisabled(tag, msg)) {
			return;
		}
		log(Log.INFO, tag, msg);
	}

	/**
	 * Send a DEBUG log message.
	 * 
	 * @param msg
	 *            log msg.
	 */
	public static void debug(String msg) {
		debug("", msg);
	}

	public static void debug(String tag, String msg) {
		if (isDisabled(tag, msg)) {
			return;
		}
		log(Log.DEBUG, tag, msg);
	}

	/**
	 * Send a WARN log message.
	 * 
	 * @param msg
	 *            log msg.
	 */
	public static void warn(String msg) {
		warn("", msg);
	}

	public static void warn(String tag, String msg) {
		if (isDisabled(tag, msg)) {
			return;
		}
		log(Log.WARN, tag, msg);
	}

	/**
	 * Send an ERROR log message.
	 * 
	 * @param tag
	 *            log tag.
	 * @param msg
	 *            log msg.
	 */
	public static void error(String tag, String msg) {
		if (isDisabled(tag, msg)) {
			return;
		}
		log(Log.ERROR, tag, msg);
	}

	/**
	 * Is disable log？
	 * 
	 * @param tag
	 *            log tag.
	 * @param msg
	 *            log msg.
	 * @return true if the message must not be logged at its own level.
	 */
	private static boolean isDisabled(String tag, String msg) {
		// ALL deliberately falls through to return true: the WARN copy is logged here and the
		// original level is skipped.
		switch (level) {
		case ALL:
			/* fall-through */
			// For Warn
			log(Log.WARN, tag, msg);
		case NONE:
			return true;
		default:
			return false;
		}
	}

	/** 判断是否Json */
	public static boolean isJson(String data) {
		// Is JSONObject?
		try {
			JSONObject jsonObject = new JSONObject(data);
			return true;
		} catch (JSONException e) {

		}

		// Is JSONArray?
		try {
			JSONArray jsonArray = new JSONArray(data);
			return true;
		} catch (JSONException e) {

		}

		return false;
	}

	/** 统一调用log入口打印日志 */
	private static void log(int priority, String tag, String msg) {
		try {
			switch (priority) {
			case Log.VERBOSE:
				com.orhanobut.logger.Logger.t(tag).v(msg);
				break;
			case Log.INFO:
				com.orhanobut.logger.Logger.t(tag).i(msg);
				break;
			case Log.DEBUG:
				// JSON debug messages go through a separate formatting call.
				if (isJson(msg)) {
					com.orhanobut.logger.Logger.t(tag).json(msg);
				} else {
					com.orhanobut.logger.Logger.t(tag).d((Object) msg);
				}
				break;
			case Log.WARN:
				com.orhanobut.logger.Logger.t(tag).w(msg, new Object[0]);
				break;
			case Log.ERROR:
				com.orhanobut.logger.Logger.t(tag).e(msg, new Object[0]);
				break;
			default:
				com.orhanobut.logger.Logger.t(tag).d((Object) msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures while logging are reported as a warning and never reach the caller.
			com.orhanobut.logger.Logger.t(tag).w(e.toString(), new Object[0]);
		}
	}

}
