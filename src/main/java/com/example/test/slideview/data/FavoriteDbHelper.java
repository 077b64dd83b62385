/*
 * Stores saved pictures in a SQLite table, one row each, with an autoincrement _id and the poster
 * path. Each read or write method opens the database itself and closes it before returning, so
 * callers hold no connection between calls.
 */
package com.example.test.slideview.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.test.slideview.model.Movie;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorites table: one row a saved picture, keyed by _id, holding its poster path.
 */
public class FavoriteDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorite.db";
    private static final int DATABASE_VERSION = 1;

    public FavoriteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ImageViewPager opens the database on two helpers at once, so both may try to create it.
        db.execSQL("CREATE TABLE IF NOT EXISTS favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, posterpath TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every saved favorite before the table is created again.
        db.execSQL("DROP TABLE IF EXISTS favorites");
        onCreate(db);
    }

    public void addFavorite(Movie movie) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("posterpath", movie.getPosterPath());
        // There is no uniqueness check: saving the same path twice gives two rows with separate
        // ids.
        db.insert("favorites", null, values);
        db.close();
    }

    public void deleteFavorite(int id) {
        SQLiteDatabase db = getWritableDatabase();
        // An id that matches no row deletes nothing.
        db.delete("favorites", "_id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    public List<Movie> getAllFavorite() {
        List<Movie> favoriteList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Oldest first by _id, which sets the order of the favorites tab's grid. An empty table
        // gives an empty list.
        Cursor cursor = db.query("favorites", new String[]{"posterpath"}, null, null, null, null, "_id ASC");
        while (cursor.moveToNext()) {
            Movie movie = new Movie();
            movie.setPosterPath(cursor.getString(0));
            favoriteList.add(movie);
        }
        cursor.close();
        db.close();
        return favoriteList;
    }
}
