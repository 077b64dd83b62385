/*
 * Adapts the tab's shared Image list to grid cells. Each cell is an ImageView that Glide fills
 * from the picture's link, and a cell the grid hands back is reused.
 */
package com.example.test.slideview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.test.slideview.model.Image;

import java.util.List;

/**
 * Thumbnails of a tab's pictures for its grid, loaded with Glide.
 */
public class GalleryAdapter extends BaseAdapter {

    private Context mContext;
    private List<Image> images;

    public GalleryAdapter(Context context, List<Image> images) {
        mContext = context;
        // Kept by reference, so the fragment's clear-and-refill shows up after
        // notifyDataSetChanged.
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // 120 dp turned into pixels: at density 2 a cell is 240 px high.
            int size = (int) (120 * mContext.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Also runs for reused cells, so a recycled cell is loaded with the new position's
        // picture.
        Glide.with(mContext).load(images.get(position).getUrl()).into(imageView);
        return imageView;
    }
}
