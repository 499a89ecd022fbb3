package com.pandora;

import android.util.Log;

/**
 * STAND-IN for the Pandora ad SDK, which can't be had here and is not rebuilt: it shows no ads,
 * it only logs each call that the app makes.
 */
public class Pandora {
    private static final Pandora instance = new Pandora();

    public static Pandora get() {
        return instance;
    }

    public void displayEndSplash() {
        Log.i("Pandora", "displayEndSplash");
    }

    public void displayAppList() {
        Log.i("Pandora", "displayAppList");
    }
}
