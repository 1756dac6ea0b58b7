/*
 * Presents a random sample of up to 100 items in a swipeable pager, with controls to favorite,
 * copy and hear the current item. Audio comes from raw resources named 'e' followed by the item
 * id. songPlayer is released and rebuilt for each clip, and Prev and Next move the pager and play
 * the target item at once. Changing page refreshes the favorite icon and counts toward the
 * interstitial cadence shared through Constant.adCount.
 */
package com.garmedor.Swedish_arb.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedor.Swedish_arb.R;
import com.garmedor.Swedish_arb.adapter.RandomAdapter;
import com.garmedor.Swedish_arb.data.DatabaseHelper;
import com.garmedor.Swedish_arb.model.Item;
import com.garmedor.Swedish_arb.utils.Constant;
import com.garmedor.Swedish_arb.utils.sFunction;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

public class FragmentRandom extends Fragment {

    private View view;
    private ImageButton Fav ,Copy,Prev,Next;
    private FloatingActionButton Play;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private List<Item> data;
    private DatabaseHelper db;
    private ViewPager viewPager;
    private MediaPlayer songPlayer;
    private MediaPlayer enMedia;
    private int currentPosition = 0;
    /**
     * Holds the last valid index into data, not the size; it is static, so every instance shares
     * the value set by the most recent onCreateView.
     */
    private static int TOTAL_IMAGES;
    private RandomAdapter mAdapter;
    private Handler mHandler = new Handler();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_random, container, false);

        db = new DatabaseHelper(getContext());
        db.openDataBase();
        Fav = view.findViewById(R.id.Fav);
        Copy = view.findViewById(R.id.Copy);
        Play = view.findViewById(R.id.Play);
        Prev = view.findViewById(R.id.Prev);
        Next = view.findViewById(R.id.Next);
        viewPager = view.findViewById(R.id.viewPager);
        // A fresh random sample each time the view is created; CheckFav and StartPlay below index
        // it at the current page, so they need at least one row.
        data = db.getRandomItems(100);
        mAdapter = new RandomAdapter(getContext(), data);
        viewPager.setAdapter(mAdapter);
        // Starts as an empty player so that StartPlay's isPlaying check and release have an object
        // to work on.
        songPlayer = new MediaPlayer();
        TOTAL_IMAGES = data.size() - 1;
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
                sFunction.Copy(getContext(),data.get(viewPager.getCurrentItem()).getEn());
                TastyToast.makeText(getActivity(),getResources().getString(R.string.copy), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
            }
        });


        // Plays the first page's clip as soon as the screen opens.
        StartPlay();
        Prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = viewPager.getCurrentItem();
                int newPos = currentPosition - 1;
                // Clamps at the start: on page 0, Prev replays item 0 and stays there.
                if (newPos == -1) {
                    newPos = 0;
                }
                PlayAction(data.get(newPos).getId());
                viewPager.setCurrentItem(newPos);
            }
        });

        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartPlay();
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = viewPager.getCurrentItem();
                int newPos = currentPosition + 1;
                // Wraps around: with 100 rows, Next from index 99 goes to 0.
                if (currentPosition == TOTAL_IMAGES) {
                    newPos = 0;
                }

                // Playback starts before the pager moves; setCurrentItem then fires
                // onPageSelected, which refreshes the favorite icon and counts an interstitial
                // turn when the page actually changes.
                PlayAction(data.get(newPos).getId());
                viewPager.setCurrentItem(newPos);
            }
        });

        loadInter();
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        CheckAds();

        return view;
    }


    /**
     * Acts as play/pause. If nothing is playing, the player is rebuilt for the current page and
     * started from the beginning; if a clip is playing, it is paused. A paused clip therefore
     * restarts from zero on the next tap rather than resuming.
     */
    private void StartPlay() {
        Uri en = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/e"+ data.get(viewPager.getCurrentItem()).getId());
        Uri v = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/v");
        if (!songPlayer.isPlaying()) {
            songPlayer.release();
            songPlayer = MediaPlayer.create(getContext(), en);
        }
        if (enMedia != null) {
            enMedia.release();
        }
        enMedia = MediaPlayer.create(getContext(), v);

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
     * Reposts itself every 100 ms while songPlayer is playing and stops on the first run that
     * finds it idle.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            if (songPlayer.isPlaying()) {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    private void PlayAction(String id) {
        // Releases whatever player exists, playing or not, so a tap during a clip cuts it off and
        // starts the new one.
        songPlayer.release();
        mHandler.post(mUpdateTimeTask);
        Uri en = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/e"+id);
        songPlayer = MediaPlayer.create(getContext(), en);
        songPlayer.start();
        // When the clip ends, the Play button returns to its play icon.
        songPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                Play.setImageResource(R.drawable.ic_play);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Callbacks are removed before the release so the polling task cannot query a released
        // player; enMedia is non-null here because onCreateView always runs StartPlay.
        mHandler.removeCallbacks(mUpdateTimeTask);
        songPlayer.release();
        enMedia.release();
        super.onDestroyView();
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
        return nwInfo != null && nwInfo.isConnectedOrConnecting();
    }

    private void CheckAds(){
        if (isInternetAvailable()) {
            adView.setVisibility(View.VISIBLE);
        }else {
            adView.setVisibility(View.GONE);
        }
    }

    private void loadInter() {
        String admobInterstitial = getActivity().getResources().getString(R.string.Admob_interstitial);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(admobInterstitial);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showInter(){
        // Uses the shared static counter: with adShow of 5, the 5th and 10th calls request the ad,
        // which shows only if it has loaded; adShow must be nonzero.
        Constant.adCount = Constant.adCount + 1;
        if (Constant.adCount % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    private void CheckFav(){
        // matches requires the whole string to equal '0' or '1'; any other fav value leaves the
        // icon as it was.
        if (data.get(viewPager.getCurrentItem()).getFav().matches("0")) {
            Fav.setImageResource(R.drawable.ic_fav_outline);
        }else if (data.get(viewPager.getCurrentItem()).getFav().matches("1")){
            Fav.setImageResource(R.drawable.ic_fav_solid);
        }
    }

    private void setFav(){
        db = new DatabaseHelper(getContext());
        // Writes the database first and then the in-memory item, so CheckFav on later page changes
        // sees the new state without a requery.
        if (data.get(viewPager.getCurrentItem()).getFav().matches("0")) {
            Fav.setImageResource(R.drawable.ic_fav_solid);
            db.UpdateFav(1,data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("1");
            TastyToast.makeText(getContext(),getContext().getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        }else if (data.get(viewPager.getCurrentItem()).getFav().matches("1")){
            Fav.setImageResource(R.drawable.ic_fav_outline);
            db.UpdateFav(0,data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("0");
            TastyToast.makeText(getContext(),getContext().getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
        showInter();
    }

    private void EditPgView(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                CheckFav();
                showInter();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        // Adds a 100 px gap between pages, which also enters the transformer's position values.
        viewPager.setPageMargin(100);

        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View v, float position) {
                int pageWidth = viewPager.getMeasuredWidth() -
                        viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                int pageHeight = viewPager.getHeight();
                int paddingLeft = viewPager.getPaddingLeft();
                // Gives 0 for the centred page and roughly -1 and +1 for its neighbours; with a
                // 1000 px content width and the 100 px margin, the right neighbour at rest sits at
                // (1000 + 100) / 1000 = 1.1.
                float transformPos = (float) (v.getLeft() -
                        (viewPager.getScrollX() + paddingLeft)) / pageWidth;

                // Works out to 1.8 at position 0, 1.3 at 0.5, 0.8 at ±1 and 0.9 at a resting
                // neighbour's 1.1.
                v.setAlpha(0.8f + Math.abs(Math.abs(transformPos) - 1));

                // Integer division: a 1500 px pager gives -15, which lifts the centred page 15 px
                // and eases to 0 at ±1.
                int max = -pageHeight/100;
                // Pages past ±1, which with the margin includes resting neighbours at about ±1.1,
                // are squashed to 70% height and left unshifted.
                if (transformPos < -1) {
                    v.setScaleY(0.7f);
                    v.setTranslationY(0f);
                } else if (transformPos <= 1) {
                    v.setScaleY(1f);
                    v.setTranslationY(max * (1 - Math.abs(transformPos)));
                } else {
                    v.setTranslationY(0f);
                    v.setScaleY(0.7f);
                }
            }
        });
    }

}
