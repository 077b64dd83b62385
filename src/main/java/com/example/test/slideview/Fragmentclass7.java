/*
 * A GalleryFragment for the famous category on the photo host.
 */
package com.example.test.slideview;

public class Fragmentclass7 extends GalleryFragment {

    public Fragmentclass7() {
        super("famous");
    }
}
