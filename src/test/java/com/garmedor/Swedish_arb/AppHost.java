package com.garmedor.Swedish_arb;

import android.app.Application;
import android.net.Uri;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** The host's part that Robolectric leaves out: the manifest's provider and the media of the raw sounds. */
public class AppHost {

    public static Application setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        for (Field sound : R.raw.class.getFields()) {
            Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/raw/" + sound.getName());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        return app;
    }
}
