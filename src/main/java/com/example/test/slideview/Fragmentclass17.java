/*
 * A GalleryFragment for the wife category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass17 extends GalleryFragment {

    public Fragmentclass17() {
        super("wife");
    }
}
