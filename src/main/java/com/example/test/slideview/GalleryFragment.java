/*
 * Builds one tab's picture grid and passes each tap to a full-screen viewer. onCreateView binds a
 * GalleryAdapter to the fragment's own images list. onResume refills that same list and notifies
 * the adapter, and open turns a grid position into an intent. The tab string picks the picture
 * source in onResume and the viewer and extras in open, so the branches of the two methods must
 * stay in step.
 */
package com.example.test.slideview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.test.slideview.adapter.GalleryAdapter;
import com.example.test.slideview.data.FavoriteDbHelper;
import com.example.test.slideview.model.Image;
import com.example.test.slideview.model.Movie;

import java.util.ArrayList;

import emoicons.com.slides.R;

/**
 * One tab of the main screen: a grid of its pictures, where a tap opens them full screen at the
 * one tapped. "Home" holds the offline stickers, "favorites" the saved pictures, and any other
 * tab the photo host's pictures of the category it is named after.
 */
public class GalleryFragment extends Fragment {

    /**
     * Base of every remote link. Favorites store only the part after it, so changing it also
     * changes where saved pictures load from.
     */
    static final String PHOTO_HOST = "http://www.photo.example/images/";
    private final String tab;
    /**
     * The adapter keeps this same list object, so the list is refilled in place and never
     * replaced.
     */
    private final ArrayList<Image> images = new ArrayList<>();
    private GalleryAdapter adapter;

    public GalleryFragment(String tab) {
        this.tab = tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.gallery, container, false);
        adapter = new GalleryAdapter(getActivity(), images);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(position);
            }
        });
        return grid;
    }

    /**
     * Loads the pictures each time the tab comes back, so favorites changed in the viewer show.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so that coming back to the tab does not append a second copy.
        images.clear();
        String packageName = getActivity().getPackageName();
        if (tab.equals("Home")) {
            for (int i = 0; i < getResources().getInteger(R.integer.sticker_count); i++) {
                // Looks up sticker0, sticker1 and so on up to sticker_count minus one.
                // getIdentifier gives 0 for a name that has no drawable.
                int resID = getResources().getIdentifier("sticker" + i, "drawable", packageName);
                images.add(new Image("android.resource://" + packageName + "/" + resID));
            }
        } else if (tab.equals("favorites")) {
            for (Movie movie : new FavoriteDbHelper(getActivity()).getAllFavorite()) {
                images.add(new Image(PHOTO_HOST + movie.getPosterPath()));
            }
        } else {
            // Numbering starts at 1, so grid position p shows file p+1: in the cute tab, position
            // 1 is cute/2.jpg.
            for (int i = 1; i <= getResources().getInteger(R.integer.category_count); i++) {
                images.add(new Image(PHOTO_HOST + tab + "/" + i + ".jpg"));
            }
        }
        // The grid redraws from the refilled list. onCreateView has already set adapter before any
        // resume.
        adapter.notifyDataSetChanged();
    }

    private void open(int position) {
        Intent intent;
        if (tab.equals("Home")) {
            intent = new Intent(getActivity(), ImageViewPagerwall.class);
            intent.putExtra("page", "offlinestickers");
            intent.putExtra("stickername", "sticker");
        } else if (tab.equals("favorites")) {
            intent = new Intent(getActivity(), ImageViewPager.class);
            intent.putExtra("page", "favorites");
            // Sends the single full link of the tapped picture, since saved pictures come from
            // different folders. id is still the grid position.
            intent.putExtra("urllink", images.get(position).getUrl());
        } else {
            intent = new Intent(getActivity(), ImageViewPager.class);
            intent.putExtra("page", tab);
            // Sends a folder and an extension instead of one link. In the distance tab with three
            // pictures, a tap on the third sends this folder, ext jpg, count 3 and id 2.
            intent.putExtra("urllink", PHOTO_HOST + tab + "/");
            intent.putExtra("ext", "jpg");
        }
        // count is the size of the grid at the time of the tap, the same for every branch.
        intent.putExtra("count", images.size());
        intent.putExtra("id", position);
        intent.putExtra("title", tab);
        startActivity(intent);
    }
}
