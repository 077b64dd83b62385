/*
 * A GalleryFragment for the sweet category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass16 extends GalleryFragment {

    public Fragmentclass16() {
        super("sweet");
    }
}
