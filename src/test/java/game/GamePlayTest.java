/*
 * Plays the game canvas frame by frame through Phone, calling its handlers and paint directly and
 * reading its private fields by name. Each test opens the game with Phone.play, which stops the
 * timer, so the test decides when a frame runs. The tests check moving, obstacles and speed-up,
 * lives and the crash, game over, pause, a fresh start after going back, and the ad banners. One
 * MIDlet and one game canvas serve every test. play resets the game each time, but static fields
 * such as spawnInterval and the ad mode carry over unless a test restores them.
 */
package game;

import static game.Phone.call;
import static game.Phone.get;
import static game.Phone.paint;
import static game.Phone.pixel;
import static game.Phone.player;
import static game.Phone.set;
import static game.Phone.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import MovingBall.ApplicationMidlet;
import MovingBall.MainCanvas;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.ui.Message;

import smapps.Advertisements;

public class GamePlayTest {

    @Before
    public void start() {
        // Starts the headless host only on the first call in the JVM, then makes the main canvas
        // current again.
        Phone.start();
    }

    /**
     * One key press, held while the host paints once, then released.
     */
    private static void key(MainGameCanvas game, int keyCode) {
        call(game, "keyPressed", keyCode);
        Phone.pause(100);
        call(game, "keyReleased", keyCode);
    }

    /**
     * An obstacle that reaches the helicopter on the next paint.
     */
    private static HadleObjects obstacleAtPlayer(MainGameCanvas game) {
        // MicroEmulator's pixel-level collision fails on the helicopter's second frame.
        if (player(game).getSpriteIndex() != 0) {
            paint(game);
        }
        HadleObjects obstacle = new HadleObjects();
        obstacle.setSpriteIndex(0);
        // paint subtracts speed before drawing, so the obstacle lands on the helicopter: with x 50
        // and speed 5 it is set at 55 and painted at 50.
        obstacle.setCordinates(player(game).getxCord() + obstacle.speed, player(game).getyCord());
        ((HadleObjects[]) get(game, "obstacles"))[0] = obstacle;
        return obstacle;
    }

    @Test
    public void startShowsTheMainCanvasAndPlayStartsTheTimedGame() {
        // The host runs a 240x320 device, and the main canvas takes the full screen.
        assertEquals(240, MainCanvas.SW);
        assertEquals(320, MainCanvas.SH);
        // -6 is the left soft key, which is Play on the main canvas.
        call(ApplicationMidlet.midlet.mainCanvas, "keyPressed", -6);
        MainGameCanvas game = (MainGameCanvas) Phone.shows(MainGameCanvas.class);
        assertEquals(game.gameScreen, game.screen);
        // A timer is present, so Play started the timed game.
        assertNotNull(get(game, "gameTimer"));
    }

    @Test
    public void playOpensTheGameWhenTheAdModeIsThePassValue() {
        String mode = ApplicationMidlet.isRFWP;
        // With the mode equal to pasString, loadAds asks the first load's GetAds for more banners.
        ApplicationMidlet.isRFWP = ApplicationMidlet.pasString;
        // Dropping the shared canvas makes Play build a new one, so the first load runs again.
        MainGameCanvas.mainGameCanvas = null;
        try {
            MainGameCanvas game = Phone.play();
            assertEquals(game.gameScreen, game.screen);
        } finally {
            // Restores the static mode so later tests get the default.
            ApplicationMidlet.isRFWP = mode;
        }
    }

    @Test
    public void keysAndTouchMoveTheHelicopterAndReleaseLetsItFall() {
        MainGameCanvas game = Phone.play();
        User user = player(game);
        user.setCordinates(100, 160);
        // 4 px a move, and the tick that ends each key press repeats the held move once.
        key(game, -2);
        // Down: 160 + 4 + 4 = 168.
        assertEquals(168, user.getyCord());
        key(game, -1);
        assertEquals(160, user.getyCord());
        key(game, -3);
        // Left: 100 - 8 = 96.
        assertEquals(96, user.getxCord());
        key(game, -5);
        // OK leaves it 2 px above 160.
        assertEquals(158, user.getyCord());
        // 168 is 70% of 240, so the helicopter already sits at the right limit.
        user.setCordinates(168, 158);
        key(game, -4);
        assertEquals("right stops at 70% of the width", 168, user.getxCord());

        // No obstacle may meet the helicopter's second frame here.
        Arrays.fill((HadleObjects[]) get(game, "obstacles"), null);
        // (20, 100) is far from the helicopter near (168, 158), so it keeps falling 2 px a paint.
        call(game, "pointerPressed", 20, 100);
        Phone.pause(100);
        int held = user.getyCord();
        paint(game);
        assertEquals("a touch off the helicopter lifts nothing", held + 2, user.getyCord());
        call(game, "pointerReleased", 20, 100);
        // This touch is on the helicopter.
        call(game, "pointerPressed", 190, 175);
        Phone.pause(100);
        held = user.getyCord();
        paint(game);
        assertTrue("a held touch stops the fall", user.getyCord() <= held);
        call(game, "pointerReleased", 190, 175);
        held = user.getyCord();
        paint(game);
        paint(game);
        // Once released it falls again, 2 px on each of the two paints.
        assertEquals(held + 4, user.getyCord());
    }

    @Test
    public void obstaclesComeAndGoScoreGrowsAndTheGameSpeedsUp() {
        MainGameCanvas game = Phone.play();
        // Held above the lowest spawn, so no obstacle can reach it.
        player(game).setCordinates(0, 0);
        player(game).setIsManualMove(true);
        HadleObjects[] obstacles = (HadleObjects[]) get(game, "obstacles");
        // Real 100 ms ticks run until slot 0 gets an obstacle, for at most 60 × 50 ms = 3 s.
        game.startTimer();
        for (int i = 0; i < 60 && obstacles[0] == null; i++) {
            Phone.pause(50);
        }
        game.endTimer();
        // Lets a tick that is still running finish before the test paints by hand.
        Phone.pause(300);
        HadleObjects obstacle = obstacles[0];
        assertNotNull("an obstacle spawns every spawnInterval ticks", obstacle);
        paint(game);
        int x = obstacle.getSprite().getX();
        paint(game);
        // Each paint moves the obstacle left by its speed.
        assertEquals(x - obstacle.speed, obstacle.getSprite().getX());

        int score = (Integer) get(game, "score");
        for (int i = 0; i < 200; i++) {
            paint(game);
        }
        assertNotSame("an obstacle leaves at the left edge", obstacle, obstacles[0]);
        // Over 200 paints the score grows by at least 100.
        assertTrue((Integer) get(game, "score") >= score + 100);
        // After these paints the scroll speed has reached 11 and the spawn interval 18.
        // spawnInterval is static, so it is read from the class.
        assertEquals(11, get(game, "scrollSpeed"));
        assertEquals(18, get(MainGameCanvas.class, "spawnInterval"));
        assertTrue("the background wraps", (Integer) get(game, "backgroundX") > -240);
    }

    @Test
    public void hitsCostLivesUntilTheCrashStopsTheKeys() {
        MainGameCanvas game = Phone.play();
        User user = player(game);
        user.setCordinates(50, 150);
        user.setIsManualMove(true);
        // Three hits take life from 3 down to 2, 1 and 0. Each leaves a blast and no crash.
        for (int life = 2; life >= 0; life--) {
            obstacleAtPlayer(game);
            paint(game);
            assertEquals(life, get(game, "life"));
            assertNotNull(get(game, "blast"));
            assertFalse(User.isCrash);
        }
        // A fourth hit at zero lives crashes the helicopter.
        obstacleAtPlayer(game);
        paint(game);
        assertTrue(User.isCrash);
        int y = user.getyCord();
        // After the crash the up key no longer moves it.
        call(game, "keyPressed", -1);
        assertEquals(y, user.getyCord());
    }

    @Test
    public void fallingPastTheBottomBannerEndsTheGame() {
        MainGameCanvas game = Phone.play();
        // From y 289 a single paint takes the helicopter past the bottom banner.
        player(game).setCordinates(50, 289);
        paint(game);
        assertEquals(game.gameOverScreen, game.screen);
        Image screen = paint(game);
        boolean gameOverText = false;
        // One pixel with high red and low green in this band is enough to count as magenta text.
        for (int x = 60; x < 180; x++) {
            for (int y = 128; y < 145; y++) {
                int rgb = pixel(screen, x, y);
                gameOverText |= (rgb >> 16) > 0xc0 && ((rgb >> 8) & 0xff) < 0x60;
            }
        }
        assertTrue("|GAME OVER| in magenta", gameOverText);
        // White at the bottom row is the menu bar drawn under the game-over screen.
        assertEquals("the menu bar", 0xffffff, pixel(screen, 120, 318));
    }

    @Test
    public void pauseStopsTheTimerAndResumesOrGoesBack() {
        MainGameCanvas game = Phone.play();
        game.startTimer();
        // The bottom-right corner pauses and stops the timer.
        tap(game, 235, 315);
        assertEquals(game.pauseScreen, game.screen);
        assertNull(get(game, "gameTimer"));
        assertEquals("the paused image", 0xffeb3b, pixel(paint(game), 120, 160));
        // The bottom-left corner resumes and starts a new timer.
        tap(game, 2, 315);
        assertEquals(game.gameScreen, game.screen);
        assertNotNull(get(game, "gameTimer"));
        // The first right soft key pauses; the second goes back to the main canvas.
        call(game, "keyPressed", -7);
        call(game, "keyPressed", -7);
        Phone.shows(MainCanvas.class);
    }

    @Test
    public void backFromGameOverZeroesTheScoreAndPlayStartsAfresh() {
        MainGameCanvas game = Phone.play();
        set(game, "score", 30);
        set(game, "life", 1);
        HadleObjects obstacle = obstacleAtPlayer(game);
        // Past the bottom, so the next paint ends the game.
        player(game).setCordinates(50, 300);
        paint(game);
        // On game over the right soft key zeroes the score and returns to the main canvas.
        call(game, "keyPressed", -7);
        assertEquals(0, get(game, "score"));
        Phone.shows(MainCanvas.class);
        Phone.play();
        assertEquals(game.gameScreen, game.screen);
        // Play after going back starts with 3 lives and replaces the old obstacle.
        assertEquals(3, get(game, "life"));
        assertNotSame(obstacle, ((HadleObjects[]) get(game, "obstacles"))[0]);
    }

    @Test
    public void deliveredBannersFillTheSlotsAndOpenTheirUrl() {
        final Vector urls = new Vector();
        // The host reports each opened URL as a message, and this listener collects those ending
        // with the banner's URL.
        Message.addListener((level, title, text, throwable) -> {
            if (text.endsWith("http://localhost/")) {
                urls.addElement(text);
            }
        });
        MainGameCanvas game = Phone.play();
        // Paused, no game paint moves the counter that picks the slot.
        call(game, "keyPressed", -7);
        // Each call delivers one banner, so two calls fill the top slot and the bottom slot.
        Advertisements.getInstanse().loadAds(game);
        Advertisements.getInstanse().loadAds(game);
        // createImage with a size gives a mutable image, so each slot holds a delivered banner.
        assertTrue(MainGameCanvas.topAdd.isMutable());
        assertTrue(MainGameCanvas.bottomAdd.isMutable());
        assertEquals("http://localhost/", MainGameCanvas.topAddURL);
        assertEquals("http://localhost/", MainGameCanvas.bottomAddURL);

        call(game, "keyPressed", -6);
        paint(game);
        // The tap lands on the bottom banner.
        tap(game, 100, 310);
        // Down, then OK, opens the selected banner's URL.
        call(game, "keyPressed", -2);
        call(game, "keyPressed", -5);
        // Opening a URL goes through the host, so the test waits up to 40 × 50 ms = 2 s for both
        // messages.
        for (int i = 0; i < 40 && urls.size() < 2; i++) {
            Phone.pause(50);
        }
        assertEquals("the tap and OK each open the banner's URL", 2, urls.size());
    }
}
