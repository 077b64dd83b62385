package com.example.test.slideview.model;

/**
 * A saved favorite. The poster path is the picture's link after "http://www.photo.example/images/".
 */
public class Movie {

    private String posterPath;

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }
}
