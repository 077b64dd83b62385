/*
 * The favorites tab, a GalleryFragment listing pictures saved in the database.
 */
package com.example.test.slideview;

public class Fragmentclass5 extends GalleryFragment {

    public Fragmentclass5() {
        super("favorites");
    }
}
