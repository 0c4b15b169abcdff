/* Stand-in for the SmartRefreshLayout 1.x API (not the real library): the classic header, a line of state text. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public static final String PULL = "Pull down to refresh";
    public static final String RELEASE = "Release to refresh";
    public static final String REFRESHING = "Refreshing...";

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }
}
