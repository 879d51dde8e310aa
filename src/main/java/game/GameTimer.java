package game;

import java.util.TimerTask;

/**
 * Scheduled every 100 ms by MainGameCanvas.startTimer. Each run is one game tick.
 */
public class GameTimer extends TimerTask {

    private MainGameCanvas canvas;

    public GameTimer(MainGameCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        canvas.myPaint();
    }
}
