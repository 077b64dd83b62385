package com.example.test.slideview;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import emoicons.com.slides.R;
import example.photo.PhotoHost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does: the main screen with the photo host serving, a tab and a tap.
 */
class Screens {

    /** The phone's external storage. One place for all tests, as FileProvider keeps the roots it read first. */
    static final File STORAGE = new File("target/tmp/storage").getAbsoluteFile();

    static ActivityController<MainActivity> main() throws IOException {
        PhotoHost.start();
        delete(STORAGE);
        // A phone has these folders on its external storage.
        new File(STORAGE, "Download").mkdirs();
        new File(STORAGE, "DCIM/Camera").mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static GridView showTab(MainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    /** Taps picture item of the tab and returns the intent that the tap starts. */
    static Intent tap(MainActivity main, int tab, int item) {
        GridView grid = showTab(main, tab);
        grid.performItemClick(grid.getChildAt(item), item, item);
        return shadowOf(main).getNextStartedActivity();
    }

    static Intent tap(int tab, int item) throws IOException {
        return tap(main().get(), tab, item);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** What the chooser that the screen started last offers to send. */
    static Intent sent(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] served(String path) throws IOException {
        return Files.readAllBytes(new File(PhotoHost.ROOT, "images/" + path).toPath());
    }

    /** The one file in the folder whose name ends so. */
    static File only(File dir, final String ending) {
        File[] files = dir.listFiles();
        File found = null;
        for (File file : files) {
            if (file.getName().endsWith(ending)) {
                if (found != null) {
                    throw new AssertionError("more than one " + ending + " in " + dir);
                }
                found = file;
            }
        }
        if (found == null) {
            throw new AssertionError("no " + ending + " in " + dir);
        }
        return found;
    }
}
