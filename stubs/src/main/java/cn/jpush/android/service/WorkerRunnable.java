package cn.jpush.android.service;

// Stand-in for the JPush SDK's background worker: after the delay (ms) asks the service for a
// heartbeat.
final class WorkerRunnable implements Runnable {
    private final PushService service;
    private final long delay;

    WorkerRunnable(PushService service, long delay) {
        this.service = service;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            return;
        }
        service.handler.sendEmptyMessage(1005);
    }
}
