/*
 * Checks that once isAsha501 is set, the BACK command pauses the game instead of the drawn button.
 */
package game;

import static org.junit.Assert.assertEquals;

import MovingBall.ApplicationMidlet;

import org.junit.Test;

public class Asha501Test {

    @Test
    public void backCommandReplacesTheDrawnBackButton() {
        Phone.start();
        ApplicationMidlet.isAsha501 = true;
        MainGameCanvas game = Phone.play();
        // Where the drawn button sits in the pause test; here the tap must change nothing.
        Phone.tap(game, 235, 315);
        assertEquals(game.gameScreen, game.screen);
        game.commandAction(Phone.command(game, "BACK"), game);
        assertEquals(game.pauseScreen, game.screen);
    }
}
