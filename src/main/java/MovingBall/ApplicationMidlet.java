package MovingBall;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It shows the main canvas, from which Play opens the game.
 */
public class ApplicationMidlet extends MIDlet {

    public static ApplicationMidlet midlet;
    public static Display display;
    /**
     * True only on a Nokia Asha 501, told from the platform the phone reports. There a BACK
     * command replaces the drawn back button.
     */
    public static boolean isAsha501 = false;
    /**
     * The ad mode handed to the ad library. When it equals pasString, MainGameCanvas.loadAds asks
     * the GetAds of the first load for more banners; in this build they differ.
     */
    public static String isRFWP = "SMAPPS";
    public static String pasString = "RFWP";

    public MainCanvas mainCanvas;

    public ApplicationMidlet() {
        midlet = this;
    }

    protected void startApp() {
        if (display == null) {
            display = Display.getDisplay(this);
            String platform = System.getProperty("microedition.platform");
            isAsha501 = platform != null && platform.startsWith("Nokia501");
            mainCanvas = new MainCanvas();
        }
        callMainCanvas();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Hands the URL to the phone, which opens it in its browser.
     */
    public void iOpenUrl(String url) {
        try {
            platformRequest(url);
        } catch (ConnectionNotFoundException ex) {
        }
    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }
}
