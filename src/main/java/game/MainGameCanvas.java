/*
 * Runs the playing field of a side-scrolling helicopter game on a full-screen canvas, along with
 * its pause screen, game-over screen and ad banners. Key presses and touches end in myPaint, which
 * repaints, repeats the held move and may spawn an obstacle. startTimer also runs a GameTimer
 * every 100 ms until endTimer stops it. paint scrolls the background, draws the player and
 * obstacles, checks collisions and advances score and difficulty. The screen field selects the
 * state, and static sizes, banner heights and mainGameCanvas are read by User.
 */
package game;

import MovingBall.ApplicationMidlet;
import MovingBall.CommanFunctions;

import com.sm.adslib.AdsObserver;
import com.sm.adslib.GetAds;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MainGameCanvas extends Canvas implements AdsObserver, CommandListener, AdvertisementsListner {

    /**
     * Static so User can bound its movement without a reference; set once in the constructor.
     */
    public static int screenWidth;
    public static int screenHeight;

    private ObjectTemplates player;
    private Image backgroundImage;
    private Image backButtonImage;
    private int backgroundX;
    private int backgroundOffset;
    /**
     * Fixed pool of 20 slots where null marks a free slot, so at most 20 obstacles exist at once.
     */
    private HadleObjects obstacles[];
    /**
     * Direction of the last move key (1 left, 2 right, 3 up, 4 down, -1 none); myPaint repeats it
     * so a held key keeps moving, and any key or pointer release resets it.
     */
    private int moveDirection = -1;
    private Timer gameTimer;
    private Font font;
    private int fontHeight = 0;
    public static MainGameCanvas mainGameCanvas;
    public boolean isGameOver = false;
    /**
     * screen holds one of these three values, and paint, keyPressed and pointerPressed branch on
     * it.
     */
    public final int gameOverScreen = 4;
    public final int gameScreen = 1;
    public final int pauseScreen = 2;
    public int screen = gameScreen;
    private Blast blast;

    private int score = 0;

    /**
     * Pixels the background moves per paint; it grows by one every 200 game-screen paints.
     */
    private int scrollSpeed = 10;
    private int collisionCount = 0;

    /**
     * Hits the player can absorb; each hit after it reaches 0 sets User.isCrash instead.
     */
    private int life = 3;

    private Image pausedImage = null;

    /**
     * Calls to updateSpawn between spawns. While above 5 it shrinks by 2 per speed-up, giving 20,
     * 18, ..., 6, 4, and then it stays at 4.
     */
    private static int spawnInterval = 20;
    private int frameCounter = 0;
    private boolean showSpeedMessage = false;
    /**
     * Set by the down key and cleared by up; while true the bottom banner gets a highlight and the
     * OK key opens its URL.
     */
    private boolean bottomAdActive;

    public static Image topAdd;
    public static Image bottomAdd;
    public static Image messageBox1;

    public static String topAddURL = "";
    public static String bottomAddURL = "";

    /**
     * Heights of the top and bottom banner areas, which User uses to limit upward moves and to
     * trigger game over; they stay 0 on screens 128 pixels wide or less.
     */
    public static int topAddHeight = 0;
    public static int bottamAddHeight = 0;

    public GetAds getAds = null;
    private Sprite backgroundSprite;

    private Command backCommand;
    private Advertisements advertisements;

    public MainGameCanvas() {

        setFullScreenMode(true);
        mainGameCanvas = this;

        screenWidth = this.getWidth();
        screenHeight = this.getHeight();

        obstacles = new HadleObjects[20];

        advertisements = Advertisements.getInstanse(ApplicationMidlet.midlet, screenWidth, screenHeight, this, this, ApplicationMidlet.isRFWP);

        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontHeight = font.getHeight() + 2;

        try {
            backgroundImage = Image.createImage("/bacground.jpg");
            // An IOException skips the remaining loads, leaving those images null, because the
            // catch is empty.
            backgroundImage = CommanFunctions.scale(backgroundImage, screenWidth, this.getHeight());

            backgroundSprite = new Sprite(backgroundImage);

            backButtonImage = Image.createImage("/back.png");
            backButtonImage = CommanFunctions.scale(backButtonImage, (screenWidth * 20) / 100, (screenHeight * 10) / 100);

            pausedImage = Image.createImage("/paused.png");
            pausedImage = CommanFunctions.scale(pausedImage, (screenWidth * 78) / 100, (screenHeight * 11) / 100);

            // Placeholder banners load only on screens wider than 128 pixels, each 10% of the
            // screen height and 40 pixels narrower than the screen.
            if (screenWidth > 128) {

                int addHeight = CommanFunctions.getPercentage(screenHeight, 10);

                topAdd = Image.createImage("/topadd.png");
                topAdd = CommanFunctions.scale(topAdd, screenWidth - 40, addHeight);

                bottomAdd = Image.createImage("/bottamad.png");
                bottomAdd = CommanFunctions.scale(bottomAdd, screenWidth - 40, addHeight);

                topAddHeight = addHeight;
                bottamAddHeight = addHeight;
            }
        } catch (IOException ex) {
        }

        backgroundX = 0;
        // The second copy starts one screen width to the left; paint wraps each copy forward by
        // two image widths once it is fully off the left edge.
        backgroundX2 = -(getWidth());
        backgroundOffset = 0;

        player = new User();
        player.setCordinates(0, screenHeight / 2);

        if (ApplicationMidlet.isAsha501) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }

        updateSpawn();

        // Ads are requested now and again 5 seconds later on a separate thread.
        loadAds();

        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(5000);
                    loadAds();
                } catch (Exception e) {
                }
            }
        }).start();

        // One field is shared by every name form; commandAction empties the form so the field can
        // be appended to the next one.
        nameField = new TextField("Enter Name", "", 50, TextField.ANY);
    }

    /**
     * Reuses an existing loader to fetch another banner when isRFWP matches pasString; otherwise a
     * new thread asks Advertisements for a loader and stores it, so getAds is written from that
     * thread.
     */
    private void loadAds() {

        if (getAds != null && ApplicationMidlet.isRFWP.equalsIgnoreCase(ApplicationMidlet.pasString)) {
            getAds.getAdsBannerInThread(false);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    getAds = Advertisements.getInstanse().loadAds(MainGameCanvas.this);
                }
            }).start();
        }


    }
    /**
     * Its parity picks the banner that the next ad fills, but paint also advances it and uses it
     * to time score and speed, so both depend on the same count.
     */
    private int counter = 1;

    public void adsReceived(Vector imageList) {
        try {
            System.out.println("adsReceived " + imageList);
            // A result needs an image at index 0 and its URL at index 1; a null or shorter list
            // changes nothing but still repaints and advances counter.
            if (imageList != null && imageList.size() >= 2) {
                // Odd fills the top banner and even fills the bottom one; starting from 1, the
                // first result goes to the top and the second to the bottom.
                if (counter % 2 != 0) {

                    topAdd = (Image) imageList.elementAt(0);
                    topAddURL = (String) imageList.elementAt(1);

                    System.out.println("topAddURL recive " + topAddURL);
                } else {
                    bottomAdd = (Image) imageList.elementAt(0);
                    bottomAddURL = (String) imageList.elementAt(1);

                    System.out.println("bottomAddURL recive " + bottomAddURL);
                }

            }
            this.myPaint();
            counter++;
        } catch (Exception e) {
        }
    }

    public void adsReceived(Vector imageList, GetAds ads) {
    }

    public void adsReceivedError(int time) {
    }

    public void advertisementsCallBack(int command) {
    }

    public void doRepaint() {
    }

    public void startTimer() {
        // Only one timer runs at a time, so repeated calls while it runs do nothing.
        if (gameTimer == null) {
            gameTimer = new Timer();
            gameTimer.schedule(new GameTimer(this), 0, 100);
        }
    }

    private void updateSpawn() {
        frameCounter++;

        // Spawns only on the game screen and only on every spawnInterval-th call; with
        // spawnInterval 20, calls 20, 40 and 60 each add one obstacle.
        if (screen == gameScreen && frameCounter % spawnInterval == 0) {
            // The first free slot takes the obstacle; when all 20 are taken nothing spawns this
            // turn.
            for (int i = 0; i < 20; i++) {
                if (obstacles[i] == null) {
                    obstacles[i] = new HadleObjects();
                    obstacles[i].setSpriteIndex(CommanFunctions.randam(0, 4));
                    // Starts 5 pixels past the right edge, at a random height kept 50 pixels from
                    // the top and bottom.
                    obstacles[i].setCordinates(screenWidth + 5, CommanFunctions.randam(50, screenHeight - 50));

                    break;
                }
            }
        }
    }

    public void endTimer() {
        if (gameTimer != null) {
            // A cancelled java.util.Timer cannot schedule again, so it is dropped and startTimer
            // builds a new one.
            gameTimer.cancel();
            gameTimer = null;
        }
    }

    protected void paint(Graphics g) {

        
        System.out.println("value of topaddHeight:" + topAddHeight);
        System.out.println("value of bottomaddHeight:" + bottamAddHeight);
        // The canvas registers itself as the listener again on every paint.
        advertisements.setAdvertisementsListner(this);

        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // Two copies of the background scroll side by side and wrap around
        if (backgroundSprite != null) {
            g.drawImage(backgroundImage, backgroundX, 0, Graphics.LEFT | Graphics.TOP);
            g.drawImage(backgroundImage, backgroundX2, 0, Graphics.LEFT | Graphics.TOP);

            // The sprite repeats the first copy at the same position.
            backgroundSprite.setRefPixelPosition(backgroundX, 0);
            backgroundSprite.paint(g);

            // Scrolling stops while paused or after game over.
            if (!isGameOver && screen != pauseScreen) {
                backgroundX -= scrollSpeed;
                backgroundX2 -= scrollSpeed;
            }

            // For a 240-pixel screen and image at speed 10, backgroundX runs 0, -10, ... -240 and
            // then wraps to 240, directly behind the other copy.
            if (backgroundX <= -(screenWidth)) {
                backgroundX += (backgroundImage.getWidth() << 1);
            }
            if (backgroundX2 <= -(screenWidth)) {
                backgroundX2 += (backgroundImage.getWidth() << 1);
            }

        }

        if (screen == gameScreen) {

            if (player != null) {
                ((User) player).paint(g);
            }
            drawObstacles(g);

            g.setColor(0xffffff);
            g.fillRect(0, 0, screenWidth, fontHeight);
            g.setColor(0x000000);

            // One game-screen paint is one tick for scoring and difficulty.
            counter++;

            // Checked before the speed-up below, so a message set at a multiple of 200 clears 10
            // paints later.
            if (showSpeedMessage && counter % 10 == 0) {
                showSpeedMessage = false;
            }

            // Every 10 paints add 5 points; at counter 200 the score also gains 5 and scrollSpeed
            // goes from 10 to 11, as does each obstacle's speed.
            if (counter % 10 == 0) {
                score += 5;

                if (counter % 200 == 0) {
                    scrollSpeed++;
                    showSpeedMessage = true;
                    increaseSpeed();

                    if (spawnInterval > 5) {
                        spawnInterval -= 2; // Spawn obstacles more often
                    }
                }
            }

            g.drawString("Score :" + score, 1, 1, Graphics.LEFT | Graphics.TOP);
            g.drawString("Life : " + life, screenWidth, 1, Graphics.RIGHT | Graphics.TOP);

            if (blast != null) {
                blast.paint(g);
            }
            // Blast.isBlastEnd is static, and clearing it here lets the next blast run.
            if (Blast.isBlastEnd) {
                blast = null;
                Blast.isBlastEnd = false;
            }
            if (showSpeedMessage) {
                g.setColor(0x000000);
                g.drawString("Increasing speed", screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
            }

        } else if (screen == gameOverScreen) {

            g.setColor(0xFF00FF);
            g.drawString("|GAME OVER|", screenWidth / 2, (screenHeight * 40) / 100, Graphics.HCENTER | Graphics.TOP);
            // "Back" is drawn on the right and the submit label on the left, matching keys -7 and
            // -6.
            drawMenuBar(g, "Back", "Submit Scroe");
        } else if (screen == pauseScreen) {


            g.drawImage(pausedImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            drawMenuBar(g, "Back", "Resume");
        }
        // Set after drawing, so the game-over screen first shows on the next paint.
        if (isGameOver) {
            screen = gameOverScreen;
        }

        // On the game screen the banner sits on the bottom edge; elsewhere it is raised by
        // fontHeight to clear the menu bar.
        if (screen == gameScreen) {
            drawBottom(g, 0);
            if (!ApplicationMidlet.isAsha501) {
                g.drawImage(backButtonImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
            }
        } else {
            drawBottom(g, fontHeight);
        }
        // Ads are drawn last so they cover the field.
        advertisements.drawAdds(g, 0, 0);
        advertisements.setShowFullScreenAdd(false);
    }

    /**
     * Returns to the game screen with three lives, the starting speed and spawn rate, and every
     * slot empty; score, frameCounter and the background positions are not touched here.
     */
    public void resetGame() {
        ((User) player).setSpriteIndex(0);
        player.setCordinates(0, screenHeight / 2);
        isGameOver = false;
        screen = gameScreen;
        // isCrash is static and shared with User, so it must be cleared here or movement would
        // stay blocked.
        User.isCrash = false;
        life = 3;
        startTimer();
        spawnInterval = 20;
        scrollSpeed = 10;
        counter = 1;
        System.out.println("resetGame");
        for (int i = 0; i < 20; i++) {
            if (obstacles[i] != null) {
                obstacles[i] = null;
            }
        }
    }
    private int backgroundX2;
    private static int bottomOffset;

    public void drawBottom(Graphics g, int off) {

        // Stored statically so pointerPressed hit-tests the banner where it was last drawn.
        bottomOffset = off;

        if (bottomAdd != null) {

            if (bottomAdActive) {
                g.setColor(150, 200, 0);
                // The highlight is 4 pixels taller than the banner and starts 2 pixels above it.
                g.fillRect(0, (screenHeight - (bottomAdd.getHeight() + off + 2)), screenWidth, bottomAdd.getHeight() + 4);
            }
            g.drawImage(bottomAdd, screenWidth / 2, screenHeight - off, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    /**
     * right is drawn bottom-right, and only when there is no Asha501 BACK command; left is drawn
     * bottom-left.
     */
    private void drawMenuBar(Graphics g, String right, String left) {
        g.setColor(0xffffff);
        g.fillRect(0, screenHeight - fontHeight, screenWidth, fontHeight);
        g.setColor(0x000000);
        if (!ApplicationMidlet.isAsha501) {
            g.drawString(right, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
        g.drawString(left, 1, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
    }

    private void increaseSpeed() {
        for (int i = 0; i < 20; i++) {
            if (obstacles[i] != null) {
                // Adds one to the public speed field of every live obstacle.
                obstacles[i].setSpeed(obstacles[i].speed + 1);
            }
        }
    }

    private void drawObstacles(Graphics g) {
        for (int i = 0; i < 20; i++) {
            if (obstacles[i] != null) {
                obstacles[i].paint(g);
                // An obstacle that reports isToBeNull after painting frees its slot, and
                // collisions are checked only against those left.
                if (obstacles[i].isToBeNull()) {
                    obstacles[i] = null;
                }
            }
        }
        checkCollision();
    }

    private void checkCollision() {
        User user = (User) this.player;
        for (int i = 0; i < 20; i++) {
            if (obstacles[i] != null) {
                // Pixel-level test between each obstacle sprite and the player's sprite.
                if (obstacles[i].getSprite().collidesWith(this.player.getSprite(), true)) {
                    collisionCount++;
                    System.out.println("collide");
                    // With 3 lives, hits 1 to 3 take life to 0 and the fourth and later hits set
                    // User.isCrash; game over itself comes from User.paint when the player falls
                    // to the bottom.
                    if (life > 0) {
                        life--;
                    } else {
                        User.isCrash = true;
                    }

                    // The blast is drawn at the player's position on later paints.
                    blast = new Blast(user.getxCord(), user.getyCord());
                    obstacles[i].setCordinates(-50, 0);

                }
            }
        }
    }

    private Command saveCommand;
    private Command backFormCommand;
    private TextField nameField;

    protected void keyPressed(int keyCode) {

        // -1 to -4 move up, down, left and right once and set moveDirection; -5 lifts like a touch
        // drag; -6 and -7 are the left and right menu actions.
        switch (keyCode) {

            case -1:
                moveDirection = 3;
                player.scrollUp();
                bottomAdActive = false;
                break;

            case -2:
                moveDirection = 4;
                player.scrollDown();
                bottomAdActive = true;
                break;

            case -3:
                moveDirection = 1;
                player.scrollLeft();
                break;

            case -4:
                moveDirection = 2;
                player.scrollRight();

                break;

            case -5:
                ((User) player).scrollUpOKKey();
                if (bottomAdActive) {
                    ApplicationMidlet.midlet.iOpenUrl(MainGameCanvas.bottomAddURL);
                }
                break;
            case -6:
                // Left action: on game over it shows the name form and on pause it restarts the
                // timer and resumes; it does nothing while playing.
                if (screen != gameScreen) {
                    if (screen == gameOverScreen) {
                        try {
                            Form f = new Form("Enter Name");
                            saveCommand = new Command("Save", Command.OK, 1);
                            backFormCommand = new Command("Back", Command.BACK, 2);
                            f.append(nameField);
                            f.addCommand(saveCommand);
                            f.addCommand(backFormCommand);
                            f.setCommandListener(this);
                            ApplicationMidlet.display.setCurrent(f);
                        } catch (Exception e) {

                            Alert a = new Alert("info", " " + e.getMessage(), null, AlertType.INFO);

                            ApplicationMidlet.display.setCurrent(a);

                        }

                    } else if (screen == pauseScreen) {
                        startTimer();
                        screen = gameScreen;
                    }
                }
                break;
            case -7:
                // Right action: during play it stops the timer and pauses; from pause or game over
                // it returns to the main canvas, zeroing the score on game over.
                if (screen == gameScreen) {
                    endTimer();
                    screen = pauseScreen;
                } else if (screen == pauseScreen) {
                    ApplicationMidlet.midlet.callMainCanvas();
                } else if (screen == gameOverScreen) {
                    score = 0;
                    ApplicationMidlet.midlet.callMainCanvas();
                }

                break;
        }
        // Every key press also calls updateSpawn, so key presses advance frameCounter too.
        myPaint();
    }

    protected void keyReleased(int keyCode) {

        // Any release stops held movement and lets the player fall again.
        moveDirection = -1;
        ((User) player).setSpriteIndex(0);
        ((User) player).setIsManualMove(false);
    }

    protected void pointerPressed(int x, int y) {
        User user = (User) player;
        if (!User.isCrash) {
            user.pointerPressed(x, y);
        }
        // A tap inside the bottom banner band opens its URL, except over the back button's width
        // at the right.
        if (bottomAdd != null && y > (screenHeight - (bottomAdd.getHeight() + bottomOffset)) && y < (screenHeight - bottomOffset)) {
            if (x < screenWidth - backButtonImage.getWidth()) {
                ApplicationMidlet.midlet.iOpenUrl(MainGameCanvas.bottomAddURL);
            }
        }
        // A bottom-left tap acts as the left menu key: resume on pause, within the width of
        // "privacy policy", or the name form on game over, within the width of "submit".
        if (x < font.stringWidth("privacy policy") && y > screenHeight - backButtonImage.getHeight()) {
            System.out.println(" Touch On privacy policy ");
            if (screen == pauseScreen) {
                keyPressed(-6);
            }
        }
        if (x < font.stringWidth("submit") && y > screenHeight - backButtonImage.getHeight()) {
            System.out.println(" Touch On privacy policy ");
            if (screen == gameOverScreen) {
                keyPressed(-6);
            }
        }

        // A bottom-right tap acts as the right menu key unless the device uses the BACK command.
        if (x > screenWidth - backButtonImage.getWidth() && y > screenHeight - backButtonImage.getHeight()) {
            System.out.println(" Touch On Back Button ");

            if (!ApplicationMidlet.isAsha501) {
                keyPressed(-7);
            }
        }
        advertisements.pointerPressed(x, y);
        repaint();
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {

        moveDirection = -1;
        User user = (User) player;
        if (!User.isCrash) {
            user.setSpriteIndex(0);
            user.setIsManualMove(false);
            user.stopDragging();
        }

    }

    /**
     * Requests a repaint, repeats the held move once, then advances the spawn count.
     */
    public void myPaint() {
        repaint();
        if (moveDirection == 1) {
            player.scrollLeft();
        } else if (moveDirection == 2) {
            player.scrollRight();
        } else if (moveDirection == 3) {
            player.scrollUp();
        } else if (moveDirection == 4) {
            player.scrollDown();
        }
        updateSpawn();
    }

    /**
     * BACK and the form's Back send -7 from any screen. Score is zeroed after any command,
     * including Save.
     */
    public void commandAction(Command c, Displayable d) {
        // Leaving the name form frees nameField for the next one.
        if (d instanceof Form) {
            ((Form) d).deleteAll();
        }
        // From the name form, screen is still gameOverScreen, so -7 zeroes the score and returns
        // to the main canvas.
        if (c == backCommand || c == backFormCommand) {
            keyPressed(-7);
        } else if (c == saveCommand) {
             try {
                 
                 System.out.println("Name" + nameField.getString() + "Score" + score);
                 String nameTxt = nameField.getString();
                 String scoreTxt = String.valueOf(score);
                 
                 // Save stores the name and score through RMSGameScores and returns to the main
                 // canvas; any exception shows its message in an info alert.
                 RMSGameScores rms = new RMSGameScores(ApplicationMidlet.midlet.mainCanvas);

                 rms.addScore(score, nameTxt, scoreTxt);

                 ApplicationMidlet.midlet.callMainCanvas();

            } catch (Exception exception) {                
                 Alert a = new Alert("info", " " + exception.getMessage(), null, AlertType.INFO);
                 ApplicationMidlet.display.setCurrent(a);
            }
        } 
        score = 0;
    }
}
