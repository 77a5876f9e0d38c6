package cn.jpush.android.report;

// Stand-in for the JPush SDK's report scheduler that FlushTask calls back by slot index.
class ReportScheduler {
    int lastFlushed = -1;

    static void access$2600(ReportScheduler owner, int index) {
        owner.lastFlushed = index;
    }
}
