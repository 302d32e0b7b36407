package com.evvobex.driversleague;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evvobex.driversleague.home.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import backend.Prosody;

/**
 * The README's run command: starts the stand-in servers, then the app from its launcher
 * SplashActivity through the privacy dialog, the permission request and the guide to
 * HomeActivity, printing each screen's texts and writing a PNG of it to target/screens/.
 * Not a test (surefire does not pick this name up): run it with
 * {@code mvn -B -ntp test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp extends AppTest {

    private int count;

    @Test
    public void run() throws IOException {
        Prosody.start();
        SplashActivity splash = launch(SplashActivity.class);
        screen("splash", splash.getWindow().getDecorView());
        idleFor(4000);
        Dialog consent = ShadowDialog.getLatestDialog();
        screen("consent", consent.getWindow().getDecorView());
        click(consent.findViewById(R.id.okTextView));
        System.out.println("== permissions asked: " + Arrays.toString(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        GuideActivity guide = next(splash, GuideActivity.class);
        screen("guide", guide.getWindow().getDecorView());
        click(guide, R.id.guideStartButton);
        HomeActivity home = next(guide, HomeActivity.class);
        waitUntil("the server's notices", () -> text(home, R.id.notificationTextView).length() > 0);
        screen("home", home.getWindow().getDecorView());
    }

    private void screen(String name, View root) throws IOException {
        idleFor(100);
        System.out.println("== " + name + ": " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, ++count + "-" + name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + png);
    }
}
