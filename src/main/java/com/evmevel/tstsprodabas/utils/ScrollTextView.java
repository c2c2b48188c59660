/*
 * A single-line text view that scrolls its text horizontally with a linear Scroller, starting
 * invisible and becoming visible when a pass begins. The ready flag is true while no pass is
 * running. computeScroll calls restart when a pass finishes on its own, which starts the next pass
 * one view-width to the left, so the text re-enters from the right edge. stopScrolling aborts a
 * pass and records its position.
 */
package com.evmevel.tstsprodabas.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView {

    private Scroller scroller;
    private int duration = 10000;
    private int startX = 0;
    private boolean ready = true;


    private void startScrolling(){
        if(!ready) return;

        setHorizontallyScrolling(true);
        final Interpolator interpolator = new LinearInterpolator();
        scroller = new Scroller(getContext(), interpolator);
        setScroller(scroller);
        final int textWidth  =getTextWidth();
        // Because getTextWidth already includes the view width, a pass ends at scroll x equal to
        // the text width, when the text has fully left on the left. Its time is the duration
        // scaled by distance over that total. For text of 600 px in a 400 px view with startX
        // -400, the total is 1000, the distance is 1000, and the pass takes 10000 ms. From startX
        // 0 it would be 600 px in 6000 ms.
        final int distanceToScroll = textWidth-(getWidth()+startX);
        final int finalDuration = new Double(duration*distanceToScroll*1.0/textWidth).intValue();
        setVisibility(View.VISIBLE);
        scroller.startScroll(startX, 0, distanceToScroll, 0, finalDuration);
        invalidate();
        ready = false;

    }

    //this method is used for repetitive/cyclic scrolling
    public void restart(){
        startX = -1*getWidth();
        ready = true;
        startScrolling();
    }

    public void stopScrolling(){
        if(scroller==null) return;
        // Stopping only acts mid-pass. Setting ready back to true also keeps computeScroll from
        // restarting the aborted scroller.
        if(ready) return;
        ready = true;
        startX = scroller.getCurrX();
        scroller.abortAnimation();
    }

    public boolean isScrollReady(){
        return ready;
    }

    //restarts scrolling once the current pass has finished
    @Override
    public void computeScroll() {
        super.computeScroll();
        if(scroller == null) return;

        // The !ready test restarts only a pass that finished on its own, not one stopped through
        // stopScrolling.
        if(scroller.isFinished() && !ready){
            restart();
        }
    }

    /**
     * Returns the text's pixel width plus the view width, the full travel for text entering from
     * the right and leaving on the left.
     */
    private int getTextWidth(){
        TextPaint textPaint = getPaint();
        Rect rect = new Rect();
        String strTxt =  getText().toString();
        textPaint.getTextBounds(strTxt, 0,  strTxt.length(), rect);
        return rect.width()+getWidth();
    }

    public int getRndDuration() {
        return duration;
    }

    public void setRndDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Each constructor chains to the three-argument one, so the single-line, no-ellipsis,
     * invisible setup repeats with the same effect. Ellipsizing is off so the whole text is drawn
     * for scrolling rather than cut short.
     */
    public ScrollTextView(final Context context){
        this(context, null);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

    public ScrollTextView(final Context context, final AttributeSet attrs){
        this(context, attrs, android.R.attr.textViewStyle);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

    public ScrollTextView(final Context context, final AttributeSet attrs, final int defStyle){
        super(context,attrs,defStyle);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

}
