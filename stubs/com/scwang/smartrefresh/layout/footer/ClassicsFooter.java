/* Stand-in for the SmartRefreshLayout 1.x API (not the real library): the classic footer, a line of state text. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public static final String PULL = "Pull up to load more";
    public static final String RELEASE = "Release to load more";
    public static final String LOADING = "Loading...";
    public static final String NO_MORE = "No more data";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }
}
