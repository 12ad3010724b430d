package com.eltetec.xboxamazongifts.paypalplaystationcards;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.StartActivity;

import ns.offers.sdk.core.managers.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example (README's start command): the host's part only. It starts the backend stand-in,
 * points the app's base URLs at it, lets Robolectric create MyApplication from the manifest and
 * launch the launcher activity, saves a screenshot and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    // Runs when the class is loaded, before Robolectric creates the application.
    private static final BackendServer SERVER = BackendServer.start(0);

    static {
        // Retrofit rejects a base URL that does not end in "/", so only RetrofitManager's URL gets
        // the slash.
        RetrofitManager.Companion.setBASE_URL(SERVER.getUrl() + "/");
        RequestManager.Companion.setBASE_URL(SERVER.getUrl());
    }

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out before it is measured below.
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Needs the laid-out size: a width or height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
        printTexts(root);
        SERVER.stop();
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view hides its whole subtree, so none of its children are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("On screen: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order, so texts print in the order the layout holds them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
