package com.garmedor.Swedish_arb;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    private Context app;

    @Before
    public void setUp() {
        app = AppHost.setUp();
    }

    @Test
    public void startShowsTheCategoriesFromTheDatabase() {
        ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
        RecyclerView list = activity.findViewById(R.id.Category);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hälsningar", ((TextView) first.findViewById(R.id.Text)).getText().toString());
        assertEquals("التحيات", ((TextView) first.findViewById(R.id.Body)).getText().toString());
    }
}
