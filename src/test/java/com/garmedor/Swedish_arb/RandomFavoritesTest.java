/*
 * Robolectric tests of the two screens reached from ActivityMain's navigation: the random pager of
 * all twelve phrases, and the favourites list. Each test builds a fresh ActivityMain after
 * AppHost.setUp and switches screens through AppHost.open. The tests check paging limits,
 * favourite and copy on the shown phrase, the states of the players, and how the favourites list
 * follows the database.
 */
package com.garmedor.Swedish_arb;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garmedor.Swedish_arb.activity.details.DetailsActivity;
import com.garmedor.Swedish_arb.data.DatabaseHelper;
import com.garmedor.Swedish_arb.model.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;


import static com.garmedor.Swedish_arb.AppHost.favorites;
import static com.garmedor.Swedish_arb.AppHost.played;
import static com.garmedor.Swedish_arb.AppHost.players;
import static com.garmedor.Swedish_arb.AppHost.playersIn;
import static com.garmedor.Swedish_arb.AppHost.open;
import static com.garmedor.Swedish_arb.AppHost.row;
import static com.garmedor.Swedish_arb.AppHost.sound;
import static com.garmedor.Swedish_arb.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RandomFavoritesTest {

    private Application app;
    private ActivityMain main;

    @Before
    public void setUp() {
        app = AppHost.setUp();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    @Test
    public void randomPagerPrevGoesBackOneAndStopsAtTheFirst() {
        open(main, R.id.nav_random);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(12, pager.getAdapter().getCount());

        // Prev moves back one page and stays at 0 on the first; Next moves forward one page and
        // wraps from page 11, the last of 12, to 0.
        pager.setCurrentItem(11);
        main.findViewById(R.id.Prev).performClick();
        assertEquals(10, pager.getCurrentItem());
        pager.setCurrentItem(0);
        main.findViewById(R.id.Prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.Next).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(11);
        main.findViewById(R.id.Next).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void randomFavouriteAndCopyTakeTheShownPhrase() {
        open(main, R.id.nav_random);
        // Fav stores whichever phrase is shown, and its id names the sound the pager asked for,
        // e.g. id 5 means e5; Copy then puts that phrase's en text on the clipboard.
        main.findViewById(R.id.Fav).performClick();
        Item shown = favorites().get(0);
        assertTrue(played.contains(sound("e" + shown.getId())));

        main.findViewById(R.id.Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown.getEn(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        main.findViewById(R.id.Fav).performClick();
        assertTrue(favorites().isEmpty());
    }

    @Test
    public void randomPlayPausesThePlayingSoundAndLeavingReleasesThePlayers() {
        open(main, R.id.nav_random);
        // Opening the random screen starts one player; Play pauses it, and a second Play starts it
        // again.
        assertEquals(1, playersIn(State.STARTED));
        main.findViewById(R.id.Play).performClick();
        assertEquals(0, playersIn(State.STARTED));
        assertEquals(1, playersIn(State.PAUSED));
        main.findViewById(R.id.Play).performClick();
        assertEquals(1, playersIn(State.STARTED));

        // Leaving for the categories screen must release every player that the random screen made.
        open(main, R.id.nav_category);
        assertEquals(players.size(), playersIn(State.END));
    }

    @Test
    public void favoritesShowNoResultThenTheFavouritesAndDropAnUnfavouritedRow() {
        open(main, R.id.nav_fav);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noResult).getVisibility());

        DatabaseHelper db = new DatabaseHelper(app);
        // Writes favourites 3 and 7 straight to the database; leaving the screen and opening it
        // again makes it show them.
        db.UpdateFav(1, "3");
        db.UpdateFav(1, "7");
        open(main, R.id.nav_category);
        open(main, R.id.nav_fav);
        assertEquals(View.GONE, main.findViewById(R.id.noResult).getVisibility());
        RecyclerView list = main.findViewById(R.id.List);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is phrase 7, Ett glas vatten, with its category shown as ": Mat"; phrase 3 follows
        // in row 1.
        assertEquals("Ett glas vatten", text(row(list, 0), R.id.Text));
        assertEquals(": Mat", text(row(list, 0), R.id.Category));

        row(list, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Row 1 is phrase 3: its tap opens the pager in Favorites mode at position 1, titled
        // nav_fav and playing e3.
        assertEquals("Favorites", intent.getStringExtra("type"));
        assertEquals(1, intent.getIntExtra("ItemID", -1));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.nav_fav), text(details.getWindow().getDecorView(), R.id.toolbar_title));
        assertTrue(played.contains(sound("e3")));

        row(list, 0).findViewById(R.id.Share).performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ett glas vatten", send.getStringExtra(Intent.EXTRA_TEXT));

        // Unfavouriting row 0, phrase 7, drops the row at once and leaves only phrase 3 stored.
        row(list, 0).findViewById(R.id.Fav).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("3", favorites().get(0).getId());
    }
}
