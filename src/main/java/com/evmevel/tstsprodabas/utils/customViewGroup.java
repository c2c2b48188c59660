package com.evmevel.tstsprodabas.utils;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class customViewGroup extends ViewGroup {
    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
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
