/*
 * Dispatches each incoming broadcast by comparing its action with entries of a string table that
 * the static initializer builds once at class load. Before dispatching it rejects a null intent,
 * an action that cannot be read and a disabled connectivity check. The matching handler then
 * covers one of these: package removal or replacement, a service refresh or restart, installing a
 * downloaded file, a local notification, a toast, forwarding a message to the app's own receiver,
 * or a network change that updates shared connection state. Each branch reads its inputs from
 * intent extras and hands the real work to helper classes.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.ConnectivityChecker;
import cn.jpush.android.api.Notifier;
import cn.jpush.android.data.FileMessage;
import cn.jpush.android.data.NotificationEntity;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.data.RegistrationCache;
import cn.jpush.android.helpers.MessageReporter;
import cn.jpush.android.helpers.NotificationBuilder;
import cn.jpush.android.report.PushUtils;
import cn.jpush.android.report.RecordFilter;
import cn.jpush.android.report.ReportLogger;
import cn.jpush.android.report.StorageDirs;

import java.io.File;

/**
 * JPush的广播接收器。
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Table read by fixed index throughout onReceive; positions match the order of the encoded
	 * array, so inserting or removing an entry shifts every later lookup.
	 */
	private static final String[] strings;
	/**
	 * Public static, reset to null at class load; the notification branch declares a local of the
	 * same name that shadows this field instead of writing it.
	 */
	public static PushMessage entity;

	static {
		// Encoded strings, each decoded once with a repeating five-character XOR key.
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", ""
		};
		// Output has the same length as the input, so each decoded string keeps its index.
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				// Key chosen by position modulo 5, so it repeats every five characters; a
				// character at position 7 uses 7 % 5 = 2, key 38. XOR with the same key twice
				// restores the input.
				switch (pos % 5) {
					case 0:
						key = 93;
						break;
					case 1:
						key = 31;
						break;
					case 2:
						key = 38;
						break;
					case 3:
						key = 76;
						break;
					default:
						key = 40;
						break;
				}
				chars[pos] = (char) (key ^ chars[pos]);
			}
			// Interning lets equal decoded strings share one pooled instance.
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
		entity = null;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	// A null intent is logged and dropped before any call is made on it.
    	if (null == intent) {
		    ReportLogger.warn(strings[47], strings[30]);
		    return;
		}

    	String action = null;
    	// If reading the action throws NullPointerException, the broadcast is logged and ignored.
    	try {
        	action = intent.getAction();
        	ReportLogger.debug(strings[47], strings[21] + action);
    	} catch (NullPointerException e) {
    	    ReportLogger.warn(strings[47], strings[33]);
    	    return;
    	}

        // When this check fails, every action is ignored, network changes included, so no
        // connection state is updated.
        if (!ConnectivityChecker.isEnabled(context.getApplicationContext())) {
			return;
		}

        // Required because the equals and startsWith calls below are made on action itself.
        if (null == action) {
            return;
        }

        // Branches are tested in order and the first match wins; two use a prefix match and the
        // network branch ignores case.
        if (action.equals(strings[26])) {
            StorageDirs.deleteMatchingFiles(context);
            ServiceController.scheduleRestart(context, 500);
        } else if (action.equals(strings[35])) {
            // Missing data is logged together with the action, and handling stops.
            String appKey = intent.getDataString();
            if (appKey == null) {
                ReportLogger.warn(strings[47], action + strings[31]);
                return;
            }
            // Needs more than 8 characters after trimming plus the expected prefix; substring(8)
            // then drops the first eight characters of the untrimmed string, so an 11-character
            // string keeps its last 3.
            if (!(appKey.trim().length() > 8) || !appKey.startsWith(strings[32])) {
                ReportLogger.warn(strings[47], strings[3] + appKey);
                return;
            }

            appKey = appKey.substring(8);
            // Cached record is read before the report and onPackageChanged run; an empty or
            // missing record skips the whole status block below.
            String s = RegistrationCache.get(context, appKey);
            MessageReporter.report(context, UrlParser.parseRemoved(appKey));
            ServiceController.onPackageChanged(context.getApplicationContext(), appKey);

            try {
                if (!TextUtils.isEmpty(s)) {
                    String[] as = s.split("");
                    // First field is used whenever the array is non-empty; the second and third
                    // default to the empty string when absent.
                    if (as.length > 0) {
                        String mappedAppkey = as[0];
                        MessageReporter.reportStatus(mappedAppkey, 1002, context);
                        String jPushPackageName = "";
                        if (as.length >= 2) {
                            jPushPackageName = as[1];
                        }
                        String mBasePackageName = "";
                        if (as.length >= 3) {
                            mBasePackageName = as[2];
                        }
                        ReportLogger.errorTrace();
                        // Status 1100 is reported only when the second field differs from table
                        // entry 15 and the package check fails.
                        if (!jPushPackageName.equals(strings[15]) &&
                                !PushUtils.isValidPackage(context, appKey, jPushPackageName)) {
                            ReportLogger.debugTrace();
                            MessageReporter.reportStatus(mappedAppkey, 1100, context);
                        }
                        String message;
                        // Falls back to the first field when the third is empty.
                        if (!RecordFilter.isEmpty(mBasePackageName)) {
                            message = mBasePackageName;
                        } else {
                            message = mappedAppkey;
                        }
                        Notifier.onPackageRemoved(context, message);
                    }
                }
            } catch (Exception e) {
                // Any exception in the status block is logged and swallowed, so the receiver still
                // returns normally.
                e.getMessage();
                ReportLogger.errorTrace();
            }
        } else if (action.equals(strings[13])) {
            String appKey = intent.getDataString();
            if (appKey == null) {
                ReportLogger.warn(strings[47], action + strings[31]);
                return;
            }
            if (!(appKey.trim().length() > 8) || !appKey.startsWith(strings[32])) {
                ReportLogger.warn(strings[47], strings[3] + appKey);
                return;
            }
            // Same prefix rules as the removal branch, but no cache lookup and no status report.
            appKey = appKey.substring(8);
            MessageReporter.report(context, UrlParser.parseReplaced(appKey));
            ServiceController.onPackageChanged(context.getApplicationContext(), appKey);
        } else if (action.equals(strings[43])) {
			ServiceController.refresh(context);
		} else if (action.equals(strings[6])) {
			// Null or non-downloadable messages are ignored; the cast below relies on
			// isDownloadable meaning the message is a FileMessage.
			PushMessage message = (PushMessage)intent.getSerializableExtra(strings[39]);
			if(message != null && message.isDownloadable()){
				MessageReporter.reportStatus(message.messageId, 1015, context);
				FileMessage fileMessage = (FileMessage)message;
	        	Intent install = new Intent();
	        	// NEW_TASK is needed because the activity is started from a receiver context
	        	// rather than an activity.
	        	install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	install.setAction(strings[18]);
	        	install.setDataAndType(Uri.fromFile(new File(fileMessage.filePath)), strings[28]);
	        	context.startActivity(install);
			}
		} else if(action.startsWith(strings[40])) {
			// Show type defaults to 0; only 0 runs the stopped and can-show checks, while any
			// other value skips both.
			int showType = intent.getIntExtra(strings[23], 0);
			new StringBuilder(strings[38]).append(showType);
			ReportLogger.debugTrace();

			if(0 == showType) {
			    if(ServiceController.isPushStopped(context)) {
			        ReportLogger.infoTrace();
			        return;
				}

			    if(!PushUtils.canShowNotification(context)) {
			        ReportLogger.infoTrace();
			        return;
				}
			}

 			String contentTitle = intent.getStringExtra(strings[50]);
		    // Only the title is required; text and IDs may be null and go to the builder
		    // unchanged.
		    if(RecordFilter.isEmpty(contentTitle)){
		        ReportLogger.warn(strings[47], strings[51]);
		        return;
		    }
			String msgId = intent.getStringExtra(strings[9]);
			String contentText = intent.getStringExtra(strings[14]);
			String notifyID = intent.getStringExtra(strings[10]);

			NotificationEntity entity = NotificationBuilder.build(
					context, contentTitle, contentText, notifyID, msgId);
			if (entity == null) {
				ReportLogger.warnTrace();
			    return;
			}

			// Marked local before showing.
			entity.isLocal = true;
			NotificationBuilder.show(context, entity);
			// For an ordered broadcast, this keeps lower-priority receivers from getting it.
			abortBroadcast();
		} else if(action.startsWith(strings[7])) {
			// The flag defaults to false, which selects the forwarding path in the else branch.
			boolean infoType = intent.getBooleanExtra(strings[22], false);
			if(infoType) {
				String msgBoxContent = intent.getStringExtra(strings[12]);
				// The default -1 shows a plain toast whose text the title may replace; any other
				// value builds a colored composed message.
				int toastType = intent.getIntExtra(strings[19], -1);
				if(-1 == toastType) {
					String infoTitle = intent.getStringExtra(strings[34]);
					Toast toast = Toast.makeText(context, msgBoxContent, Toast.LENGTH_LONG);
					View toastView = toast.getView();
					// instanceof also rejects a null view, in which case the toast shows its
					// default text.
					if (toastView instanceof LinearLayout) {
						LinearLayout toastLinearLayout = (LinearLayout) toastView;
						View textView = toastLinearLayout.getChildAt(0);
						if (textView instanceof TextView) {
							TextView tv = (TextView) textView;
							if (!RecordFilter.isEmpty(infoTitle)) {
								tv.setText(infoTitle);
							}
							tv.setTextSize(13);
						}
					}
					toast.show();
				} else {
					if (!RecordFilter.isEmpty(msgBoxContent)) {
						String colorString = strings[4];
						String reFix = strings[20];
						String textHead = strings[0];
						String textCenter = strings[46];

						// Types 1 and 2 replace the suffix and center parts; any other value keeps
						// the defaults.
						switch (toastType) {
						case 1:
							{
								reFix = strings[37];
								textHead = strings[0];
								textCenter = strings[36];
							}
							break;
						case 2:
							{
								reFix = strings[45];
								textHead = strings[0];
								textCenter = strings[5];
							}
							break;
						default:
							break;
						}

			            StringBuilder textBuilder = new StringBuilder();
			            // Part order is color prefix, content, suffix, head, center, tail; the
			            // span offsets below depend on exactly this order.
			            textBuilder.append(colorString).append(msgBoxContent).append(reFix).append(textHead).append(textCenter).append(strings[2]);

			            SpannableStringBuilder info = new SpannableStringBuilder(textBuilder);

			            // With a prefix of length 3 and content of length 5, the first span covers
			            // [3, 8).
			            int start = colorString.length();
			            int end = start + msgBoxContent.length();

						// The same packed ARGB color int is used for all three spans.
						info.setSpan(new ForegroundColorSpan(-13527041), start, end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					    // Continuing the example with a suffix of length 6, this span is [10, 14):
					    // it skips the suffix's first two characters and ends where the suffix
					    // ends, so it assumes a suffix of at least two characters.
					    start = end + 2;
					    end = start + reFix.length() - 2;
					    info.setSpan(new ForegroundColorSpan(-13527041), start, end,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					    // Skips the head part and covers the center part exactly.
					    start = end + textHead.length();
					    end = start + textCenter.length();
					    info.setSpan(new ForegroundColorSpan(-13527041), start, end,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						Toast toast = Toast.makeText(context, msgBoxContent, Toast.LENGTH_LONG);
						View toastView = toast.getView();
						if (toastView instanceof LinearLayout) {
							LinearLayout toastLinearLayout = (LinearLayout) toastView;
							View textView = toastLinearLayout.getChildAt(0);
							if (textView instanceof TextView) {
								TextView tv = (TextView) textView;
								if (info != null) {
									tv.setText(info);
								}
								tv.setTextSize(13);
							}
						}

						toast.show();
			        }
				}

			} else {
				String msgID = intent.getStringExtra(strings[42]);
				if (!RecordFilter.isEmpty(msgID)) {
					String bulletinID = intent.getStringExtra(strings[44]);
					new StringBuilder(strings[24]).append(bulletinID);
					ReportLogger.debugTrace();

					// Status 1000 is skipped only when bulletinID is exactly the empty string;
					// null or any other value reports it.
					if (bulletinID == null || !"".equals(bulletinID)) {
						MessageReporter.reportStatus(msgID, 1000, context);
					}
				}

				// With no matching receiver, the missing-receiver handler runs; otherwise the
				// message is rebroadcast with all extras copied.
				boolean isAllowed = PushUtils.hasReceiver(context, strings[25], true);
				if (!isAllowed) {
					ReportLogger.debug(strings[47], strings[41]);
					PushUtils.onReceiverMissing(context);
				} else {
					Intent intentMessage = new Intent(strings[25]);
					intentMessage.putExtras(intent.getExtras());

					String category = intent.getStringExtra(strings[16]);
					// An empty category falls back to this app's package name, which then serves
					// as both the category and the permission prefix.
					if (RecordFilter.isEmpty(category)) {
						category = context.getPackageName();
					}

					intentMessage.addCategory(category);
					new StringBuilder(strings[29]).append(category);
					ReportLogger.infoTrace();
					String permission = category
							+ strings[8];
					// Only receivers holding the permission built from the category plus a fixed
					// suffix get the broadcast.
					context.sendBroadcast(intentMessage, permission);
				}
			}
		} else if (action.equalsIgnoreCase(strings[49])) {
		    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(strings[48]);
		    // Missing network info is logged and stops handling without any state change.
		    if(networkInfo == null) {
		        ReportLogger.warnTrace();
		        return;
		    }

		    new StringBuilder(strings[1]).append(networkInfo.toString());
		    ReportLogger.debugTrace();

			// Network types 2 and 3 return before any connection state is written.
			if(2 == networkInfo.getType() || 3 == networkInfo.getType()) {
			    ReportLogger.debugTrace();
				return;
			}

			boolean isNetworkConnected = false;
			// When this flag is true, the change counts as a disconnect whatever the reported
			// state is.
			if (intent.getBooleanExtra(strings[17],
					false)) {
			    ReportLogger.debugTrace();
			    NetworkState.connected = false;
			    ServiceController.onNetworkDisconnected(context);
			} else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
			    ReportLogger.debugTrace();
				ServiceController.onNetworkConnected(context);
				isNetworkConnected = true;
				NetworkState.connected = true;
				// Pending downloads resume only on the connected transition.
				if (DownloadService.hasPendingDownloads()) {
					DownloadService.resumeDownloads(context);
				}
			} else if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
			    ReportLogger.debugTrace();
			    NetworkState.connected = false;
			    ServiceController.onNetworkDisconnected(context);
			} else {
			    // Other states are only logged; the connected flag stays false and
			    // NetworkState.connected is left as it was.
			    new StringBuilder(strings[27]).append(networkInfo.getState()).append(strings[11]);
			    ReportLogger.debugTrace();
			}

			// Reached by every path past the type check: true only after the CONNECTED branch,
			// false in all other cases.
			PushUtils.setNetworkConnected(context, isNetworkConnected);
		}
    }

}
