package MovingBall;

import game.MainGameCanvas;
import game.RMSGameScores;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu. It lists the saved scores and opens the game on Play: the left soft key, OK or a
 * tap anywhere.
 */
public class MainCanvas extends Canvas {

    /**
     * The full-screen size. User reads it before the game canvas exists.
     */
    public static int SW;
    public static int SH;

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int fontHeight = font.getHeight() + 2;
    /**
     * "name  score" lines, highest first, set by RMSGameScores.
     */
    private Vector scores = new Vector();

    public MainCanvas() {
        setFullScreenMode(true);
        SW = getWidth();
        SH = getHeight();
        try {
            new RMSGameScores(this).showScores();
        } catch (Exception ex) {
        }
    }

    public void setScores(Vector scores) {
        this.scores = scores;
        repaint();
    }

    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, SW, SH);
        g.setFont(font);
        g.setColor(0xffffff);
        g.drawString("Scores", SW / 2, 2, Graphics.HCENTER | Graphics.TOP);
        // As many rows as fit above the menu bar.
        int y = 2 + fontHeight * 2;
        for (int i = 0; i < scores.size() && y + fontHeight <= SH - fontHeight; i++) {
            g.drawString((String) scores.elementAt(i), SW / 2, y, Graphics.HCENTER | Graphics.TOP);
            y += fontHeight;
        }
        g.fillRect(0, SH - fontHeight, SW, fontHeight);
        g.setColor(0x000000);
        g.drawString("Play", 1, SH, Graphics.BOTTOM | Graphics.LEFT);
    }

    protected void keyPressed(int keyCode) {
        if (keyCode == -6 || keyCode == -5) {
            play();
        }
    }

    protected void pointerPressed(int x, int y) {
        play();
    }

    /**
     * The game canvas is created once and keeps itself in MainGameCanvas.mainGameCanvas.
     */
    private void play() {
        if (MainGameCanvas.mainGameCanvas == null) {
            new MainGameCanvas();
        }
        MainGameCanvas.mainGameCanvas.resetGame();
        ApplicationMidlet.display.setCurrent(MainGameCanvas.mainGameCanvas);
    }
}
