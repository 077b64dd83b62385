/*
 * Shows a numbered set of images in a swipeable pager and lets the user set the shown image as
 * wallpaper, share it, or save it. onCreate reads the intent extras once to pick the source. For
 * page "offlinestickers", images are drawable resources named stickername plus a 0-based index.
 * Otherwise they are remote files built as url plus a 1-based index, a dot and ext. The pager's
 * scroll listener keeps positionpic as the 1-based number of the current image, and setwallpaper,
 * ButtonOnShare, downloadall and offlinedownload all read it to rebuild the same name or address.
 * Wallpaper and back actions show the shared interstitial ad when one is loaded and request a new
 * one afterwards.
 */
package com.example.test.slideview;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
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
import com.example.test.slideview.model.Image;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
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

public class ImageViewPagerwall extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    String url,ext,stickername;
    /**
     * Target file for remote downloads. Its name takes the clock time at the moment the activity
     * object is built, so each share in one session writes to the same file. downloadall reassigns
     * it, and later shares then write to that new file instead.
     */
    File pictureFile1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "img" + System.currentTimeMillis() + ".jpg");
    /**
     * Its doInBackground is called directly from the button handlers, not through execute, so the
     * fetch runs on the UI thread; the StrictMode change inside it permits that.
     */
    DownloadSelctedIMG dw = new DownloadSelctedIMG();
    Animation animZoomIn;
    private ScaleGestureDetector mScaleGestureDetector;
    private float mScaleFactor = 1.0f;
    private int STORAGE_PERMISSION_CODE = 23;
    String Pagename = "";
    Button button1,button2,button3;
    InterstitialAd mInterstitialAd;
    /**
     * Start page, read from the "id" extra and passed to setCurrentItem as a 0-based page index.
     */
    int position;
    ProgressBar progress;
    /**
     * 1-based number of the image on screen. It starts at 0 and is set only by the pager scroll
     * listener added in onCreate.
     */
    int positionpic;
    int count;

    private ViewPager viewpager;
    private ArrayList<Image> images;
    int pos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemecompat);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setContentView(R.layout.view_pagerwall);

        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

        button1 = findViewById(R.id.btnShare);
        button2 = findViewById(R.id.btnClose);
        button3 = findViewById(R.id.btndownload);
        progress = findViewById(R.id.progress);


        Intent intent = this.getIntent();
        // getExtras() must be non-null here. Every extra this activity reads comes from the
        // launching intent, and "page" must be present because equals is called on it.
        position = intent.getExtras().getInt("id");
        count = intent.getExtras().getInt("count");


        // Holds the page views handed to the adapter. This local list shadows the images field.
        List<ImageView> images = new ArrayList<>();
        int i;
        String url  = getIntent().getExtras().getString("urllink");
        Pagename = getIntent().getExtras().getString("page");
        ext = getIntent().getExtras().getString("ext");
        stickername = getIntent().getExtras().getString("stickername");

        ViewPager viewPager = findViewById(R.id.pager);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getIntent().getExtras().getString("title") + "</font>"));

        if (Pagename.equals("offlinestickers")){

            // Resource names run from stickername0 to stickername(count-1). For example,
            // stickername "st" and count 3 gives st0, st1 and st2.
            for (i = 0; i < count; i++) {
                try {

                    ImageView imageView = new ImageView(this);
                    String imageName = stickername+ i;

                    // getIdentifier returns 0 when no drawable has that name.
                    int resID = getResources().getIdentifier(imageName, "drawable", getPackageName());

                    Glide.with(this)

                            .load(resID)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // The spinner is shared by all pages, so the first load to
                                    // finish hides it. Returning false lets Glide still apply its
                                    // default handling of the result.
                                    progress.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    progress.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(imageView);

                    // Sets the drawable directly as well, so the view shows it without waiting for
                    // Glide's asynchronous load.
                    imageView.setImageResource(resID);
                    images.add(imageView);

                } catch (Exception e) {
                    // A failure for one index shows the exception text and skips only that page,
                    // so the pager can end up with fewer than count pages.
                    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
                }

            }}
        else{
            // Remote numbering is 1-based. For example, url "u/", ext "png" and count 2 give
            // u/1.png and u/2.png.
            for (i = 1; i <= count; i++) {
                ImageView imageView = new ImageView(this);
                String url1 = url+ i +"."+ext;

                // Shown again on each iteration; whichever Glide callback fires first hides it.
                progress.setVisibility(View.VISIBLE);


                Glide.with(this)

                        .load(url1)
                        .listener(new RequestListener<Drawable>() {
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
                        })
                        .into(imageView);
                // Points the view at the local download file until Glide delivers the remote
                // image.
                imageView.setImageURI(Uri.fromFile(pictureFile1));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                images.add(imageView);}
        }
        viewPager.setAdapter(new ImagePagerAdapter(images));
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }
            // Reports the leftmost visible page while a swipe is in progress, so positionpic
            // follows the page being dragged from until the swipe settles.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Image numbers are 1-based
                positionpic = position+1;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        position = state+1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position+1;

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    /**
     * Sets the current image as wallpaper, but only when read-storage permission is already
     * granted; otherwise the tap only plays the animation.
     */
    public void ButtonOnClose(View v){
        clearanim();
        button2.startAnimation(animZoomIn);
            if (isReadStorageAllowed()){
                // Setting the listener replaces any earlier one, so the wallpaper is set once when
                // the ad closes. When no ad is loaded, it is set immediately instead.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        setwallpaper();
                    }
                });

                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();

                else {
                    setwallpaper();
                }

                // Starts loading the next ad for the following action.
                requestNewInterstitial();
            }

    }


    @Override
    public void onBackPressed() {
        backpress();
    }

    /**
     * If the remote fetch throws, nothing is set. A missing drawable or undecodable stream leaves
     * bitmap null, and the resulting exception is caught below. Either way the toast says so.
     */
    public void setwallpaper() {

        String pagename = getIntent().getExtras().getString("page");
        File root = Environment.getExternalStorageDirectory();
        File image = new File(root.getAbsolutePath() + "/DCIM/Camera/image.jpg");
        // Initial value that both branches below overwrite before it is used.
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.icon_192);

        if (pagename.equals("offlinestickers"))
        {
            // Offline resources are 0-based while positionpic is 1-based, so positionpic 3 maps to
            // stickername2.
            int pos = positionpic -1;
            String imageName = stickername + pos;

            int resID = getResources().getIdentifier(imageName, "drawable", getPackageName());

            bitmap=BitmapFactory.decodeResource(getResources(),resID);

        }else {
            String url = getIntent().getExtras().getString("urllink");
            // Same address the pager loaded for this page. For example, positionpic 2 with ext
            // "jpg" gives url followed by "2.jpg".
            String url1 = url + positionpic + "." + ext;

            // Allow network access on the calling thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);

            try {

                URL url11 = new URL(url1);
                URLConnection connection = url11.openConnection();

                // connect() opens one connection, and the bitmap is then decoded from a second
                // connection opened on the next line.
                connection.connect();
                bitmap = BitmapFactory.decodeStream(url11.openConnection().getInputStream());

            } catch (MalformedURLException e) {
                e.printStackTrace();
                Toast.makeText(this,"Wallpaper not set",Toast.LENGTH_SHORT).show();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this,"Wallpaper not set",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        try{
            // Writes a full-quality JPEG copy to DCIM/Camera/image.jpg, replacing the copy from
            // any earlier call. A failure while writing it also skips setting the wallpaper,
            // because both steps share one try block.
            image.createNewFile();
            FileOutputStream fileOutputStream=new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
            fileOutputStream.close();
            WallpaperManager myWallpaperManager
                    = WallpaperManager.getInstance(this);
            // Sets the system wallpaper from the decoded bitmap. Any exception in this block,
            // including one caused by a null bitmap, ends in the "Wallpaper not set" toast.
            myWallpaperManager.setBitmap(bitmap);
            Toast.makeText(this,"Wallpaper Set",Toast.LENGTH_SHORT).show();

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"Wallpaper not set",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Offline images are shared through the media store. Remote images are first downloaded to
     * pictureFile1 and then shared through a FileProvider URI.
     */
    public void ButtonOnShare(View v){
        clearanim();
        button1.startAnimation(animZoomIn);

        if (Pagename.equals("offlinestickers")){
            offlinedownload();
        }else {

            // Blocks the UI thread until the whole download finishes. A false result stops before
            // any share intent is built.
            if (!dw.doInBackground()) {
                Toast.makeText(this, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/*");
            // getUriForFile throws unless pictureFile1 lies under a path that the provider's
            // configuration exposes for this authority.
            share.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(this, "easytolearnzone.com.lovemequotes.provider", pictureFile1));

            startActivity(Intent.createChooser(share, "Share via"));
        }
    }

    /**
     * Only checks the current grant and never asks the user, so without it the wallpaper and
     * download buttons do nothing beyond their animation.
     */
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    /**
     * Stops any running zoom on all three buttons, so the tapped button's animation starts from
     * the beginning.
     */
    public void clearanim(){

        button1.clearAnimation();
        button2.clearAnimation();
        button3.clearAnimation();
    }
    public void ButtonOnDownload(View v){

        clearanim();
        button3.startAnimation(animZoomIn);

        if (isReadStorageAllowed()){
            downloadall();
        }
    }

    /**
     * Saves the current image into a folder named after the app at the external storage root.
     * mkdir() creates only that last folder. A failed download says so; otherwise the toast is
     * shown whether or not the save succeeded.
     */
    public void downloadall(){
        File dwnloadlocation = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/"+getResources().getString(R.string.app_name));

        if (!dwnloadlocation.exists()) {
            dwnloadlocation.mkdir();
        }

        String pagename  = getIntent().getExtras().getString("page");
        if(pagename.equals("offlinestickers")){
            int pos = positionpic -1;
            String imageName = stickername + pos;

            int resID = getResources().getIdentifier(imageName, "drawable", getPackageName());

            Bitmap bitmap=BitmapFactory.decodeResource(getResources(),resID);

            try {
                // Names the file after the current milliseconds; for example, a clock value of
                // 1234 gives 1234.jpg.
                String filename = String.format("%d.jpg", System.currentTimeMillis());
                File outputfile = new File(dwnloadlocation, filename);
                FileOutputStream outStream = new FileOutputStream(outputfile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();

                // Asks the media scanner to index the new file, so gallery apps list it.
                Intent mediascan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediascan.setData(Uri.fromFile(outputfile));
                sendBroadcast(mediascan);
            } catch (Exception e) {

                e.printStackTrace();
            }

        }else {
            String filename = String.format("%d."+ext, System.currentTimeMillis());
            // Moves pictureFile1 into the app folder, keeping the page's own extension. The field
            // keeps this value, so later shares from this activity write to the same file.
            pictureFile1 = new File(dwnloadlocation, "img"+System.currentTimeMillis()+"."+ext);

            if (!dw.doInBackground()) {
                Toast.makeText(this, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }

            // Runs only after a successful download, so the scanner is pointed at a file that now
            // holds the image bytes.
            Intent mediascan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediascan.setData(Uri.fromFile(pictureFile1));
            sendBroadcast(mediascan);
        }
        Toast.makeText(this, "Downloaded to gallery", Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches image number positionpic from the remote source and writes its bytes to
     * pictureFile1, and returns whether it did.
     */
    public class DownloadSelctedIMG extends AsyncTask<String, String, Boolean> {

        String ImgPath = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            String url  = getIntent().getExtras().getString("urllink");
            String url1 = url + positionpic +"."+ ext ;

            // Allow network access on the calling thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);

            try {
                URL url11 = new URL(url1);
                URLConnection connection = url11.openConnection();
                connection.connect();

                // openStream opens yet another connection to the same address, and the body is
                // read from it.
                InputStream input = new BufferedInputStream(url11.openStream());

                ByteArrayOutputStream output = new ByteArrayOutputStream();
                int data = 0;
                // Collects the whole body in memory, reading one byte per call from the buffered
                // stream. The file is opened only after the read completes, so a failed read
                // leaves pictureFile1 as it was.
                while ((data = input.read()) != -1) {
                    output.write(data);
                }

                // FileOutputStream replaces any earlier content of pictureFile1, so repeated
                // downloads overwrite one another.
                FileOutputStream fos = new FileOutputStream(pictureFile1);
                fos.write(output.toByteArray());
                fos.close();
                output.flush();
                output.close();
                input.close();
                return true;


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                File file = new File(ImgPath);

            } catch (Exception ex) {

            }
        }
    }

    /**
     * Loads a fresh ad into the shared mInterstitialAd; the wallpaper and back actions check
     * isLoaded before showing it.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {


            // Sends a plain-text recommendation through the system chooser.
            case R.id.action_name:

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "My application name";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        shareBody);
                String shareBodyText = "\nLet me recommend you this application\n\n";
                shareBodyText = shareBodyText
                        + "https://play.google.com/store/apps/details?id=com.example.quotesapp&hl=en";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        shareBodyText);
                startActivity(Intent.createChooser(sharingIntent,
                        "choose one"));

                return true;

            // Opens the app's store listing, once through a chooser and once directly.
            case R.id.action_rate:
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.example.quotesapp"));
                startActivity(Intent.createChooser(viewIntent, "Select"));
                startActivity(viewIntent);

                return true;
            // The action-bar home button takes the same path as the back key.
            case android.R.id.home:
                backpress();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Calls finish before anything else. It then shows a loaded ad, or calls finish again when
     * none is loaded; the ad's close callback also calls finish.
     */
    private void backpress() {
        finish();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                finish();

            }
        });

        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();

        else
        {
            finish();
        }
        requestNewInterstitial();
    }

    /**
     * Shares the current offline image by adding it to the media store, which returns a content
     * URI string, or null when the insert fails.
     */
    public void offlinedownload(){
        int pos = positionpic -1;
        // Same 0-based mapping as setwallpaper: positionpic 1 picks stickername0.
        String imageName = stickername + pos;

        int resID = getResources().getIdentifier(imageName, "drawable", getPackageName());

        Bitmap bitmap=BitmapFactory.decodeResource(getResources(),resID);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Each share inserts a new gallery entry titled "Title", even when the same image was
        // shared before.
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, "Title", null);
        if (path == null) {
            Toast.makeText(this, "Share failed", Toast.LENGTH_LONG).show();
            return;
        }
        // The returned string is parsed back into a URI and attached as the shared stream.
        Uri imageUri = Uri.parse(path);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, "Share via"));
    }

}
