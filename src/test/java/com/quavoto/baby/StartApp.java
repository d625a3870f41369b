package com.quavoto.baby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.quavoto.baby.activitys.SnapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's start on its host (README "Start": {@code mvn -B test -Dtest=StartApp}). It starts the server
 * stand-in, launches SnapActivity on a fresh install, lets the main looper run (the splash's 2.5 s delay and
 * the HTTP answers), follows each activity the app starts, prints each screen's class and writes a PNG of
 * each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.reset(); // a fresh install: an empty server, no database left from an earlier run
        File dir = new File("target/screens");
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Deque<Intent> intents = new ArrayDeque<>();
        intents.add(new Intent(app, SnapActivity.class));
        for (int n = 1; !intents.isEmpty() && n <= 20; n++) {
            Intent intent = intents.poll();
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("screen " + n + ": " + type.getName());
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + type.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) intents.add(next);
                else System.out.println("  leaves the app: " + next);
            }
        }
    }
}
