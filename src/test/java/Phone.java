import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * AgeEffect started as MicroEmulator starts it, headless in this JVM, and used as a phone user
 * uses it: keys and taps go to its canvas on the emulator's event thread, and the screen is what
 * the canvas paints. The canvas's state is static, so each test class starts its own JVM.
 */
final class Phone {

    static final int WIDTH = 240;
    static final int HEIGHT = 400;
    /** user.home of the emulator: saved files land in its .microemulator/filesystem/c/. */
    static final File HOME = new File("target/phone-home-" + System.nanoTime());
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    static MIDlet midlet;
    static Display display;
    static TurbanBeardCanvas canvas;

    static void start() throws Exception {
        HOME.mkdirs();
        System.setProperty("user.home", HOME.getAbsolutePath());
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
                "--resizableDevice", "" + WIDTH, "" + HEIGHT, "AgeEffect"});
        midlet = MIDletBridge.getCurrentMIDlet();
        display = Display.getDisplay(midlet);
        for (int i = 0; i < 200 && canvas == null; i++) {
            Thread.sleep(50);
            if (display.getCurrent() instanceof TurbanBeardCanvas) {
                canvas = (TurbanBeardCanvas) display.getCurrent();
            }
        }
    }

    static <T> T onEventThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        display.callSerially(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    static void keys(int... codes) throws Exception {
        for (final int code : codes) {
            onEventThread(() -> { canvas.keyPressed(code); return null; });
            screen();
        }
    }

    static void tap(final int x, final int y) throws Exception {
        onEventThread(() -> { canvas.pointerPressed(x, y); return null; });
        onEventThread(() -> { canvas.pointerReleased(x, y); return null; });
        screen();
    }

    /** Paints the canvas into a new image, as the display does, and gives its pixels. */
    static int[] screen() throws Exception {
        return onEventThread(() -> {
            Image image = Image.createImage(WIDTH, HEIGHT);
            canvas.paint(image.getGraphics());
            int[] pixels = new int[WIDTH * HEIGHT];
            image.getRGB(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
            return pixels;
        });
    }

    /** The flat colour of one of the app's images. */
    static int colour(String resource) throws Exception {
        int[] pixel = new int[1];
        Image.createImage("/" + resource + ".png").getRGB(pixel, 0, 1, 0, 0, 1, 1);
        return pixel[0] | 0xff000000;
    }

    /** How many pixels of rows top (inclusive) to bottom (exclusive) have the colour. */
    static int count(int[] screen, int colour, int top, int bottom) {
        int n = 0;
        for (int i = top * WIDTH; i < bottom * WIDTH; i++) {
            if ((screen[i] | 0xff000000) == colour) {
                n++;
            }
        }
        return n;
    }
}
