package com.evvobex.driversleague.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.evvobex.driversleague.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class AlipayProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        for (int k = 0; k < 3; k++) {
            final boolean pay = k != 1;
            final Object[] out = new Object[1];
            long t0 = System.currentTimeMillis();
            Thread t = new Thread(() -> {
                try {
                    Map<String, String> m = pay ? new PayTask(a).payV2("app_id=2021000000000000&biz_content={}&sign=abc", true)
                            : new AuthTask(a).authV2("apiname=com.alipay.account.auth&app_id=2021&target_id=1", true);
                    out[0] = m;
                } catch (Throwable e) {
                    out[0] = e;
                }
            });
            t.start();
            while (t.isAlive() && System.currentTimeMillis() - t0 < 60000) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
                Intent i;
                while ((i = shadowOf(a).getNextStartedActivity()) != null) System.out.println("PROBE started " + i + " " + i.getExtras());
                Thread.sleep(50);
            }
            System.out.println("PROBE " + (pay ? "pay" : "auth") + " alive=" + t.isAlive() + " ms=" + (System.currentTimeMillis() - t0) + " out=" + out[0]);
            if (t.isAlive()) for (StackTraceElement e : t.getStackTrace()) System.out.println("PROBE   at " + e);
        }
    }
}
