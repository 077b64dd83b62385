/*
 * A GalleryFragment for the boyfriend category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass3 extends GalleryFragment {

    public Fragmentclass3() {
        super("boyfriend");
    }
}
