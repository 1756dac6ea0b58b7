/*
 * Robolectric tests of browsing phrases. A category row opens ActivtyItems with that category's
 * phrases, a phrase row opens DetailsActivity's pager, and both rows and pager offer favourite,
 * copy, share and play. Each started intent is taken from the shadow's record and used to build
 * the next screen, so each hop checks the extras that carry category, item and mode between
 * screens. The expectations rest on the bundled data, e.g. category 2 is Mat with four phrases,
 * and phrase 2 of category 1 is God morgon.
 */
package com.garmedor.Swedish_arb;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.garmedor.Swedish_arb.activity.ActivtyItems;
import com.garmedor.Swedish_arb.activity.details.DetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;


import static com.garmedor.Swedish_arb.AppHost.favorites;
import static com.garmedor.Swedish_arb.AppHost.played;
import static com.garmedor.Swedish_arb.AppHost.players;
import static com.garmedor.Swedish_arb.AppHost.playersIn;
import static com.garmedor.Swedish_arb.AppHost.row;
import static com.garmedor.Swedish_arb.AppHost.sound;
import static com.garmedor.Swedish_arb.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhrasesTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppHost.setUp();
    }

    // a tap on the category at position, as the start screen shows it
    private Intent tapCategory(int position) {
        // Builds a new start screen on each call, clicks the laid-out row, and returns the intent
        // it tried to start; Robolectric records that intent instead of launching it.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        row((RecyclerView) main.findViewById(R.id.Category), position).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private ActivtyItems openCategory(int position) {
        return Robolectric.buildActivity(ActivtyItems.class, tapCategory(position)).setup().get();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Text of the first item of the current primary clip; it assumes something was copied
        // first.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void categoryOpensItsPhrasesAndAPhraseOpensThePager() {
        Intent intent = tapCategory(1);
        assertEquals(ActivtyItems.class.getName(), intent.getComponent().getClassName());
        // Position 1 is the second category; its ID travels as the string "2", not as an int.
        assertEquals("2", intent.getStringExtra("CategoryID"));
        assertEquals("Mat", intent.getStringExtra("CategoryName"));

        ActivtyItems items = Robolectric.buildActivity(ActivtyItems.class, intent).setup().get();
        assertEquals("Mat", items.getSupportActionBar().getTitle());
        RecyclerView list = items.findViewById(R.id.List);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Ett glas vatten", text(row(list, 2), R.id.Text));
        assertEquals("كوب ماء", text(row(list, 2), R.id.Body));

        row(list, 2).performClick();
        Intent details = shadowOf(items).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // A row tap opens the pager in Normal mode, with the category ID as a string and the row's
        // list position as the int ItemID, here 2 for the third row.
        assertEquals("Normal", details.getStringExtra("type"));
        assertEquals("2", details.getStringExtra("CategoryID"));
        assertEquals(2, details.getIntExtra("ItemID", -1));
    }

    @Test
    public void phraseRowTogglesFavouriteCopiesAndShares() {
        ActivtyItems items = openCategory(0);
        // Row 1 of category 1 is God morgon, stored with the id "2".
        View row = row((RecyclerView) items.findViewById(R.id.List), 1);

        // Fav toggles: the first click stores the favourite and shows the addFav toast, and the
        // second removes it and shows removeFav.
        row.findViewById(R.id.Fav).performClick();
        assertEquals("2", favorites().get(0).getId());
        assertEquals(app.getString(R.string.addFav), ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.Fav).performClick();
        assertTrue(favorites().isEmpty());
        assertEquals(app.getString(R.string.removeFav), ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.Copy).performClick();
        assertEquals("God morgon", clipboard());

        row.findViewById(R.id.Share).performClick();
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent carrying the phrase
        // text.
        Intent chooser = shadowOf(items).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("God morgon", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void searchListsThePhrasesStartingWithTheQuery() {
        ActivtyItems items = openCategory(0);
        SearchView search = items.findViewById(R.id.search);
        RecyclerView list = items.findViewById(R.id.List);

        // Search keeps the phrases that start with the query: Hej in category 1 leaves two rows,
        // the second being Hej då.
        search.setQuery("Hej", false);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Hej då", text(row(list, 1), R.id.Text));
        row(list, 1).performClick();
        Intent details = shadowOf(items).getNextStartedActivity();
        // Search mode also passes the query as getQuery, and ItemID is the position in the
        // filtered list; the pager opened from it lands on position 1 and plays e4, the sound of
        // Hej då.
        assertEquals("Search", details.getStringExtra("type"));
        assertEquals("1", details.getStringExtra("CategoryID"));
        assertEquals("Hej", details.getStringExtra("getQuery"));
        assertEquals(1, details.getIntExtra("ItemID", -1));

        DetailsActivity pager = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(played.contains(sound("e4")));

        // Tack matches one phrase, Mat matches none even though it names a category, and an empty
        // query brings back all four phrases of category 1.
        search.setQuery("Tack", false);
        assertEquals(1, list.getAdapter().getItemCount());
        search.setQuery("Mat", false);
        assertEquals(0, list.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void pagerPlaysMovesWrapsAndWritesTheFavourite() {
        // Opens the pager directly at position 3 of category 3, Resor, without going through the
        // lists.
        Intent intent = new Intent(app, DetailsActivity.class)
                .putExtra("type", "Normal").putExtra("CategoryID", "3").putExtra("ItemID", 3);
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        DetailsActivity details = controller.get();
        ViewPager pager = details.findViewById(R.id.viewPager);
        assertEquals("Resor", text(details.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(3, pager.getCurrentItem());
        // Opening the pager plays the shown phrase at once; position 3 of category 3 asks for e12.
        assertTrue(played.contains(sound("e12")));

        // Next from the last page, 3, wraps to page 0 and plays that page's sound, e9; Prev on
        // page 0 stays at 0, and Next then Prev comes back to 0.
        details.findViewById(R.id.Next).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(sound("e9"), played.get(played.size() - 1));
        details.findViewById(R.id.Prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        details.findViewById(R.id.Next).performClick();
        details.findViewById(R.id.Prev).performClick();
        assertEquals(0, pager.getCurrentItem());

        details.findViewById(R.id.Play).performClick();
        // Play replays the current page, so the latest request is e9 again.
        assertEquals(sound("e9"), played.get(played.size() - 1));

        // The pager's Fav writes the shown phrase, id 9, and a second click clears it.
        details.findViewById(R.id.Fav).performClick();
        assertEquals("9", favorites().get(0).getId());
        details.findViewById(R.id.Fav).performClick();
        assertTrue(favorites().isEmpty());

        details.findViewById(R.id.Copy).performClick();
        assertEquals("Var är stationen?", clipboard());

        // Destroying the pager must release every player it made, including those from each page
        // change.
        controller.destroy();
        assertEquals(players.size(), playersIn(State.END));
    }
}
