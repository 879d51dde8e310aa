/*
 * Ends games with a chosen score, submits them through the game-over form, and checks the "name
 * score" lines the main canvas gets. The record store lives in memory and is shared by every test
 * in the JVM.
 */
package game;

import static game.Phone.call;
import static game.Phone.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import MovingBall.ApplicationMidlet;
import MovingBall.MainCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class SubmitScoreTest {

    @Before
    public void start() {
        Phone.start();
    }

    /**
     * Plays a game that ends with this score, then Submit on the game-over screen.
     */
    private static Form submit(MainGameCanvas game, int score) {
        Phone.set(game, "score", score);
        // y 300 is past the bottom, so the one paint ends the game.
        Phone.player(game).setCordinates(50, 300);
        Phone.paint(game);
        assertEquals(game.gameOverScreen, game.screen);
        // On the game-over screen the left soft key opens the name form.
        call(game, "keyPressed", -6);
        return (Form) Phone.shows(Form.class);
    }

    private static void save(MainGameCanvas game, Form form, String name) {
        ((TextField) form.get(0)).setString(name);
        // Save stores the record and returns to the main canvas, which reloads the list.
        game.commandAction(Phone.command(form, "Save"), form);
        Phone.shows(MainCanvas.class);
    }

    private static Vector scores() {
        return (Vector) get(ApplicationMidlet.midlet.mainCanvas, "scores");
    }

    @Test
    public void savedNameAndScoreShowOnTheMainCanvas() {
        MainGameCanvas game = Phone.play();
        save(game, submit(game, 25), "Ann");
        assertTrue(scores().contains("Ann  25"));
        assertEquals(0, get(game, "score"));
    }

    @Test
    public void theFormOpensAgainBackLeavesItAndHighScoresComeFirst() {
        MainGameCanvas game = Phone.play();
        // Earlier saves stay in the store, so the checks use contains and indexOf, not the whole
        // list.
        save(game, submit(game, 10), "Low");
        Phone.play();
        Form form = submit(game, 40);
        // Back leaves the form without saving, so 40 is not stored under "Low".
        game.commandAction(Phone.command(form, "Back"), form);
        Phone.shows(MainCanvas.class);
        assertFalse(scores().contains("Low  40"));
        Phone.play();
        save(game, submit(game, 40), "High");
        // The comparator orders records by score, highest first.
        assertTrue(scores().indexOf("High  40") < scores().indexOf("Low  10"));
    }
}
