/*
 * Models the player's helicopter as a two-frame sprite that flips frames on each paint and falls 2
 * pixels per paint unless a move is in progress. The scroll methods move it within limits taken
 * from MainGameCanvas's screen size and banner heights. MainGameCanvas calls these from keys,
 * calls pointerPressed and stopDragging from touch, and calls paint each frame. paint sets
 * isGameOver on the canvas once the helicopter sinks into the bottom banner area, and the static
 * isCrash, shared with the canvas, blocks most movement.
 */
package game;

import MovingBall.CommanFunctions;
import MovingBall.MainCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class User implements ObjectTemplates {

    private int x;
    private int y = 100;
    private Sprite sprite;
    private int spriteIndex = 0;
    private int frameWidth;
    private int frameHeight;
    public static boolean isCrash = false;
    private int moveStep = 2;

    public User() {
        loadImage();
    }

    public void loadImage() {
        try {
            // The strip holds two frames side by side; below 220 pixels of height it is scaled, so
            // with SW 176 and SH 208 each frame is 38 wide and the strip is 76 by 31.
            Image img = Image.createImage("/helicopter_sprite_300x225.png");
            if (MainCanvas.SH < 220) {
                int scaledFrameWidth = MainCanvas.SW * 22 / 100;
                int scaleWidth = scaledFrameWidth << 1;
                int scaleHeight = MainCanvas.SH * 15 / 100;

                img = CommanFunctions.scale(img, scaleWidth, scaleHeight);
            }
            // Frame size comes from the loaded image, so it fits whether or not the strip was
            // scaled.
            frameWidth = img.getWidth() / 2;
            frameHeight = img.getHeight();
            sprite = new Sprite(img, frameWidth, frameHeight);
        } catch (IOException ex) {
        }
    }

    public void setCordinates(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void paint(Graphics g) {
        if (sprite != null) {
            sprite.setFrame(getSpriteIndex());
            sprite.setRefPixelPosition(x, y);
            sprite.paint(g);

            // Alternates frames 0 and 1 on every paint.
            if (getSpriteIndex() == 0) {
                spriteIndex = 1;
            } else if (getSpriteIndex() == 1) {
                spriteIndex = 0;
            }

        }
        // Gravity of 2 pixels per paint, applied only while no move is in progress and while above
        // screenHeight + frameHeight.
        if (y < MainGameCanvas.screenHeight + frameHeight) {
            if (!isManualMove) {
                y = y + 2;
            }
        }

        // Dropping below the top of the bottom banner ends the game; with bottamAddHeight 0 the
        // limit is the screen bottom.
        if (y > MainGameCanvas.screenHeight - MainGameCanvas.bottamAddHeight) {
            MainGameCanvas.mainGameCanvas.isGameOver = true;
        }
        // While dragging, each paint lifts 2 pixels and marks a manual move, so the next paint
        // skips gravity.
        if (dragging) {
            scrollUpOKKey();
        }
    }

    public void scrollLeft() {
        // Stops at x 2; isManualMove is set even after a crash, unlike the other moves.
        if (x > 2) {
            if (!isCrash) {
                x -= moveStep;
            }
        }
        isManualMove = true;
    }

    public void scrollRight() {
        if (!isCrash) {
            // Rightward movement is capped at 70% of the screen width.
            if (x < CommanFunctions.getPercentage(MainGameCanvas.screenWidth, 70)) {
                x += moveStep;
            }
            isManualMove = true;
        }
    }

    public int getSpriteIndex() {
        return spriteIndex;
    }

    public void setSpriteIndex(int spriteIndex) {
        // The frame is toggled in paint; a requested index is ignored
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void scrollUp() {
        if (!isCrash) {
            // Moves up 4 pixels, stopping just below the top banner.
            if (y > MainGameCanvas.topAddHeight + 4) {
                y -= 4;

            }
            if (getSpriteIndex() < 3 || getSpriteIndex() > 5) {
                setSpriteIndex(3);
            }
            isManualMove = true;
        }
    }

    public void scrollUpOKKey() {
        if (!isCrash) {
            if (y > 2) {
                y -= 2;

            }
            if (getSpriteIndex() != 0) {
                setSpriteIndex(0);
            }
            isManualMove = true;
        }
    }

    public void scrollDown() {
        if (!isCrash) {
            // Stops a frame height plus 4 pixels above the bottom banner, so this key alone cannot
            // reach the game-over zone, though gravity still can.
            if (y < MainGameCanvas.screenHeight - (MainGameCanvas.bottamAddHeight + 4 + frameHeight)) {
                y += 4;
            }
            if (getSpriteIndex() < 6) {
                setSpriteIndex(6);
            }
            isManualMove = true;
        }
    }
    private boolean isManualMove = false;

    public void setIsManualMove(boolean flag) {
        isManualMove = flag;
    }

    public int getxCord() {
        return x;
    }

    public int getyCord() {
        return y;
    }

    public int getitemHeight() {
        return frameHeight;
    }
    private boolean dragging = false;

    protected final void stopDragging() {
        dragging = false;
    }

    /**
     * A touch on the helicopter starts dragging. It stays on until pointerReleased calls
     * stopDragging.
     */
    protected final void pointerPressed(int _x, int _y) {
        // Uses x and y as the top-left corner of the frame, which matches the sprite's default
        // reference pixel; taps exactly on an edge do not count.
        if (_x > x && _x < x + frameWidth) {
            if (_y > y && _y < y + frameHeight) {
                dragging = true;
            }
        }
    }
}
