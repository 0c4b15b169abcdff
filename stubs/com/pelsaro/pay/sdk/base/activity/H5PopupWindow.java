/* Stand-in for the Pelsaro payment SDK (not the real library): the payment web page popup; a plain PopupWindow, never shown by the stand-in. */
package com.pelsaro.pay.sdk.base.activity;

import android.content.Context;
import android.widget.PopupWindow;

public class H5PopupWindow extends PopupWindow {

    public H5PopupWindow(Context context) {
        super(context);
    }
}
