/*
 * Static getters for device and app facts, all read through the application context. They cover
 * telephony identifiers, Android ID, Wi-Fi MAC, OS and SDK levels, package version, free storage
 * and memory, and the current process name. The telephony and Wi-Fi getters catch exceptions and
 * return a string fallback. The version getters catch only NameNotFoundException, and the
 * remaining getters let framework exceptions propagate.
 */
package com.quavedor.touch.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavedor.touch.application.TouchApplication;

import java.io.File;

/**
 * 设备信息工具类
 */
public final class DeviceInfo {
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private DeviceInfo() {

	}

	/**
	 * 获取IMEI码
	 * 
	 * @return IMEI码
	 */
	public static String getImei() {
		String ret = "";
		// Any exception from the telephony service, such as a SecurityException when the
		// permission is missing, leaves the empty string.
		try {
			TelephonyManager tm = (TelephonyManager) TouchApplication
					.getAppContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			ret = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取IMSI码
	 * 
	 * @return IMSI码
	 */
	public static String getImsi() {
		String ret = "";
		try {
			TelephonyManager tm = (TelephonyManager) TouchApplication
					.getAppContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			ret = tm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取Android ID
	 * 
	 * @return Android ID
	 */
	public static String getAndroidId() {
		String ret = "";
		ret = Secure.getString(TouchApplication.getAppContext()
				.getContentResolver(), Secure.ANDROID_ID);
		return ret;
	}

	/**
	 * 获取本机号码
	 * 
	 * @return 本机号码
	 */
	public static String getPhoneNumber() {
		String ret = "";
		try {
			TelephonyManager tm = (TelephonyManager) TouchApplication
					.getAppContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			ret = tm.getLine1Number();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取进程ID
	 * 
	 * @return 进程ID
	 */
	public static int getPid() {
		return Process.myPid();
	}

	/**
	 * 获取操作系统版本
	 * 
	 * @return 操作系统版本
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取Mac地址
	 * 
	 * @return MAC地址
	 */
	public static String getMacAddress() {
		String ret = "";
		try {
			WifiManager wifi = (WifiManager) TouchApplication.getAppContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			ret = (info != null) ? info.getMacAddress() : "";
			// A null connection info or an empty address is replaced by a fixed placeholder. An
			// exception thrown before this point returns the empty string.
			if (TextUtils.isEmpty(ret)) {
				ret = "00:00:00:00:00:00";
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 获取应用版本代号（详细版本号）
	 * 
	 * @return 应用版本代号
	 */
	public static String getAppVersionName() {
		// Stays null when the package lookup fails.
		String versionName = null;
		try {
			versionName = TouchApplication.getAppContext().getPackageManager()
					.getPackageInfo(
							TouchApplication.getAppContext().getPackageName(),
							0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取应用版本号（简单版本号）
	 * 
	 * @return 应用版本号
	 */
	public static int getAppVersionCode() {
		// -1 marks a failed package lookup.
		int versionCode = -1;
		try {
			versionCode = TouchApplication.getAppContext().getPackageManager()
					.getPackageInfo(
							TouchApplication.getAppContext().getPackageName(),
							0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取磁盘可用空间大小
	 * 
	 * @return 磁盘可用空间大小
	 */
	public static long getAvailableDiskSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());

		// The values are widened to long before multiplying, so large partitions don't overflow
		// int; the result is free bytes on the data partition.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * 获取系统sdk版本
	 * 
	 * @return 当前系统sdk版本
	 */
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 获取可用内存（MB）
	 * 
	 * @return 可用内存
	 */
	public static int getAvailableMemory() {

		ActivityManager am = (ActivityManager) TouchApplication.getAppContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo mi = new MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes; dividing by 1,048,576 truncates to whole megabytes, e.g. 1.5 GiB
		// gives 1536.
		return (int) (mi.availMem / (1024 * 1024));
	}

	/**
	 * 获取当前进程名
	 * 
	 * @return 当前进程名
	 */
	public static String getProcessName() {
		int pid = android.os.Process.myPid();
		String processName = null;
		ActivityManager am = (ActivityManager) TouchApplication.getAppContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Matches this process's pid against the running processes and returns null when none
		// matches.
		for (ActivityManager.RunningAppProcessInfo i : am
				.getRunningAppProcesses()) {
			if (i.pid == pid) {
				processName = i.processName;
				break;
			}
		}
		return processName;
	}
}
