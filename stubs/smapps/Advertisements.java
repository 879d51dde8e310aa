package smapps;

import com.sm.adslib.AdsObserver;
import com.sm.adslib.GetAds;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the outside ad library's ad manager (not the real one). loadAds hands the observer
 * one blank banner with a URL on this machine; the rest does nothing.
 */
public class Advertisements {

    private static Advertisements instance;
    private int width;
    private int height;

    private Advertisements(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Advertisements getInstanse(MIDlet midlet, int width, int height, AdsObserver observer, AdvertisementsListner listner, String mode) {
        instance = new Advertisements(width, height);
        return instance;
    }

    public static Advertisements getInstanse() {
        return instance;
    }

    /**
     * The banner comes as the observer expects it: the image at index 0, its URL at index 1.
     */
    public GetAds loadAds(AdsObserver observer) {
        Vector banner = new Vector();
        banner.addElement(Image.createImage(width - 40, height / 10));
        banner.addElement("http://localhost/");
        observer.adsReceived(banner);
        return new GetAds();
    }

    public void setAdvertisementsListner(AdvertisementsListner listner) {
    }

    public void drawAdds(Graphics g, int x, int y) {
    }

    public void setShowFullScreenAdd(boolean show) {
    }

    public void pointerPressed(int x, int y) {
    }
}
