/*
 * A GalleryFragment for the husband category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass10 extends GalleryFragment {

    public Fragmentclass10() {
        super("husband");
    }
}
