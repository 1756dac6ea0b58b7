/*
 * Shared Robolectric helpers for the app's tests. setUp must run first in each test: it clears the
 * static played and players lists, hooks player creation, and makes the media shadow accept only
 * the sounds under R.raw. Tests can then check which sound was asked for and what state each
 * player reached. The other helpers build resource data sources, drive the bottom navigation, read
 * favourites from the database, and lay out RecyclerView rows to read their text.
 */
package com.garmedor.Swedish_arb;

import android.app.Application;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmedor.Swedish_arb.data.DatabaseHelper;
import com.garmedor.Swedish_arb.model.Item;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The host's part that Robolectric leaves out: the manifest's provider and the media of the raw sounds. */
public class AppHost {
    /** Every sound a MediaPlayer was asked for, in order. */
    public static final List<DataSource> played = new ArrayList<>();

    /** Every MediaPlayer made, by its shadow. */
    public static final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * Both lists are static, so clearing them here keeps one test's players and sounds from
     * leaking into the next; returns the test application.
     */
    public static Application setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        played.clear();
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        final Set<DataSource> sounds = new HashSet<>();
        // Each field of R.raw names one raw sound, so running sound(name) over every field gives
        // the full set of sources that exist, e.g. e4 or e12.
        for (Field sound : R.raw.class.getFields()) {
            sounds.add(sound(sound.getName()));
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Every request is recorded, known or not; a known sound gets a 500 ms duration with
            // no preparation delay, and an unknown one gets null.
            return sounds.contains(source) ? new ShadowMediaPlayer.MediaInfo(500, 0) : null;
        });
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Counts the players whose shadow is now in state, e.g. how many are STARTED, or have reached
     * END after release.
     */
    public static long playersIn(ShadowMediaPlayer.State state) {
        return players.stream().filter(player -> player.getState() == state).count();
    }

    /**
     * Builds the same android.resource URI form that ActivityNotify uses, so the result equals the
     * source the app asks for, which is what played.contains relies on.
     */
    public static DataSource sound(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/raw/" + name));
    }

    /** Opens a screen of ActivityMain from its bottom navigation. */
    public static void open(ActivityMain main, int navItem) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(navItem);
        // Idling the main looper runs the work the selection posted, so the chosen screen's views
        // can be found when this returns.
        shadowOf(getMainLooper()).idle();
    }

    public static List<Item> favorites() {
        // A fresh helper reads the favourites as they are stored now, so writes made through the
        // app are seen.
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getFavorite();
    }

    /** Lays the list out and returns the row shown at position. */
    public static View row(RecyclerView list, int position) {
        // Fixed bounds of 480 by 2000 pixels let the list bind its first rows; for a position that
        // is not laid out, findViewHolderForAdapterPosition returns null and the call to itemView
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        // Assumes that the view with id under parent is a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
