/*
 * A scroll view that takes a gesture away from its children once the finger has moved vertically
 * by more than the system touch slop since the press. Every constructor loads the slop, and touch
 * keeps the press position between calls.
 */
package com.evvobex.driversleague.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private int slop;
    private int touch;

    public MyScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw Y is in screen coordinates, so the distance measured is not changed by the
                // content scrolling.
                touch = (int)ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 24 and a press at 500, a move to 530 gives 30 > 24, so the scroll
                // view intercepts and its children receive a cancel.
                if (Math.abs((int) ev.getRawY() - touch) > slop){
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    //进行量化标准   最小滑动距离
    private void setSlop(Context context){
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        slop = viewConfiguration.getScaledTouchSlop();
    }
}
