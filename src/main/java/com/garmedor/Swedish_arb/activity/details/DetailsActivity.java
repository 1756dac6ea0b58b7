/*
 * Shows a swipeable pager of items from the local database and lets the user favourite, copy and
 * play a bundled audio clip for each one, with banner and interstitial ads around it. onCreate
 * picks the item list from the intent's "type" extra and builds the pager over that list. It then
 * wires buttons that act on the pager's current index into the same list. Audio lives in one
 * MediaPlayer field that each play action releases and recreates from a raw resource named after
 * the item id. Favourite state is written to the database and mirrored in the in-memory Item, so
 * CheckFav reads the list rather than querying again.
 */
package com.garmedor.Swedish_arb.activity.details;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedor.Swedish_arb.R;
import com.garmedor.Swedish_arb.adapter.DetailsAdapter;
import com.garmedor.Swedish_arb.data.DatabaseHelper;
import com.garmedor.Swedish_arb.model.Item;
import com.garmedor.Swedish_arb.utils.Constant;
import com.garmedor.Swedish_arb.utils.sFunction;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

public class DetailsActivity extends AppCompatActivity {

    private ViewPager viewPager;

    /**
     * Holds the index read from the pager only when Prev or Next is pressed; swipes do not update
     * it.
     */
    private int currentPosition = 0;
    /**
     * Highest valid index into data (size minus one), used by Next to detect the last page; being
     * static, it is shared by every instance of this activity.
     */
    private static int TOTAL_IMAGES = 0;

    private DetailsAdapter mAdapter;
    private DatabaseHelper db;
    private List<Item> data;

    private ImageButton Fav;
    private ImageButton Copy;
    private ImageButton Prev;
    private ImageButton Next;
    private FloatingActionButton Play;

    /**
     * Player for the current clip; each play releases it and creates a new one, and onDestroy
     * releases the last one.
     */
    private MediaPlayer songPlayer;
    private MediaPlayer enMedia;

    private Handler mHandler = new Handler();

    private TextView ToolbarTitle;

    private AdView adView;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);
        setupToolbar();

        db = new DatabaseHelper(this);
        db.openDataBase();

        // The type extra selects the query: "Normal" loads one category, "Search" filters a
        // category by the getQuery string, and any other value loads the favourites. The extras
        // bundle must exist and hold type, otherwise the equals call throws.
        String D_Type = getIntent().getExtras().getString("type");

        if (D_Type.equals("Normal")) {
            data = db.getItemBy(getIntent().getExtras().getString("CategoryID"));
        } else if (D_Type.equals("Search")) {
            data = db.getItemSearch(getIntent().getExtras().getString("CategoryID"),
                    getIntent().getExtras().getString("getQuery"));
        } else {
            data = db.getFavorite();
        }

        songPlayer = new MediaPlayer();

        // For a list of 5 items this is 4; an empty list gives -1.
        TOTAL_IMAGES = data.size() - 1;

        Fav = findViewById(R.id.Fav);
        Copy = findViewById(R.id.Copy);
        Play = findViewById(R.id.Play);
        Prev = findViewById(R.id.Prev);
        Next = findViewById(R.id.Next);
        viewPager = findViewById(R.id.viewPager);

        // No adapter is set yet, so getCurrentItem is still 0 and the non-favourites title comes
        // from the first item's category name.
        if (D_Type.equals("Favorites")) {
            ToolbarTitle.setText(getResources().getString(R.string.nav_fav));
        } else {
            ToolbarTitle.setText(data.get(viewPager.getCurrentItem()).getCat_name());
        }

        mAdapter = new DetailsAdapter(this, data);

        viewPager.setAdapter(mAdapter);
        // ItemID is used as an index into data, not as an item id; CheckFav below relies on this
        // position already being set.
        viewPager.setCurrentItem(getIntent().getExtras().getInt("ItemID"));

        CheckFav();
        EditPgView();

        Fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFav();
            }
        });

        Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current item's getEn text to sFunction.Copy, then confirms with a
                // toast.
                sFunction.Copy(DetailsActivity.this, data.get(viewPager.getCurrentItem()).getEn());
                TastyToast.makeText(getApplication(), getResources().getString(R.string.copy), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
            }
        });

        // Starts the clip for the item at the ItemID index as soon as the screen opens.
        StartPlay();


        Prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prev clamps at the first page instead of wrapping: from index 0 the target -1
                // becomes 0, and the first clip plays again.
                currentPosition = viewPager.getCurrentItem();
                int target = currentPosition - 1;

                if (target == -1) {
                    target = 0;
                }

                // The clip starts before the page moves; the move then fires onPageSelected, which
                // refreshes the favourite icon.
                PlayAction(data.get(target).getId());
                viewPager.setCurrentItem(target);
            }
        });

        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayAction(data.get(viewPager.getCurrentItem()).getId());
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With TOTAL_IMAGES = 4, index 2 gives target 3 and index 4 wraps to 0.
                currentPosition = viewPager.getCurrentItem();
                int target = currentPosition + 1;

                // wrap around to the first item after the last one
                if (currentPosition == TOTAL_IMAGES) {
                    target = 0;
                }

                PlayAction(data.get(target).getId());
                viewPager.setCurrentItem(target);
            }
        });


        // The interstitial is requested once here; showInter later shows it on favourite toggles
        // and page changes.
        loadInter();

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is always requested; CheckAds only shows or hides it based on connectivity,
        // and onResume repeats that check.
        CheckAds();
    }

    /**
     * Installs the layout's toolbar as the action bar with an up button and hides the built-in
     * title, because the title goes into ToolbarTitle. It must run before onCreate writes
     * ToolbarTitle.
     */
    private void setupToolbar() {

        // Fullscreen is forced only on API 22 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolbarTitle = findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

    }

    /**
     * Sets the heart icon from the current item's fav string; a value other than "0" or "1" leaves
     * the icon as it was.
     */
    private void CheckFav() {
        if (data.get(viewPager.getCurrentItem()).getFav().matches("0")) {
            Fav.setImageResource(R.drawable.ic_fav_outline);
        } else if (data.get(viewPager.getCurrentItem()).getFav().matches("1")) {
            Fav.setImageResource(R.drawable.ic_fav_solid);
        }
    }

    /**
     * Toggles the favourite on the current item. It writes the new flag with UpdateFav and mirrors
     * it in the Item so CheckFav agrees without a requery. The call also counts toward the
     * interstitial through showInter.
     */
    private void setFav() {
        db = new DatabaseHelper(this);

        if (data.get(viewPager.getCurrentItem()).getFav().matches("0")) {
            Fav.setImageResource(R.drawable.ic_fav_solid);
            db.UpdateFav(1, data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("1");
            TastyToast.makeText(getApplication(), getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        } else if (data.get(viewPager.getCurrentItem()).getFav().matches("1")) {
            Fav.setImageResource(R.drawable.ic_fav_outline);
            db.UpdateFav(0, data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("0");
            TastyToast.makeText(getApplication(), getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

        showInter();

    }

    private void EditPgView() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change refreshes the favourite icon and counts as one interstitial
                // opportunity.
                CheckFav();
                showInter();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        viewPager.setPageMargin(100);

        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

                // transformPos is the page's offset from the current scroll, measured in page
                // widths: 0 for the centred page and -1 or 1 for its neighbours.
                int pageWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                int height = viewPager.getHeight();
                int paddingLeft = viewPager.getPaddingLeft();
                float transformPos = (float) (page.getLeft() - (viewPager.getScrollX() + paddingLeft)) / pageWidth;

                // Alpha is ||pos| - 1| + 0.8, so pos 0 gives 1.8, pos ±0.5 gives 1.3 and pos ±1
                // gives 0.8.
                page.setAlpha(Math.abs(Math.abs(transformPos) - 1) + 0.8f);
                // Pages within one width move up by as much as 1% of the pager height, most at the
                // centre: for a 1000 px pager, pos 0 gives -10 px and pos 0.5 gives -5 px. Pages
                // farther away shrink to 70% height and are not shifted.
                int minHeight = -height / 100;
                if (transformPos < -1) {
                    page.setScaleY(.7f);
                    page.setTranslationY(0);
                } else if (transformPos <= 1) {
                    page.setScaleY(1);
                    page.setTranslationY((minHeight) * (1 - Math.abs(transformPos)));
                } else {
                    page.setTranslationY(0);
                    page.setScaleY(0.7f);
                }
            }
        });

    }

    /**
     * Builds the clip URI from the item at the ItemID index; raw names are "e" followed by the
     * item id, so id 12 maps to raw/e12. A freshly created player is not playing, so the else
     * branch starts playback. MediaPlayer.create returns null when the resource cannot be opened,
     * and the following calls would then throw.
     */
    private void StartPlay() {
        Uri songURI = Uri.parse("android.resource://" + getPackageName() + "/raw/e" + data.get(getIntent().getExtras().getInt("ItemID")).getId());
        Uri enUri = Uri.parse("android.resource://" + getPackageName() + "/raw/v");

        songPlayer.release();
        songPlayer = MediaPlayer.create(getBaseContext(), songURI);

        enMedia = MediaPlayer.create(getBaseContext(), enUri);

        if (songPlayer.isPlaying()) {
            songPlayer.pause();
            Play.setImageResource(R.drawable.ic_play);
        } else {
            songPlayer.start();
            Play.setImageResource(R.drawable.ic_pause);
            mHandler.post(mUpdateTimeTask);
        }

    }

    /**
     * Reposts itself every 100 ms while the player is playing and stops once it is not; each tick
     * does nothing else.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (songPlayer.isPlaying()) {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Plays raw clip "e"+id after releasing the previous player, and a completion listener
     * switches the Play icon back to play when the clip ends. Unlike StartPlay, it does not set
     * the pause icon.
     */
    private void PlayAction(String id) {
        songPlayer.release();
        mHandler.post(mUpdateTimeTask);

        Uri songURI = Uri.parse("android.resource://" + getPackageName() + "/raw/e" + id);
        songPlayer = MediaPlayer.create(getBaseContext(), songURI);
        songPlayer.start();

        songPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Play.setImageResource(R.drawable.ic_play);
            }
        });

    }

    /**
     * Returns true when an active network is connected or connecting; getActiveNetworkInfo returns
     * null when there is no active network.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }

    }

    private void CheckAds() {
        if (isInternetAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    private void loadInter() {
        String Inter = getResources().getString(R.string.Admob_interstitial);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Inter);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Every call increments the shared Constant.adCount, and the interstitial shows only on each
     * adShow-th call and only once loaded. With adShow 3, calls 3, 6 and 9 show it. A multiple
     * that comes before the ad has loaded is skipped, not deferred.
     */
    private void showInter() {

        Constant.adCount++;

        if (Constant.adCount % Constant.adShow == 0 && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    @Override
    public void onBackPressed() {
        // Stops playback and calls finish() directly instead of super.onBackPressed.
        songPlayer.stop();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before the players are released, so mUpdateTimeTask does not
        // query a released player.
        mHandler.removeCallbacks(mUpdateTimeTask);
        songPlayer.release();
        enMedia.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the icon and ad visibility again on return, since the favourite or the
        // connectivity may have changed meanwhile.
        CheckFav();
        CheckAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The toolbar up button stops the clip and closes the screen, as back does.
        if (menuItem.getItemId() == android.R.id.home) {
            songPlayer.stop();
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }

}
