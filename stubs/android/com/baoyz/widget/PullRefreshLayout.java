// Stand-in for com.baoyz.widget:PullRefreshLayout (not served here), handing on to the support library's
// SwipeRefreshLayout.
package com.baoyz.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener::onRefresh);
    }

    public interface OnRefreshListener {

        void onRefresh();
    }
}
