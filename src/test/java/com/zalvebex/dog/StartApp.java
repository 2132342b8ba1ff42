/*
 * Launches the splash and lets 3.9 s of main-looper time pass. It then builds and shows whatever
 * activity the splash started. It prints the visible text of that screen's view tree and renders
 * the screen at 720×1280 into a PNG. NATIVE graphics mode makes Robolectric draw real pixels,
 * which the bitmap output depends on.
 */
package com.zalvebex.dog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvebex.dog.activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a person would, under Robolectric against the server replacement (the README's
 * start command: mvn test -Dtest=StartApp). It prints the screen that follows the splash, and draws
 * it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the clock lets the splash's delayed navigation run, and its intent is then
        // read back from MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        Intent next = nextStarted(main);
        // The started intent only names the next class, so that class is built here by name. The
        // intent itself is passed along so its extras reach the new screen.
        Activity shown = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        View root = shown.getWindow().getDecorView();
        print(root, "  ");
        // Fixed measure and layout sizes give the view tree bounds that match the bitmap before
        // draw() paints into it.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth-first and skips a hidden view together with all its children. Only
     * TextViews print, and Button and EditText count because they extend TextView. The indent is
     * passed on unchanged, so every line shares one level.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + text.getText()
                    + "\"" + (text.getHint() != null ? " hint \"" + text.getHint() + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
