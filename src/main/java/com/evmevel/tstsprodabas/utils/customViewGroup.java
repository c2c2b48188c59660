/*
 * An empty ViewGroup that lays out nothing and intercepts every touch event, logging a decoded
 * message each time. Returning true keeps touches from any children and routes them to this view's
 * own onTouchEvent.
 */
package com.evmevel.tstsprodabas.utils;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class customViewGroup extends ViewGroup {
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public customViewGroup(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.v(RdServiceHelper.getString(""), FileDownloader.decode(""));
        return true;
    }
}
