/*
 * A GalleryFragment for the romantic category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass15 extends GalleryFragment {

    public Fragmentclass15() {
        super("romantic");
    }
}
