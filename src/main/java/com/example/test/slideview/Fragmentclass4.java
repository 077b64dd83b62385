/*
 * A GalleryFragment for the cute category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass4 extends GalleryFragment {

    public Fragmentclass4() {
        super("cute");
    }
}
