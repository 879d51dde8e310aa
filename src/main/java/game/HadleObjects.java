package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An obstacle. It enters at the right edge and moves left by its speed on every paint.
 */
public class HadleObjects {

    /**
     * Four 30x30 frames in a 2x2 grid, loaded once for all obstacles. MicroEmulator's pixel-level
     * collisions find a frame's pixels only where the grid has as many rows as columns.
     */
    private static Image image;
    private Sprite sprite;
    private int x;
    private int y;
    public int speed = 5;

    public HadleObjects() {
        try {
            if (image == null) {
                image = Image.createImage("/obstacle_sprite.png");
            }
            sprite = new Sprite(image, image.getWidth() / 2, image.getHeight() / 2);
        } catch (IOException ex) {
        }
    }

    public void setSpriteIndex(int index) {
        sprite.setFrame(index);
    }

    public void setCordinates(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void paint(Graphics g) {
        x -= speed;
        sprite.setPosition(x, y);
        sprite.paint(g);
    }

    /**
     * True once the obstacle is wholly past the left edge.
     */
    public boolean isToBeNull() {
        return x + sprite.getWidth() < 0;
    }

    public Sprite getSprite() {
        return sprite;
    }
}
