package com.evvobex.driversleague.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.evvobex.driversleague.AppTest;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

public class ProbeTest extends AppTest {
    @Test
    public void probe() {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.out.println("compress " + b.compress(Bitmap.CompressFormat.JPEG, 90, out));
        byte[] d = out.toByteArray();
        System.out.println("len " + d.length + " " + Integer.toHexString(d[0] & 0xff) + " " + Integer.toHexString(d[1] & 0xff));
        Bitmap c = BitmapFactory.decodeByteArray(d, 0, d.length);
        System.out.println("decoded " + c.getWidth() + "x" + c.getHeight());
        Bitmap s = Bitmap.createBitmap(c, 80, 0, 480, 480);
        Bitmap t = Bitmap.createScaledBitmap(s, 300, 300, true);
        out.reset();
        t.compress(Bitmap.CompressFormat.JPEG, 80, out);
        d = out.toByteArray();
        System.out.println("len " + d.length + " " + Integer.toHexString(d[0] & 0xff));
        Bitmap e = BitmapFactory.decodeByteArray(d, 0, d.length);
        System.out.println("decoded " + e.getWidth() + "x" + e.getHeight());
    }
}
