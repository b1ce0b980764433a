/*
 * Plays one song from Reklam.muzicList and lets the user move through the list, pause, seek,
 * repeat or shuffle. onCreate reads the start index and the parallel title and singer lists from
 * the intent. startMusic then replaces the static player, updates the labels and, through Text,
 * restarts a 100 ms Handler loop. That loop, UpdateSongTime, moves the elapsed label and the seek
 * bar and sets the completion handler that chooses between repeat, a random pick or stopping. The
 * index id is the shared state: Next, Previos and shuffle change it, and each of those paths ends
 * in startMusic.
 */
package com.qualenex.benfero;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Main2Activity extends AppCompatActivity {
    ImageButton btnNext,btnPrevios,btnRefresh,btnShuffle;
    ImageButton btnPlay;
    TextView txtSinger,txtSong;
    SeekBar seekbar;
    TextView txtSeekBas;
    TextView txtSeekSon;
    /**
     * Index of the current song, used in both Reklam.muzicList and the title and singer lists;
     * Next and Previos keep it within 0 to muzicList.length - 1.
     */
    int id;
    /**
     * Toggled by the repeat and shuffle buttons and read only when a song finishes, so a change
     * takes effect at the next song end.
     */
    boolean refresh=false,shuffle=false;
    /**
     * Static so that CustomMusicAdapter can stop playback before a new instance of this screen
     * starts; made with the application context, so it holds no screen.
     */
    static MediaPlayer mediaPlayer;
    private double startTime = 0;
    private double finalTime = 0;

    public static int oneTimeOnly = 0;
    private Handler myHandler = new Handler();
    private int backwardTime = 5000;
    AdView mAdView;

    ArrayList<String> arraySong;
    ArrayList<String> arraySinger;
    /**
     * Playback position in milliseconds saved on pause, so the play button can resume from it.
     */
    int length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        btnNext=findViewById(R.id.btnNext);
        btnPrevios=findViewById(R.id.btnPrevios);
        btnPlay=findViewById(R.id.btnPlay);
        seekbar=findViewById(R.id.seekbar);
        txtSeekBas=findViewById(R.id.txtSeekBas);
        txtSeekSon=findViewById(R.id.txtSeekSon);
        mAdView=findViewById(R.id.adView);
        txtSinger=findViewById(R.id.txtSinger);
        txtSong=findViewById(R.id.txtSong);
        btnRefresh=findViewById(R.id.btnRefresh);
        btnShuffle=findViewById(R.id.btnShuffle);

        mAdView=findViewById(R.id.adView);
        Reklam.bannerReklam(mAdView,getApplicationContext());

        // The extras come from CustomMusicAdapter: the tapped row's position and the full title
        // and singer lists.
        Bundle bundle=getIntent().getExtras();
        id=bundle.getInt("id");
        arraySong=bundle.getStringArrayList("arraySong");
        arraySinger=bundle.getStringArrayList("arraySinger");

        // Runs after the views are found, because startMusic writes to btnPlay, the song labels
        // and the seek bar.
        startMusic();

        btnShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shuffle==false) {
                    btnShuffle.setImageResource(R.drawable.ic_shuffle_white_24dp);
                    shuffle=true;
                }else {
                    shuffle=false;
                    btnShuffle.setImageResource(R.drawable.ic_shuffle_black_24dp);
                }
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refresh==false)
                {
                    btnRefresh.setImageResource(R.drawable.ic_refresh_white_24dp);
                    refresh=true;
                }else {
                    btnRefresh.setImageResource(R.drawable.ic_refresh_black_24dp);
                    refresh=false;
                }

            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing saves the position and may show an interstitial; any other state resumes
                // from the saved length, which starts at 0.
                if (mediaPlayer!=null && mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    length=mediaPlayer.getCurrentPosition();
                    btnPlay.setImageResource(R.drawable.ic_play);
                    if (Reklam.gecisReklam.isLoaded())
                        Reklam.gecisReklam.show();
                }else {
                    mediaPlayer.seekTo(length);
                    mediaPlayer.start();
                    btnPlay.setImageResource(R.drawable.ic_pause);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Next();
            }
        });

        btnPrevios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Previos();
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the latest progress value; it also follows the setProgress calls made by
            // UpdateSongTime, so x holds the bar's position whoever moved it.
            int x=0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                x=i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks once, when the user lets go, instead of on every progress change while
            // dragging.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mediaPlayer.seekTo(x);
            }
        });
    }

    /**
     * Releases any existing player before replacing the static field, in one of three branches: no
     * player yet, a playing one (stopped and reset first), or a paused or finished one. Each
     * branch creates a player from Reklam.muzicList[id] with the application context and starts
     * it, and then the play button, labels and seek bar are set for the new song.
     */
    private void startMusic() {

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), Reklam.muzicList[id]);
            mediaPlayer.start();
        } else if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(getApplicationContext(), Reklam.muzicList[id]);
            mediaPlayer.start();
        }else if (mediaPlayer !=null){
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(getApplicationContext(), Reklam.muzicList[id]);
            mediaPlayer.start();
        }
            btnPlay.setImageResource(R.drawable.ic_pause);
            txtSong.setText(arraySong.get(id));
            txtSinger.setText(arraySinger.get(id));
            Text();
    }

    public void Next(){
        // Wraps around: with the 11 songs, id 10 goes to 0; otherwise it moves up by one.
        if (id >= Reklam.muzicList.length - 1) {
            id = 0;
        } else
            id++;
        startMusic();
    }

    public void Previos(){
        // Wraps the other way: id 0 goes to muzicList.length - 1, which is 10 for the 11 songs.
        if (id <= 0) {
            id = Reklam.muzicList.length - 1;
        } else
            id--;

        startMusic();
    }

    public void Text() {
        // Duration and position are in milliseconds, and the seek bar's max is set to the duration
        // so progress can be given in the same unit.
        finalTime = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();

        seekbar.setMax((int) finalTime);


        // Shows minutes, then leftover seconds: for 185000 ms, toMinutes gives 3 and toSeconds
        // gives 185, and 185 - 180 leaves 5, shown as "3 min, 5 sec".
        txtSeekSon.setText(String.format("%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));

        txtSeekBas.setText(String.format("%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));

        // Starts the loop that refreshes the elapsed time every 100 ms, in place of a running one.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
    }

    @Override
    protected void onDestroy() {
        // Stops the update loop so it no longer writes to this screen's views; the static player
        // is left as it is.
        myHandler.removeCallbacks(UpdateSongTime);
        super.onDestroy();
    }

    /**
     * Built once per screen and reused, so removeCallbacks in Text and onDestroy can find the
     * pending post by identity.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Reads the live position on each tick, so the label and bar follow both playback and
            // any seek.
            startTime = mediaPlayer.getCurrentPosition();
            txtSeekBas.setText(String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
            seekbar.setProgress((int)startTime);
            // Repeat the current song, play a random one, or stop when the song ends
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Repeat wins whenever refresh is on, whatever shuffle is. Shuffle alone picks
                    // any index from 0 to arraySong.size() - 1, which may be the song that just
                    // ended. The handler is set again on every tick, so it also reaches a player
                    // that startMusic has just created.
                    if (refresh==true || refresh==true && shuffle==true)
                    {
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                    }else if (shuffle==true){
                        Random random=new Random();
                        id=random.nextInt(arraySong.size());
                        startMusic();
                    }
                    else
                        btnPlay.setImageResource(R.drawable.ic_play);
                }
            });
            // Reposts itself, so the loop runs every 100 ms until onDestroy or the next Text call
            // removes it.
            myHandler.postDelayed(this, 100);
        }
    };

}
