/*
 * Buffers ReportItem objects during a reporting session and sends them in batches as JSON through
 * ReportSender. start parses a JSON config and opens the session, and addItem appends items,
 * flushing along the way. checkFlush applies the same time limits without adding an item. Mode 2
 * flushes by accumulated size and mode 1 by elapsed interval; in both modes the session ends with
 * a final send once maxAgeMs has passed since start. Every send goes through persistBatch, and
 * records is the lock for buffer changes.
 */
package cn.jpush.android.report;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.JPushConfig;
import cn.jpush.android.data.ReportItem;

public final class ReportBatcher {
    private static final String[] KEYS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };
    /**
     * Sum of getSize() over items counted since the last flush; only mode 2 compares it with the
     * 10240-byte threshold.
     */
    private int bufferedBytes = 0;
    private long flushIntervalMs = 0;
    protected boolean enabled = false;
    protected int flags = 0;
    private Context mContext;
    /**
     * 1 flushes on flushIntervalMs and 2 flushes on bufferedBytes; reset, and therefore a failed
     * start, return it to 2.
     */
    private int mode = 2;
    private long startTime = 0;
    private ArrayList<ReportItem> records = new ArrayList<>();
    private long lastFlushTime = 0;
    private long maxAgeMs = 0;

    // Restores an obfuscated key string by XOR with a repeating five-value mask.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 70;
                    break;
                case 1:
                    mask = 46;
                    break;
                case 2:
                    mask = 85;
                    break;
                case 3:
                    mask = 4;
                    break;
                default:
                    mask = 42;
                    break;
            }
            chars[index] = (char) (mask ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    protected ReportBatcher() {
    }

    /**
     * Walks the string from its last character to its first and ORs one bit per recognised letter
     * (v 1, d 2, i 4, w 8, e 16), ignoring any other character, so "ew" gives 16 | 8 = 24. Bits
     * only accumulate until reset sets flags to 0.
     */
    private void applyFlags(String levels) {
        int length = levels.length();
        while (length > 0) {
            length--;
            switch (levels.charAt(length)) {
                case 'd':
                    this.flags |= 2;
                    break;
                case 'e':
                    this.flags |= 16;
                    break;
                case 'i':
                    this.flags |= 4;
                    break;
                case 'v':
                    this.flags |= 1;
                    break;
                case 'w':
                    this.flags |= 8;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends only if buildPayload produced something. It reads mContext, so it has to run before
     * reset, which sets mContext to null.
     */
    private void persistBatch() {
        JSONObject buildPayload = buildPayload();
        if (buildPayload != null) {
            ReportLogger.log(KEYS[4], buildPayload.toString());
            ReportSender.report(this.mContext, buildPayload);
        }
    }

    private void reset() {
        this.enabled = false;
        this.bufferedBytes = 0;
        this.maxAgeMs = 0;
        this.flushIntervalMs = 0;
        this.lastFlushTime = 0;
        this.flags = 0;
        this.startTime = 0;
        this.mode = 2;
        this.mContext = null;
        this.records.clear();
    }

    /**
     * Serialises records in buffer order into one array, then wraps it with a fixed key/value pair
     * and JPushConfig.getIdentity(). Returns null for an empty buffer or a JSON failure, and
     * persistBatch then sends nothing.
     */
    private JSONObject buildPayload() {
        if (this.records == null) {
            return null;
        }
        int size = this.records.size();
        if (size <= 0) {
            return null;
        }
        JSONArray items = new JSONArray();
        for (int i = 0; i < size; i++) {
            items.put(this.records.get(i).toJson());
        }
        if (items.length() <= 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEYS[2], items);
            json.put(KEYS[0], KEYS[1]);
            json.put(KEYS[3], JPushConfig.getIdentity());
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /**
     * An expired session is sent and closed in either mode. Otherwise only mode 1 flushes here,
     * and only once at least flushIntervalMs has passed since lastFlushTime.
     */
    protected final void checkFlush() {
        if (this.enabled) {
            if (System.currentTimeMillis() - this.startTime >= this.maxAgeMs) {
                persistBatch();
                reset();
            } else if (this.mode == 1 && System.currentTimeMillis() - this.lastFlushTime >= this.flushIntervalMs) {
                // Holding the records lock keeps addItem from appending between the send and the
                // clear.
                synchronized (this.records) {
                    persistBatch();
                    this.records.clear();
                    this.bufferedBytes = 0;
                    this.lastFlushTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * A running session is sent and reset before the new config is applied, so items buffered
     * under the old settings go out first.
     */
    protected final void start(Context context, String config) {
        ReportLogger.log(KEYS[4], new StringBuilder(KEYS[11]).append(config).toString());
        ReportLogger.log(KEYS[4], KEYS[6]);
        try {
            if (this.enabled) {
                this.enabled = false;
                persistBatch();
                reset();
            }
            this.mContext = context;
            // getString and getLong throw JSONException when a key is missing. That lands in the
            // catch below, which leaves the batcher reset and disabled.
            JSONObject json = new JSONObject(config);
            String modeName = json.getString(KEYS[10]);
            String levels = json.getString(KEYS[5]);
            if (modeName != null) {
                if (modeName.equals(KEYS[15])) {
                    this.mode = 2;
                } else if (modeName.equals(KEYS[13])) {
                    this.mode = 1;
                }
            }
            applyFlags(levels);
            this.maxAgeMs = json.getLong(KEYS[17]) * 1000;
            ReportLogger.log(KEYS[4], new StringBuilder(KEYS[7]).append(modeName).toString());
            ReportLogger.log(KEYS[4], new StringBuilder(KEYS[14]).append(levels).toString());
            if (this.mode == 1) {
                this.flushIntervalMs = json.getLong(KEYS[13]) * 1000;
                this.lastFlushTime = System.currentTimeMillis();
                ReportLogger.log(KEYS[4], new StringBuilder(KEYS[12]).append(this.flushIntervalMs / 1000).append("").toString());
                // Interval mode needs a session of at least 300000 ms. A max age of 120 s gives
                // 120000 ms, so mode falls back to size-based flushing, though flushIntervalMs
                // stays set.
                if (this.maxAgeMs < 300000) {
                    this.mode = 2;
                }
            } else {
                ReportLogger.log(KEYS[4], KEYS[16]);
            }
        } catch (JSONException e) {
            reset();
            ReportLogger.log(KEYS[4], new StringBuilder(KEYS[9]).append(e.getMessage()).toString());
            return;
        }
        // startTime and enabled are set only after the whole config has parsed, so a failed start
        // never opens a session.
        this.startTime = System.currentTimeMillis();
        this.enabled = true;
        ReportLogger.log(KEYS[4], KEYS[8]);
    }

    /**
     * Does nothing while disabled. The item's size is added to bufferedBytes before any check, so
     * the size test below already includes the incoming item.
     */
    protected final void addItem(ReportItem reportItem) {
        if (this.enabled) {
            synchronized (this.records) {
                this.bufferedBytes += reportItem.getSize();
                ReportLogger.log(KEYS[4], new StringBuilder(KEYS[18]).append(reportItem.getSize()).toString());
                // Logs the seconds left in the session: a maxAgeMs of 600000 with 150000 ms
                // elapsed gives 450.
                ReportLogger.log(KEYS[4], new StringBuilder(KEYS[19]).append((this.maxAgeMs - (System.currentTimeMillis() - this.startTime)) / 1000).append("").toString());
                switch (this.mode) {
                    case 1:
                        if (System.currentTimeMillis() - this.startTime >= this.maxAgeMs) {
                            persistBatch();
                            reset();
                            break;
                        }
                        if (System.currentTimeMillis() - this.lastFlushTime > this.flushIntervalMs) {
                            synchronized (this.records) {
                                persistBatch();
                                this.records.clear();
                                this.bufferedBytes = 0;
                                this.lastFlushTime = System.currentTimeMillis();
                            }
                        }
                        this.records.add(reportItem);
                        break;
                    case 2:
                        if (System.currentTimeMillis() - this.startTime >= this.maxAgeMs) {
                            persistBatch();
                            reset();
                            break;
                        }
                        // Only earlier items are sent. With 9000 bytes buffered and a 1500-byte
                        // item, 10500 >= 10240 sends the 9000; bufferedBytes then restarts at 1500
                        // and the new item opens the next batch.
                        if (this.bufferedBytes >= 10240) {
                            persistBatch();
                            this.records.clear();
                            this.bufferedBytes = reportItem.getSize();
                        }
                        this.records.add(reportItem);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
