/*
 * Lists the items of one category, taken from the "CategoryID" extra, and filters them as the user
 * types in a search box. Rows come from DatabaseHelper, opened in onCreate, and every change of
 * list rebuilds the adapter through showItems. A tapped row opens DetailsActivity with enough
 * extras to name the list it came from.
 */
package com.garmedor.Swedish_arb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.garmedor.Swedish_arb.R;
import com.garmedor.Swedish_arb.activity.details.DetailsActivity;
import com.garmedor.Swedish_arb.adapter.ItemsAdapter;
import com.garmedor.Swedish_arb.data.DatabaseHelper;
import com.garmedor.Swedish_arb.model.Item;

import java.util.List;

public class ActivtyItems extends AppCompatActivity {

    /**
     * The RecyclerView that each showItems call gives a fresh adapter.
     */
    private RecyclerView Items;
    private DatabaseHelper db;
    /**
     * Category key from the launching intent, reused for the initial list, each search and the
     * details extras.
     */
    private String CategoryID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(getIntent().getStringExtra("CategoryName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CategoryID = getIntent().getStringExtra("CategoryID");
        db = new DatabaseHelper(this);
        db.openDataBase();

        Items = findViewById(R.id.List);
        Items.setLayoutManager(new LinearLayoutManager(this));
        showItems(db.getItemBy(CategoryID), null);

        SearchView search = findViewById(R.id.search);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing the box restores the full category list instead of searching for an
                // empty string.
                if (query.isEmpty()) {
                    showItems(db.getItemBy(CategoryID), null);
                } else {
                    showItems(db.getItemSearch(CategoryID, query), query);
                }
                return true;
            }
        });
    }

    // query is null when the whole category is shown
    private void showItems(List<Item> data, final String query) {
        // A new adapter per call means the click listener always captures the query of the list
        // now on screen.
        ItemsAdapter mAdapter = new ItemsAdapter(this, R.layout.item_items, data);
        mAdapter.setOnItemClickListener(new ItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Item obj, int position) {
                Intent myIntent = new Intent(ActivtyItems.this, DetailsActivity.class);
                // "ItemID" carries the row's position in the shown list, not the item's id, so
                // type, CategoryID and getQuery together describe which list that position
                // indexes; for example, row 2 of a search for "hus" differs from row 2 of the full
                // category.
                myIntent.putExtra("type", query == null ? "Normal" : "Search");
                myIntent.putExtra("CategoryID", CategoryID);
                myIntent.putExtra("getQuery", query);
                myIntent.putExtra("ItemID", position);
                startActivity(myIntent);
            }
        });
        Items.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
