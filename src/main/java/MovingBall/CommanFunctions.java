package MovingBall;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Helpers shared by the canvases and the game objects.
 */
public class CommanFunctions {

    private static Random random = new Random();

    /**
     * Nearest-pixel resize. The result keeps the source's alpha, so an opaque sprite stays opaque
     * for pixel-level collisions.
     */
    public static Image scale(Image src, int width, int height) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int[] srcRgb = new int[srcWidth * srcHeight];
        src.getRGB(srcRgb, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] rgb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rgb[y * width + x] = srcRgb[(y * srcHeight / height) * srcWidth + x * srcWidth / width];
            }
        }
        return Image.createRGBImage(rgb, width, height, true);
    }

    public static int getPercentage(int value, int percent) {
        return value * percent / 100;
    }

    /**
     * A random number from min up to, but not including, max.
     */
    public static int randam(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
