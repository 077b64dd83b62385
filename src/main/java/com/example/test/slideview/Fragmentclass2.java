/*
 * A GalleryFragment for the beautiful category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass2 extends GalleryFragment {

    public Fragmentclass2() {
        super("beautiful");
    }
}
