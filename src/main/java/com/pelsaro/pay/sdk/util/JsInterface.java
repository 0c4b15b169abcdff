/*
 * Connects JavaScript in a WebView to the native payment flow: page script calls closePay to
 * dismiss whichever popup window was supplied, and payCallBack to turn a JSON response into a
 * PayResult passed to the PayStateInterfaces listener. Both methods post their work to the
 * WebView's UI thread.
 */
package com.pelsaro.pay.sdk.util;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelsaro.pay.sdk.base.PayResult;
import com.pelsaro.pay.sdk.base.Response;
import com.pelsaro.pay.sdk.base.activity.H5PopupWindow;
import com.pelsaro.pay.sdk.base.activity.NewH5PopupWindow;
import com.pelsaro.pay.sdk.interfaces.PayStateInterfaces;

/**
 *  点击叉号关闭界面js方法调用
 */

public class JsInterface {


    private Context mContext;
    private H5PopupWindow mH5PopupWindow;
    private NewH5PopupWindow mNewH5PopupWindow;

    /**
     * Created on the first callback and reused after that, so every listener call gets the same
     * object.
     */
    private PayResult result;
    private PayStateInterfaces psi;
    private WebView view;

    public JsInterface(WebView view,Context mContext, H5PopupWindow mH5PopupWindow, PayStateInterfaces psi) {
        this.mContext = mContext;
        this.mH5PopupWindow = mH5PopupWindow;
        this.psi = psi;
        this.view = view;
    }


    public JsInterface(WebView view,Context mContext, NewH5PopupWindow mNewH5PopupWindow, PayStateInterfaces psi) {
        this.mContext = mContext;
        this.mNewH5PopupWindow = mNewH5PopupWindow;
        this.psi = psi;
        this.view = view;
    }

    /**
     * Sets no popup and no listener, so closePay dismisses nothing.
     */
    public JsInterface(WebView view,Context mContext) {
        this.mContext = mContext;
        this.view = view;
    }

    @JavascriptInterface
    public void closePay() {
        // JavascriptInterface methods run on a background thread, so dismissing the window is
        // posted to the view's UI thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Each constructor sets at most one popup, so both are null-checked.
                if (null != mH5PopupWindow)
                    mH5PopupWindow.dismiss();
                if (null != mNewH5PopupWindow)
                    mNewH5PopupWindow.dismiss();
            }
        });

    }


    @JavascriptInterface
    public void payCallBack(final String json) {
        Logger.d(json);
        view.post(new Runnable() {
            @Override
            public void run() {
                Response response = Response.parseEntity(json);
                if (null == result)
                    result = new PayResult();
                if (null != response) {
                    // Only "0000" counts as success and becomes "9000" with pay_success; any other
                    // code, such as "1001", becomes "6004" with paystatus_unknown.
                    switch (response.getStatus_code()) {
                        case "0000":
                            result.setResultStatus("9000");
                            result.setResult(Str2Hex.pay_success);
                            break;
                        default: {
                            result.setResultStatus("6004");
                            result.setResult(Str2Hex.paystatus_unknown);
                            break;
                        }
                    }
                } else {
                    // A response that cannot be parsed is reported the same way as a non-success
                    // code.
                    result.setResultStatus("6004");
                    result.setResult(Str2Hex.paystatus_unknown);
                }
                psi.getPayState(result);
            }
        });
    }
}
