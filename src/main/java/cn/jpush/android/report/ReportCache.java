/*
 * Keeps per-result statistics in a RecordStore and reports them. saveRecord folds each result into
 * a row keyed by network type, code, record tag and local IP, counting attempts and bucketing
 * elapsed times. cleanUp later sends the stored rows as JSON through ReportSender and then trims
 * the store. The three methods that touch the store are static synchronized, so within this class
 * a save never interleaves with an export or a trim.
 */
package cn.jpush.android.report;

import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.JPushConfig;
import cn.jpush.android.data.CacheRecord;
import cn.jpush.android.data.RecordStore;

public final class ReportCache {
    private static final String[] KEYS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode("")
    };

    // Restores an obfuscated key string by XOR with a repeating five-value mask.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 86;
                    break;
                case 1:
                    mask = 47;
                    break;
                case 2:
                    mask = 45;
                    break;
                case 3:
                    mask = 115;
                    break;
                default:
                    mask = 27;
                    break;
            }
            chars[index] = (char) (mask ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Writes the same five fields as buildBasicJson plus a nested object with the fast, medium and
     * slow counts. On a JSON failure the error is printed and the partly filled object is still
     * returned.
     */
    private static JSONObject buildJson(CacheRecord cacheRecord) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEYS[1], cacheRecord.getNetworkType());
            json.put(KEYS[4], cacheRecord.getRecordTag());
            json.put(KEYS[3], cacheRecord.getIpAddress());
            json.put(KEYS[0], cacheRecord.getCode());
            json.put(KEYS[2], cacheRecord.getCount());
            JSONObject timing = new JSONObject();
            timing.put(KEYS[21], cacheRecord.getFastCount());
            timing.put(KEYS[22], cacheRecord.getMediumCount());
            timing.put(KEYS[19], cacheRecord.getSlowCount());
            json.put(KEYS[20], timing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A null context does nothing. Export runs before trim, so the report reflects the store as it
     * was before trimming.
     */
    public static void cleanUp(Context context) {
        if (context != null) {
            exportRecords(context);
            trimCache(context);
        }
    }

    /**
     * Merges one result into the store. A row that already exists for the key has its counters
     * increased; otherwise a row is inserted with count 1. In both cases status is added to the
     * row's status total.
     */
    public static synchronized void saveRecord(Context context, int code, long elapsedMs, int status) {
        ReportLogger.debug();
        String networkType = PushUtils.getNetworkType(context);
        // A null tag becomes an empty string, so the key does not carry the text null that
        // StringBuilder.append would write.
        String recordTag = JPushConfig.getRecordTag() == null ? "" : JPushConfig.getRecordTag();
        String recordKey = new StringBuilder(String.valueOf(networkType)).append("").append(code).append("").append(recordTag).append("").append(PushUtils.getLocalIpAddress()).toString();
        new StringBuilder(KEYS[7]).append(recordKey).append(KEYS[5]).append(elapsedMs);
        ReportLogger.verbose();
        int fast = 0;
        int medium = 0;
        int slow = 0;
        // Timing buckets count only when status is 0. For example, 800 ms counts as fast, 2500 ms
        // as medium and 3200 ms as slow; exactly 1000 is fast and exactly 3000 is medium. Any
        // other status leaves all three at 0.
        if (status == 0) {
            fast = elapsedMs <= 1000 ? 1 : 0;
            medium = (elapsedMs <= 1000 || elapsedMs > 3000) ? 0 : 1;
            slow = elapsedMs > 3000 ? 1 : 0;
        }
        RecordStore store = RecordStore.getInstance(context);
        if (store != null) {
            // The store is opened writable; if it cannot be opened, nothing is recorded.
            if (store.open(true)) {
                if (store.exists(recordKey)) {
                    new StringBuilder(KEYS[9]).append(recordKey).append(KEYS[8]);
                    ReportLogger.debug();
                    Cursor cursor = null;
                    try {
                        cursor = store.query(recordKey);
                        if (cursor == null) {
                            ReportLogger.info();
                        }
                        CacheRecord record = store.readRecord(cursor);
                        if (record != null) {
                            // Each counter is the stored value plus this call's increment; the
                            // extra count has 0 added.
                            store.update(recordKey, networkType, recordTag, PushUtils.getLocalIpAddress(), new StringBuilder(String.valueOf(code)).toString(), record.getStatusTotal() + status, record.getCount() + 1, record.getFastCount() + fast, record.getMediumCount() + medium, record.getSlowCount() + slow, record.getExtraCount() + 0);
                        } else {
                            ReportLogger.info();
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        // Exceptions while reading or updating are dropped here once the cursor is
                        // closed, and execution continues to store.close below.
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Throwable throwable) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw throwable;
                    }
                } else {
                    new StringBuilder(KEYS[9]).append(recordKey).append(KEYS[6]);
                    ReportLogger.debug();
                    // First result for this key: count 1, status total equal to status, and the
                    // buckets as computed above.
                    store.insert(recordKey, networkType, recordTag, PushUtils.getLocalIpAddress(), new StringBuilder(String.valueOf(code)).toString(), status, 1, fast, medium, slow, 0);
                }
                store.close();
            } else {
                ReportLogger.warn();
            }
        }
    }

    /**
     * Writes the five top-level fields without the timing object; used for rows from queryBasic.
     */
    private static JSONObject buildBasicJson(CacheRecord cacheRecord) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEYS[1], cacheRecord.getNetworkType());
            json.put(KEYS[4], cacheRecord.getRecordTag());
            json.put(KEYS[3], cacheRecord.getIpAddress());
            json.put(KEYS[0], cacheRecord.getCode());
            json.put(KEYS[2], cacheRecord.getCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Does nothing unless JPushConfig.isReportEnabled(). Builds one object with the identity, a
     * fixed key/value pair, the report time formatted with the pattern in KEYS[10], the two totals
     * and two record arrays. Any exception is logged and nothing is sent.
     */
    private static synchronized void exportRecords(Context context) {
        if (JPushConfig.isReportEnabled()) {
            JSONObject json = new JSONObject();
            Cursor cursor = null;
            RecordStore store = RecordStore.getInstance(context);
            try {
                json.put(KEYS[14], JPushConfig.getIdentity());
                json.put(KEYS[17], KEYS[11]);
                json.put(KEYS[15], new SimpleDateFormat(KEYS[10]).format(new Date(JPushConfig.getReportTime())));
                // Opened read-only; on failure the method returns, and the finally block still
                // runs.
                if (!store.open(false)) {
                    ReportLogger.warn();
                    return;
                }
                json.put(KEYS[16], store.getTotal(true));
                json.put(KEYS[18], store.getTotal(false));
                JSONArray records = new JSONArray();
                cursor = store.queryBasic();
                if (cursor != null) {
                    // readRecord runs before moveToNext, so the cursor from queryBasic must
                    // already sit on its first row. Rows whose record is null or whose key
                    // RecordFilter reports as empty are skipped.
                    do {
                        CacheRecord record = store.readRecord(cursor);
                        if (record == null || RecordFilter.isEmpty(record.getKey())) {
                            ReportLogger.verbose();
                        } else {
                            records.put(buildBasicJson(record));
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                json.put(KEYS[12], records);
                records = new JSONArray();
                // The detailed rows go into a fresh array through buildJson, so they carry the
                // timing buckets.
                cursor = store.queryDetailed();
                if (cursor != null) {
                    do {
                        CacheRecord record = store.readRecord(cursor);
                        if (record == null || RecordFilter.isEmpty(record.getKey())) {
                            ReportLogger.verbose();
                        } else {
                            records.put(buildJson(record));
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                json.put(KEYS[13], records);
                store.close();
                // Sending happens only after both arrays are filled; an exception at any earlier
                // point skips it.
                ReportSender.report(context, json);
            } catch (JSONException e) {
                ReportLogger.warn();
                e.printStackTrace();
            } catch (Exception e) {
                ReportLogger.warn();
                e.printStackTrace();
            } finally {
                // Runs on every exit path, including the early return when the store fails to
                // open.
                if (cursor != null) {
                    cursor.close();
                }
                if (store != null) {
                    store.close();
                }
            }
        }
    }

    /**
     * Opens the store writable around store.trim() and then closes it.
     */
    private static synchronized void trimCache(Context context) {
        RecordStore store = RecordStore.getInstance(context);
        if (store != null) {
            store.open(true);
            store.trim();
            store.close();
        }
    }
}
