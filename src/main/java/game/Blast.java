package game;

import javax.microedition.lcdui.Graphics;

/**
 * The explosion drawn at the helicopter after a hit: a growing fireball over a few paints.
 */
public class Blast {

    /**
     * Static. Raised when the blast has played out; the canvas then drops it and clears the flag.
     */
    public static boolean isBlastEnd = false;
    private static final int FRAMES = 6;
    private int x;
    private int y;
    private int frame = 0;

    public Blast(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void paint(Graphics g) {
        int radius = 6 + frame * 4;
        g.setColor(0xff6600);
        g.fillArc(x - radius, y - radius, radius * 2, radius * 2, 0, 360);
        g.setColor(0xffff00);
        g.fillArc(x - radius / 2, y - radius / 2, radius, radius, 0, 360);
        frame++;
        if (frame >= FRAMES) {
            isBlastEnd = true;
        }
    }
}
