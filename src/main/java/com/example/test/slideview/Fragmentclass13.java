/*
 * A GalleryFragment for the love category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass13 extends GalleryFragment {

    public Fragmentclass13() {
        super("love");
    }
}
