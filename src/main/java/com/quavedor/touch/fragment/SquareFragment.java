/*
 * Shows a header with two text tabs and a do-not-disturb toggle above a frame that holds either a
 * CommonSquareFragment or a CommonLookFragment. onCreateView binds the views and reads the stored
 * "is_anchor" flag, which initViews uses to pick the starting labels, toggle visibility and child
 * fragment. The right tab's current label acts as the state: clicks compare against it to switch
 * children or, for non-anchors, to call openSquare. Toggle changes and returning to the look child
 * push disturbState to the server, and openSquare fetches an address that buildSignedUrl signs
 * before InSquareActivity opens it.
 */
package com.quavedor.touch.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.json.serialize.JsonSerializer;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.square.InSquareActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.Configs;
import com.quavedor.touch.http.Constants;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PackageUtils;
import com.quavedor.touch.utils.LoadingDialogUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.DeviceUtils;
import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;

public class SquareFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.tv_square_middle)
    TextView tvSquareMiddle;
    @BindView(R.id.tv_square_right)
    TextView tvSquareRight;
    @BindView(R.id.tv_square_left)
    TextView tvSquareLeft;
    @BindView(R.id.sw_square_left)
    ToggleButton swSquareLeft;//切换开关
    @BindView(R.id.fl_square_content)
    FrameLayout flSquareContent;
    /**
     * Overwritten in onCreateView before initViews reads it, so this default never takes effect.
     */
    private boolean isAnchor = true;
    private FragmentManager fragmentManager;
    /**
     * Starts as 1 only when the stored noDisturb value is 1, otherwise 0; the toggle listener
     * keeps it in step afterwards.
     */
    private int disturbState = PreferenceUtils.getInt2("noDisturb", 0) == 1 ? 1 : 0;
    private String userToken;
    /**
     * Both children are created lazily by switchFragment and kept, so later switches show the
     * existing instance instead of adding another.
     */
    private CommonSquareFragment squareFragment;
    private CommonLookFragment lookFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_square, container, false);
        ButterKnife.bind(this, inflate);
        if (PreferenceUtils.getInt2("is_anchor", 0) == 1) {
            isAnchor = true;
        } else {
            isAnchor = false;
        }
        initViews();
        return inflate;
    }

    private void initViews() {
        // switchFragment needs this manager, and it is first called further down in this method.
        fragmentManager = getActivity().getFragmentManager();
        userToken = PreferenceUtils.getString2("userToken", "");
        // Picks one of the two toggle calls by whether the stored noDisturb value is 1, which
        // matches the initial disturbState.
        if (PreferenceUtils.getInt2("noDisturb", 3) == 1) {
            swSquareLeft.d();
        } else {
            swSquareLeft.e();
        }
        // An anchor starts on the look child with the toggle shown; others start on the square
        // child, with the right tab labelled "入住广场" and the toggle hidden.
        if (isAnchor) {
            tvSquareRight.setText("广场");
            tvSquareMiddle.setText("观望");
            swSquareLeft.setVisibility(View.VISIBLE);
            tvSquareLeft.setVisibility(View.VISIBLE);
            switchFragment(1);
        } else {
            tvSquareRight.setText("入住广场");
            tvSquareMiddle.setText("广场");
            swSquareLeft.setVisibility(View.INVISIBLE);
            tvSquareLeft.setVisibility(View.INVISIBLE);
            switchFragment(0);
            swSquareLeft.setVisibility(View.INVISIBLE);
            tvSquareLeft.setVisibility(View.INVISIBLE);
        }
        tvSquareMiddle.setOnClickListener(this);
        tvSquareRight.setOnClickListener(this);
        // Maps the toggle's boolean to 1 or 0 and sends it on each change.
        swSquareLeft.setOnToggleChanged(new ToggleButton.a_2() {
            @Override
            public void a(boolean b) {
                if (b) {
                    disturbState = 1;

                } else {
                    disturbState = 0;
                }
                sendDisturbState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_square_right:
                // The label is the only record of which child is showing: "广场" means the look
                // child is visible and switches to the square child, "观望" switches back and
                // re-sends the disturb state, and "入住广场" appears only for non-anchors.
                String text = tvSquareRight.getText().toString();
                if (TextUtils.equals(text, "广场")) {
                    switchFragment(0);
                    tvSquareRight.setText("观望");
                    tvSquareMiddle.setText("广场");
                    swSquareLeft.setVisibility(View.INVISIBLE);
                    tvSquareLeft.setVisibility(View.INVISIBLE);
                } else if (TextUtils.equals(text, "观望")) {
                    switchFragment(1);
                    tvSquareRight.setText("广场");
                    tvSquareMiddle.setText("观望");
                    swSquareLeft.setVisibility(View.VISIBLE);
                    tvSquareLeft.setVisibility(View.VISIBLE);
                    sendDisturbState();
                } else if (TextUtils.equals(text, "入住广场")) {
                    openSquare(1);
                }
                break;

        }
    }

    /**
     * Sends the do-not-disturb state to the server.
     */
    private void sendDisturbState() {
        // Sends the current disturbState with the token read in initViews; a success is only
        // logged.
        NetApi.userDisturb(userToken, disturbState, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                Logger.error("DANG", "修改成功");
            }

            @Override
            public void onFailure(CommonProtocol error) {

            }
        });
    }

    /**
     * 入住广场
     */
    public void openSquare(int appType) {
        NetApi.getUrl(PreferenceUtils.getString2("userToken", ""), appType, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                // Dismissed on both paths, so the loading dialog closes whatever the reply.
                LoadingDialogUtils.dismiss();
                // info holds the reply's data field as text, from which the url key is read.
                final String url = JsonUtils.getJsonString(result.info, "url");
                Logger.error("getUrl==onSuccess", result.info);
                Logger.error("getUrlgetUrl", buildSignedUrl(url));
                // buildSignedUrl runs once for the log and again here, each time with its own
                // timestamp.
                InSquareActivity.start(getActivity(), buildSignedUrl(url));
            }

            @Override
            public void onFailure(CommonProtocol error) {
                LoadingDialogUtils.dismiss();

            }
        });
    }

    /**
     * 入住广场的URL
     */
    public String buildSignedUrl(final String url) {
        // one timestamp for both ts and sign so they always match
        final String timestamp = Constants.getTimestampString();
        final StringBuilder builder = new StringBuilder(url)
                .append("?appId=" + Constants.APP_ID)
                .append("&ts=" + timestamp);
        // The signed params are a JSON object that holds only the token under
        // Configs.KEY_AUTH_TOKEN, or "0" when none is stored.
        final HashMap<String, String> params_encode = new HashMap<>();
        params_encode.put(Configs.KEY_AUTH_TOKEN, PreferenceUtils.getString2("userToken", "0"));
        final String params_str = new JsonSerializer().toJson(params_encode);
        // The JSON is appended unencoded, unlike in Constants.apiGet, so the signature computed
        // next covers exactly the text sent.
        builder.append("&params=" + params_str);

        //signature string is not URL encoded string.
        final String sign = Constants.generateSignature(params_str, timestamp);
        builder.append("&sign=" + sign);

        final String token = PreferenceUtils.getString2("userToken", "0");
        builder.append("&token=" + token)
                .append("&app_version=" + PackageUtils.getVersionName())
                .append("&platform=" + "Android")
                .append("&user_id=" + PreferenceUtils.getInt2("userId", 0))
                .append("&device_id=" + DeviceUtils.getDeviceId());
        return builder.toString();
    }

    /**
     * 切换fragment
     */
    private void switchFragment(int position) {
        // Hides every created child first, then adds or shows the chosen one in the same
        // transaction, so only one child is visible after the commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //先隐藏所有的fragment
        hideFragments(transaction);
        //再显示用户选择的fragment
        switch (position) {
            case 0://广场
                if (squareFragment == null) {
                    squareFragment = new CommonSquareFragment();
                    transaction.add(R.id.fl_square_content, squareFragment);
                } else {
                    transaction.show(squareFragment);
                }
                break;
            case 1://观望
                if (lookFragment == null) {
                    lookFragment = new CommonLookFragment();
                    transaction.add(R.id.fl_square_content, lookFragment);
                } else {
                    transaction.show(lookFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * A child that has never been created is skipped, since it was never added to the manager.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (lookFragment != null) {
            transaction.hide(lookFragment);
        }
        if (squareFragment != null) {
            transaction.hide(squareFragment);
        }
    }

}
