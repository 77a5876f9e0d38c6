/*
 * Base for activities that runs subclass setup on each start, reports page visits to two analytics
 * SDKs and manages one reusable progress dialog. onStart calls initViews, initListeners and
 * initData in that order, and onResume and onPause bracket the page in MobclickAgent and TCAgent.
 * The dialog is created on first show, reused by later shows, and dismissed and dropped in onStop.
 * Static helpers read a RecordingSession from a JSON file, recompute its clip timings, and write
 * it back to its manifest path.
 */
package com.quavedor.touch.application;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.yixia.recording.RecordingSession;
import com.yixia.a.b.b_2;
import com.yixia.a.b.c_2;
import com.yixia.a.b.d_2;

import java.io.File;
import java.io.FileOutputStream;

public abstract class BaseActivity extends Activity {
	protected ProgressDialog progressDialog;
	/**
	 * getClass() gives the runtime subclass, so each activity reports under its own simple name.
	 */
	private String pageName = getClass().getSimpleName();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again each time the activity returns from being stopped, so these three
		// methods must tolerate repeated calls.
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		TCAgent.onPageStart(this, getLocalClassName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
		TCAgent.onPageEnd(this, getLocalClassName());
	}
	/**
	 * 为子类提供一个通用的获取ProgressDialog的方法
	 * 
	 * @param title
	 *            :对话框标题
	 * @param message
	 *            :对话框显示文本
	 * @return ProgressDialog实例
	 */
	public ProgressDialog showProgressDialog(String title, String message) {
		return showThemedProgressDialog(title, message, -1);
	}

	/**
	 * Any theme of 0 or less, including the -1 passed by showProgressDialog, uses the default
	 * constructor. The theme only counts when the dialog is first built; after that the dialog is
	 * reused with only its title and message updated.
	 */
	public ProgressDialog showThemedProgressDialog(String title, String message, int theme) {
		if (progressDialog == null) {
			if (theme > 0) {
				progressDialog = new ProgressDialog(this, theme);
			} else {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(true);
		}
		// The title is replaced only when d_2.b(title) returns false; otherwise the dialog keeps
		// its earlier title.
		if (!d_2.b(title)) {
			progressDialog.setTitle(title);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
		return progressDialog;
	}

    public abstract void initViews();

    public abstract void initData();

    protected void initListeners() {}

	public void dismissProgressDialog() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissProgressDialog();
		// Clearing the field makes the next show build a fresh dialog.
		progressDialog = null;
	}
	protected static RecordingSession loadProject(String filePath) {
		RecordingSession project = null;
		try {
			// Any exception from reading, parsing or the calls below makes the method return null.
			String json = b_2.f(new File(filePath));
			Gson parser = new Gson();

			project = parser.fromJson(json.toString(), RecordingSession.class);
			project.getLastSegment();
			computeClipPositions(project);

		} catch (Exception e) {
			if (e != null)
				c_2.c("VCamera", "readFile", e);
			return null;
		}
		return project;
	}
	// Each clip starts where the previous one ends.
	public static void computeClipPositions(RecordingSession project) {
		if (project == null || project.getSegments() == null)
			return;
		// Durations of 3000 and 2000 give clips spanning 0–3000 and 3000–5000.
		int pos = 0;
		for (RecordingSession.Segment clip : project.getSegments()) {
			clip.startTime = pos;
			clip.endTime = clip.startTime + clip.duration;
			pos += clip.duration;
		}
	}
	public static boolean saveProject(RecordingSession project) {
		try {
			if (project == null)
				return false;
			// The file is written only when d_2.c accepts the manifest path. Otherwise, and on a
			// null project or any exception, the result is false.
			if (d_2.c(project.getManifestPath())) {
				FileOutputStream fos;
				fos = new FileOutputStream(project.getManifestPath());
				Gson parser = new Gson();
				String json = parser.toJson(project);
				fos.write(json.getBytes());
				fos.flush();
				fos.close();
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
}
