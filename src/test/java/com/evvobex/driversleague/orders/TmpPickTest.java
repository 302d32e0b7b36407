package com.evvobex.driversleague.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.map.IMMsgLocationActivity;
import com.evvobex.driversleague.home.map.SearchLocationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TmpPickTest extends OrdersSteps {
    @Test
    public void both() {
        for (Class<? extends Activity> c : java.util.Arrays.asList(SearchLocationActivity.class, IMMsgLocationActivity.class)) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
            i.putExtra("LatLng", new LatLng(22.84, 108.3));
            Activity a = launch(i, c);
            idle();
            View v = a.findViewById(R.id.bmapView);
            long t = SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 100, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + 200, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + 200, 0));
            idle();
            click(a, R.id.tv_send);
            System.out.println("PICK " + c.getSimpleName() + " " + shadowOf(a).getResultIntent().getExtras().get("LatLng") + " " + shadowOf(a).getResultIntent().getStringExtra("name"));
        }
    }
}
