/*
 * A GalleryFragment for the life category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass12 extends GalleryFragment {

    public Fragmentclass12() {
        super("life");
    }
}
