/*
 * Starts the stub server and MainActivity, then waits until the home list holds more than four
 * rows. It prints every text under the window's decor view, one per line, and draws that view into
 * an ARGB bitmap saved as a PNG under target/screenshots.
 */
package com.smart.huidong;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.huidong.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: the content server, then the launcher activity under Robolectric.
 * Prints the visible texts and saves a picture of the screen. Run: mvn test -Dtest=LaunchApp
 * (add -Dtest.jvmArgs=-Drobolectric.graphicsMode=NATIVE for a real picture).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        TestSupport.startServer();
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        // The list, and then its adapter, may not exist yet on early polls, so each is checked
        // before its count is read.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) decor.findViewById(R.id.recycle);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 4;
            }
        });
        for (String text : TestSupport.texts(decor)) {
            System.out.println(text);
        }
        // The bitmap takes the decor view's laid-out size, and createBitmap rejects a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/launch.png");
        // Creates target/screenshots if it is missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen saved to " + out);
    }
}
