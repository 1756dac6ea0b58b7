/*
 * Shows a phrase handed over by a notification and plays its sound. onCreate fills the two text
 * views from the intent's Text and Body extras and starts a MediaPlayer on a raw resource chosen
 * by the ID extra. The toolbar's up button stops that player and finishes the screen. onDestroy
 * releases the player, so the player made in onCreate belongs to this screen until it is
 * destroyed.
 */
package com.garmedor.Swedish_arb.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.garmedor.Swedish_arb.R;

public class ActivityNotify extends AppCompatActivity {

    private MediaPlayer songPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView Text = findViewById(R.id.Text);
        TextView Body = findViewById(R.id.Body);
        Text.setText(getIntent().getStringExtra("Text"));
        Body.setText(getIntent().getStringExtra("Body"));

        // The ID extra picks the raw sound by name: an ID of 7 gives the path /raw/e7 under this
        // package.
        Uri songURI = Uri.parse("android.resource://" + getPackageName() + "/raw/e" + getIntent().getStringExtra("ID"));
        songPlayer = MediaPlayer.create(getBaseContext(), songURI);
        songPlayer.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            songPlayer.stop();
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        // Releasing here covers every way out, including the back button, which never reaches the
        // stop in onOptionsItemSelected.
        songPlayer.release();
        super.onDestroy();
    }
}
