package com.gardarex.getfreeuc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: resolves the launcher activity from the manifest as Android does, starts it in its
 * host, Robolectric, prints the texts on the screen and writes the screen to target/screen.png.
 * With -Dscreen=ID (a Home control such as SpinWheelCard) it taps that control first and shows the
 * screen that it opens. Not named *Test, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the activity with the launcher intent filter. Without one the intent is null
        // and launch throws.
        Activity activity = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        String control = System.getProperty("screen", "");
        if (!control.isEmpty()) {
            // getIdentifier returns 0 for an unknown id, so findViewById gives null and the click
            // throws.
            activity.findViewById(context.getResources().getIdentifier(control, "id", context.getPackageName())).performClick();
            // The started intent is passed on, so its extras reach the new screen.
            activity = launch(shadowOf(activity).getNextStartedActivity());
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // setup has laid out the decor view. A zero width or height would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
