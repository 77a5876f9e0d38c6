package cn.jpush.android.report;

import android.content.Context;

import org.json.JSONArray;

// Stand-in for the JPush SDK's queued report job: merges the records into the cache and sends it.
final class ReportSendTask implements Runnable {
    private final Context context;
    private final JSONArray records;

    ReportSendTask(Context context, JSONArray records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void run() {
        ReportSender.sendCachedReports(context, records);
    }
}
