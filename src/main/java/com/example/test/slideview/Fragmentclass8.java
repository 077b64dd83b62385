/*
 * A GalleryFragment for the forever category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass8 extends GalleryFragment {

    public Fragmentclass8() {
        super("forever");
    }
}
