/*
 * Keeps a long-lived push connection alive and handles commands sent to the service.
 * onStartCommand compares each intent action with entries of a decoded string table and sends it
 * to connection, heartbeat, registration, notification or in-app message handling. startConnection
 * runs a ConnectionTask on a new single-thread executor. Static callbacks take the service
 * instance, update the shared connected flag, retryCount, failCount and lastHeartbeatTime, and
 * post delayed messages to the ServiceHandler. scheduleReconnect backs off exponentially. onCreate
 * must run before onStartCommand, because it creates the handler and sets ready.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import cn.jpush.android.ConnectivityChecker;
import cn.jpush.android.JPushConfig;
import cn.jpush.android.ServiceBinder;
import cn.jpush.android.api.Notifier;
import cn.jpush.android.data.MessageEntity;
import cn.jpush.android.helpers.MessageReporter;
import cn.jpush.android.helpers.NotificationQueue;
import cn.jpush.android.helpers.RequestSender;
import cn.jpush.android.helpers.ServiceBinderImpl;
import cn.jpush.android.helpers.StateNotifier;
import cn.jpush.android.report.CookieHttpTask;
import cn.jpush.android.report.DeviceInfoStore;
import cn.jpush.android.report.PushUtils;
import cn.jpush.android.report.RecordFilter;
import cn.jpush.android.report.ReportCache;
import cn.jpush.android.report.ReportLogger;
import cn.jpush.android.report.ReportSender;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {
    /**
     * Every string lookup in this class reads this table by position, so its entries cannot be
     * reordered without changing every reference.
     */
    static final String[] strings;

    /**
     * Created in onCreate and null before it; every delayed message (1004, 1005, 1011, 1022 and
     * others) is posted here.
     */
    ServiceHandler handler;
    /**
     * Thread id recorded when onCreate runs, which is the thread the service lifecycle calls
     * arrive on.
     */
    public static long mainThreadId;

    /**
     * Set false when ConnectivityChecker.initialize fails or the push component check fails;
     * onStartCommand then posts 1003 after 100 ms and handles no intents.
     */
    private boolean ready = true;

    /**
     * Exponent of the reconnect backoff; onConnected sets it to zero and onDisconnected adds one
     * after it schedules a reconnect.
     */
    int retryCount = 0;
    /**
     * Counts heartbeat timeouts since the last reset; a matching heartbeat response, onConnected
     * and onDisconnected set it back to zero.
     */
    int failCount = 0;
    /**
     * Set only by a heartbeat response whose id matches the current connection; an unforced
     * sendHeartbeat within 30 s of it sends nothing.
     */
    long lastHeartbeatTime = 0;
    /**
     * Static, so every instance and static callback sees one shared connection state; onConnected
     * sets it and onDisconnected clears it.
     */
    static boolean connected = false;
    /**
     * Replaced on every startConnection; the previous executor is shut down first if it is still
     * running.
     */
    ExecutorService executor;

    /**
     * The latest task started on the executor; it is closed on stop, on repeated heartbeat failure
     * and on destroy.
     */
    ConnectionTask connectionTask;
    RequestSender requestSender;

    /**
     * Built in onCreate and returned from onBind, so a bind that arrives before onCreate would
     * receive null.
     */
    private ServiceBinder binder = null;

    static {
        // The table is filled when the class loads, before any instance exists, so static
        // callbacks can index it at any time.
        strings = new String[]{
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    /**
     * Passed to MessageReporter.reportState on every matching heartbeat response, together with
     * loginOption and loginFlag.
     */
    public static String appKey = decode("");
    public static boolean loginFlag = false;
    public static boolean loginOption = false;

    // Strings are stored XOR-masked with a five-value repeating key.
    private static String decode(String encoded) {
        // XOR with a fixed key is its own inverse, so passing the result through decode again
        // returns the input; the key depends only on the character's position.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles every five positions: for example, position 7 gives 7 % 5 = 2, so
            // that character is XORed with 39.
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        // Interning makes equal decoded results share one instance.
        return new String(chars).intern();
    }

    /**
     * Each call starts a new unpooled thread; onCreate passes 0 and each matching heartbeat
     * response passes 1800 to WorkerRunnable.
     */
    private void startWorker(long delay) {
        ReportLogger.debug();
        new Thread(new WorkerRunnable(this, delay)).start();
    }

    /**
     * Clears both counters so the backoff and failure checks start over on the new link, then arms
     * message 1005 for 15 s, the same message sendHeartbeat removes.
     */
    static void onConnected(PushService service, long uid) {
        ReportLogger.debug(strings[1], new StringBuilder(strings[64]).append(uid).toString());
        connected = true;
        service.retryCount = 0;
        service.failCount = 0;
        StateNotifier.notifyState(service.getApplicationContext(), ConnectionState.CONNECTED);
        service.handler.sendEmptyMessageDelayed(1005, 15000L);
    }

    /**
     * Only logs the uid and error code; it changes no state and schedules no retry.
     */
    static void onLoginError(PushService service, long uid, int code) {
        ReportLogger.debug(strings[1], new StringBuilder(strings[7]).append(uid).append(strings[6]).append(code).toString());
    }

    /**
     * The service argument is not used; the call only passes the executor to shutdownExecutor.
     */
    static void stopExecutor(PushService service, ExecutorService executor) {
        shutdownExecutor(executor);
    }

    /**
     * With force false, a send within 30 s of the last matching response is skipped; for example,
     * a response at t=0 and a call at t=20 s sends nothing. A send also requires an open,
     * connected link that is not closing. After sending it arms 1022 for 10 s; a matching
     * onHeartbeatResponse cancels it.
     */
    static void sendHeartbeat(PushService service, boolean force) {
        if (force || System.currentTimeMillis() - service.lastHeartbeatTime >= 30000L) {
            ReportLogger.debug(strings[1], strings[3]);
            // Removes any pending 1005 so a queued retry does not send a second heartbeat right
            // after this one.
            service.handler.removeMessages(1005);
            if (!ConnectionTask.closing.get() && connected) {
                Long uid = JPushConfig.getUid();
                int sid = JPushConfig.getSid();
                long timestamp = JPushConfig.getTimestamp();
                short seq = StateNotifier.nextSequence();
                new StringBuilder(strings[5]).append(timestamp).append(strings[4]).append(seq);
                ReportLogger.debug();
                // The heartbeat carries the current connection id, so onHeartbeatResponse can
                // reject replies to an older connection.
                PushProtocol.HbJPush(ConnectionTask.connectionId.get(), uid, sid, timestamp, seq);
                // An already pending 1022 is left in place, so repeated sends do not push back the
                // first deadline.
                if (!service.handler.hasMessages(1022)) {
                    service.handler.sendEmptyMessageDelayed(1022, 10000L);
                }
                return;
            }
        }
        ReportLogger.verbose();
    }

    /**
     * The try block only logs when either package string is empty. The finally block always runs,
     * even if an exception was swallowed, so every call clears 1005, reports DISCONNECTED, closes
     * the connection task if there is one and stops the service.
     */
    private void validateAndStop(String approverPkg, String holderPkg) {
        try {
            StringBuilder sb = new StringBuilder(strings[8]).append(holderPkg);
            ReportLogger.debug();
            if (RecordFilter.isEmpty(approverPkg) || RecordFilter.isEmpty(holderPkg)) {
                String fmt = strings[9];
                String.format(fmt, approverPkg, holderPkg);
                ReportLogger.error();
            }
        } catch (Exception e) {
        } finally {
            if (handler.hasMessages(1005)) {
                ReportLogger.verbose();
                handler.removeMessages(1005);
            }

            StateNotifier.notifyState(PushService.this.getApplicationContext(), ConnectionState.DISCONNECTED);
            if (connectionTask == null) {
                ReportLogger.warn();
            } else {
                connectionTask.close();
            }

            PushService.this.stopSelf();
        }
    }

    /**
     * Stops the executor in two stages: it first asks for an orderly shutdown and waits 100 ms,
     * then interrupts the tasks and waits another 100 ms. A caller can block about 200 ms. A null
     * executor returns at once.
     */
    private static void shutdownExecutor(ExecutorService executor) {
        ReportLogger.verbose();
        if (executor == null) {
            return;
        }
        executor.shutdown();
        try {
            if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
                if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS))
                    ReportLogger.verbose();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            ReportLogger.verbose();
            // Restores the interrupt flag that awaitTermination cleared, so code further up the
            // caller's stack can still see it.
            Thread.currentThread().interrupt();
        }
        ReportLogger.verbose();
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * There are three cases. A connection id without the connected flag means a connect is in
     * progress, so nothing is done. Not connected, or two or more heartbeat failures, starts a new
     * connection. A healthy connected link is left alone.
     */
    final void tryConnect() {
        ReportLogger.verbose(strings[1], strings[62]);
        if (isPendingConnect()) {
            ReportLogger.debug(strings[1], strings[61]);
        } else if (! connected || hasFailedTooOften()) {
            // Drops any pending reconnect (1011) and heartbeat (1005) messages so that neither
            // fires against the connection that is about to start.
            handler.removeMessages(1011);
            handler.removeMessages(1005);
            startConnection();
        } else {
            ReportLogger.debug(strings[1], strings[63]);
        }
    }

    /**
     * With connection id 0 and the register state above zero, it only logs and does not reconnect.
     * Otherwise it resets failCount, stops the executor and schedules a reconnect if the network
     * is up. retryCount is incremented after scheduling, so a count of 0 still gives a 3000 ms
     * delay and then becomes 1.
     */
    static void onDisconnected(PushService service, long code) {
        ReportLogger.debug(strings[1], new StringBuilder(strings[65]).append(code).toString());
        connected = false;
        boolean registered = JPushConfig.getRegisterState(service.getApplicationContext()) > 0;
        if (ConnectionTask.connectionId.get() == 0L && registered) {
            ReportLogger.debug();
        } else {
            service.failCount = 0;
            StateNotifier.notifyState(service.getApplicationContext(), ConnectionState.DISCONNECTED);
            shutdownExecutor(service.executor);
            if (PushUtils.isNetworkConnected(service.getApplicationContext())) {
                service.scheduleReconnect();
            }
            service.retryCount++;
        }
    }

    /**
     * Synchronized so two callers cannot both replace executor and connectionTask. With no network
     * it does nothing; the next trigger has to call it again.
     */
    private synchronized void startConnection() {
        ReportLogger.debug(strings[1], new StringBuilder(strings[11]).append(Process.myPid()).toString());
        if (! PushUtils.isNetworkConnected(getApplicationContext())) {
            ReportLogger.info(strings[1], strings[12]);
        } else {
            // A live executor is shut down before a new one is created, so at most one
            // ConnectionTask is running from this service.
            if ((executor != null) && (! executor.isShutdown())) {
                ReportLogger.debug();
                shutdownExecutor(executor);
            }

            executor = Executors.newSingleThreadExecutor();
            connectionTask = new ConnectionTask(getApplicationContext(), handler, false);
            executor.execute(connectionTask);
        }
    }

    /**
     * failCount is incremented first, so hasFailedTooOften sees this timeout. For example, the
     * first timeout gives 1 and a retry in 5 s, and the second gives 2, which closes the task and
     * schedules a reconnect. While a connect is pending it only retries 1005 in 10 s.
     */
    static void onHeartbeatTimeout(PushService service) {
        service.failCount++;
        ReportLogger.debug(strings[1], new StringBuilder(strings[66]).append(service.failCount).toString());
        ReportLogger.verbose(strings[1], strings[69]);
        if (isPendingConnect()) {
            ReportLogger.debug(strings[1], strings[68]);
            service.handler.sendEmptyMessageDelayed(1005, 10000L);
        } else if (connected && !service.hasFailedTooOften()) {
            ReportLogger.debug(strings[1], strings[67]);
            service.handler.sendEmptyMessageDelayed(1005, 5000L);
        } else {
            if (service.connectionTask != null) {
                service.connectionTask.close();
            }
            service.scheduleReconnect();
        }
    }

    /**
     * A reply with a different id belongs to an old connection and only logs. A matching reply
     * cancels the 1022 timeout, records the time, clears failures and reloads the message store.
     * It then runs each report or cleanup step whose configuration flag is set, and starts a
     * worker with delay 1800 when workers are enabled.
     */
    static void onHeartbeatResponse(PushService service, long id) {
        ReportLogger.debug(strings[1], new StringBuilder(strings[76]).append(id).toString());
        if (id != ConnectionTask.connectionId.get()) {
            ReportLogger.debug();
        } else {
            if (service.handler.hasMessages(1022)) {
                service.handler.removeMessages(1022);
            }
            service.lastHeartbeatTime = System.currentTimeMillis();
            service.failCount = 0;
            MessageStore.getInstance(service.getApplicationContext()).reload(service.getApplicationContext());
            if (JPushConfig.isDeviceInfoEnabled()) {
                DeviceInfoStore.reportDeviceInfo(service.getApplicationContext());
            }
            if (JPushConfig.isCookieEnabled()) {
                CookieHttpTask.submit(service.getApplicationContext());
            }
            if (JPushConfig.isStatusReportEnabled(service.getApplicationContext())
                    && JPushConfig.hasRegistered(service.getApplicationContext())) {
                MessageReporter.reportState(service.getApplicationContext(), true, appKey, loginOption, loginFlag);
            }
            if (JPushConfig.isMessageIdReportEnabled()) {
                MessageReporter.report(service.getApplicationContext(), (String) null);
            }
            if (JPushConfig.isReportCacheEnabled(service.getApplicationContext())) {
                ReportCache.cleanUp(service.getApplicationContext());
            }
            if (ConnectivityChecker.workerEnabled) {
                service.startWorker(1800L);
            }
        }
    }

    /**
     * Returns without scheduling when the service is marked stopped, there is no network, or
     * StateNotifier reports paused. Only one 1011 message is pending at a time, so repeated calls
     * do not stack reconnects.
     */
    final void scheduleReconnect() {
        ReportLogger.debug(strings[1], new StringBuilder(strings[0]).append(retryCount).toString());

        if ((ServiceState.isStopped(getApplicationContext()))
                || (! PushUtils.isNetworkConnected(getApplicationContext()))) {
            return;
        }
        if (StateNotifier.isPaused()) {
            return;
        }
        int batteryLevel = PushUtils.getBatteryLevel(getApplicationContext());
        // The delay is 3000 ms times 2 to the power retryCount: 0 gives 3000, 3 gives 24000 and 4
        // gives 48000. Narrowing the double to int clamps at Integer.MAX_VALUE, so large counts do
        // not wrap to negative values.
        int intervalMillis = (int) (3.0 * Math.pow(2.0, retryCount) * 1000.0);
        int maxInterval = JPushConfig.getHeartbeatInterval() * 1000;
        // The delay is capped at half the heartbeat interval; with a 60 s interval, 48000 ms
        // becomes 30000 ms.
        if (intervalMillis > maxInterval / 2) {
            intervalMillis = maxInterval / 2;
        }
        // From the fifth retry on, nothing is scheduled unless PushUtils.getBatteryLevel returns
        // 1.
        if ((retryCount >= 5) && (batteryLevel != 1)) {
            ReportLogger.debug();
        } else if (! handler.hasMessages(1011)) {
            ReportLogger.debug(strings[1], new StringBuilder(strings[2]).append(intervalMillis).toString());
            handler.sendEmptyMessageDelayed(1011, intervalMillis);
        } else {
            ReportLogger.debug();
        }
    }

    /**
     * True after two or more heartbeat timeouts since the last reset.
     */
    final boolean hasFailedTooOften() {
        return failCount > 1;
    }

    /**
     * A nonzero connection id while the connected flag is false; tryConnect and onHeartbeatTimeout
     * treat this as a connect already in progress.
     */
    static boolean isPendingConnect() {
        return (ConnectionTask.connectionId.get() != 0) && (! connected);
    }

    @Override
    public IBinder onBind(Intent intent) {
        ReportLogger.debug();
        return binder;
    }

    /**
     * ServiceHandler is created after super.onCreate. The readiness checks follow, but setStarted
     * and the worker start run whether or not the service is ready.
     */
    @Override
    public void onCreate() {
        ReportLogger.info();
        new StringBuilder(strings[71]).append(Thread.currentThread().getId());
        ReportLogger.verbose();

        ConnectivityChecker.serviceRunning = true;

        binder = new ServiceBinderImpl(PushService.this);

        mainThreadId = Thread.currentThread().getId();

        super.onCreate();

        this.handler = new ServiceHandler(this);

        ReportLogger.debug(strings[1], strings[75]);

        if (! ConnectivityChecker.initialize(getApplicationContext())) {
            ready = false;
        } else {
            ready = PushUtils.checkPushComponents(getApplicationContext());

            if (!ready) {
                ReportLogger.warn(strings[1], strings[73]);
            } else {
                String regId;
                Context appContext = getApplicationContext();
                regId = JPushConfig.getStoredRegId();
                // A stored value that is non-empty and matches neither table entry 72 nor this
                // package name (ignoring case) is cleared along with the report caches before the
                // registration state is refreshed.
                if (! RecordFilter.isEmpty(regId)) {
                    if ((!strings[72].equals(regId)) &&
                            (!ConnectivityChecker.packageName.equalsIgnoreCase(regId))) {
                        ReportLogger.debug(strings[74], strings[70]);
                        JPushConfig.clearRegId();
                        ReportSender.clearCaches(appContext);
                    }
                }
                PushUtils.refreshRegistrationState(getApplicationContext());
            }
        }

        ServiceState.setStarted(getApplicationContext(), true);

        if (ConnectivityChecker.workerEnabled)
            startWorker(0);
    }

    /**
     * Removes every pending message and callback first, so no delayed reconnect or heartbeat runs
     * after teardown. The task is closed only when a connection id was assigned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        new StringBuilder(strings[10]).append(Process.myPid());
        ReportLogger.debug();
        ConnectivityChecker.serviceRunning = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        PushUtils.unregisterPushReceiver(getApplicationContext());

        if (connectionTask != null) {
            if (ConnectionTask.connectionId.get() != 0L) {
                connectionTask.close();
            }
        }
        if ((executor != null) && (! executor.isShutdown())) {
            shutdownExecutor(executor);
        }
    }

    /**
     * Every path returns START_STICKY. When the service is not ready, the intent is dropped after
     * posting 1003. A null intent, action or extras bundle is also ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ReportLogger.debug(strings[1],
                new StringBuilder(strings[25]).append(intent).append(strings[59]).append(ConnectivityChecker.status).append(strings[58]).append(ConnectionTask.connectionId.get()).toString());
        if (! ready) {
            ReportLogger.debug(strings[1], strings[46]);
            handler.sendEmptyMessageDelayed(1003, 100);
            return START_STICKY;
        }

        Bundle extras = null;
        String action = null;
        if (intent != null) {
            action = intent.getAction();
            extras = intent.getExtras();
        }

        if (extras != null) {
            new StringBuilder(strings[15]).append(extras.toString());
            ReportLogger.verbose();
        }

        if ((action == null) || (extras == null)) {
            return START_STICKY;
        }

        ReportLogger.debug(strings[1], new StringBuilder(strings[29]).append(action).toString());
        if (strings[17].equals(action)) {
            byte[] payload = extras.getByteArray(strings[35]);
            // Payloads shorter than 24 bytes, or missing, are logged as errors and not passed on
            // to IMProtocol.
            if ((payload != null) && (payload.length >= 24)) {
                PushProtocol.IMProtocol(ConnectionTask.connectionId.get(), payload, 0);
            } else {
                ReportLogger.error(strings[1], strings[22]);
            }
        } else if (strings[47].equals(action)) {
            // The wake lock is held only while this branch runs and is released at its end.
            PushUtils.acquireWakeLock(this);
            // With no connection id it connects. An empty reason posts 1005 at once. With a reason
            // and delay 0, any pending 1005 is replaced by an immediate one unless 1004 is
            // pending. A nonzero delay clears both and posts 1004 after that many milliseconds.
            if (ConnectionTask.connectionId.get() == 0) {
                tryConnect();
            } else {
                int delay = extras.getInt(strings[54], 0);
                String reason = extras.getString(strings[53]);
                if (RecordFilter.isEmpty(reason)) {
                    handler.sendEmptyMessage(1005);
                } else {
                    if (delay == 0) {
                        handler.removeMessages(1005);
                        if (! handler.hasMessages(1004)) {
                            handler.sendEmptyMessage(1005);
                        }
                    } else {
                        handler.removeMessages(1005);
                        handler.removeMessages(1004);
                        handler.sendEmptyMessageDelayed(1004, delay);
                    }
                }
            }
            PushUtils.releaseWakeLock();
        } else if (strings[48].equals(action)) {
            PushUtils.acquireWakeLock(this);

            String networkType = extras.getString(strings[45]);
            if (RecordFilter.isEmpty(networkType)) {
                ReportLogger.debug();
            } else if (networkType.equals(ConnectionState.CONNECTED.name())) {
                ReportLogger.debug();
                if (ConnectionTask.connectionId.get() == 0) {
                    tryConnect();
                } else {
                    handler.sendEmptyMessage(1006);
                }
            } else {
                networkType.equals(ConnectionState.DISCONNECTED.name());
                ReportLogger.debug();
            }

            PushUtils.releaseWakeLock();
        } else {
            if (strings[27].equals(action)) {
                // Clears the push state, then connects only if no connection id exists yet.
                JPushConfig.setPushState(getApplicationContext(), 0);
                if (ConnectionTask.connectionId.get() == 0) {
                    startConnection();
                } else {
                    ReportLogger.debug();
                }
            } else if (strings[26].equals(action)) {
                // Sets push state 1 and then calls validateAndStop, which always stops the service
                // whatever the package strings are.
                JPushConfig.setPushState(getApplicationContext(), 1);
                String pkg = extras.getString(strings[36]);
                validateAndStop(pkg, ConnectivityChecker.packageName);
            } else if (strings[32].equals(action)) {
                String installType = extras.getString(strings[41]);
                String serial = extras.getString(strings[57]);

                // A null install type is skipped. Only the value equal to table entry 49 reaches
                // PackageHandler; any other non-empty value is logged as a warning.
                if (installType != null) {
                    new StringBuilder(strings[31]).append(installType).append(strings[60]).append(serial);
                    ReportLogger.verbose();
                    if (RecordFilter.isEmpty(installType)) {
                        ReportLogger.verbose();
                    } else if (installType.equals(strings[49]))
                        cn.jpush.android.api.PackageHandler.getInstance().handle(getApplicationContext());
                    else
                        ReportLogger.warn();
                }
            } else if (strings[43].equals(action)) {
                // -1 is the default when the extra is absent; any other value is only logged.
                int code = extras.getInt(strings[56], -1);
                if (code != -1)
                    ReportLogger.debug();
            } else if (strings[37].equals(action)) {
                // Starts a connection if none exists, then builds the request either way;
                // startConnection runs on the executor, so the send does not wait for the connect.
                if (ConnectionTask.connectionId.get() == 0)
                    startConnection();


                String products = extras.getString(strings[30]);
                String groups = extras.getString(strings[28]);
                long seq = extras.getLong(strings[18], 0L);

                // At least one of the two fields must be present. Only the present fields go into
                // the JSON body, and seq defaults to 0 when the extra is missing.
                if ((products != null) || (groups != null)) {
                    requestSender = RequestSender.getInstance(getApplicationContext(), this.handler);
                    JSONObject json = new JSONObject();
                    try {
                        if (products != null)
                            json.put(strings[30], products);
                        if (groups != null)
                            json.put(strings[28], groups);

                        String requestBodyJson = json.toString();
                        cn.jpush.protocol.packet.request.ExtraRequest requestBody = new cn.jpush.protocol.packet.request.ExtraRequest(seq, ConnectivityChecker.packageName, requestBodyJson);
                        // The request goes through the RequestSender created with this service's
                        // handler, and 20000 is passed to send as its timeout argument.
                        requestSender.send(requestBody, 20000);
                    } catch (JSONException e) {
                        new StringBuilder(strings[55]).append(e.getMessage());
                        ReportLogger.warn();
                    }
                }
            } else {
                if (strings[13].equals(action)) {
                    // Same handling as the earlier push-state-0 action: reset the push state and
                    // connect only when no connection id exists.
                    JPushConfig.setPushState(getApplicationContext(), 0);
                    if (ConnectionTask.connectionId.get() == 0) {
                        startConnection();
                    } else {
                        ReportLogger.debug();
                    }
                } else if ((strings[42].equals(action)) || (strings[23].equals(action))) {
                    // nothing to do for these actions
                } else if (strings[44].equals(action)) {
                    // An absent type reads as 0 and falls to the default branch, as do values
                    // outside 1 to 11.
                    int type = extras.getInt(strings[52]);
                    new StringBuilder(strings[50]).append(type);
                    ReportLogger.verbose();
                    switch (type) {
                        case 1:
                            String appKey = extras.getString(strings[39]);
                            String regId = extras.getString(strings[19]);
                            JPushConfig.saveRegistration(getApplicationContext(), appKey, regId);
                            break;
                        case 2:
                            int dnd = extras.getInt(strings[16]);
                            int maxNum = NotificationQueue.size();
                            // Lowering the limit below the current queue size clears the oldest
                            // notifications first; for example, 5 queued with a new limit of 3
                            // clears 2. The new limit is stored in every case.
                            if (dnd < maxNum) {
                                int count = maxNum - dnd;
                                new StringBuilder(strings[33]).append(count);
                                ReportLogger.verbose();
                                Notifier.clearOldest(getApplicationContext(), count);
                            }
                            JPushConfig.setMaxNotificationCount(getApplicationContext(), dnd);
                            break;
                        case 3:
                            String tag = extras.getString(strings[40]);
                            JPushConfig.setTags(getApplicationContext(), tag);
                            break;
                        case 4:
                            String alias = extras.getString(strings[21]);
                            JPushConfig.setAlias(getApplicationContext(), alias);
                            break;
                        case 5:
                            boolean isConnected = extras.getBoolean(strings[34]);
                            JPushConfig.setConnectedFlag(getApplicationContext(), isConnected);
                            break;
                        case 6:
                            MessageEntity messageEntity = (MessageEntity) extras.getSerializable(strings[38]);
                            MessageStore.getInstance(getApplicationContext()).add(getApplicationContext(), messageEntity);
                            break;
                        case 7:
                            long inAppId = extras.getLong(strings[51]);
                            MessageStore.getInstance(getApplicationContext()).remove(getApplicationContext(), inAppId);
                            break;
                        case 8:
                            MessageStore.getInstance(getApplicationContext()).clear(getApplicationContext());
                            break;
                        case 9:
                            int messageId = extras.getInt(strings[14]);
                            // A duplicate id is not queued twice. When the queue goes over the
                            // limit, one id is taken and cancelled on each call, so a queue two
                            // over the limit shrinks by one per call.
                            if (! NotificationQueue.contains(messageId)) {
                                NotificationQueue.add(messageId);
                            }
                            if (NotificationQueue.size() > JPushConfig.getMaxNotificationCount(getApplicationContext())) {
                                int notificationId = NotificationQueue.poll();
                                // An id of 0 from poll is not cancelled.
                                if (notificationId != 0) {
                                    Notifier.cancel(getApplicationContext(), notificationId);
                                }
                            }
                            break;
                        case 10:
                            Notifier.clearAll(getApplicationContext());
                            break;
                        case 11:
                            String gcmMsgId = extras.getString(strings[20]);
                            MessageReporter.report(getApplicationContext(), gcmMsgId);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Unrecognised actions are logged as warnings and ignored.
                    new StringBuilder(strings[24]).append(action);
                    ReportLogger.warn();
                }
            }
        }

        return START_STICKY;
    }

    /**
     * Logs an error, then returns the superclass default, so onRebind is not requested.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        ReportLogger.error();
        return super.onUnbind(intent);
    }
}
