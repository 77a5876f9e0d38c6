/*
 * Builds a list dialog from REASONS. A tap calls report, which reads the user token and match id
 * saved in preferences, sends them through NetApi.userReport and shows a toast for either answer.
 */
package com.quavedor.touch.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

/**
 * Lets the user report the matched user of the current call; the chosen reason (1-based) goes to
 * /call/report with the match id.
 */
public class ReportDialogFragment extends DialogFragment {

    /**
     * The order sets the number sent: index 0 is reason 1 and the last item is reason 4.
     */
    private static final String[] REASONS = {"色情低俗", "辱骂骚扰", "广告欺诈", "其他"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("举报")
                .setItems(REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is 0-based; e.g. tapping the third item sends 3.
                        report(which + 1);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void report(int why) {
        // No dialog stays open for the answer, because an item tap already dismisses the list, so
        // the result is shown only as a toast.
        NetApi.userReport(PreferenceUtils.getString2("userToken", ""), PreferenceUtils.getInt2("matchId", 0), why,
                new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol result) {
                        ToastUtils.show("举报成功");
                    }

                    @Override
                    public void onFailure(CommonProtocol result) {
                        ToastUtils.show("举报失败");
                    }
                });
    }
}
