/*
 * Hosts the app's main screen, which swaps a bottom-navigation choice into one fragment container.
 * On creation it shows the category list, re-arms the daily reminder alarm from the hour and
 * minute stored through getDate if the reminder is switched on, and, when it was opened with a
 * message extra, shows that message in a dialog. Every fragment swap goes through loadFragment.
 */
package com.garmedor.Swedish_arb;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.garmedor.Swedish_arb.fragment.FragmentCategory;
import com.garmedor.Swedish_arb.fragment.FragmentFavorites;
import com.garmedor.Swedish_arb.fragment.FragmentRandom;
import com.garmedor.Swedish_arb.fragment.FragmentSettings;
import com.garmedor.Swedish_arb.notification.AlarmReceiver;
import com.garmedor.Swedish_arb.notification.NotificationScheduler;
import com.garmedor.Swedish_arb.notification.getDate;

import static com.garmedor.Swedish_arb.utils.Constant.BUNDLE_KEY_MESSAGE;
import static com.garmedor.Swedish_arb.utils.Constant.BUNDLE_KEY_TITLE;

public class ActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Every item id not matched by a case, including the category entry, falls to the default
        // and shows FragmentCategory; returning true marks the tapped item as selected.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_random:
                        loadFragment(new FragmentRandom());
                        return true;
                    case R.id.nav_fav:
                        loadFragment(new FragmentFavorites());
                        return true;
                    case R.id.nav_settings:
                        loadFragment(new FragmentSettings());
                        return true;
                    default:
                        loadFragment(new FragmentCategory());
                        return true;
                }
            }
        });
        // Only on first creation: after recreation the fragment manager restores the fragment that
        // was in the container, and loading here would replace it with the category list.
        if (savedInstanceState == null) {
            loadFragment(new FragmentCategory());
        }

        getDate getDate = new getDate(this);
        // Rescheduling on each launch keeps the alarm set at the stored time for as long as the
        // reminder is on.
        if (getDate.getReminderStatus()) {
            NotificationScheduler.setReminder(this, AlarmReceiver.class, getDate.get_hour(), getDate.get_min());
        }

        // started from a push notification without a link
        String message = getIntent().getStringExtra(BUNDLE_KEY_MESSAGE);
        if (message != null) {
            // The title extra may be absent, giving a dialog with no title; the null OK listener
            // just dismisses it.
            new AlertDialog.Builder(this)
                    .setTitle(getIntent().getStringExtra(BUNDLE_KEY_TITLE))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * replace drops whatever fragment is in the container; with no back stack entry, Back leaves
     * the activity instead of returning to the previous tab.
     */
    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
