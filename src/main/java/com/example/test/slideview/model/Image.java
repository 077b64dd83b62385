package com.example.test.slideview.model;

/**
 * One picture of a tab's grid, by the link it is loaded from.
 */
public class Image {

    private String url;

    public Image(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
