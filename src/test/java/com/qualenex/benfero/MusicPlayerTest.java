/*
 * Exercises the song list and player screens under Robolectric: each test starts MainActivity from
 * the package's launch intent, taps a list row to capture the intent it starts, and builds
 * Main2Activity from that intent. Playback is simulated: setUp gives every media source the same
 * LENGTH, and play advances the main looper's clock so the player's scheduled refreshes and
 * end-of-track handling run. Tests inspect the static Main2Activity.mediaPlayer, which outlives
 * any one screen, so tearDown clears it after each test. updateLoops counts pending refreshes by
 * scanning a dump of the main looper's queue.
 */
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
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /** Every placeholder track is taken as 3 min 35 sec long. */
    private static final int LENGTH = 215000;

    @Before
    public void setUp() {
        // Every source, whatever its resource, reports duration LENGTH with zero preparation
        // delay, so all tracks end at the same simulated time.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
    }

    @After
    public void tearDown() {
        // The static player survives the activity, so without clearing it a later test's row tap
        // would act on this test's player.
        Main2Activity.mediaPlayer = null;
    }

    private MainActivity startFromLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the launcher entry really resolves to MainActivity, so tests start where a
        // user's launch would.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the list is filled before
        // any row is tapped.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Taps the row at position in the song list and returns the intent it starts. */
    private Intent tapRow(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.listView1);
        // A fresh row is built with nothing to recycle and clicked directly; only a click listener
        // set on the row view fires this way, not a ListView item-click listener.
        list.getAdapter().getView(position, null, list).performClick();
        // Gives null if the tap started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    private Main2Activity openPlayer(int position) {
        // The player is built from the exact intent the tap produced, so its extras come from
        // MainActivity, not from the test.
        return Robolectric.buildActivity(Main2Activity.class, tapRow(startFromLauncher(), position)).setup().get();
    }

    private static String text(Main2Activity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static int icon(Main2Activity player, int id) {
        // Icons are compared by the drawable resource id the image was created from.
        return shadowOf(((ImageButton) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(Main2Activity player, int id) {
        player.findViewById(id).performClick();
    }

    private static void play(long millis) {
        // Moves the paused main looper's clock forward and runs everything due by then; with 0 it
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Counts the player's elapsed-time refreshes waiting on the main thread. */
    private static int updateLoops() {
        StringBuilder queue = new StringBuilder();
        // Each queued message prints one line, and handlers or callbacks that are Main2Activity
        // nested classes print with "Main2Activity$".
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        // Splitting with limit -1 yields one more piece than there are matches, e.g. one queued
        // refresh gives 2 pieces and a count of 1; any other queued Main2Activity nested-class
        // message would count too.
        return queue.toString().split("Main2Activity\\$", -1).length - 1;
    }

    @Test
    public void launcherListsTheElevenSongs() {
        ListView list = startFromLauncher().findViewById(R.id.listView1);
        assertEquals(11, list.getAdapter().getCount());
        // Position 9 is the tenth row.
        View row = list.getAdapter().getView(9, null, list);
        assertEquals("3 2 1", ((TextView) row.findViewById(R.id.txtSongName)).getText().toString());
        assertEquals("Ben Fero", ((TextView) row.findViewById(R.id.txtSingerName)).getText().toString());
    }

    @Test
    public void interstitialIsRequestedAgainOnceShown() {
        startFromLauncher();
        // With the stub ad, loadAd marks it loaded at once.
        assertTrue(Reklam.gecisReklam.isLoaded());
        Reklam.gecisReklam.show();
        // The stub's show clears the loaded flag and calls onAdClosed, so true here proves the
        // app's close handler requests a fresh ad.
        assertTrue(Reklam.gecisReklam.isLoaded());
    }

    @Test
    public void tappingARowStopsThePlayingTrackAndOpensThePlayer() {
        MainActivity main = startFromLauncher();
        MediaPlayer playing = MediaPlayer.create(main, R.raw.akalin);
        playing.start();
        // Installs a playing track as if an earlier player screen had left it running.
        Main2Activity.mediaPlayer = playing;

        Intent intent = tapRow(main, 2);

        // The tap itself, before any player screen exists, must stop that track.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(playing).getState());
        assertEquals(Main2Activity.class.getName(), intent.getComponent().getClassName());
        // The same index 2 selects the song and singer from parallel lists of eleven.
        assertEquals(2, intent.getIntExtra("id", -1));
        assertEquals("Biladerim İçin", intent.getStringArrayListExtra("arraySong").get(2));
        assertEquals(11, intent.getStringArrayListExtra("arraySinger").size());
        assertEquals("Ben Fero", intent.getStringArrayListExtra("arraySinger").get(2));
    }

    @Test
    public void playerOpensOnTheTappedTrack() {
        Main2Activity player = openPlayer(3);
        // Row 3 maps to the raw resource buldum and starts playing at once.
        assertEquals(R.raw.buldum, shadowOf(Main2Activity.mediaPlayer).getSourceResId());
        assertTrue(Main2Activity.mediaPlayer.isPlaying());
        assertEquals("Buldum", text(player, R.id.txtSong));
        assertEquals("Ben Fero", text(player, R.id.txtSinger));
        // LENGTH is 215000 ms, which is 215 s or 3 min 35 s.
        assertEquals("3 min, 35 sec", text(player, R.id.txtSeekSon));
        assertEquals(R.drawable.ic_pause, icon(player, R.id.btnPlay));
        // At 60500 ms the label shows whole seconds only, 1 min 0 sec, while the bar already
        // passes 60000.
        play(60500);
        assertEquals("1 min, 0 sec", text(player, R.id.txtSeekBas));
        assertTrue(((SeekBar) player.findViewById(R.id.seekbar)).getProgress() > 60000);
    }

    @Test
    public void leavingThePlayerStopsItsRefreshes() {
        ActivityController<Main2Activity> screen =
                Robolectric.buildActivity(Main2Activity.class, tapRow(startFromLauncher(), 0)).setup();
        // Exactly one refresh is queued while the screen is up.
        assertEquals(1, updateLoops());
        screen.destroy();
        // Destroying the screen must remove the pending refresh.
        assertEquals(0, updateLoops());
    }

    @Test
    public void pauseKeepsThePositionAndPlayResumesFromIt() {
        Main2Activity player = openPlayer(0);
        play(2000);
        // After 2 s, tapping the play button pauses.
        click(player, R.id.btnPlay);
        int paused = Main2Activity.mediaPlayer.getCurrentPosition();
        assertFalse(Main2Activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(player, R.id.btnPlay));
        // Five idle seconds while paused must not move the position.
        play(5000);
        click(player, R.id.btnPlay);
        // Runs whatever the resume click posted before checking that playback continues from the
        // paused spot.
        play(0);
        assertTrue(Main2Activity.mediaPlayer.isPlaying());
        assertEquals(paused, Main2Activity.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.ic_pause, icon(player, R.id.btnPlay));
    }

    @Test
    public void nextAndPreviousWrapAround() {
        Main2Activity player = openPlayer(10);
        MediaPlayer playing = Main2Activity.mediaPlayer;
        // Next from the last row, 10, wraps to the first track.
        click(player, R.id.btnNext);
        // The old player is released, not reused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertEquals(R.raw.akalin, shadowOf(Main2Activity.mediaPlayer).getSourceResId());
        assertEquals("Demet Akalın", text(player, R.id.txtSong));
        click(player, R.id.btnPlay);
        MediaPlayer paused = Main2Activity.mediaPlayer;
        // The player is paused first, then Previous from the first track wraps to the last
        // (yaylan).
        click(player, R.id.btnPrevios);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        // Swapping tracks still leaves a single refresh queued, not one per player.
        assertEquals(1, updateLoops());
        assertEquals(R.raw.yaylan, shadowOf(Main2Activity.mediaPlayer).getSourceResId());
        // The new track plays even though the previous one was paused.
        assertTrue(Main2Activity.mediaPlayer.isPlaying());
        assertEquals("Yaylan", text(player, R.id.txtSong));
    }

    @Test
    public void repeatReplaysTheSameTrackEvenWithShuffleOn() {
        Main2Activity player = openPlayer(4);
        MediaPlayer track = Main2Activity.mediaPlayer;
        click(player, R.id.btnShuffle);
        // Repeat is turned on after shuffle, so both are active.
        click(player, R.id.btnRefresh);
        assertEquals(R.drawable.ic_refresh_white_24dp, icon(player, R.id.btnRefresh));
        play(LENGTH + 1000);
        // At the end the same player is kept, so repeat takes precedence over shuffle.
        assertSame(track, Main2Activity.mediaPlayer);
        assertTrue(track.isPlaying());
        // A position below LENGTH shows the track restarted rather than staying at its end.
        assertTrue(track.getCurrentPosition() < LENGTH);
        // A second click turns repeat off again.
        click(player, R.id.btnRefresh);
        assertEquals(R.drawable.ic_refresh_black_24dp, icon(player, R.id.btnRefresh));
    }

    @Test
    public void shuffleStartsATrackAtTheEnd() {
        Main2Activity player = openPlayer(4);
        MediaPlayer track = Main2Activity.mediaPlayer;
        click(player, R.id.btnShuffle);
        assertEquals(R.drawable.ic_shuffle_white_24dp, icon(player, R.id.btnShuffle));
        play(LENGTH + 1000);
        // Shuffle replaces the finished player with a new one; which track it picks is not
        // checked.
        assertNotSame(track, Main2Activity.mediaPlayer);
        assertTrue(Main2Activity.mediaPlayer.isPlaying());
        click(player, R.id.btnShuffle);
        assertEquals(R.drawable.ic_shuffle_black_24dp, icon(player, R.id.btnShuffle));
    }

    @Test
    public void withNeitherTheEndShowsThePlayIcon() {
        Main2Activity player = openPlayer(4);
        play(LENGTH + 1000);
        // With neither mode on, the finished track is left stopped.
        assertFalse(Main2Activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(player, R.id.btnPlay));
    }

    @Test
    public void releasingTheSeekBarMovesThePlayer() {
        Main2Activity player = openPlayer(0);
        SeekBar seekbar = player.findViewById(R.id.seekbar);
        seekbar.setProgress(90000);
        // No touch is simulated, so the release callback is called directly.
        shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
        // Running due tasks lets any posted seek finish before the check.
        play(0);
        // The player must land exactly at the bar's progress.
        assertEquals(90000, Main2Activity.mediaPlayer.getCurrentPosition());
    }
}
