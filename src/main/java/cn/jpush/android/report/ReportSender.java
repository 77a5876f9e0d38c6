/*
 * Batches JSON report records, adds a header to each payload, posts it through ReportHttpClient
 * and keeps unsent records in a private file cache. report hands records to a single worker thread
 * as a ReportSendTask, while sendCachedReports merges new records into the cache, splits them into
 * size-capped batches and posts them one at a time, using each HTTP status to decide whether to
 * drop the batch, keep everything pending or wipe the cache. The static cachedReport mirrors the
 * cache file, with its records held under the key strings[6], and writeCache holds a shared lock
 * while it writes. The static initializer builds the string table, file name, executor and lock,
 * and every method depends on them. Signatures join the configured sequence id with a hash of the
 * hashed secret and, in one variant, a hash of the gzipped content.
 */
package cn.jpush.android.report;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import cn.jpush.android.JPushConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {
    /**
     * In-memory copy of the cached report object. Null means it was never loaded or has been
     * cleared, and sendCachedReports then reloads it from the file through readCache.
     */
    public static JSONObject cachedReport = null;
    /**
     * A single worker thread, so records passed to report are processed one task at a time in the
     * order they were submitted.
     */
    private static ExecutorService executor = null;
    /**
     * Monitor that writeCache holds while it writes, so concurrent writers can't interleave their
     * output in the same file.
     */
    private static Object lock = null;
    /**
     * Suffix that setReportUrl appends when an address lacks it, and that resolveReportUrl puts at
     * the end of the address it builds.
     */
    private static String fileExt = null;
    private static String fileTag = null;
    private static final String fileName;
    /**
     * The last address accepted by setReportUrl. getServerUrl fills it lazily from configuration
     * when it is blank.
     */
    private static String serverUrl = null;
    private static final String TAG;
    /**
     * Table of text constants addressed by index throughout the class, used as JSON keys, file
     * names, charset names and log message parts.
     */
    static final String[] strings;

    static {
        // Each entry goes through decode when the class loads. Code elsewhere refers to the
        // entries by fixed index, so they must keep their order.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
        TAG = ReportSender.class.getSimpleName();
        serverUrl = "";
        fileTag = decode("");
        fileExt = decode("");
        // strings must already be assigned at this point, so this line has to stay after the
        // decoding loop.
        fileName = strings[7] + fileTag;
        executor = Executors.newSingleThreadExecutor();
        cachedReport = null;
        lock = new Object();
    }

    // XOR-decodes an obfuscated literal with a five-value repeating key
    private static String decode(String encoded) {
        // Each character is XORed with a key picked by its position modulo 5; for example, index 7
        // gives 7 % 5 = 2 and key 8. Because XOR reverses itself, running decode twice returns the
        // input.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        // Interning returns the canonical instance, so equal constants share a single String
        // object.
        return new String(chars).intern();
    }

    /**
     * Returns the sequence id as decimal text followed by a hash of that text, the hashed secret
     * and the hash of the gzipped content. With sequence id 42, for example, the result is "42"
     * followed by the hash. It returns null when content is blank, the sequence id is 0, or the
     * combined hash is blank.
     */
    public static String buildSignature(String content, int length) {
        String seq = null;
        if (RecordFilter.isBlank(content)) {
            ReportLogger.debug();
        } else {
            String tmp = gzipHash(content);
            long currentSeqId = JPushConfig.getSequenceId();
            if (currentSeqId == 0) {
                ReportLogger.debug();
            } else {
                String ts = currentSeqId + "";
                String secret = JPushConfig.getSecret();
                String tmp2 = PushUtils.hashTextUtf8(ts + PushUtils.hashTextUtf8(secret) + tmp);
                if (!RecordFilter.isBlank(tmp2)) {
                    seq = ts + tmp2;
                }
            }
        }
        return seq;
    }

    /**
     * Returns ByteEncoder's encoding of content's bytes in the platform default charset, with
     * argument 10. It returns null on any exception, and a null content also ends up there because
     * getBytes throws.
     */
    public static String encode(String content) {
        String encrypt;
        try {
            encrypt = ByteEncoder.encode(content.getBytes(), 10);
        } catch (Exception e) {
            ReportLogger.error();
            encrypt = null;
        }
        return encrypt;
    }

    /**
     * Uses the same scheme as the content-based overload but without a content hash: the sequence
     * id text followed by the hash of that text plus the hashed secret. It returns null when the
     * id is 0 or the hash is blank.
     */
    public static String buildSignature() {
        String seq = null;
        long currentSeqId = JPushConfig.getSequenceId();
        if (currentSeqId == 0) {
            ReportLogger.debug();
        } else {
            String ts = currentSeqId + "";
            String secret = JPushConfig.getSecret();
            String tmp2 = PushUtils.hashTextUtf8(ts + PushUtils.hashTextUtf8(secret));
            if (!RecordFilter.isBlank(tmp2)) {
                seq = ts + tmp2;
            }
        }
        return seq;
    }

    /**
     * Normalizes an address by adding strings[4] at the front and fileExt at the end when either
     * is missing, then stores the result in serverUrl and returns it. A blank input returns an
     * empty string and leaves serverUrl as it was.
     */
    public static String setReportUrl(String report) {
        String url;
        if (RecordFilter.isBlank(report)) {
            ReportLogger.warn();
            url = "";
        } else {
            if (!report.startsWith(strings[4])) {
                report = strings[4] + report;
            }
            if (!report.endsWith(fileExt)) {
                report = report + fileExt;
            }
            serverUrl = report;
            new StringBuilder(strings[3]).append(serverUrl);
            ReportLogger.verbose();
            url = serverUrl;
        }
        return url;
    }

    /**
     * Tries to resolve the host name strings[7]. If that succeeds it returns strings[8] +
     * strings[7] + fileExt; if the lookup throws, it falls back to the configured server address.
     */
    public static String resolveReportUrl(int mPeriodTime) {
        try {
            // Only whether this call throws matters; the resolved address itself is discarded.
            InetAddress.getByName(strings[7]);
        } catch (Exception e) {
            ReportLogger.logException();
            return getServerUrl();
        }
        return strings[8] + strings[7] + fileExt;
    }

    /**
     * Lazily fills serverUrl from the configured report URL through setReportUrl. If that
     * configured value is blank, serverUrl stays blank or null.
     */
    private static String getServerUrl() {
        if (RecordFilter.isBlank(serverUrl)) {
            setReportUrl(JPushConfig.getReportUrl());
        }
        return serverUrl;
    }

    /**
     * Returns true only when both values are non-blank and equal. It first forces the lazy load of
     * serverUrl, so the comparison uses the configured address even on the first call.
     */
    public static boolean isServerUrl(String cache_url) {
        serverUrl = getServerUrl();
        if (RecordFilter.isBlank(cache_url) || RecordFilter.isBlank(serverUrl)) {
            return false;
        }
        return cache_url.equals(serverUrl);
    }

    /**
     * Truncates the file named strings[17] to empty, then clears the main cache, which also sets
     * cachedReport to null.
     */
    public static void clearCaches(Context context) {
        ReportLogger.debug();
        writeCache(context, strings[17], null);
        resetCache(context);
    }

    /**
     * Sets cachedReport to null and truncates the cache file to zero bytes by writing null
     * content. Only if that write fails does it try to delete the file under the name that
     * resolveFileName gives for strings[1].
     */
    private static void resetCache(Context context) {
        cachedReport = null;
        if (!writeCache(context, strings[1], null)) {
            try {
                if (context.deleteFile(resolveFileName(strings[1]))) {
                    new StringBuilder(strings[10]).append(resolveFileName(strings[1]));
                    ReportLogger.error();
                }
            } catch (IllegalArgumentException e) {
                new StringBuilder(strings[9]).append(e.getMessage());
                ReportLogger.error();
            } catch (Exception e2) {
                new StringBuilder(strings[9]).append(e2.getMessage());
                ReportLogger.error();
            }
        }
    }

    /**
     * Ignores a null context and a null or empty array. Otherwise it queues the records on the
     * single worker thread and returns immediately without waiting.
     */
    public static void report(Context context, JSONArray jsonRecords) {
        if (context == null) {
            ReportLogger.debug();
        } else if (jsonRecords == null || jsonRecords.length() <= 0) {
            ReportLogger.debug();
        } else {
            executor.execute(new ReportSendTask(context, jsonRecords));
        }
    }

    /**
     * Posts the given records at once as a single payload, without reading or writing the cache
     * here. The callback gets 0 only for HTTP 200, and -1 for any other status or any failure
     * before posting; the callback may be null.
     */
    public static void sendReports(Context context, JSONArray jsonRecords, ReportResultCallback mResultCallback) {
        ReportLogger.verbose();
        JSONObject newCachedReport = new JSONObject();
        if (context == null || jsonRecords == null || jsonRecords.length() <= 0) {
            new StringBuilder(strings[30]).append(context).append(strings[31]).append(jsonRecords);
            ReportLogger.warn();
            if (mResultCallback != null) {
                mResultCallback.onResult(-1);
            }
            return;
        }
        try {
            // Measures the byte size in charset strings[33] for the debug message only; if the
            // charset is unsupported, the message is simply skipped.
            new StringBuilder(strings[28]).append(jsonRecords.toString().getBytes(strings[33]).length);
            ReportLogger.debug();
        } catch (UnsupportedEncodingException e) {
        }
        try {
            newCachedReport.put(strings[6], jsonRecords);
        } catch (JSONException e2) {
            new StringBuilder(strings[27]).append(e2);
            ReportLogger.debug();
            if (mResultCallback != null) {
                mResultCallback.onResult(-1);
            }
            return;
        }
        try {
            // A false result means the sequence id is 0 or the app key is blank, and nothing is
            // posted.
            if (!addReportHeader(newCachedReport, context)) {
                if (mResultCallback != null) {
                    mResultCallback.onResult(-1);
                }
                return;
            }
        } catch (Exception e4) {
            new StringBuilder(strings[29]).append(e4);
            ReportLogger.debug();
            if (mResultCallback != null) {
                mResultCallback.onResult(-1);
            }
            return;
        }
        // toString(1) indents with one space per level; if it throws, the compact form is used
        // instead.
        try {
            new StringBuilder(strings[32]).append(newCachedReport.toString(1));
            ReportLogger.info();
        } catch (JSONException e3) {
            new StringBuilder(strings[32]).append(newCachedReport.toString());
            ReportLogger.info();
        }
        int status = ReportHttpClient.post(context, newCachedReport, true);
        if (mResultCallback != null) {
            mResultCallback.onResult(status == 200 ? 0 : -1);
        }
    }

    /**
     * Wraps one record in a one-element array so it goes through the same checks and queueing as a
     * batch.
     */
    public static void report(Context context, JSONObject jsonRecord) {
        JSONArray newArray = new JSONArray();
        newArray.put(jsonRecord);
        report(context, newArray);
    }

    /**
     * Keeps the cached report within 204800 bytes by dropping records from the front of its array
     * to make room for currentReportSize more bytes. A report of 204800 bytes or more clears the
     * whole cache instead. Nothing happens while cachedReport is null.
     */
    public static void trimCache(Context context, int currentReportSize) {
        int oneSect = 0;
        if (cachedReport != null) {
            JSONObject tmpCachedReport = cachedReport;
            if (currentReportSize >= 204800) {
                resetCache(context);
            } else {
                int cachedSize = 0;
                try {
                    // If the charset is unsupported, cachedSize stays 0, which usually makes
                    // segLength non-positive so nothing is trimmed.
                    cachedSize = tmpCachedReport.toString().getBytes(strings[33]).length;
                } catch (UnsupportedEncodingException e) {
                }
                // bytes to drop from the oldest records so the cache stays within 204800 bytes
                int segLength = cachedSize + currentReportSize - 204800;
                if (segLength > 0) {
                    JSONArray tmpCachedArray = tmpCachedReport.optJSONArray(strings[6]);
                    if (tmpCachedArray != null && tmpCachedArray.length() > 0) {
                        try {
                            JSONArray reserved = new JSONArray();
                            for (int i = 0; i < tmpCachedArray.length(); i++) {
                                JSONObject tmpJson = tmpCachedArray.getJSONObject(i);
                                if (tmpJson != null) {
                                    // A record is kept only once the bytes of all records before
                                    // it reach segLength. Example: a 200000-byte cache and a
                                    // 10000-byte report give segLength 5200; with 3000-byte
                                    // records, the first two are dropped (running totals 0 and
                                    // 3000 are below 5200) and the third onward is kept (6000
                                    // reaches 5200).
                                    if (oneSect >= segLength) {
                                        reserved.put(tmpJson);
                                    }
                                    oneSect += tmpJson.toString().getBytes(strings[33]).length;
                                }
                            }
                            if (reserved.length() > 0) {
                                tmpCachedReport.put(strings[6], reserved);
                            } else {
                                // If every record was dropped, the cache becomes null and
                                // writeCache stores an empty file.
                                tmpCachedReport = null;
                            }
                            cachedReport = tmpCachedReport;
                            writeCache(context, strings[1], tmpCachedReport);
                        } catch (JSONException e2) {
                        } catch (UnsupportedEncodingException e3) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the envelope fields on the payload in place: strings[16] set to empty, the sequence id
     * under strings[14], the app key under strings[15], and strings[13] under strings[12]. It
     * returns false, leaving the object partly filled, when the sequence id is 0 or the app key is
     * blank.
     */
    private static boolean addReportHeader(JSONObject newCachedReport, Context context) throws JSONException {
        newCachedReport.put(strings[16], "");
        long currentSeqId = JPushConfig.getSequenceId();
        if (currentSeqId == 0) {
            ReportLogger.error();
            return false;
        }
        newCachedReport.put(strings[14], currentSeqId);
        String appkey = PushUtils.getAppKey(context);
        if (RecordFilter.isBlank(appkey)) {
            ReportLogger.error();
            return false;
        }
        newCachedReport.put(strings[15], appkey);
        newCachedReport.put(strings[12], strings[13]);
        return true;
    }

    /**
     * Encodes the text in charset strings[11], gzips it in memory and returns the hash of the
     * compressed bytes. It returns null if encoding or compression fails.
     */
    private static String gzipHash(String json) {
        String tmp = null;
        try {
            byte[] b1 = json.getBytes(strings[11]);
            ByteArrayOutputStream dataOutput = new ByteArrayOutputStream();
            GZIPOutputStream gio = new GZIPOutputStream(dataOutput);
            gio.write(b1);
            // Closing the gzip stream finishes the deflater and writes the trailer, so the buffer
            // must be read only after this call.
            gio.close();
            byte[] zipDatas = dataOutput.toByteArray();
            dataOutput.close();
            tmp = PushUtils.hashBytes(zipDatas);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return tmp;
    }

    // Splits the records, newest first, into batches of at most 20480 bytes each
    private static ArrayList<JSONArray> splitReports(JSONArray records, int currentReportSize) {
        ArrayList<JSONArray> multiReportSend = new ArrayList<>();
        JSONArray oneReport = new JSONArray();
        if (records != null && records.length() > 0) {
            int batchSize = 0;
            int allCachedReportSize = 0;
            for (int i = records.length() - 1; i >= 0; i--) {
                JSONObject oneReportJson = records.optJSONObject(i);
                if (oneReportJson != null) {
                    try {
                        int oneReportSize = oneReportJson.toString().getBytes(strings[11]).length;
                        allCachedReportSize += oneReportSize;
                        // Once the running total of all records seen passes 204800 bytes at an
                        // index above 1, the walk ends and returns the batches built so far,
                        // including the open one if it is non-empty. The record that crossed the
                        // limit, and every record at a lower index, are left out.
                        if (allCachedReportSize > 204800 && i > 1) {
                            if (i > 1) {
                                if (oneReport.length() > 0) {
                                    multiReportSend.add(oneReport);
                                }
                                return multiReportSend;
                            }
                            if (i == 1) {
                                oneReport.put(oneReportJson);
                                multiReportSend.add(oneReport);
                                return multiReportSend;
                            }
                        }
                        // A record that would push the open batch past 20480 bytes starts a new
                        // batch, and a record larger than that gets a batch of its own. Example:
                        // sizes 15000 then 8000 give batches [15000] and [8000]. If the very first
                        // record alone exceeds 20480 bytes, an empty batch is added first, and
                        // sendCachedReports skips it.
                        if (batchSize + oneReportSize > 20480) {
                            multiReportSend.add(oneReport);
                            oneReport = new JSONArray();
                            oneReport.put(oneReportJson);
                            batchSize = oneReportSize;
                        } else {
                            batchSize += oneReportSize;
                            oneReport.put(oneReportJson);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.getMessage();
                        ReportLogger.error();
                    }
                }
            }
            // The final open batch is added only if it is non-empty.
            if (oneReport.length() > 0) {
                multiReportSend.add(oneReport);
            }
        }
        return multiReportSend;
    }

    /**
     * Maps the cache name strings[1] to strings[2] and any other non-blank name to strings[0]; a
     * blank name gives null. The result is used in log messages and, in resetCache, as the name of
     * the file to delete.
     */
    private static String resolveFileName(String fileName) {
        if (RecordFilter.isBlank(fileName)) {
            ReportLogger.debug();
            return null;
        } else if (fileName.equals(strings[1])) {
            return strings[2];
        } else {
            return strings[0];
        }
    }

    /**
     * Reads the whole private file into a buffer and parses it as a JSON object. It returns null
     * for a blank name, a null context, a missing or unreadable file, blank text, or invalid JSON.
     */
    public static JSONObject readCache(Context context, String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            ReportLogger.debug();
            return null;
        }
        // fullFileName only feeds the log text here; the file itself is opened under fileName.
        String fullFileName = resolveFileName(fileName);
        if (context == null) {
            new StringBuilder(strings[20]).append(fullFileName);
            ReportLogger.debug();
            return null;
        }
        FileInputStream localFileInputStream = null;
        byte[] tmpBuffer;
        try {
            localFileInputStream = context.openFileInput(fileName);
            // available() sizes the buffer to the bytes readable without blocking, plus one spare
            // byte, and a single read fills it.
            tmpBuffer = new byte[localFileInputStream.available() + 1];
            localFileInputStream.read(tmpBuffer);
        } catch (FileNotFoundException e3) {
            new StringBuilder(strings[24]).append(fullFileName).append(strings[23]).append(e3.getMessage());
            ReportLogger.debug();
            return null;
        } catch (IOException e4) {
            new StringBuilder(strings[22]).append(fullFileName).append(strings[26]).append(e4.getMessage());
            ReportLogger.debug();
            return null;
        } finally {
            // The finally block closes the stream on every path, including the early returns in
            // the catch blocks.
            closeQuietly(localFileInputStream);
        }
        try {
            String tmpCache = new String(tmpBuffer, strings[11]);
            if (RecordFilter.isBlank(tmpCache)) {
                new StringBuilder().append(fullFileName).append(strings[21]);
                ReportLogger.debug();
                return null;
            }
            return new JSONObject(tmpCache);
        } catch (UnsupportedEncodingException e) {
            new StringBuilder(strings[19]).append(fullFileName).append(strings[26]).append(e.getMessage());
            ReportLogger.debug();
            return null;
        } catch (JSONException e2) {
            new StringBuilder(strings[18]).append(fullFileName).append(strings[25]).append(e2.getMessage());
            ReportLogger.debug();
            return null;
        }
    }

    /**
     * Overwrites the private file named fileName with content's JSON text, or with an empty string
     * when content is null, and returns whether the write succeeded. A blank name or a null
     * context returns false without touching the file.
     */
    public static boolean writeCache(Context context, String fileName, JSONObject content) {
        if (RecordFilter.isBlank(fileName)) {
            ReportLogger.debug();
            return false;
        }
        String fullFileName = resolveFileName(fileName);
        if (context == null) {
            new StringBuilder(strings[38]).append(fullFileName);
            ReportLogger.debug();
            return false;
        }
        // Serialization and the write both happen under the lock, so two threads writing at once
        // cannot interleave their bytes.
        synchronized (lock) {
            FileOutputStream localFileOutputStream = null;
            String strContent = "";
            if (content != null) {
                strContent = content.toString();
                // Only the main cache file gets the indented verbose dump.
                if (fileName.equals(strings[1])) {
                    try {
                        new StringBuilder(strings[42]).append(content.toString(1));
                        ReportLogger.verbose();
                    } catch (Exception e) {
                        ReportLogger.logException();
                    }
                }
            }
            try {
                try {
                    // Mode 0 is MODE_PRIVATE, which replaces any existing content instead of
                    // appending to it.
                    localFileOutputStream = context.openFileOutput(fileName, 0);
                    localFileOutputStream.write(strContent.getBytes(strings[11]));
                    closeQuietly(localFileOutputStream);
                    return true;
                } catch (UnsupportedEncodingException e2) {
                    new StringBuilder(strings[19]).append(fullFileName).append(strings[40]).append(e2.getMessage());
                    ReportLogger.debug();
                    closeQuietly(localFileOutputStream);
                    return false;
                } catch (FileNotFoundException e3) {
                    new StringBuilder(strings[24]).append(fullFileName).append(strings[39]).append(e3.getMessage());
                    ReportLogger.debug();
                    closeQuietly(localFileOutputStream);
                    return false;
                } catch (IOException e4) {
                    new StringBuilder(strings[37]).append(fullFileName).append(strings[40]).append(e4.getMessage());
                    ReportLogger.debug();
                    closeQuietly(localFileOutputStream);
                    return false;
                } catch (NullPointerException e5) {
                    new StringBuilder(strings[36]).append(fullFileName).append(strings[41]).append(e5.getMessage());
                    ReportLogger.debug();
                    closeQuietly(localFileOutputStream);
                    return false;
                }
            } catch (Throwable th) {
                closeQuietly(localFileOutputStream);
                throw th;
            }
        }
    }

    /**
     * Drops one finished batch from pending and rewrites the cache with the batches that remain.
     * With exactly one pending batch, it clears the cache no matter which batch was passed. A null
     * reportsArray or an empty list changes nothing.
     */
    static void removeSentBatch(Context context, JSONObject myReportJson, JSONArray reportsArray, ArrayList<JSONArray> multiReportSend) {
        if (multiReportSend.size() == 1) {
            resetCache(context);
        } else if (reportsArray != null && multiReportSend.size() > 1) {
            // Removes the first element equal to reportsArray. The remaining batches are then
            // flattened, in order, into one array.
            multiReportSend.remove(reportsArray);
            JSONArray newCacheJsonArray = new JSONArray();
            for (int i = 0; i < multiReportSend.size(); i++) {
                JSONArray tmpRst = multiReportSend.get(i);
                for (int j = 0; j < tmpRst.length(); j++) {
                    if (tmpRst.optJSONObject(j) != null) {
                        newCacheJsonArray.put(tmpRst.optJSONObject(j));
                    }
                }
            }
            try {
                // This replaces only the records on the object that was just posted, so the header
                // fields added before posting stay in the saved cache.
                myReportJson.put(strings[6], newCacheJsonArray);
            } catch (JSONException e) {
            }
            cachedReport = myReportJson;
            writeCache(context, strings[1], myReportJson);
        }
    }

    /**
     * Writes every pending batch, flattened in order, back as the cache contents so the next run
     * of sendCachedReports picks them up again. With an empty list it resets the cache first and
     * then still writes an object holding an empty records array.
     */
    private static void saveRemaining(Context context, JSONObject myReportJson, ArrayList<JSONArray> multiReportSend) {
        if (multiReportSend.size() <= 0) {
            resetCache(context);
        }
        JSONArray newCacheJsonArray = new JSONArray();
        for (int i = 0; i < multiReportSend.size(); i++) {
            JSONArray tmpRst = multiReportSend.get(i);
            for (int j = 0; j < tmpRst.length(); j++) {
                if (tmpRst.optJSONObject(j) != null) {
                    newCacheJsonArray.put(tmpRst.optJSONObject(j));
                }
            }
        }
        try {
            myReportJson.put(strings[6], newCacheJsonArray);
        } catch (JSONException e) {
        }
        cachedReport = myReportJson;
        writeCache(context, strings[1], myReportJson);
    }

    /**
     * Appends new records to the cached ones and, when it can send, posts them batch by batch,
     * updating the cache after each post according to the HTTP result.
     */
    static void sendCachedReports(Context context, JSONArray records) {
        // Loads from the file only when no in-memory copy exists.
        if (cachedReport == null) {
            cachedReport = readCache(context, strings[1]);
        }
        JSONObject myReportJson = cachedReport;
        if (myReportJson == null) {
            myReportJson = new JSONObject();
        }
        // This is the array inside cachedReport itself whenever that was non-null, so the appends
        // below change the in-memory cache directly.
        JSONArray cachedArray = myReportJson.optJSONArray(strings[6]);
        if (cachedArray == null) {
            cachedArray = new JSONArray();
        }
        try {
            if (records != null && records.length() > 0) {
                for (int i = 0; i < records.length(); i++) {
                    // If get throws JSONException, the catch skips both the network check and the
                    // save, and execution goes on to send whatever was merged.
                    cachedArray.put(records.get(i));
                }
            }
            // without a network only the merged cache is stored
            if (!PushUtils.isNetworkAvailable(context)) {
                myReportJson.put(strings[6], cachedArray);
                writeCache(context, strings[1], myReportJson);
                return;
            }
        } catch (JSONException e) {
        }
        if (cachedArray.length() > 0) {
            ArrayList<JSONArray> multiReportSend = splitReports(cachedArray, 20480);
            // pending holds the batches not yet settled; removeSentBatch shrinks it and
            // saveRemaining writes it back to the cache.
            ArrayList<JSONArray> pending = new ArrayList<>();
            pending.addAll(multiReportSend);
            try {
                new StringBuilder(strings[28]).append(cachedArray.toString().getBytes(strings[33]).length);
                ReportLogger.debug();
            } catch (UnsupportedEncodingException e) {
            }
            new StringBuilder(strings[35]).append(multiReportSend.size()).append(strings[34]);
            ReportLogger.debug();
            // Only a 401 sets stop, and it is checked at the top of the next iteration, so the
            // loop ends right after the cache is wiped.
            boolean stop = false;
            for (int i = 0; i < multiReportSend.size(); i++) {
                JSONArray reportsArray = multiReportSend.get(i);
                if (stop) {
                    return;
                }
                // Empty batches, such as the leading one splitReports can produce, are removed
                // from pending without being posted.
                if (reportsArray.length() <= 0) {
                    pending.remove(reportsArray);
                } else {
                    try {
                        // myReportJson may be cachedReport itself, so putting the batch here also
                        // replaces the in-memory records until removeSentBatch or saveRemaining
                        // rewrites them.
                        myReportJson.put(strings[6], reportsArray);
                    } catch (JSONException e) {
                        new StringBuilder(strings[27]).append(e);
                        ReportLogger.debug();
                        // A batch that can't be placed in the payload is treated as done and
                        // removed from the cache.
                        removeSentBatch(context, myReportJson, reportsArray, pending);
                        continue;
                    }
                    try {
                        if (!addReportHeader(myReportJson, context)) {
                            // Without a sequence id or app key nothing more can be sent, so all
                            // pending batches, including this one, are saved and the method
                            // returns.
                            saveRemaining(context, myReportJson, pending);
                            return;
                        }
                    } catch (Exception e) {
                        new StringBuilder(strings[29]).append(e);
                        ReportLogger.debug();
                        saveRemaining(context, myReportJson, pending);
                        return;
                    }
                    if (myReportJson != null) {
                        try {
                            new StringBuilder(strings[32]).append(myReportJson.toString(1));
                            ReportLogger.info();
                        } catch (JSONException e) {
                            new StringBuilder(strings[32]).append(myReportJson.toString());
                            ReportLogger.info();
                        }
                    }
                    // Statuses -2 to -5 and 200 remove the batch from the cache. Statuses -1, 404,
                    // 429 and 500 save all pending batches, including this one, and the loop moves
                    // on. A 401 wipes the cache and stops. Any other status leaves the cache and
                    // pending unchanged.
                    switch (ReportHttpClient.post(context, myReportJson, true)) {
                        case -5:
                        case -4:
                        case -3:
                        case -2:
                            removeSentBatch(context, myReportJson, reportsArray, pending);
                            break;
                        case -1:
                        case 404:
                        case 429:
                        case 500:
                            saveRemaining(context, myReportJson, pending);
                            break;
                        case 200:
                            removeSentBatch(context, myReportJson, reportsArray, pending);
                            break;
                        case 401:
                            resetCache(context);
                            stop = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Closes c when it is non-null and swallows IOException, so error paths and finally blocks can
     * call it without a failed close replacing their own outcome.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Posts one record immediately as its own payload, on the caller's thread and without touching
     * the cache here. Nothing is posted if the header can't be built, no result is returned, and
     * every exception is swallowed.
     */
    public static void sendNow(Context context, JSONObject jsonObject) {
        try {
            JSONArray records = new JSONArray();
            records.put(jsonObject);
            JSONObject newCachedReport = new JSONObject();
            newCachedReport.put(strings[6], records);
            if (addReportHeader(newCachedReport, context)) {
                new StringBuilder(strings[5]).append(jsonObject.toString());
                ReportLogger.debug();
                int status = ReportHttpClient.post(context, newCachedReport, true);
                if (status != 200) {
                    return;
                }
                ReportLogger.debug();
            }
        } catch (JSONException e) {
        } catch (Exception e2) {
        }
    }
}
