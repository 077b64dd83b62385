/*
 * The Home tab, a GalleryFragment that shows the bundled stickers.
 */
package com.example.test.slideview;

public class Fragmentclass1 extends GalleryFragment {

    public Fragmentclass1() {
        super("Home");
    }
}
