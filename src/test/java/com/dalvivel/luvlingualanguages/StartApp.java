/*
 * Boots the app through the package manager's launcher intent, draws the launched activity's whole
 * window into a bitmap and writes it out as a PNG.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test suite): starts the app the way Android does,
 * the manifest's Application first, then the activity the package manager resolves for the
 * launcher intent, and saves its first screen as target/start-screen.png. NATIVE graphics draws
 * real pixels (its native runtime, from android-all, exists for Linux and macOS on x86_64 and
 * arm64 and for Windows on x86_64).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent is null when the manifest declares no launcher activity. asSubclass
        // then throws if the resolved class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible. Idling the main
        // looper afterwards runs work posted during those steps, so the drawn screen includes it.
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();

        View screen = first.getWindow().getDecorView();
        // The decor view's size comes from the layout done under the configured qualifiers: 360dp
        // at xhdpi's 2x density is 720 px wide. A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or the stream fails to open.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + app.getClass().getName() + " and " + launcher.getName() + "; screenshot: " + out.getAbsolutePath());
    }
}
