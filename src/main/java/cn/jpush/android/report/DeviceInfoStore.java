/*
 * Collects a fixed set of device attributes into a string map, compares it with the last snapshot,
 * and when they differ, stores the new snapshot and hands it to ReportSender as JSON. The static
 * block fills the keys table once at class load, and every other method indexes into it: keys[0]
 * names the private SharedPreferences file, and the other entries serve as map keys or fixed
 * values. reportDeviceInfo is the entry point. It calls collectDeviceInfo, loads cachedInfo from
 * the preferences file on first use, and only on a change calls saveDeviceInfo and
 * ReportSender.report. saveSetting and getSetting use the same file and the same keys[1] entry
 * that the snapshot writes.
 */
package cn.jpush.android.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device infomation management class.
 */
public class DeviceInfoStore {

	private final static String TAG = DeviceInfoStore.class.getSimpleName();

    /**
     * Table of 19 strings, assigned once at the end of the static block; each index is used with
     * one fixed meaning across all methods below.
     */
    private static final String[] keys;
	static {
		// One slot per string; each pass of the outer decode loop fills exactly one slot.
		String[] decoded = new String[19];
		int slot = 0;
		String encoded = "";
		// Stage -1 sends the first string to the default branch, which fills slot 0 and moves to
		// slot 1 and stage 0; each later case fills the current slot and advances both by one,
		// until case 17 fills slot 18.
		int stage = -1;
		decode:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int done;
			// Both start states reach the transform step: with done = 1 the length check fails
			// while pos is 0, which sets done = 0 and runs the transform on the next pass.
			if (length <= 1) {
				done = 0;
			} else {
				done = 1;
			}
			while (true) {
				if (done == 0) {
					int keyIndex = pos;
					char[] buffer = chars;
					while (true) {
						char ch = buffer[pos];
						int mask;
						// The mask repeats every five characters by position, so index 7 uses case
						// 7 % 5 = 2, the same mask as index 2.
						switch (keyIndex % 5) {
						case 0:
							mask = 102;
							break;
						case 1:
							mask = 8;
							break;
						case 2:
							mask = 3;
							break;
						case 3:
							mask = 73;
							break;
						default:
							mask = 118;
							break;
						}
						buffer[pos] = (char) (mask ^ ch);
						pos = keyIndex + 1;
						// For a non-empty buffer only one character is transformed per pass;
						// control returns to the length check, which decides whether another
						// character remains.
						if (length != 0) {
							break;
						}
						buffer = chars;
						keyIndex = pos;
						pos = length;
					}
					done = 1;
					continue;
				}
				// Once every character is transformed, the buffer becomes an interned String and
				// the current stage decides which slot receives it.
				if (length <= pos) {
					String value = new String(chars).intern();
					switch (stage) {
					case 0:
						decoded[slot] = value;
						slot = 2;
						encoded = "";
						stage = 1;
						continue decode;
					case 1:
						decoded[slot] = value;
						slot = 3;
						encoded = "";
						stage = 2;
						continue decode;
					case 2:
						decoded[slot] = value;
						slot = 4;
						encoded = "";
						stage = 3;
						continue decode;
					case 3:
						decoded[slot] = value;
						slot = 5;
						encoded = "";
						stage = 4;
						continue decode;
					case 4:
						decoded[slot] = value;
						slot = 6;
						encoded = "";
						stage = 5;
						continue decode;
					case 5:
						decoded[slot] = value;
						slot = 7;
						encoded = "";
						stage = 6;
						continue decode;
					case 6:
						decoded[slot] = value;
						slot = 8;
						encoded = "";
						stage = 7;
						continue decode;
					case 7:
						decoded[slot] = value;
						slot = 9;
						encoded = "";
						stage = 8;
						continue decode;
					case 8:
						decoded[slot] = value;
						slot = 10;
						encoded = "";
						stage = 9;
						continue decode;
					case 9:
						decoded[slot] = value;
						slot = 11;
						encoded = "";
						stage = 10;
						continue decode;
					case 10:
						decoded[slot] = value;
						slot = 12;
						encoded = "";
						stage = 11;
						continue decode;
					case 11:
						decoded[slot] = value;
						slot = 13;
						encoded = "";
						stage = 12;
						continue decode;
					case 12:
						decoded[slot] = value;
						slot = 14;
						encoded = "";
						stage = 13;
						continue decode;
					case 13:
						decoded[slot] = value;
						slot = 15;
						encoded = "";
						stage = 14;
						continue decode;
					case 14:
						decoded[slot] = value;
						slot = 16;
						encoded = "";
						stage = 15;
						continue decode;
					case 15:
						decoded[slot] = value;
						slot = 17;
						encoded = "";
						stage = 16;
						continue decode;
					case 16:
						decoded[slot] = value;
						slot = 18;
						encoded = "";
						stage = 17;
						continue decode;
					case 17:
						decoded[slot] = value;
						// The only assignment of the final static field; break decode leaves both
						// loops, so no further strings are read.
						keys = decoded;
						break decode;
					default:
						decoded[slot] = value;
						slot = 1;
						encoded = "";
						stage = 0;
						continue decode;
					}
				}
				done = 0;
			}
		}
	}

	/**
	 * Last snapshot that was either reported or loaded from preferences; null until the first
	 * reportDeviceInfo call, and shared by all later calls in the process.
	 */
	private static Map<String, String> cachedInfo = null;
	
    /**
     * Read device information
     */
    public static Map<String, String> collectDeviceInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();
        Map<String, String> result = new HashMap<String, String>();
        // Each value starts as null, so anything not reached because of an exception is simply
        // left out of the map below.
        String phoneHardwareInfo = null;
        String screenSize = null;
        String screenDIP = null;
        String screenDPI = null;
        String os = null;
        String imei = null;
        String osVersion = null;
        String osKind = null;
        String phoneModel = null;
        String screenInches = null;
        String locale = null;
        String tz = null;
        // One try covers all reads, so the first failure skips every later read while values
        // gathered before it are still returned.
        try {
            phoneHardwareInfo = PushUtils.readHardwareInfo();
            screenSize = PushUtils.getScreenSize(context);
            // The pattern from keys[10] formats the diagonal size as a string before storing it.
            DecimalFormat df = new DecimalFormat(keys[10]);
            screenInches = df.format(PushUtils.getScreenDiagonalInches(context));
            screenDIP = cn.jpush.android.PushGlobals.getScreenDip();
            screenDPI = cn.jpush.android.PushGlobals.getScreenDpi();
            // Concatenating with "" turns a null reference into the text null instead of a null
            // value.
            imei = ""+cn.jpush.android.DeviceEnv.imei;
            os = cn.jpush.android.DeviceEnv.os;
            // replaceAll treats keys[5] as a regular expression and removes every match; a null os
            // throws here and is caught below.
            os = os.replaceAll(keys[5], "");
            osVersion = ""+android.os.Build.VERSION.RELEASE;
            // Fixed value from the table, not read from the device.
            osKind = keys[14];
            phoneModel = android.os.Build.MODEL; // As device
            // model
            Configuration cfg = context.getResources().getConfiguration();
            locale = cfg.locale.toString();
            // calculate time zone offset
            long realoffset = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
            if (realoffset > 0) {
                tz = ""+realoffset;
            } else if (realoffset < 0) {
                tz = ""+realoffset;
            } else {
                tz = ""+realoffset;
            }

        } catch (Exception e) {
            e.getMessage();
            // The exception details are not passed on; only a bare error call is logged.
            ReportLogger.error();
        }

        // Twelve possible entries, each added only when non-empty; the same twelve keys are read
        // back in reportDeviceInfo, so the two maps can be compared with equals.
        if (!RecordFilter.isEmpty(phoneHardwareInfo)) {
            result.put(keys[15], phoneHardwareInfo);
        }
        if (!RecordFilter.isEmpty(screenSize)) {
            result.put(keys[9], screenSize);
        }
        if (!RecordFilter.isEmpty(screenDIP)) {
            result.put(keys[7], screenDIP);
        }
        if (!RecordFilter.isEmpty(screenDPI)) {
            result.put(keys[12], screenDPI);
        }
        if (!RecordFilter.isEmpty(imei)) {
            result.put(keys[8], imei);
        }
        if (!RecordFilter.isEmpty(os)) {
            result.put(keys[4], os);
        }
        if (!RecordFilter.isEmpty(osVersion)) {
            result.put(keys[13], osVersion);
        }
        if (!RecordFilter.isEmpty(locale)) {
            result.put(keys[2], locale);
        }
        if (!RecordFilter.isEmpty(tz)) {
            result.put(keys[11], tz);
        }
        if (!RecordFilter.isEmpty(osKind)) {
            result.put(keys[1], osKind);
        }
        if (!RecordFilter.isEmpty(phoneModel)) {
            result.put(keys[6], phoneModel);
        }
        if (!RecordFilter.isEmpty(screenInches)) {
            result.put(keys[3], screenInches);
        }

        return result;
    }

    /**
     * Save collected device information
     */
    private static void saveDeviceInfo(Context context, Map<String, String> deviceInfo) {
        // A null or empty map writes nothing and leaves the file untouched.
        if (null != deviceInfo) {
            Set<String> infoKey = deviceInfo.keySet();
            if (null != infoKey && infoKey.size() > 0) {
                SharedPreferences nameMap = context
                        .getSharedPreferences(keys[0], Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = nameMap.edit();
                // Each entry overwrites the stored value for its key; stored keys absent from the
                // map are kept.
                for (Iterator<String> it = infoKey.iterator(); it.hasNext();) {
                    String key = it.next();
                    String value = deviceInfo.get(key);
                    editor.putString(key, value);
                }
                // commit writes synchronously on the calling thread; its boolean result is
                // ignored.
                editor.commit();
            }
        }
    }

    /**
     * Writes the keys[1] entry that saveDeviceInfo also writes with the collected osKind value, so
     * each call replaces what the other stored.
     */
    public static void saveSetting(Context context, String value){
    	SharedPreferences prefs = context.getSharedPreferences(keys[0], Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString(keys[1], value);
    	editor.commit();
    }

    /**
     * Returns null when the entry has never been written.
     */
    public static String getSetting(Context context){
    	SharedPreferences prefs = context.getSharedPreferences(keys[0], Context.MODE_PRIVATE);
    	return prefs.getString(keys[1], null);
    }
    /**
     * Save device information locally. If the lately collected device
     * information is different from the information existed in memory or local
     * store, it is saved and handed to the report sender.
     */
    public static void reportDeviceInfo(Context context) {
        ReportLogger.debug();
        // With reporting disabled, nothing is collected, cached or stored.
        if (!cn.jpush.android.PushGlobals.isReportEnabled())
            return;

        Map<String, String> deviceInfo = collectDeviceInfo(context);
        // collectDeviceInfo always returns a map, but it is empty when every read failed; in that
        // case nothing is reported and cachedInfo is left untouched.
        if (deviceInfo == null || deviceInfo.isEmpty()) {
            return;
        }
        
        // Fetch the saved info from local device
        if (null == cachedInfo) {
        	cachedInfo = new HashMap<String, String>();
            SharedPreferences nameMap = context
                    .getSharedPreferences(keys[0], Context.MODE_PRIVATE);
            String phoneHardwareInfo = nameMap.getString(keys[15], null);
            String screenSize = nameMap.getString(keys[9], null);
            String screenDIP = nameMap.getString(keys[7], null);
            String screenDPI = nameMap.getString(keys[12], null);
            String os = nameMap.getString(keys[4], null);
            String imei = nameMap.getString(keys[8], null);
            String osVersion = nameMap.getString(keys[13], null);
            String locale = nameMap.getString(keys[2], null);
            String tz = nameMap.getString(keys[11], null);
            String osKind = nameMap.getString(keys[1], null);
            String phoneModel = nameMap.getString(keys[6], null);
            // Holds the formatted screen diagonal, stored under keys[3] by collectDeviceInfo.
            String screenDPtr = nameMap.getString(keys[3], null);

            if (!RecordFilter.isEmpty(phoneHardwareInfo)) {
                cachedInfo.put(keys[15], phoneHardwareInfo);
            }
            if (!RecordFilter.isEmpty(screenSize)) {
                cachedInfo.put(keys[9], screenSize);
            }
            if (!RecordFilter.isEmpty(screenDIP)) {
                cachedInfo.put(keys[7], screenDIP);
            }
            if (!RecordFilter.isEmpty(screenDPI)) {
                cachedInfo.put(keys[12], screenDPI);
            }
            if (!RecordFilter.isEmpty(imei)) {
                cachedInfo.put(keys[8], imei);
            }
            if (!RecordFilter.isEmpty(os)) {
                cachedInfo.put(keys[4], os);
            }
            if (!RecordFilter.isEmpty(osVersion)) {
                cachedInfo.put(keys[13], osVersion);
            }
            if (!RecordFilter.isEmpty(locale)) {
                cachedInfo.put(keys[2], locale);
            }
            if (!RecordFilter.isEmpty(tz)) {
                cachedInfo.put(keys[11], tz);
            }
            if (!RecordFilter.isEmpty(osKind)) {
                cachedInfo.put(keys[1], osKind);
            }
            if (!RecordFilter.isEmpty(phoneModel)) {
                cachedInfo.put(keys[6], phoneModel);
            }
            if (!RecordFilter.isEmpty(screenDPtr)) {
                cachedInfo.put(keys[3], screenDPtr);
            }
        }

        // cachedInfo is non-null here; it is empty only when nothing had been stored, which forces
        // the first report.
        boolean needUpdate = false;
        // Judge whether it is necessary to update info
        if (cachedInfo == null || cachedInfo.isEmpty())
            needUpdate = true;
        else {
            // 如果有新增的数据，则更新
            if (!(deviceInfo.equals(cachedInfo))) {
                // Map.equals compares every entry, so an added, removed or changed value triggers
                // a report; for example, a new locale alone is enough.
                needUpdate = true;
            }
        }

        if (needUpdate) {
            // The snapshot is replaced before saving and sending, so if ReportSender.report fails,
            // the same data is not sent again in this process until a value changes.
            cachedInfo = deviceInfo;
            saveDeviceInfo(context, deviceInfo);
            try {
                // The client id and the constant keys[16] are added only to the JSON, not to
                // cachedInfo or preferences, so they never affect change detection.
                JSONObject json = new JSONObject(deviceInfo);
                json.put(keys[17], cn.jpush.android.PushGlobals.getClientId());
                json.put(keys[18], keys[16]);
                ReportSender.report(context, json);
            } catch (JSONException e) {
                e.getMessage();
                ReportLogger.error();
            }
        }
    }

}
