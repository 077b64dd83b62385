/*
 * Shows a swipeable full-screen gallery of images and lets the user mark, share or save the one on
 * screen. onCreate reads the page type, start index, count, URL base and extension from the
 * launching intent. It then builds one ImageView per item and hands them all to the pager; items
 * come from drawables for offline stickers, from remote URLs, or from poster paths in the
 * favorites database. As the pager scrolls, its listener rebuilds the shared Picture URL and check
 * key and syncs the favorite button with the database through Exists. Share and download both
 * fetch Picture through DownloadSelctedIMG into pictureFile or pictureFile1, picked by the URL's
 * last three characters, while mDb stays open from onCreate until onDestroy.
 */
package com.example.test.slideview;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.test.slideview.adapter.GalleryAdapter;
import com.example.test.slideview.data.FavoriteDbHelper;
import com.example.test.slideview.model.Image;
import com.example.test.slideview.model.Movie;
import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import emoicons.com.slides.R;

public class ImageViewPager extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    /**
     * Default download targets in the public Downloads folder, named with the time this activity
     * object was built. pictureFile takes GIFs and pictureFile1 takes everything else, and
     * downloadall replaces whichever one applies before fetching.
     */
    File pictureFile=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"img" + System.currentTimeMillis() + ".gif");
    File pictureFile1=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"img" + System.currentTimeMillis() + ".jpg");
    /**
     * Single downloader. sharepic and downloadall call its doInBackground directly, so the fetch
     * runs on the calling thread rather than through execute.
     */
    DownloadSelctedIMG dw=new DownloadSelctedIMG();
    int pos=0;
    private GalleryAdapter favAdapter;
    private FavoriteDbHelper favoriteDbHelper;
    private List<Movie> movieList;
    private Movie favorite;
    private SQLiteDatabase mDb;
    Movie movie;
    /**
     * Start page, from the intent extra "id"; the activity's own page-change methods also
     * overwrite it.
     */
    int position;
    /**
     * One-based index of the page last reported by the pager's scroll callback. Page 0 maps to 1,
     * which matches the 1..count numbering of remote images.
     */
    int positionpic=0;
    ProgressBar progress;
    /**
     * Number of pages, taken from the intent but replaced by the favorites row count on the
     * favorites page.
     */
    int count;
    String url;
    String ext;
    /**
     * Cumulative pinch-zoom factor applied to the pager; ScaleListener keeps it between 0.1 and
     * 10.
     */
    private float mScaleFactor = 1.0f;
    private ScaleGestureDetector mScaleGestureDetector;
    private ViewPager viewpager;
    Button button1;
    Button button3;
    Animation animZoomIn ;
    private int STORAGE_PERMISSION_CODE = 23;
    /**
     * Mirrors whether the current picture's key is in the favorites table; the button click reads
     * it to choose between delete and insert.
     */
    boolean fav=false;
    /**
     * _id of the last row matched by Exists, read by the delete branch of the favorite button.
     */
    int realid=0;
    /**
     * Favorites key for the current picture: Picture with its first 32 characters removed, set on
     * each scroll.
     */
    String check="";
    String Pagename="";
    String stickername;
    private ArrayList<Image> images;
    private final AppCompatActivity activity = this;
    InterstitialAd mInterstitialAd;
    /**
     * Full URL of the picture on screen. It starts as the intent's "urllink" and is rebuilt on
     * every scroll, and downloads and the gif/jpg choice both read it.
     */
    String Picture = "";
    /**
     * Chooses in sharefav between saving to the app folder and sharing.
     */
    boolean favdwn=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemecompat);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setContentView(R.layout.view_pager);
        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        button1 = findViewById(R.id.btnShare);
        button3 = findViewById(R.id.btndownload);
        progress = findViewById(R.id.progress);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Intent intent = getIntent();
        // getExtras() is dereferenced without a check, so the launching intent must carry extras.
        position = intent.getExtras().getInt("id");
        count = intent.getExtras().getInt("count");
        final List<ImageView> images = new ArrayList<>();
        Picture = getIntent().getExtras().getString("urllink");
        Pagename=getIntent().getExtras().getString("page");
        ext=getIntent().getExtras().getString("ext");
        stickername=getIntent().getExtras().getString("stickername");
        final ViewPager pager = findViewById(R.id.pager);
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();
        movieList = new ArrayList<>();
        favoriteDbHelper = new FavoriteDbHelper(this);
        // Starts the background read of all favorite rows into movieList.
        AsyncTask<Void, Void, Void> loading = getAllFavorite();
        mDb = new FavoriteDbHelper(this).getWritableDatabase();
        // movieList is filled on a background thread by getAllFavorite. Its size is read as count
        // only after that task has finished.
        try {
            // Blocks the UI thread until the read finishes. An exception from the wait is ignored,
            // and movieList keeps whatever had been added.
            loading.get();
        } catch (Exception e) {
        }
        if(Pagename.equals("favorites")){
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Favorites</font>"));
            count=movieList.size();
        }else {
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getIntent().getExtras().getString("title") + "</font>"));
            url = getIntent().getExtras().getString("urllink");
        }
        final MaterialFavoriteButton materialFavoriteButton = findViewById(R.id.favorite_button);
        // Offline stickers come from drawables named stickername followed by a zero-based index.
        // For example, stickername "cat" with count 3 gives cat0, cat1 and cat2; getIdentifier
        // returns 0 for a name with no drawable.
        if(Pagename.equals("offlinestickers")) {
            for (int i = 0; i < count; i++) {
                try {
                    final ImageView image = new ImageView(this);
                    String imageName=stickername + i;
                    int identifier = getResources().getIdentifier(imageName, "drawable", getPackageName());
                    // The listener hides the spinner on both success and failure. Returning false
                    // lets Glide still place the result or error into the view.
                    Glide.with(this).load(identifier).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(image);
                        image.setImageResource(identifier);
                    images.add(image);
                }catch (Exception e){
                    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }
        else
        {
        // Remote pages are numbered from 1, so pager index k shows image k+1. For example, ext
        // "jpg" gives url + "1.jpg" on the first page, while favorites use row i-1's poster path
        // under a fixed base URL.
        for (int i = 1; i <= count; i++) {
            final ImageView image = new ImageView(this);
            String link;
            if(Pagename.equals("favorites")){
                link="http://www.photo.example/images/"+movieList.get(i-1).getPosterPath();
            }else {
                link=url+i+"."+ext;
            }
            // Shown before every load but hidden by any load that completes, so it can vanish
            // before all pages have arrived.
            progress.setVisibility(View.VISIBLE);
            Glide.with(this).load(link).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(image);
            image.setImageURI(Uri.fromFile(pictureFile));
            images.add(image);
        }}
        pager.setAdapter(new ImagePagerAdapter(images));
        // Opens the gallery at the index passed in the intent.
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This scroll callback, not onPageSelected, keeps Picture, check and the button in
                // step with the visible page. It fires repeatedly during a swipe, with position
                // being the leftmost visible page.
                positionpic = position + 1;
                // Stickers have no favorite state, so nothing is updated.
                if (Pagename.equals("offlinestickers")) {

                } else {
                    if (Pagename.equals("favorites")) {
                        // The movieList index positionpic-1 equals the pager position, so
                        // favorites pages follow the row order getAllFavorite returned.
                        Picture = "http://www.photo.example/images/" + movieList.get(positionpic-1).getPosterPath();
                        check = Picture.substring(32);
                        if (Exists(check)) {
                            materialFavoriteButton.setFavorite(true);
                            fav = true;
                        } else {
                            materialFavoriteButton.setFavorite(false);
                            fav = false;
                        }
                    } else {
                        url = getIntent().getExtras().getString("urllink");
                        // Rebuilds the same URL the loader used for this page; for example,
                        // positionpic 4 and ext "gif" give url + "4.gif".
                        Picture = url + positionpic+"."+ext;
                        check = Picture.substring(32);
                        if (Exists(check)) {
                            materialFavoriteButton.setFavorite(true);
                            fav = true;
                        } else {
                            materialFavoriteButton.setFavorite(false);
                            fav = false;
                        }
                    }
                }

            }

            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {

            }

            // Called when the scroll state changes.
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Forwards every pager touch to the activity's scale detector. Returning false leaves the
        // event to the pager, so swiping still works.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageViewPager.this.onTouchEvent(motionEvent);
                return false;
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        materialFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fav) {
                    favoriteDbHelper = new FavoriteDbHelper(ImageViewPager.this);
                    // Runs Exists again to refresh realid with the id of the row matching check
                    // before that row is deleted.
                    Exists(check);
                    favoriteDbHelper.deleteFavorite(realid);
                    fav = false;
                    Toast.makeText(getBaseContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
                    materialFavoriteButton.setFavorite(false);
                } else {
                    // On this insert path, saveFavorite derives the key from Picture itself and
                    // skips the insert when a matching row already exists.
                    materialFavoriteButton.setFavorite(true);
                    saveFavorite();
                    fav = true;
                    Toast.makeText(getBaseContext(), "Added to Favorite", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Sets the button's starting state from the current check value before any tap.
        if (Exists(check)) {
            materialFavoriteButton.setFavorite(true);
            fav = true;
        } else {
            materialFavoriteButton.setFavorite(false);
        }
        if (Pagename.equals("offlinestickers"))
        {
            materialFavoriteButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate; Exists must not run after this point.
        mDb.close();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.position = state + 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position + 1;
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    /**
     * Share button handler: restarts the zoom animation on the share button, then shares the
     * current picture.
     */
    public void ButtonOnShare(View view) {
        clearanim();
        button1.startAnimation(animZoomIn);
        sharepic();
    }
    public void sharepic()
    {
        // Downloads Picture synchronously; on false, nothing is shared.
        if (!dw.doInBackground()) {
            Toast.makeText(this, "Download failed", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The file offered must be the one doInBackground wrote: GIF URLs go to pictureFile and
        // anything else to pictureFile1, each exposed through the FileProvider authority.
        if(Picture.substring(Picture.length() - 3).equals("gif")){
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ImageViewPager.this,"easytolearnzone.com.lovemequotes.provider",pictureFile));}
        else {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ImageViewPager.this,"easytolearnzone.com.lovemequotes.provider",pictureFile1));
        }
        startActivity(Intent.createChooser(intent, "Share via"));
    }
    @Override
    public void onBackPressed() {
        // When an ad is loaded, the activity closes only after the ad is dismissed, and a fresh ad
        // is requested at that moment. Otherwise the activity finishes at once.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed()
            {
                requestNewInterstitial();
                finish();
            }
        });
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else {
            finish();
        }
        // Requests the next ad in every case as well.
        requestNewInterstitial();
    }

    /**
     * Stops any running zoom animation on both buttons, so the next startAnimation plays from the
     * beginning.
     */
    public void clearanim(){
        button1.clearAnimation();
        button3.clearAnimation();
    }
    public void ButtonOnDownload(View view) {
        clearanim();
        downloadall();
    }
    public void downloadall() {
        // Saves into a folder named after the app name string at the external storage root; mkdir
        // creates only that last level.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getResources().getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdir();
        }

            // Retargets the file for this picture's type into the app folder with a fresh
            // timestamp, so each download gets a new name. The other file field keeps its previous
            // value.
            if (Picture.substring(Picture.length() - 3).equals("gif")) {
                pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".gif");
            } else {
                pictureFile1 = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
            }
            if (!dw.doInBackground()) {
                Toast.makeText(this, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            // Asks the media scanner to index the written file so it appears in the gallery.
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            if (Picture.substring(Picture.length() - 3).equals("gif")) {
                i.setData(Uri.fromFile(pictureFile));}
            else {
                i.setData(Uri.fromFile(pictureFile1));
            }
            sendBroadcast(i);
            Toast.makeText(this, "Downloaded to gallery", Toast.LENGTH_LONG).show();



    }
    /**
     * Returns the running task so onCreate can wait on it. movieList is cleared first, so a second
     * run replaces the list rather than appending to it.
     */
    private AsyncTask<Void, Void, Void> getAllFavorite() {
        return new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                movieList.clear();
                movieList.addAll(favoriteDbHelper.getAllFavorite());
                return null;
            }
        }.execute();
    }
    /**
     * Looks up at most one favorites row whose posterpath equals searchItem and returns whether
     * one was found. It also stores that row's _id in realid, and leaves realid unchanged when
     * nothing matches. It reads mDb, so onCreate must have opened it.
     */
    public boolean Exists(String searchItem) {

        String[] projection = {
                "_id",
                "posterpath"

        };

        String selection = "posterpath =?";
        String[] selectionArgs = {searchItem};
        String limit = "1";

        // The key is passed through selectionArgs, so any quotes in it are bound as data rather
        // than parsed as SQL.
        Cursor cols = mDb.query("favorites", projection, selection, selectionArgs, null, null, null, limit);
        boolean exists = (cols.getCount() > 0);

        if (cols.moveToFirst()) {
            realid = cols.getInt(cols.getColumnIndex("_id"));
        }

        cols.close();

        return exists;
    }

    /**
     * Builds a Movie holding only the poster-path key, trimmed by 32 characters in the same way as
     * check in the scroll callback, so Exists and the delete path can find it later.
     */
    public void saveFavorite() {
        favoriteDbHelper = new FavoriteDbHelper(activity);
        favorite = new Movie();

        String posterPath = Picture.substring(32);

        favorite.setPosterPath(posterPath);

        if (!Exists(posterPath)) {
            favoriteDbHelper.addFavorite(favorite);
        }
    }
    /**
     * Saves a JPEG snapshot of whatever the pager currently draws rather than the source image.
     * With favdwn false it writes DCIM/Camera/image.jpg and opens a share chooser. With favdwn
     * true it writes a timestamped file in the app folder and broadcasts the intent carrying that
     * file's URI.
     */
    public void sharefav(){
        Picture.substring(Picture.length() - 3);
        final View pager=findViewById(R.id.pager);
            pager.setDrawingCacheEnabled(true);
            // The drawing cache has to be enabled before getDrawingCache and is disabled again
            // after the bitmap is compressed.
            final Bitmap mbitmap=pager.getDrawingCache();
            File extr= Environment.getExternalStorageDirectory();
            String fol="/DCIM/Camera/";
            File myPath=new File(extr.getAbsolutePath() +fol+"image.jpg");
        if (favdwn){
            File dir1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                           + "/" + getResources().getString(R.string.app_name));
           if (!dir1.exists()) {
               dir1.mkdir();
           }

            myPath=new File(dir1,"img" + System.currentTimeMillis() + ".jpg");

        }


            try {
                myPath.createNewFile();
                FileOutputStream fos=new FileOutputStream(myPath);
                // Quality 100 is the top of JPEG's 0 to 100 range. A failure while writing is only
                // printed, and the method still goes on to use the path.
                mbitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
                fos.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        pager.setDrawingCacheEnabled(false);
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri myuri=FileProvider.getUriForFile(ImageViewPager.this,"easytolearnzone.com.lovemequotes.provider",myPath);
        if(favdwn)
        {
            clearanim();
            button3.startAnimation(animZoomIn);
            intent.setData(myuri);
            sendBroadcast(intent);
            Toast.makeText(this, "Downloaded to gallery", Toast.LENGTH_LONG).show();
        }
        else {
            clearanim();
            button1.startAnimation(animZoomIn);
            intent.putExtra(Intent.EXTRA_STREAM, myuri);
            startActivity(Intent.createChooser(intent, "Share via"));
        }

    }
    // load the next interstitial ad
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);

    }
    /**
     * action_name shares a plain-text recommendation of the app, action_rate opens its store
     * listing, and the home arrow closes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        switch (menuItem.getItemId()){
            case R.id.action_name:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBodyText = "\nLet me recommend you this application\n\n";
                String link="https://play.google.com/store/apps/details?id=easytolearnzone.com.lovemequotes&hl=en";
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My application name");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText+link);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
                return true;

            case R.id.action_rate:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=easytolearnzone.com.lovemequotes"));
                startActivity(Intent.createChooser(i,"Select"));
                startActivity(i);
                return true;

            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every activity-level touch, including those forwarded from the pager, goes to the scale
        // detector.
        mScaleGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Each pinch step multiplies mScaleFactor by the detector's factor for that step and clamps
     * the result. For example, 1.0 × 1.2 gives 1.2, and 9.0 × 1.5 gives 13.5, clamped to 10; both
     * axes scale the whole pager.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            viewpager = findViewById(R.id.pager);
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f,
                    Math.min(mScaleFactor, 10.0f));
             viewpager.setScaleX(mScaleFactor);
            viewpager.setScaleY(mScaleFactor);

            return true;
        }
    }
    /**
     * Downloads the Picture URL into pictureFile or pictureFile1. Callers invoke doInBackground
     * directly instead of execute, so it runs on their thread.
     */
    public class DownloadSelctedIMG extends AsyncTask<String,String,Boolean> {
        String ImgPath="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // A permitAll thread policy lets the network read run on whichever thread calls this
            // method, including the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // A failure here is logged and returns false, and callers then neither share nor
            // announce the file.
            try {
                URL url=new URL(Picture);
                URLConnection connection=url.openConnection();
                connection.connect();
                InputStream inpt=new BufferedInputStream(url.openStream());
                ByteArrayOutputStream Bytes=new ByteArrayOutputStream();
                int data =0;
                // Reads one byte at a time into memory, so the whole image is buffered before any
                // file is written.
                while((data=inpt.read()) != -1){
                    Bytes.write(data);
                }

                // Opening and closing pictureFile creates it or truncates it to zero bytes for
                // either picture type. The bytes then go to pictureFile for GIF URLs and to
                // pictureFile1 otherwise.
                new FileOutputStream(pictureFile).close();
                if(Picture.substring(Picture.length() - 3).equals("gif")){
                    FileOutputStream fos=new FileOutputStream(pictureFile);
                    fos.write(Bytes.toByteArray());
                    fos.close();}
                else {
                    FileOutputStream fos=new FileOutputStream(pictureFile1);
                    fos.write(Bytes.toByteArray());
                    fos.close();
                }
                Bytes.flush();
                Bytes.close();
                inpt.close();
                return true;

            } catch(MalformedURLException e) {

                e.printStackTrace();
            } catch(IOException e){
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                File file=new File(ImgPath);

            }catch (Exception e){

            }
        }
    }
}
