/*
 * Runs the app to show its first screen. It waits until MainAt's list has items or its network
 * error layout is visible, then lays out the window at a fixed 480 by 800. It then walks the view
 * tree for visible, non-empty texts and draws the same decor view into a bitmap saved as a PNG.
 */
package com.zalratec.vmnovel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.ui.activity.main.MainAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import adserver.AdServer;

/**
 * The program's start (README), not a test: starts the book and ad server stand-ins, runs the app in
 * Robolectric from its launcher MainAt, prints the texts on the screen and saves a screenshot PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Robolectric offers no real screen to measure against; the same values size the bitmap, so
     * the drawing fills it.
     */
    private static final int WIDTH = 480, HEIGHT = 800;

    @Test
    public void start() throws Exception {
        String books = Servers.start().url();
        AdServer.shared();
        // The ad server's address is read from the system property AdServer.BASE_URL_PROPERTY.
        System.out.println("book server " + books + ", ad server " + System.getProperty(AdServer.BASE_URL_PROPERTY));
        MainAt at = Robolectric.buildActivity(MainAt.class).setup().get();
        View root = at.getWindow().getDecorView();
        RecyclerView list = at.findViewById(R.id.mRecyclerView);
        // Either outcome ends the wait, so the screenshot is also taken when loading failed;
        // waitFor throws after 10 s if neither happens.
        Servers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                || at.findViewById(R.id.netErrorLayout).getVisibility() == View.VISIBLE);
        // Measure and layout with exact specs come before draw; without them the views have no
        // size and nothing is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        System.out.println("Texts on the screen of " + at.getClass().getSimpleName() + ":");
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Relative to the working directory and made absolute for the printed message;
        // FileOutputStream throws if target does not exist.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or an ancestor is not visible or not attached, so a
        // hidden subtree is skipped as a whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
