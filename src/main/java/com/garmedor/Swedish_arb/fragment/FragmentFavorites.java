/*
 * Lists the items currently marked as favorites, highest _id first, and shows an empty-state view
 * when there are none. The list is read once in onCreateView, so favorites changed elsewhere
 * appear only when the view is recreated. Tapping opens DetailsActivity with the list position and
 * the type 'Favorites', and counts toward the shared interstitial cadence. Banner and interstitial
 * ads follow the same pattern as the category screen.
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
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedor.Swedish_arb.R;
import com.garmedor.Swedish_arb.activity.details.DetailsActivity;
import com.garmedor.Swedish_arb.adapter.FavAdapter;
import com.garmedor.Swedish_arb.data.DatabaseHelper;
import com.garmedor.Swedish_arb.model.Item;
import com.garmedor.Swedish_arb.utils.Constant;

import java.util.List;

public class FragmentFavorites extends Fragment {

    private View view;
    private RecyclerView List;
    private AdView adView;
    /**
     * Snapshot from getFavorite; the adapter and the empty-state check both read it.
     */
    private List<Item> data;
    private DatabaseHelper db;
    private FavAdapter mAdapter;
    private LinearLayout noResult;
    private InterstitialAd mInterstitialAd;

    public FragmentFavorites() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorites, container, false);

        db = new DatabaseHelper(getContext());
        // Makes sure the database file exists before the favorites query runs on a fresh install.
        db.openDataBase();
        data = db.getFavorite();
        noResult = view.findViewById(R.id.noResult);
        List = view.findViewById(R.id.List);
        List.setLayoutManager(new GridLayoutManager(getContext(),1));
        List.setHasFixedSize(true);
        List.setNestedScrollingEnabled(false);
        mAdapter = new FavAdapter(getContext(),R.layout.item_fav,data);
        List.setAdapter(mAdapter);
        // Loaded before any tap can happen, so the ad can be fetching before the first click.
        loadInter();
        mAdapter.setOnItemClickListener(new FavAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Item obj, int pos) {
                Intent myIntent = new Intent(getContext(), DetailsActivity.class);
                // Sends the list position, not the item id, so the value identifies an item only
                // within this same favorites ordering.
                myIntent.putExtra("ItemID",pos);
                myIntent.putExtra("type","Favorites");
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
                showInter();
            }
        });
        // Runs after data is loaded, because it sets noResult's visibility from the list size.
        validateItemCount();
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        CheckAds();


        return view;
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, while a connection that is still connecting
        // counts as online.
        return nwInfo != null && nwInfo.isConnectedOrConnecting();
    }

    private void CheckAds(){
        // Checked only at creation, so the banner's visibility does not follow later changes in
        // connection.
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
        // Increments the counter shared with the other fragments. With adShow of 4, taps 4 and 8
        // request an ad, which shows only if it has finished loading; otherwise that turn is lost.
        Constant.adCount = Constant.adCount + 1;
        if (Constant.adCount % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    private void validateItemCount(){
        if (data.isEmpty()){
            noResult.setVisibility(View.VISIBLE);
        }else {
            noResult.setVisibility(View.GONE);
        }
    }

}
