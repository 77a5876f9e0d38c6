/*
 * Obtains a registration identifier from a remote server in the background and stores and reports
 * it. `run` reads three device values, picks one or more server hosts from the channel value, and
 * `sendRequest` sends a signed request through `httpRequest`. A reply that is not JSON makes
 * `saveResponse` write the response to a private file, zip it, and upload the archive; the
 * `fetchWithRetry` and `verifyAndFetch` pair repeat this, bounded by `retryCount`. A valid
 * identifier is decrypted, checked against a pattern and passed to `persistResult`. A static
 * single-thread executor runs tasks one after another, and a static cookie manager carries cookies
 * between requests.
 */
package cn.jpush.android.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.JPushConfig;
import cn.jpush.android.helpers.MessageReporter;

/**
 * Extends `Thread`, but `submit` hands each instance to the executor as a `Runnable`, so `run`
 * executes on the executor's worker thread.
 */
public final class CookieHttpTask extends Thread {
	private static final String[] strings;

	// XOR-encoded string table, decoded once when the class is loaded
	static {
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "" };
		// The output array holds 98 entries, matching the encoded table, so every index used later
		// must stay below 98; the highest used is 97.
		String[] decoded = new String[98];
		for (int index = 0; index < encoded.length; index++) {
			char[] src = encoded[index].toCharArray();
			for (int i = 0; i < src.length; i++) {
				int mask;
				// The mask repeats every five characters: character 7, for example, takes the case
				// for 7 % 5 = 2.
				switch (i % 5) {
				case 0:
					mask = 98;
					break;
				case 1:
					mask = 11;
					break;
				case 2:
					mask = 65;
					break;
				case 3:
					mask = 65;
					break;
				default:
					mask = 48;
					break;
				}
				src[i] = (char) (src[i] ^ mask);
			}
			// Interning makes equal decoded entries share one `String` instance.
			decoded[index] = new String(src).intern();
		}
		strings = decoded;
	}

	/**
	 * Counts the extra upload rounds made by `fetchWithRetry`; `sendRequest` resets it to 0 before
	 * each chain starts.
	 */
	private int retryCount = 0;
	/**
	 * One worker thread, so queued tasks run strictly one at a time, in the order they were
	 * submitted.
	 */
	private static ExecutorService executor = Executors
			.newSingleThreadExecutor();
	/**
	 * Guards the sequence in `sendRequest` that writes, uploads and then deletes the two files in
	 * app storage.
	 */
	private static Object lock = new Object();
	/**
	 * Number of tasks currently inside `run`; `submit` reads it to decide whether to queue
	 * another.
	 */
	private static AtomicInteger runningCount = new AtomicInteger();

	/**
	 * Shared by all instances: each constructor replaces it and installs the new one as the
	 * process-wide default handler, so cookies from earlier tasks are dropped.
	 */
	private static CookieManager cookieManager;

	private Context context;
	private String serverHost;

	private String appKey;
	private String deviceId;
	private String channelId;

	private CookieHttpTask() {
	}

	/**
	 * Runs on the caller's thread, reading the three device values through the `PushUtils` helpers
	 * before `run` is ever reached.
	 */
	private CookieHttpTask(Context context) {

		String appKey = PushUtils.getDeviceId2(context, this.appKey);
		String deviceId = PushUtils.getSimSerialNumber2(context, this.deviceId);
		String channelId = PushUtils.getSubscriberId2(context,
				this.channelId);

		// Accepts every cookie. Installing it as the default `CookieHandler` lets
		// `HttpURLConnection` apply it too, alongside the manual header added in `httpRequest`.
		cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(cookieManager);

		this.context = context;

		this.appKey = appKey;

		this.deviceId = deviceId;
		this.channelId = channelId;
	}

	/**
	 * Sends one request with retries and returns a non-null result with status 200, a synthetic
	 * status -1 result, or null. `format` is the remaining redirect budget; `timeout` is the pause
	 * between attempts; `file` and `object` give an optional file part and its name.
	 */
	private HttpResult httpRequest(Context context, String url, int format,
			long timeout,  boolean autoRedirect,
			File file, String object) {
		ReportLogger.debug();
		StringBuilder stringBuilder = new StringBuilder(strings[79]);
		stringBuilder.append(url).append(strings[63])
				.append(null == file ? file : file.getAbsolutePath())
				.append(strings[82]).append(object).append(strings[65])
				.append(null == file ? file : file.getName())
				.append(strings[85]).append(autoRedirect);
		ReportLogger.debug();
		// Clamps the pause between attempts to 200–60000 ms. For example, callers pass 30000,
		// which stays; a redirect passes 0, which becomes 2000.
		if (timeout < 200 || timeout > 60000) {
			timeout = 2000;
		}
		String uuid = UUID.randomUUID().toString();
		String prefix = strings[53];
		String endLine = strings[69];
		String boudary = strings[64];
		HttpResult result = null;
		StringBuilder stringBuilder2 = null;

		InputStream inputStream = null;
		HttpURLConnection conn = null;
		Map<String, List<String>> headers = null;
		int httpStatus = -1;

		// Null only if no task has been constructed; this manager is not installed as the default
		// handler.
		if (null == cookieManager) {
			cookieManager = new CookieManager();
		}
		// Each pass is one attempt, numbered by `i`; after a failure the checks below the try
		// block decide whether to stop, return, or sleep and retry.
		for (int i = 0; ; i++) {
			try {

				conn = HttpHelper.openConnection(context, url);

				conn.setConnectTimeout(30000);

				conn.setReadTimeout(30000);

				conn.setDoInput(true);

				conn.setDoOutput(true);

				conn.setUseCaches(false);

				conn.setRequestMethod(strings[55]);

				conn.setRequestProperty(strings[61], strings[31]);
				conn.addRequestProperty(strings[75], strings[66]);

				// `Build.VERSION.SDK` is a string. A non-numeric value throws here, and the
				// generic catch counts that as a failed attempt.
				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					System.setProperty(strings[84], strings[49]);
				}
				// Joins every stored cookie with no separator into a single request header.
				if (cookieManager.getCookieStore().getCookies().size() > 0) {

					conn.setRequestProperty(strings[50],
							TextUtils.join("", cookieManager
									.getCookieStore().getCookies()));
				}
				// Both callers pass false, so a 302 reaches the redirect branch below instead of
				// being followed by the connection.
				conn.setInstanceFollowRedirects(autoRedirect);

				stringBuilder2 = new StringBuilder(strings[52]);
				stringBuilder2.append(file);
				ReportLogger.debug();
				// A body is written only when a file is given; otherwise the request carries no
				// body even though output is enabled.
				if (null != file) {
					conn.setRequestProperty(strings[60], boudary
							+ strings[81] + uuid);
					OutputStream outputStream = conn.getOutputStream();
					DataOutputStream dataOutputStream = new DataOutputStream(
							outputStream);

					StringBuilder builder = new StringBuilder();
					// Header block: prefix, the random uuid and a line end, then a line with the
					// part name and the file name, then another table line and a blank line.
					builder.append(prefix).append(uuid).append(endLine)
							.append(new StringBuilder(strings[76]).append(object)
									.append(strings[68])
									.append(file.getName()).append("")
									.append(endLine).toString())
							.append(new StringBuilder(strings[72]).append(endLine)
									.toString()).append(endLine);

					dataOutputStream.write(builder.toString().getBytes());

					InputStream inputStream2 = new FileInputStream(file);
					byte[] buffer = new byte[1024];
					int length = 0;

					// Copies the file in 1024-byte chunks until `read` returns -1.
					while ((length = inputStream2.read(buffer)) != -1) {
						dataOutputStream.write(buffer, 0, length);
					}

					inputStream2.close();

					dataOutputStream.write(endLine.getBytes());
					// Closing line: prefix, the same uuid, prefix again and a line end, so it
					// matches the boundary set in the request property above.
					dataOutputStream.write((prefix + uuid + prefix + endLine)
							.getBytes());

					dataOutputStream.flush();
					dataOutputStream.close();
				}

				// Blocks until the status arrives. Cookies are stored from every response,
				// including redirects and errors.
				httpStatus = conn.getResponseCode();
				storeCookies(conn.getHeaderFields());

				stringBuilder2 = new StringBuilder(strings[59]);
				stringBuilder2.append(httpStatus);
				ReportLogger.debug();

				// Only 302 is treated as a redirect; any other 3xx leaves `result` null and falls
				// through to the retry checks.
				if (httpStatus == HttpURLConnection.HTTP_MOVED_TEMP) {

					String location = conn.getHeaderField(strings[77]);

					stringBuilder2 = new StringBuilder(strings[83]);
					stringBuilder2.append(location);
					ReportLogger.debug();
					if (format >= 0) {

						// Recurses with the budget decremented and no file. Starting from 10,
						// levels with budgets 10 through 0 may each follow one redirect, for at
						// most 11 hops; a 302 at budget -1 returns null.
						return httpRequest(context, location, --format, 0, autoRedirect, null, null);
					}
					// Budget exhausted; both callers treat null as a failure.
					return null;
				} else if (httpStatus == HttpURLConnection.HTTP_OK) {

					// 得到流
					inputStream = conn.getInputStream();

					// Only a 200 builds a result. Other statuses leave `result` null, so the loop
					// retries unless one of the stop checks applies.
					headers = conn.getHeaderFields();

					String rspBody = new String(StreamUtil.readAll(inputStream),
							strings[31]);

					result = new HttpResult(httpStatus, headers, rspBody);
				}
			} catch (SSLPeerUnverifiedException e) {

				// Exceptions leave `result` null and `httpStatus` at its last value, so the
				// attempt is handled by the retry checks like any other failure.
				ReportLogger.logException();

			} catch (Exception e) {

				ReportLogger.info();
			} catch (AssertionError e) {

				stringBuilder2 = new StringBuilder(strings[74]);
				stringBuilder2.append(e.toString());
				ReportLogger.logException();
			} finally {
				// A redirect's recursive call runs before this block, so the earlier connection
				// stays open until the redirected request finishes.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}

			// The only `break`; every other exit from the loop is a `return`, so the code after
			// the loop always receives a status 200 result.
			if (null != result) {
				break;
			}

			// A 404 stops at once, with no further attempts.
			if (httpStatus == 404) {
				return null;
			}

			// `httpStatus` stays -1 when an attempt fails before a response arrives, so lost
			// connectivity ends the retries.
			if (httpStatus != 200 && !PushUtils.isNetworkConnected(context)) {
				return null;
			}

			// With `i` running from 0 to 3, at most four attempts are made; then a status -1
			// result is returned directly, skipping the status handling below.
			if (i >= 3) {
				result = new HttpResult(-1, headers, strings[80]);
				return result;
			}

			try {
				// Interruption during the pause is ignored, and the next attempt proceeds.
				Thread.sleep(timeout);
			} catch (InterruptedException e) {
			}
		}

		String logs = result.body;
		// Maps status ranges to a replacement body. Among 4xx codes, 400 maps to entry 58, five
		// listed codes map to entry 51, and any other 4xx code gives a null body.
		if (result.statusCode >= 200 && result.statusCode < 300) {
			if (null == logs) {
				try {
					ReportLogger.info();
					logs = strings[51];
				} catch (Exception e) {
					ReportLogger.verbose();
					logs = strings[51];
				}
			}
		} else if (result.statusCode >= 400 && result.statusCode < 500) {
			if (HttpURLConnection.HTTP_BAD_REQUEST == result.statusCode) {

				stringBuilder2 = new StringBuilder(strings[62]);
				stringBuilder2.append(url);
				ReportLogger.error();
				logs = strings[58];
			} else if (HttpURLConnection.HTTP_UNAUTHORIZED == result.statusCode) {

				stringBuilder2 = new StringBuilder(strings[71]);
				stringBuilder2.append(url);
				ReportLogger.error();
				logs = strings[51];
			} else if (HttpURLConnection.HTTP_NOT_FOUND == result.statusCode) {

				stringBuilder2 = new StringBuilder(strings[57]);
				stringBuilder2.append(url);
				ReportLogger.error();
				logs = strings[51];
			} else if (HttpURLConnection.HTTP_NOT_ACCEPTABLE == result.statusCode) {

				stringBuilder2 = new StringBuilder(strings[56]);
				stringBuilder2.append(url);
				ReportLogger.error();
				logs = strings[51];
			} else if (HttpURLConnection.HTTP_CLIENT_TIMEOUT == result.statusCode) {

				stringBuilder2 = new StringBuilder(strings[67]);
				stringBuilder2.append(url);
				ReportLogger.error();
				logs = strings[51];
			} else if (HttpURLConnection.HTTP_CONFLICT == result.statusCode) {

				stringBuilder2 = new StringBuilder(strings[54]);
				stringBuilder2.append(url);
				ReportLogger.error();
				logs = strings[51];
			} else {
				logs = null;
			}
		} else if (result.statusCode >= 500 && result.statusCode < 600) {

			stringBuilder2 = new StringBuilder(strings[73]);
			stringBuilder2.append(result.statusCode).append(strings[78])
					.append(url);
			ReportLogger.error();
			logs = strings[51];
		} else {

			stringBuilder2 = new StringBuilder(strings[70]);
			stringBuilder2.append(result.statusCode).append(strings[78])
					.append(url);
			ReportLogger.error();
			logs = strings[51];
		}

		// Returns a new result that keeps the status and headers but carries the possibly replaced
		// body.
		return new HttpResult(result.statusCode, result.headers, logs);
	}

	/**
	 * Stores the host for the given index in `serverHost`. `sendRequest` and `fetchWithRetry` read
	 * that field, so this must run before them.
	 */
	private String loadHost(int factory) {
		serverHost = JPushConfig.getServerHost(context, factory);
		StringBuilder stringBuilder = new StringBuilder(strings[11]);
		stringBuilder.append(serverHost);
		ReportLogger.debug();
		return serverHost;
	}

	/**
	 * Uploads only if `saveResponse` both wrote the file and built the archive. Together with
	 * `fetchWithRetry` this forms a recursion bounded by `retryCount`.
	 */
	private String verifyAndFetch(String string, HttpResult result) {
		boolean shouldUpdate = saveResponse(context, result);
		if (shouldUpdate) {
			return fetchWithRetry(string);
		} else {
			return null;
		}
	}

	/**
	 * Joins the values in ascending key order, because `TreeMap` sorts keys, then appends the
	 * secret key, hashes the result and uppercases it. Keys themselves are not signed: {a=1, b=2}
	 * with secret s hashes "12s". An empty map returns null.
	 */
	private String signParams(TreeMap<String, String> params) {
		String sign = null;
		if (params.size() == 0) {

			ReportLogger.warn();
		} else {
			StringBuilder sb = new StringBuilder();
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				sb.append(entry.getValue());
			}

			String secretKey = JPushConfig.getSecretKey(context);
			StringBuilder stringBuilder = new StringBuilder(strings[97]);
			stringBuilder.append(secretKey);
			ReportLogger.debug();
			sign = PushUtils.hashText(sb.toString() + secretKey).toUpperCase();
			stringBuilder = new StringBuilder(strings[95]);
			stringBuilder.append(sb);
			ReportLogger.debug();
			stringBuilder = new StringBuilder(strings[96]);
			stringBuilder.append(sign);
			ReportLogger.debug();
		}
		return sign;
	}

	/**
	 * Tasks waiting in the queue are not counted, so several can be queued while fewer than two
	 * are running. The constructor, including the cookie manager swap, runs on the caller's
	 * thread.
	 */
	public static void submit(Context context) {

		ReportLogger.debug();
		if (runningCount.get() < 2) {

			executor.execute(new CookieHttpTask(context));
		} else {

			ReportLogger.debug();
		}
	}

	/**
	 * Case-insensitive match against three table entries, giving 2, 0 or 1. An empty or unmatched
	 * value gives -1.
	 */
	public static int typeOf(String channelId) {
		int ret = -1;
		if (!RecordFilter.isEmpty(channelId)) {
			if (channelId.equalsIgnoreCase(strings[44])) {
				ret = 2;
			} else if (channelId.equalsIgnoreCase(strings[45])) {
				ret = 0;
			} else if (channelId.equalsIgnoreCase(strings[46])) {
				ret = 1;
			}
		}

		return ret;
	}

	/**
	 * Keeps only the first cookie parsed from each header value and stores it under a null URI.
	 */
	private static void storeCookies(Map<String, List<String>> headers) {
		List<String> list = headers.get(strings[12]);
		if (null != list) {
			for (String cookie : list) {
				cookieManager
						.getCookieStore()
						.add(null, HttpCookie.parse(cookie).get(0));
			}
		}
	}

	/**
	 * Writes each header as its key, a separator and its values joined by another separator, then
	 * a separator entry and the body, into a private file. It then zips that file into the
	 * archive. Returns true only if both steps succeed; a null context returns false.
	 */
	private static boolean saveResponse(Context context,
			HttpResult userParam) {
		if (null == context) {

			ReportLogger.warn();
			return false;
		}

		if (null != userParam) {

			try {
				StringBuilder stringBuilder = new StringBuilder(strings[43]);
				stringBuilder.append(userParam);
				ReportLogger.debug();
			} catch (Exception e) {
				ReportLogger.trace();
			}
		}

		String fileName = strings[42];
		StringBuilder stringBuilder = new StringBuilder("");

		if (null != userParam.headers && userParam.headers.size() > 0) {
			for (Map.Entry<String, List<String>> entry : userParam.headers
					.entrySet()) {

				// `HttpURLConnection` reports the status line under a null key, so that line is
				// written without a key.
				if (null != entry.getKey()) {
					stringBuilder.append(entry.getKey()).append(strings[33]);
				}
				Iterator<String> it = entry.getValue().iterator();
				if (it.hasNext()) {
					stringBuilder.append(it.next());
					while (it.hasNext()) {
						stringBuilder.append(strings[37]).append(it.next());
					}
				}
				stringBuilder.append("\n");
			}
		}

		stringBuilder.append(strings[39]);
		if (!TextUtils.isEmpty(userParam.body)) {
			stringBuilder.append(userParam.body);
		}

		FileOutputStream outputStream = null;
		try {
			// Deleting the file first means no content from an earlier response survives.
			context.deleteFile(fileName);
			outputStream = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			outputStream.write(stringBuilder.toString().getBytes(strings[31]));
		} catch (FileNotFoundException ex) {
			stringBuilder = new StringBuilder(strings[35]);
			stringBuilder.append(fileName).append(strings[34])
					.append(ex.getMessage());
			ReportLogger.error();
			return false;
		} catch (UnsupportedEncodingException ex) {
			stringBuilder = new StringBuilder(strings[38]);
			stringBuilder.append(fileName).append(strings[41])
					.append(ex.getMessage());
			ReportLogger.error();
			return false;
		} catch (IOException ex) {
			stringBuilder = new StringBuilder(strings[40]);
			stringBuilder.append(fileName).append(strings[41])
					.append(ex.getMessage());
			ReportLogger.error();
			return false;
		} catch (NullPointerException ex) {
			stringBuilder = new StringBuilder(strings[36]);
			stringBuilder.append(fileName).append(strings[32])
					.append(ex.getMessage());
			ReportLogger.error();
			return false;
		} finally {
			// Runs on every path, including the early returns from the catch blocks above.
			IoUtils.close(outputStream);
		}

		// pack the saved response into the upload archive
		try {
			String archiveName = strings[25];
			// The old archive is deleted so the zip holds only the file just written.
			context.deleteFile(archiveName);
			String filesDir = context.getFilesDir() + File.separator;
			List<File> files = new ArrayList<File>();
			files.add(new File(filesDir + strings[42]));
			ZipUtil.zip(files, new File(filesDir + archiveName));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns true only when a non-empty, validated registration identifier was obtained and
	 * passed to `persistResult`.
	 */
	private boolean sendRequest(String appKey, String deviceId,
			String channelId) {
		StringBuilder stringBuilder = new StringBuilder(strings[87]);
		stringBuilder.append(appKey).append(strings[90]).append(deviceId)
				.append(strings[94]).append(channelId);
		ReportLogger.debug();

		TreeMap<String, String> params = new TreeMap<String, String>();

		if (!RecordFilter.isEmpty(appKey)) {
			params.put(strings[9], appKey);
		}

		if (!RecordFilter.isEmpty(deviceId)) {
			params.put(strings[4], deviceId);
		}
		if (!RecordFilter.isEmpty(channelId)) {
			params.put(strings[0], channelId);
		}

		// These three entries are always added, so the map is never empty and `signParams` always
		// returns a signature here.
		params.put(strings[88], JPushConfig.getDeviceIdentity(context));
		params.put(strings[91], JPushConfig.getNetworkIdentity(context));
		params.put(strings[89], TimeUtil.now());

		String sign = signParams(params);
		// Added after signing, so the signature does not cover itself.
		params.put(strings[92], sign);

		String query = "";
		Iterator iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			try {
				// Each key is joined to its URL-encoded value in key order; if encoding throws,
				// that pair is left out of the query.
				query += "" + entry.getKey() + ""
						+ URLEncoder.encode((String) entry.getValue(), strings[31]);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		stringBuilder = new StringBuilder(strings[93]);
		stringBuilder.append(query);
		ReportLogger.debug();

		HttpResult rspResult = null;
		String body = null;

		try {

			// Redirect budget 10, 30000 ms between retries, and no file part.
			rspResult = httpRequest(context, serverHost + strings[28] + query, 10,
					30000, false, null, null);
		} catch (Throwable t) {
			return false;
		}

		if (rspResult == null) {
			return false;
		}

		stringBuilder = new StringBuilder(strings[29]);
		stringBuilder.append(rspResult.statusCode).append(strings[27])
				.append(rspResult.body);
		ReportLogger.debug();

		if (rspResult.statusCode != 200) {
			return false;
		} else {

			JSONObject json = parseJson(rspResult.body);
			if (json != null) {
				// A JSON reply counts only if its code field is 200; the identifier field is then
				// decrypted and checked.
				int rspCode = json.optInt(strings[26], -1);
				if (rspCode == 200) {
					body = json.optString(strings[5]);
					body = decodeAndValidate(body);
				} else {
					return false;
				}
			} else if (rspResult.headers != null
					|| !TextUtils.isEmpty(rspResult.body)) {

				// Non-JSON reply: runs the save, zip and upload chain with `retryCount` reset to
				// 0, then deletes both files whether or not the chain succeeded.
				synchronized (lock) {
					retryCount = 0;
					try {
						body = verifyAndFetch(query, rspResult);
					} catch (Throwable t) {
					}

					context.deleteFile(strings[42]);
					context.deleteFile(strings[25]);
				}
			}

			// An empty body, which includes a failed decryption or pattern check, returns false.
			if (!TextUtils.isEmpty(body)) {
				persistResult(body);
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * Hashes the three device values joined together, each defaulting to the empty string. A null
	 * context returns the empty string.
	 */
	public static String computeDeviceHash(Context context) {
		String signature = "";

		if (null == context) {

			ReportLogger.warn();
			return signature;
		}

		String deviceId = PushUtils.getDeviceId2(context, "");

		String iccid = PushUtils.getSimSerialNumber2(context, "");

		String imsi = PushUtils.getSubscriberId2(context, "");

		signature = PushUtils.hashText(deviceId + iccid + imsi);

		StringBuilder stringBuilder = new StringBuilder(strings[48]);
		stringBuilder.append(signature);
		ReportLogger.debug();
		return signature;
	}

	/**
	 * Returns the decrypted text only if it is non-empty and fully matches
	 * `Patterns.registrationId`; otherwise returns null.
	 */
	private String decodeAndValidate(String rspBody) {

		rspBody = decrypt(rspBody);
		StringBuilder stringBuilder = new StringBuilder(strings[86]);
		stringBuilder.append(rspBody);
		ReportLogger.debug();

		if (RecordFilter.isEmpty(rspBody)) {

			ReportLogger.warn();
			return null;
		}

		if (!Patterns.registrationId.matcher(rspBody).matches()) {

			ReportLogger.warn();
			return null;
		}

		return rspBody;
	}

	/**
	 * Returns null on any parse failure instead of throwing.
	 */
	private static JSONObject parseJson(String rspBody) {
		JSONObject json = null;
		try {
			json = new JSONObject(rspBody);
		} catch (JSONException e) {

			e.printStackTrace();
			json = null;
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}

		return json;
	}

	/**
	 * Uploads the archive as the file part named by entry 30. A non-JSON reply starts another
	 * round, and the `retryCount` check caps the rounds: after a reset to 0, uploads run at counts
	 * 0 through 5, so at most six are made.
	 */
	private String fetchWithRetry(String string) {

		String body = null;
		StringBuilder stringBuilder = new StringBuilder(strings[24]);
		stringBuilder.append(string);
		ReportLogger.error();

		// An empty query makes no request and returns null.
		if (TextUtils.isEmpty(string)) {

			ReportLogger.warn();
		} else {

			HttpResult rspResult = null;
			try {

				rspResult = httpRequest(context, serverHost + strings[28] + string, 10,
						30000, false, new File(context.getFilesDir()
								+ File.separator + strings[25]), strings[30]);
			} catch (Throwable t) {
				return null;
			}

			stringBuilder = new StringBuilder(strings[29]);
			stringBuilder.append(rspResult.statusCode).append(strings[27])
					.append(rspResult.body);
			ReportLogger.debug();
			if (rspResult.statusCode == 200) {
				JSONObject json = null;

				json = parseJson(rspResult.body);

				if (json != null) {

					int rspCode = json.optInt(strings[26], -1);
					if (rspCode == 200) {
						body = json.optString(strings[5]);
						body = decodeAndValidate(body);
					}
				} else if (rspResult.headers != null
						|| !TextUtils.isEmpty(rspResult.body)) {
					// Checked before incrementing, so the round that finds the count already at 5
					// stops the chain.
					if (retryCount > 4) {
						return null;
					}
					retryCount++;
					try {
						body = verifyAndFetch(string, rspResult);
					} catch (Throwable t) {
					}

				}
			}
		}

		return body;
	}

	/**
	 * Saves the identifier, then builds JSON with it and whichever device values are present, and
	 * encrypts that JSON. If encryption throws, the plain JSON text is used. The wrapped report is
	 * sent through `MessageReporter`, and the registration is then marked as not saved.
	 */
	private void persistResult(String body) {
		StringBuilder stringBuilder = new StringBuilder(strings[3]);
		stringBuilder.append(body);
		ReportLogger.debug();

		JPushConfig.saveRegistrationId(context, body);

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(strings[5], body);
			if (!RecordFilter.isEmpty(appKey)) {
				jsonObject.put(strings[9], appKey);
			}
			if (!RecordFilter.isEmpty(channelId)) {
				jsonObject.put(strings[0], channelId);
			}
			if (!RecordFilter.isEmpty(deviceId)) {
				jsonObject.put(strings[4], deviceId);
			}

			String content = jsonObject.toString();
			try {
				content = JPushConfig.encrypt(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!RecordFilter.isEmpty(content)) {

				JSONObject report = new JSONObject();
				report.put(strings[8], content);
				report.put(strings[10], JPushConfig.getPushVersion());
				report.put(strings[6], strings[2]);
				stringBuilder = new StringBuilder(strings[7]);
				stringBuilder.append(content);
				ReportLogger.debug();
				stringBuilder = new StringBuilder(strings[1]);
				stringBuilder.append(report.toString());
				ReportLogger.debug();
				MessageReporter.report(context, report);
				JPushConfig.setRegistrationSaved(context, false);
			}
		} catch (JSONException e) {
			ReportLogger.logError();
		}
	}

	/**
	 * Uses the first 16 characters of the secret key. A shorter key or any cipher failure logs a
	 * warning and returns null.
	 */
	private String decrypt(String registrationId) {
		String regId = null;
		try {
			String secretKey = JPushConfig.getSecretKey(context);

			secretKey = secretKey.substring(0, 16);

			regId = CipherUtil.decrypt(registrationId, secretKey);
		} catch (Exception e) {
			StringBuilder stringBuilder = new StringBuilder(strings[47]);
			stringBuilder.append(e.getMessage());
			ReportLogger.warn();
		}
		return regId;
	}

	@Override
	public final void run() {
		// Pairs with the decrement at the end; the early return below decrements on its own.
		runningCount.incrementAndGet();
		try {
			if (RecordFilter.isEmpty(appKey)
					&& RecordFilter.isEmpty(deviceId) && RecordFilter.isEmpty(channelId)) {

				ReportLogger.warn();
				runningCount.decrementAndGet();
				return;
			}

			// An identifier that is already stored is reported again without any network request.
			String registrationId = JPushConfig.getRegistrationId(context);

			if (RecordFilter.isEmpty(registrationId)) {

				// State is cleared before a fresh registration begins.
				JPushConfig.clearState();

				String channelId = this.channelId;
				int type = -1;

				// Channel prefixes choose one host index. For example, a value starting with entry
				// 22 gives type 1.
				if (!RecordFilter.isEmpty(channelId)) {
					if (channelId.startsWith(strings[21])
							|| channelId.startsWith(strings[23])
							|| channelId.startsWith(strings[17])
							|| channelId.startsWith(strings[20])) {

						type = 0;
					} else if (channelId.startsWith(strings[22])
							|| channelId.startsWith(strings[19])
							|| channelId.startsWith(strings[18])) {

						type = 1;
					} else if (channelId.startsWith(strings[14])
							|| channelId.startsWith(strings[16])
							|| channelId.startsWith(strings[13])) {

						type = 2;
					}
				}

				StringBuilder stringBuilder = new StringBuilder(strings[15]);
				stringBuilder.append(type);
				ReportLogger.debug();
				if (type == -1) {

					// Holds the last host tried, so a host repeated by the next index is skipped.
					// With hosts A, A, B, the task tries A, skips the second A, and tries B only
					// if A failed.
					String serverHost = "";
					int i = 0;
					while (i < 3) {
						loadHost(i);
						stringBuilder = new StringBuilder(strings[15]);
						stringBuilder.append(i);
						ReportLogger.debug();

						i++;
						if (!RecordFilter.isEmpty(this.serverHost)
								&& (!serverHost.equals(this.serverHost))) {
							serverHost = this.serverHost;
							boolean ret = sendRequest(appKey, deviceId, channelId);
							if (ret) {
								break;
							}

						} else {
							ReportLogger.debug();
						}
					}
				} else {
					// A known type tries a single host, once, whatever the outcome.
					loadHost(type);
					if (!RecordFilter.isEmpty(serverHost)) {
						sendRequest(appKey, deviceId, channelId);
					}
				}
			} else {

				persistResult(registrationId);
			}
		} catch (Exception e) {

		}
		// Reached after normal completion or after an exception swallowed by the empty catch
		// above.
		runningCount.decrementAndGet();
	}

}
