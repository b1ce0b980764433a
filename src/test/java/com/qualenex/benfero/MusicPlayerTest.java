package com.qualenex.benfero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /** Every placeholder track is taken as 3 min 35 sec long. */
    private static final int LENGTH = 215000;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
    }

    @After
    public void tearDown() {
        Main2Activity.mediaPlayer = null;
    }

    private MainActivity startFromLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Taps the row at position in the song list and returns the intent it starts. */
    private Intent tapRow(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.listView1);
        shadowOf(Looper.getMainLooper()).idle();
        list.getAdapter().getView(position, null, list).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Main2Activity openPlayer(int position) {
        return Robolectric.buildActivity(Main2Activity.class, tapRow(startFromLauncher(), position)).setup().get();
    }

    private static String text(Main2Activity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static int icon(Main2Activity player, int id) {
        return shadowOf(((ImageButton) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(Main2Activity player, int id) {
        player.findViewById(id).performClick();
    }

    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherListsTheElevenSongs() {
        ListView list = startFromLauncher().findViewById(R.id.listView1);
        assertEquals(11, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(9, null, list);
        assertEquals("3 2 1", ((TextView) row.findViewById(R.id.txtSongName)).getText().toString());
        assertEquals("Ben Fero", ((TextView) row.findViewById(R.id.txtSingerName)).getText().toString());
    }

    @Test
    public void interstitialIsRequestedAgainOnceShown() {
        startFromLauncher();
        assertTrue(Reklam.gecisReklam.isLoaded());
        Reklam.gecisReklam.show();
        assertTrue(Reklam.gecisReklam.isLoaded());
    }

    @Test
    public void tappingARowStopsThePlayingTrackAndOpensThePlayer() {
        MainActivity main = startFromLauncher();
        MediaPlayer playing = MediaPlayer.create(main, R.raw.akalin);
        playing.start();
        Main2Activity.mediaPlayer = playing;

        Intent intent = tapRow(main, 2);

        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(playing).getState());
        assertEquals(Main2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", -1));
        assertEquals("Biladerim İçin", intent.getStringArrayListExtra("arraySong").get(2));
        assertEquals(11, intent.getStringArrayListExtra("arraySinger").size());
        assertEquals("Ben Fero", intent.getStringArrayListExtra("arraySinger").get(2));
    }
}
