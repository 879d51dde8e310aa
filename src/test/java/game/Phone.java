package game;

import static org.junit.Assert.fail;

import MovingBall.ApplicationMidlet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host, in this JVM, and plays it as the host does:
 * canvas handlers called directly, paints on an offscreen 240x320 image.
 */
class Phone {

    static void start() {
        if (ApplicationMidlet.display == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
                "--resizableDevice", "240", "320", "MovingBall.ApplicationMidlet"});
        }
        ApplicationMidlet.midlet.callMainCanvas();
        shows(ApplicationMidlet.midlet.mainCanvas.getClass());
    }

    /**
     * Play on the main canvas; returns the game canvas once it shows, its timer stopped so the
     * test paints each frame itself.
     */
    static MainGameCanvas play() {
        call(ApplicationMidlet.midlet.mainCanvas, "keyPressed", -6);
        MainGameCanvas game = (MainGameCanvas) shows(MainGameCanvas.class);
        game.endTimer();
        pause(300);
        return game;
    }

    /**
     * Display.setCurrent is asynchronous: waits until a displayable of that class shows.
     */
    static Displayable shows(Class type) {
        for (int i = 0; i < 100; i++) {
            Displayable current = ApplicationMidlet.display.getCurrent();
            if (type.isInstance(current)) {
                return current;
            }
            pause(50);
        }
        fail(type.getSimpleName() + " does not show");
        return null;
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
        }
    }

    /**
     * A touch, pressed and released.
     */
    static void tap(MainGameCanvas game, int x, int y) {
        call(game, "pointerPressed", x, y);
        call(game, "pointerReleased", x, y);
    }

    static User player(MainGameCanvas game) {
        return (User) get(game, "player");
    }

    static Image paint(Object canvas) {
        Image screen = Image.createImage(240, 320);
        call(canvas, "paint", screen.getGraphics());
        return screen;
    }

    static int pixel(Image screen, int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /**
     * Calls a handler the class declares, protected or not, with int or object arguments.
     */
    static Object call(Object target, String name, Object... args) {
        try {
            for (Method m : target.getClass().getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
        throw new AssertionError("no " + name);
    }

    static Object get(Object target, String name) {
        try {
            return field(target, name).get(target);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target, value);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        Class type = target instanceof Class ? (Class) target : target.getClass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * The command labelled so on a displayable, as the host's menu offers it.
     */
    static Command command(Displayable d, String label) {
        try {
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            for (Object c : (Vector) m.invoke(d)) {
                if (((Command) c).getLabel().equals(label)) {
                    return (Command) c;
                }
            }
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
        return null;
    }
}
