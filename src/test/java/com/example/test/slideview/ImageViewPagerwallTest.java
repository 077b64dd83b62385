/*
 * Drives ImageViewPagerwall under Robolectric for both of its sources: bundled stickers from the
 * Home tab, and photo host pictures from a category tap redirected to it. Pictures are compared by
 * bytes when the viewer copies them as served, and by the centre pixel when it decodes them. The
 * storage read permission is granted per test, and without it save and wallpaper leave no trace.
 */
package com.example.test.slideview;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.function.Supplier;

import emoicons.com.slides.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give bitmaps real pixels, which the centre-pixel checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewPagerwallTest {

    private static ImageViewPagerwall open(Intent intent, boolean storageAllowed) {
        // Granted before the activity is built, so the viewer has it from the start.
        if (storageAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(ImageViewPagerwall.class, intent).setup().get();
    }

    /** This viewer on the photo host: a category's tap, sent to it. */
    private static Intent remote(int tab, int item) throws Exception {
        // Keeps the category tap's extras, such as urllink and ext, and changes only the target
        // activity.
        return Screens.tap(tab, item).setClass(RuntimeEnvironment.getApplication(), ImageViewPagerwall.class);
    }

    /** The centre pixel: each placeholder picture has its own colour there. */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int centreOfSticker(int n) {
        // Relies on sticker drawables having consecutive ids, so sticker0 + n is sticker n.
        return centre(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                R.drawable.sticker0 + n));
    }

    private static int centreOfServed(String path) throws Exception {
        byte[] bytes = Screens.served(path);
        return centre(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    private static Bitmap wallpaper() {
        // The system wallpaper the shadow holds, or null when none has been set.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void shareSendsTheShownRemotePictureThroughTheProvider() throws Exception {
        // Remote pictures are shared as the served bytes even without the permission.
        ImageViewPagerwall viewer = open(remote(3, 1), false);
        viewer.findViewById(R.id.btnShare).performClick();
        File shared = Screens.only(new File(Screens.STORAGE, "Download"), ".jpg");
        assertArrayEquals(Screens.served("cute/2.jpg"), Files.readAllBytes(shared.toPath()));
        assertEquals(Uri.parse("content://easytolearnzone.com.lovemequotes.provider/download/" + shared.getName()),
                Screens.sent(viewer).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareSendsTheShownStickerThroughTheMediaStore() throws Exception {
        ImageViewPagerwall viewer = open(Screens.tap(0, 2), false);
        // The phone's media store takes the picture as its first entry.
        Uri entry = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // Captures whatever the viewer writes to that entry.
        shadowOf(viewer.getContentResolver()).registerOutputStream(entry, stored);
        viewer.findViewById(R.id.btnShare).performClick();
        assertEquals(entry, Screens.sent(viewer).getParcelableExtra(Intent.EXTRA_STREAM));
        // Compared within a numeric tolerance on the packed colour, because the stored picture has
        // been encoded again.
        assertEquals(centreOfSticker(2), centre(BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size())), 0x080808);
    }

    @Test
    public void aStickerTheMediaStoreRefusesIsNotShared() throws Exception {
        ImageViewPagerwall viewer = open(Screens.tap(0, 2), false);
        // Opening the entry throws, as on a phone without permission: nothing is started and a
        // Share failed toast shows.
        shadowOf(viewer.getContentResolver()).registerOutputStreamSupplier(
                Uri.parse("content://media/external/images/media/1"), new Supplier<OutputStream>() {
                    @Override
                    public OutputStream get() {
                        throw new SecurityException("no storage permission");
                    }
                });
        viewer.findViewById(R.id.btnShare).performClick();
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheShownStickerAsAJpeg() throws Exception {
        ImageViewPagerwall viewer = open(Screens.tap(0, 1), true);
        viewer.findViewById(R.id.btndownload).performClick();
        File saved = Screens.only(new File(Screens.STORAGE, "Slides"), ".jpg");
        // The copy is a jpg of the decoded sticker, so its centre is only close to the original.
        assertEquals(centreOfSticker(1), centre(BitmapFactory.decodeFile(saved.getPath())), 0x080808);
        assertEquals("Downloaded to gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheShownRemotePicture() throws Exception {
        ImageViewPagerwall viewer = open(remote(3, 2), true);
        viewer.findViewById(R.id.btndownload).performClick();
        File saved = Screens.only(new File(Screens.STORAGE, "Slides"), ".jpg");
        // A remote save keeps the served bytes unchanged and announces the file to the media
        // scanner.
        assertArrayEquals(Screens.served("cute/3.jpg"), Files.readAllBytes(saved.toPath()));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void wallpaperIsTheShownSticker() throws Exception {
        ImageViewPagerwall viewer = open(Screens.tap(0, 2), true);
        // btnClose sets the wallpaper. Tab 0 item 2 is sticker2.
        viewer.findViewById(R.id.btnClose).performClick();
        assertEquals(centreOfSticker(2), centre(wallpaper()));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperIsTheShownRemotePicture() throws Exception {
        ImageViewPagerwall viewer = open(remote(3, 0), true);
        viewer.findViewById(R.id.btnClose).performClick();
        // Compared by centre pixel, since the wallpaper is held as a decoded bitmap.
        assertEquals(centreOfServed("cute/1.jpg"), centre(wallpaper()));
    }

    @Test
    public void aPictureMissingFromTheHostIsNotSetAsWallpaper() throws Exception {
        Intent intent = remote(3, 0);
        // A folder the host does not serve, so the picture cannot be fetched.
        intent.putExtra("urllink", "http://www.photo.example/images/gone/");
        open(intent, true).findViewById(R.id.btnClose).performClick();
        assertNull(wallpaper());
        assertEquals("Wallpaper not set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoragePermissionSaveAndWallpaperDoNothing() throws Exception {
        ImageViewPagerwall viewer = open(Screens.tap(0, 0), false);
        viewer.findViewById(R.id.btndownload).performClick();
        viewer.findViewById(R.id.btnClose).performClick();
        // Without the permission there is no Slides folder, no wallpaper and no toast of any kind.
        assertFalse(new File(Screens.STORAGE, "Slides").exists());
        assertNull(wallpaper());
        assertNull(ShadowToast.getLatestToast());
    }
}
