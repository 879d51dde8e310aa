package game;

import javax.microedition.lcdui.game.Sprite;

/**
 * What the game canvas asks of its player.
 */
public interface ObjectTemplates {

    void setCordinates(int x, int y);

    void scrollUp();

    void scrollDown();

    void scrollLeft();

    void scrollRight();

    Sprite getSprite();
}
