/*
 * Keeps the app's shared ad state and song data in static members. The constructor stores an
 * interstitial in the static gecisReklam, which other screens check and show. ReklamOlustur
 * attaches a listener that requests a new ad after each close, then loads the first one, and
 * bannerReklam loads a banner into a given view. muzicList and MusicList give the audio resources
 * and the titles in the same order.
 */
package com.qualenex.benfero;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class Reklam {
    Context context;
    /**
     * Static and replaced on each construction, so it refers to the interstitial of the latest
     * Reklam created.
     */
    static InterstitialAd gecisReklam;
    public static int[] muzicList = {R.raw.akalin, R.raw.babafingo,
            R.raw.biladerim_icim, R.raw.buldum, R.raw.diskotek, R.raw.jenga,
            R.raw.kimlerdensin, R.raw.mahallemiz_esmer, R.raw.motivasyon,
            R.raw.ucikibir, R.raw.yaylan
    };


    public Reklam(InterstitialAd reklam, Context context)
    {
        this.context=context;
        gecisReklam=reklam;
    }

    public void ReklamOlustur(){
        gecisReklam.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                // An interstitial is shown once, so a new one is requested as soon as it closes,
                // ready for the next show.
                ReklamYukle();
            }

            @Override
            public void onAdLoaded() {
            }
        });
        ReklamYukle();
    }

    public void ReklamYukle(){
        // The request names two test devices, so those devices receive test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("C5F5C08CA4E24EBFCAE2740EA6CCFF4D").build();
        gecisReklam.loadAd(adRequest);
    }

    public void ReklamGoster() {
        if (gecisReklam.isLoaded()) {
            gecisReklam.show();
        }
    }

    public static void bannerReklam(AdView adView,Context context){
        String bannerId = String.format(context.getResources().getString(R.string.bannerID));
        // Passes the bannerID string resource to MobileAds.initialize before the banner request is
        // made.
        MobileAds.initialize(context, bannerId);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);

    }

    /**
     * Appends to the given list, so calling it twice doubles the entries. The eleven titles follow
     * the order of muzicList, so the same index picks a title and its audio.
     */
    public static void MusicList(ArrayList<Music> music) {
        music.add(new Music("Demet Akalın", "Ben Fero"));
        music.add(new Music("Babafingo", "Ben Fero"));
        music.add(new Music("Biladerim İçin", "Ben Fero"));
        music.add(new Music("Buldum", "Ben Fero"));
        music.add(new Music("Diskotek", "Ben Fero"));
        music.add(new Music("Jenga", "Ben Fero"));
        music.add(new Music("Kimlerdensin", "Ben Fero"));
        music.add(new Music("Mahallemiz Esmer", "Ben Fero"));
        music.add(new Music("Motivasyon", "Ben Fero"));
        music.add(new Music("3 2 1","Ben Fero"));
        music.add(new Music("Yaylan", "Ben Fero"));

    }
}
