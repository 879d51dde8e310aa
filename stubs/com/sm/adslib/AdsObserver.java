package com.sm.adslib;

import java.util.Vector;

/**
 * Stand-in for the outside ad library (not the real one): what it tells the screen that asked for
 * banners.
 */
public interface AdsObserver {

    void adsReceived(Vector imageList);

    void adsReceived(Vector imageList, GetAds ads);

    void adsReceivedError(int time);
}
