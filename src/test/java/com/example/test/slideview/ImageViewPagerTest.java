/*
 * Drives ImageViewPager under Robolectric through taps on the real main screen, with Screens
 * serving the photo host and wiping external storage each time it builds the main screen. The
 * tests cover sharing and saving the shown picture, a picture the host lacks, pinch zoom, the menu
 * that ImageViewPager and ImageViewPagerwall both have, and the favorite star with its round trip
 * through the favorites tab.
 */
package com.example.test.slideview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.example.test.slideview.data.FavoriteDbHelper;
import com.github.ivbaranov.mfb.MaterialFavoriteButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import emoicons.com.slides.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageViewPagerTest {

    /**
     * Content URI prefix of the app's file provider. Shared copies are expected under its download
     * path.
     */
    private static final String PROVIDER = "content://easytolearnzone.com.lovemequotes.provider/";

    private static ImageViewPager open(Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(ImageViewPager.class, intent).setup().get();
    }

    @Test
    public void shareSendsTheShownPictureThroughTheProvider() throws Exception {
        // Tab 3 is cute and item 1 is its second picture, so the shared bytes must equal
        // cute/2.jpg.
        ImageViewPager viewer = open(Screens.tap(3, 1));
        viewer.findViewById(R.id.btnShare).performClick();
        // Sharing leaves a copy in Download, and the test fails unless exactly one jpg is there.
        File shared = Screens.only(new File(Screens.STORAGE, "Download"), ".jpg");
        assertArrayEquals(Screens.served("cute/2.jpg"), Files.readAllBytes(shared.toPath()));
        Intent send = Screens.sent(viewer);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(PROVIDER + "download/" + shared.getName()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aGifIsSharedAsAGif() throws Exception {
        // Tab 11 is love. ext is swapped to gif, so the viewer's link is love/1.gif and its copy
        // ends in .gif.
        Intent intent = Screens.tap(11, 0);
        intent.putExtra("ext", "gif");
        ImageViewPager viewer = open(intent);
        viewer.findViewById(R.id.btnShare).performClick();
        File shared = Screens.only(new File(Screens.STORAGE, "Download"), ".gif");
        assertArrayEquals(Screens.served("love/1.gif"), Files.readAllBytes(shared.toPath()));
        assertEquals(Uri.parse(PROVIDER + "download/" + shared.getName()), Screens.sent(viewer).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveWritesTheShownPictureToTheAppFolder() throws Exception {
        ImageViewPager viewer = open(Screens.tap(3, 2));
        // The saved copy goes to the Slides folder with an img prefix, and the gallery hears of it
        // through a media scanner broadcast.
        viewer.findViewById(R.id.btndownload).performClick();
        File saved = Screens.only(new File(Screens.STORAGE, "Slides"), ".jpg");
        assertTrue(saved.getName().startsWith("img"));
        assertArrayEquals(Screens.served("cute/3.jpg"), Files.readAllBytes(saved.toPath()));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void aPictureMissingFromTheHostIsNeitherSharedNorSaved() throws Exception {
        Intent intent = Screens.tap(3, 0);
        // Points the viewer at a folder the host does not serve, so every download fails: no
        // chooser, no scanner broadcast, and a Download failed toast.
        intent.putExtra("urllink", "http://www.photo.example/images/gone/");
        ImageViewPager viewer = open(intent);
        viewer.findViewById(R.id.btnShare).performClick();
        assertNull(shadowOf(viewer).getNextStartedActivity());
        viewer.findViewById(R.id.btndownload).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends one two-finger event with the fingers at -span/2 and +span/2 on the same row, so the
     * distance between them is span.
     */
    private static void pinch(View pager, int action, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? -span / 2 : span / 2;
            coords[i].y = 100;
        }
        // The arguments are down time, event time, action, pointer count, the pointers, then meta
        // state, buttons, x and y precision 1, device, edge flags, source and flags.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void pinchZoomsThePagerBetweenATenthAndTen() throws Exception {
        View pager = open(Screens.tap(3, 0)).findViewById(R.id.pager);
        // The second finger goes down at a span of 1000, with pointer index 1 packed into the
        // action.
        pinch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 1000);
        // Moving to 1100 starts the gesture, so the next ratio is 2200/1100 = 2, not 2200/1000.
        pinch(pager, MotionEvent.ACTION_MOVE, 1100);
        pinch(pager, MotionEvent.ACTION_MOVE, 2200);
        assertEquals(2f, pager.getScaleX(), 0.01f);
        assertEquals(2f, pager.getScaleY(), 0.01f);
        // A ratio of 100 would give 200, but the scale stops at 10.
        pinch(pager, MotionEvent.ACTION_MOVE, 220000);
        assertEquals(10f, pager.getScaleX(), 0.01f);
        // 1000/220000 taken from 10 is about 0.045, so the scale stops at 0.1.
        pinch(pager, MotionEvent.ACTION_MOVE, 1000);
        assertEquals(0.1f, pager.getScaleX(), 0.001f);
    }

    /** Shares and rates the app that the viewer names, then closes it by up, and another by back. */
    private static void menuAndBack(Class<? extends Activity> viewerClass, Intent intent, String app) {
        Activity viewer = Robolectric.buildActivity(viewerClass, intent).setup().get();
        // action_name shares a plain-text store link to the app named by app.
        shadowOf(viewer).clickMenuItem(R.id.action_name);
        Intent share = Screens.sent(viewer);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app + "&hl=en"));
        shadowOf(viewer).clickMenuItem(R.id.action_rate);
        // Rate starts the market link directly and then a chooser holding an equal intent, in that
        // order.
        Intent rate = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + app), rate.getData());
        assertTrue(rate.filterEquals(Screens.sent(viewer)));
        assertFalse(viewer.isFinishing());
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
        // A new viewer is needed, because the first one is already finishing.
        viewer = Robolectric.buildActivity(viewerClass, intent).setup().get();
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void bothViewersMenusShareAndRateTheAppAndUpOrBackCloses() throws Exception {
        menuAndBack(ImageViewPager.class, Screens.tap(3, 0), "easytolearnzone.com.lovemequotes");
        menuAndBack(ImageViewPagerwall.class, Screens.tap(0, 0), "com.example.quotesapp");
    }

    @Test
    public void theStarSavesAndRemovesTheShownPicture() throws Exception {
        // Tab 3 item 0 is cute/1.jpg, which is not saved yet, so the star starts off.
        ImageViewPager viewer = open(Screens.tap(3, 0));
        MaterialFavoriteButton star = viewer.findViewById(R.id.favorite_button);
        ViewPager pager = viewer.findViewById(R.id.pager);
        FavoriteDbHelper favorites = new FavoriteDbHelper(viewer);
        assertFalse(star.isFavorite());
        star.performClick();
        assertTrue(star.isFavorite());
        // The stored path is relative to the photo host's base.
        assertEquals("cute/1.jpg", favorites.getAllFavorite().get(0).getPosterPath());
        // Paging away and back must redraw the star for each picture shown; idle lets the page
        // change run.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(star.isFavorite());
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(star.isFavorite());
        // Saving a picture that is already saved keeps a single row.
        viewer.saveFavorite();
        assertEquals(1, favorites.getAllFavorite().size());
        star.performClick();
        assertFalse(star.isFavorite());
        assertTrue(favorites.getAllFavorite().isEmpty());
    }

    @Test
    public void theFavoritesTabOpensTheViewerOnASavedPicture() throws Exception {
        // The main screen is kept, so the favorites tab can be checked before and after the viewer
        // changes the database.
        ActivityController<MainActivity> main = Screens.main();
        ((MaterialFavoriteButton) open(Screens.tap(main.get(), 3, 1)).findViewById(R.id.favorite_button)).performClick();
        // Tab 16 is favorites. Showing it runs its onResume, which reads the one saved row.
        GridView saved = Screens.showTab(main.get(), 16);
        assertEquals(1, saved.getCount());
        Intent intent = Screens.tap(main.get(), 16, 0);
        assertEquals("favorites", intent.getStringExtra("page"));
        assertEquals(0, intent.getIntExtra("id", -1));
        // A favorites tap carries the full link of the saved picture instead of a folder.
        assertEquals("http://www.photo.example/images/cute/2.jpg", intent.getStringExtra("urllink"));
        // Stopped here so that resuming later runs the tab's reload.
        main.pause().stop();
        // A slow phone: loading the favorites in the background takes a second.
        final ScheduledExecutorService slow = Executors.newSingleThreadScheduledExecutor();
        // From here on, every AsyncTask body runs a second later on another thread.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable load) {
                slow.schedule(load, 1, TimeUnit.SECONDS);
            }
        });
        MaterialFavoriteButton star = (MaterialFavoriteButton) open(intent).findViewById(R.id.favorite_button);
        // The star must be on as soon as the viewer opens, without waiting for the delayed load.
        assertTrue(star.isFavorite());
        star.performClick();
        assertFalse(star.isFavorite());
        // Resuming runs the tab's onResume again, which reloads from the database and finds the
        // row gone.
        main.restart().start().resume();
        assertEquals(0, saved.getCount());
    }
}
