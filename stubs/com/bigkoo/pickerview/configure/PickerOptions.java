/* Stand-in for the Android-PickerView library (not the real library): settings collected by the builders and read by the picker views. */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** Columns shown: year, month, day, hours, minutes, seconds. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /** Null means the dialog's own default text. */
    public String cancelText;
    public String submitText;
    /** 0 means the dialog's own default colour. */
    public int cancelColor;
    public int submitColor;
    /** Stored only; the platform dialogs keep their own text size. */
    public int contentTextSize;
    public boolean outSideCancelable = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
