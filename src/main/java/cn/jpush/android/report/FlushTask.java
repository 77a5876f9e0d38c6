/*
 * Runnable that, when run, hands its stored index back to the owning ReportScheduler.
 */
package cn.jpush.android.report;

final class FlushTask implements Runnable {
    final ReportScheduler owner;
    final int index;

    FlushTask(ReportScheduler reportScheduler, int i) {
        this.owner = reportScheduler;
        this.index = i;
    }

    @Override
    public final void run() {
        ReportScheduler.access$2600(this.owner, this.index);
    }
}
