/*
 * A GalleryFragment for the relationship category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass14 extends GalleryFragment {

    public Fragmentclass14() {
        super("relationship");
    }
}
