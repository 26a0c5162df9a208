/*
 * Starts MainActivity in Robolectric against the stub backend. For three seconds it idles the main
 * looper and switches to any activity the current screen starts, so a chain of redirects ends on
 * the last screen. That screen's visible texts are gathered depth-first by collectTexts and
 * printed. Its decor view is then drawn into a bitmap, which is saved as a PNG.
 */
package com.jaldalia.chongdianbao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldalia.chongdianbao.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app in Robolectric as Android does (the manifest's Application, then its
 * launcher activity) against the stub backend, follows the screens it opens, then prints the
 * screen it ends on and saves a picture of it to target/screen.png.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // setupActivity runs create, start and resume, so a redirect fired on start is already
        // queued when the loop first looks.
        Activity screen = Robolectric.setupActivity(MainActivity.class);
        long end = System.currentTimeMillis() + 3000;
        // The sleep gives request threads real time between idles, so a screen that redirects only
        // after a network reply is caught on a later pass.
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // asSubclass throws ClassCastException if the started component is not an
                // Activity, which fails the run instead of building the wrong type.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println("texts: " + texts);
        // The bitmap takes the decor view's laid-out size, which the screen qualifiers on the
        // class fix.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their labels and typed text are
        // collected too; empty texts are dropped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
