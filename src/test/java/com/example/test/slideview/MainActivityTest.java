/*
 * Checks the main screen through Screens: the tab titles in pager order, the class behind the last
 * tab, and the intents that a category tap and a Home tap start.
 */
package com.example.test.slideview;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import emoicons.com.slides.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheSeventeenTabsWithFavoritesLast() throws Exception {
        MainActivity main = Screens.main().get();
        PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        // The categories in alphabetical order, between Home first and favorites last.
        // getPageTitle must return these exact strings.
        String[] titles = {"Home", "beautiful", "boyfriend", "cute", "distance", "famous", "forever", "girlfriend",
                "husband", "kiss", "life", "love", "relationship", "romantic", "sweet", "wife", "favorites"};
        assertEquals(17, tabs.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getPageTitle(i));
        }
        Screens.showTab(main, 16);
        // The pager tags each fragment android:switcher:<pager id>:<index>, and index 16 must hold
        // Fragmentclass5, the favorites tab.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":16")
                instanceof Fragmentclass5);
    }

    @Test
    public void categoryTapOpensTheViewerAtThatPicture() throws Exception {
        // Tab 4 is distance, and item 2 is its third picture.
        Intent intent = Screens.tap(4, 2);
        assertEquals(ImageViewPager.class.getName(), intent.getComponent().getClassName());
        assertEquals("distance", intent.getStringExtra("page"));
        assertEquals("http://www.photo.example/images/distance/", intent.getStringExtra("urllink"));
        assertEquals("jpg", intent.getStringExtra("ext"));
        // count is the size of the whole grid, 3 here, while id is the tapped position.
        assertEquals(3, intent.getIntExtra("count", 0));
        assertEquals(2, intent.getIntExtra("id", -1));
        assertEquals("distance", intent.getStringExtra("title"));
    }

    @Test
    public void homeTapOpensTheStickerViewer() throws Exception {
        // Home item 1 goes to the sticker viewer with the sticker name prefix instead of a link.
        Intent intent = Screens.tap(0, 1);
        assertEquals(ImageViewPagerwall.class.getName(), intent.getComponent().getClassName());
        assertEquals("offlinestickers", intent.getStringExtra("page"));
        assertEquals("sticker", intent.getStringExtra("stickername"));
        assertEquals(3, intent.getIntExtra("count", 0));
        assertEquals(1, intent.getIntExtra("id", -1));
        assertEquals("Home", intent.getStringExtra("title"));
    }
}
