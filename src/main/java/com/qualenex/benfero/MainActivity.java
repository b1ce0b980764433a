/*
 * Builds the song list screen. It loads a banner ad, fills the Music list through Reklam.MusicList
 * and binds it to the list view with CustomMusicAdapter. It also creates the interstitial ad that
 * Reklam stores statically for the adapter and Main2Activity to show.
 */
package com.qualenex.benfero;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private ArrayList<Music> music;
    private ListView songList;
    private CustomMusicAdapter adapter;
    private InterstitialAd gecisReklam;
    private AdView mAdView;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

       mAdView=findViewById(R.id.adView);
       Reklam.bannerReklam(mAdView,getApplicationContext());

        music=new ArrayList<Music>();
        songList=findViewById(R.id.listView1);

        // The list is filled before the adapter is built; positions in it serve as indexes into
        // Reklam.muzicList once a row is tapped.
        Reklam.MusicList(music);
        String gecisIdd = String.format(getResources().getString(R.string.gecisID));
        adapter=new CustomMusicAdapter(this,R.layout.custom_music_item,music);
        songList.setAdapter(adapter);

        gecisReklam=new InterstitialAd(this);
        gecisReklam.setAdUnitId(gecisIdd);

        // The constructor stores the ad in Reklam's static field, and ReklamOlustur starts its
        // first load.
        Reklam reklam=new Reklam(gecisReklam,MainActivity.this);
        reklam.ReklamOlustur();
    }
}
