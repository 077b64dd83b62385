/*
 * A GalleryFragment for the distance category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass6 extends GalleryFragment {

    public Fragmentclass6() {
        super("distance");
    }
}
