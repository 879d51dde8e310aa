package com.sm.adslib;

/**
 * Stand-in for the outside ad library's banner request (not the real one). It does nothing.
 */
public class GetAds {

    public void getAdsBannerInThread(boolean fullScreen) {
    }
}
