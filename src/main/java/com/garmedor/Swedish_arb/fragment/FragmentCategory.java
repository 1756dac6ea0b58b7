/*
 * Shows every category from the bundled database in a one-column list. Tapping a row opens
 * ActivtyItems for that category and counts toward the interstitial cadence shared through
 * Constant.adCount. Data is loaded once, in onCreateView, after openDataBase has made sure the
 * database file exists. A banner ad is requested at once and hidden when no network is active, and
 * the interstitial is loaded up front so it may be ready when a tap asks for it.
 */
package com.garmedor.Swedish_arb.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedor.Swedish_arb.R;
import com.garmedor.Swedish_arb.activity.ActivtyItems;
import com.garmedor.Swedish_arb.adapter.CategoryAdapter;
import com.garmedor.Swedish_arb.data.DatabaseHelper;
import com.garmedor.Swedish_arb.model.Category;
import com.garmedor.Swedish_arb.utils.Constant;

import java.util.List;

public class FragmentCategory extends Fragment {

    private View view;
    private RecyclerView Category;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    /**
     * The same list handed to the adapter, so click positions index straight into it.
     */
    private List<com.garmedor.Swedish_arb.model.Category> data;
    private DatabaseHelper db;
    private CategoryAdapter mAdapter;

    public FragmentCategory() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category, container, false);

        db = new DatabaseHelper(getContext());
        // Must come before getCategory so the asset copy exists on a fresh install.
        db.openDataBase();
        data = db.getCategory();

        Category = view.findViewById(R.id.Category);
        // A span count of 1 makes the grid a plain vertical list.
        Category.setLayoutManager(new GridLayoutManager(getContext(),1));
        Category.setHasFixedSize(true);
        Category.setNestedScrollingEnabled(false);
        mAdapter = new CategoryAdapter(getContext(),R.layout.item_category,data);
        Category.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Category obj, int pos) {
                Intent myIntent = new Intent(getContext(), ActivtyItems.class);
                // Passes the category id and its getCen value under the CategoryID and
                // CategoryName keys.
                myIntent.putExtra("CategoryID",data.get(pos).getId());
                myIntent.putExtra("CategoryName",data.get(pos).getCen());
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
                showInter();
            }
        });
        loadInter();
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Visibility is decided once, at view creation; a later change in connection neither shows
        // nor hides the banner.
        CheckAds();


        return view;
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; a connection that is still
        // connecting counts as available.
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
        // The counter is static and shared with the other fragments. With adShow of 3, taps 3, 6
        // and 9 ask for an ad, and a tap that lands on a multiple while the ad is still loading
        // uses up that turn without showing anything. adShow must not be zero, or the modulo
        // throws.
        Constant.adCount = Constant.adCount + 1;
        if (Constant.adCount % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }
}
