/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it builds a
 * short report (time, stored user id, channel, app version, SDK level and the exception message),
 * appends it to a per-user file under external storage, and then kills the process. saveToFile
 * does the appending and turns write failures into RuntimeException; uncaughtException catches
 * that so the kill still happens. uploadLog sends a file to the server and kills the process in
 * either callback.
 */
package com.quavedor.touch.utils;

import android.content.Context;
import android.os.Environment;

import com.facebook.common.file.FileUtils;
import com.quavedor.touch.application.TouchApplication;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 * 
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Computed once per instance from the external storage root; crash files go into its Log
	 * subfolder.
	 */
	private String logDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator + "Log";
	private static CrashHandler instance;

	/**
	 * 获取CrashHandler实例,单例模式
	 */
	public static CrashHandler getInstance() {
		// Lazily creates the single instance on the first call; there is no locking around this
		// check.
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 初始化.
	 */
	public void init(Context context) {
		// Replaces the default handler for every thread in the process.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread t, final Throwable throwable) {
		Logger.error("uncaughtException", throwable.getMessage());
		StringBuffer sb = new StringBuffer();
		sb.append("*********Start**************\n");
		sb.append("SystemTime:"+ DateUtils.getCurrentTime()+"\n");
		sb.append("UserID:"+ PreferenceUtils.getInt2("userId",0)+"\n");
		sb.append("ChannelName:"+ ChannelUtils.getMetaData(TouchApplication.getAppContext(), "UMENG_CHANNEL_VALUE")+"\n");
		sb.append("VersionName:"+ DeviceInfo.getAppVersionName()+"\n");
		sb.append("VersionCode:"+ DeviceInfo.getAppVersionCode()+"\n");
		sb.append("SDKVersion:"+DeviceInfo.getSdkVersion()+"\n");
		sb.append("错误信息：\n"+throwable.getMessage()+"\n");
		sb.append("***********end*************\n\n\n");
		// Reports for the same user id append to one file, e.g. ErrorLog0.txt when no userId is
		// stored.
		String fileName = "ErrorLog" + PreferenceUtils.getInt2("userId",0) + ".txt";
		try {
			// saveToFile wraps write errors in RuntimeException; catching it here keeps the crash
			// path running on to the process kill.
			saveToFile(sb.toString().getBytes(), logDir, fileName);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		throwable.printStackTrace();
		// The process is killed directly, and no previously installed default handler is invoked.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * <p>
	 * Description:Save some contents to the specified location.
	 * 
	 * @param contents
	 *            save contents.
	 * @param path
	 *            save to path location.
	 * @param fileName
	 *            save to fileName.
	 */
	public static void saveToFile(byte[] contents, String path, String fileName) {
		File destination = new File(path);
		if (!destination.exists()) {
			destination.mkdirs();
		}
		File targetFile = new File(destination, fileName.trim());
		InputStream is = new ByteArrayInputStream(contents);
		if (!targetFile.exists()) {
			try {
				targetFile.createNewFile(); // 先要创建文件
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		OutputStream os = null;
		try {
			// Opened in append mode, so each crash adds a new block after earlier reports instead
			// of overwriting them.
			os = new FileOutputStream(targetFile, true);
			byte[] buffer = new byte[2048];
			int length = 0;
			while ((length = is.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
			os.flush();
		} catch (Exception e) {
			// Any read or write failure surfaces as an unchecked exception whose message is the
			// FileUtils class name.
			throw new RuntimeException(FileUtils.class.getName(), e);
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Uploads with the stored user token. Success and failure both log the server info, print the
	 * original stack trace and kill the process, so callers must expect the app to end.
	 */
	public void uploadLog(File file, final Throwable throwable) {
		NetApi.uploadLog(PreferenceUtils.getString2("userToken", ""),file, new HttpClient.HttpCallback(){
			@Override
			public void onSuccess(CommonProtocol response) {
				Logger.error("uploadToServer", response.info);
				throwable.printStackTrace();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			@Override
			public void onFailure(CommonProtocol exception) {
				Logger.error("uploadToServer", exception.info);
				throwable.printStackTrace();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

}
