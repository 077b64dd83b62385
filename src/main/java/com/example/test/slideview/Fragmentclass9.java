/*
 * A GalleryFragment for the girlfriend category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass9 extends GalleryFragment {

    public Fragmentclass9() {
        super("girlfriend");
    }
}
