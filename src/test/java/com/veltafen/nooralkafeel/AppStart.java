/*
 * Launches MainActivity through the package's launcher intent under Robolectric, against the stub
 * API server that AppTestBase starts. It waits until the slider, categories and latest products
 * have arrived and been laid out. It then prints the visible texts and list sizes found in the
 * window's view tree and saves a PNG of that same window. The start test drives all of it, and
 * print walks the decor view depth first.
 */
package com.veltafen.nooralkafeel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.InfiniteViewPager;
import com.veltafen.nooralkafeel.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command: Robolectric launches MainActivity as the launcher does, against the stub
 * API server, prints the texts on screen and writes target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws IOException {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RecyclerView latest = activity.findViewById(R.id.lastProducts_RV_ID);
        RecyclerView categories = activity.findViewById(R.id.Category_RV_ID);
        // The Statics flags show that the server replies have been handled, and the second wait
        // checks that both RecyclerViews have also laid out rows. Data arriving does not by itself
        // put children on screen.
        waitFor(() -> Statics.isSliderUpdated && Statics.isCategoryUpdated && Statics.freshProducts > 0);
        waitFor(() -> latest.getChildCount() > 0 && categories.getChildCount() > 0);
        System.out.println("Stub API server: " + server.getBaseUrl());
        print(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A window with zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        // Quality 100 is ignored for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, so hidden or gone
     * parts print nothing. An empty TextView prints nothing, but if it is a group its children are
     * still visited.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof InfiniteViewPager) {
            // getRealCount gives the number of slides, not the far larger count the infinite
            // adapter reports to the pager.
            System.out.println("[slider: " + ((InfinitePagerAdapter) ((InfiniteViewPager) view).getAdapter()).getRealCount() + " images]");
        } else if (view instanceof RecyclerView) {
            System.out.println("[" + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((RecyclerView) view).getAdapter().getItemCount() + " items]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
