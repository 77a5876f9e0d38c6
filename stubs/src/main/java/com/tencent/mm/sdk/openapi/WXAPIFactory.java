// Stand-in for the WeChat SDK's factory: the handle accepts every request (sendReq answers true), but
// no WeChat app is there, so no payment is ever made: orders stay unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", registered + " sent " + req.getClass().getSimpleName() + ", not paid");
                return true;
            }
        };
    }
}
