/*
 * A GalleryFragment for the kiss category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass11 extends GalleryFragment {

    public Fragmentclass11() {
        super("kiss");
    }
}
