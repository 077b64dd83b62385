package com.example.test.slideview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.example.test.slideview.model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import emoicons.com.slides.R;
import example.photo.PhotoHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: runs the app as its host does, with the photo host stand-in serving,
 * prints the tabs and what the shown tab holds, and writes target/start.png. Its name keeps it
 * out of the plain test run: mvn -q test -Dtest=StartApp (the README says so).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        PhotoHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = (ViewPager) activity.findViewById(R.id.viewpager);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            System.out.println("tab " + i + ": " + tabs.getAdapter().getPageTitle(i));
        }
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        int shown = tabs.getCurrentItem();
        System.out.println("shown tab " + shown + ": " + tabs.getAdapter().getPageTitle(shown));
        GridView grid = (GridView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + shown).getView();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            System.out.println("  " + ((Image) grid.getAdapter().getItem(i)).getUrl());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(new File("target/start.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
