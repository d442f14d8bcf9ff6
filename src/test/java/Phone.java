import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * AgeEffect started as MicroEmulator starts it, headless in this JVM, and used as a phone user
 *  uses it: keys and taps go to its canvas on the emulator's event thread, and the screen is what
 * the canvas paints. The canvas's state is static, so each test class starts its own JVM.
 */
final class Phone {

    static final int WIDTH = 240;
    static final int HEIGHT = 400;
    /** user.home of the emulator: saved files land in its .microemulator/filesystem/c/. */
    static final File HOME = new File("target/phone-home-" + System.nanoTime());
    /** The test camera's still: two colours split down the middle. */
    static final int PHOTO_LEFT = 0xff2060a0, PHOTO_RIGHT = 0xffa06020;
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    static MIDlet midlet;
    static Display display;
    static TurbanBeardCanvas canvas;

    static void start() throws Exception {
        HOME.mkdirs();
        File photo = new File(HOME, "camera.png");
        BufferedImage still = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 240; y++) {
                still.setRGB(x, y, x < 160 ? PHOTO_LEFT : PHOTO_RIGHT);
            }
        }
        ImageIO.write(still, "png", photo);
        System.setProperty("camera.image", photo.getPath());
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

    /** Picks turban and beard by tapping their cells, leaves the pickers with 9 and takes the photo. */
    static int[] toEditor(int turbanCellX, int beardCellX) throws Exception {
        keys('0', '6');
        tap(turbanCellX, 83);
        keys('9');
        tap(beardCellX, 83);
        keys('9', '0');
        return photo();
    }

    /** Waits for the still from the camera to show in the editor. */
    static int[] photo() throws Exception {
        for (int i = 0; i < 100; i++) {
            int[] screen = screen();
            if ((screen[300 * WIDTH + 10] | 0xff000000) == PHOTO_LEFT) {
                return screen;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no photo in the editor");
    }

    /** Has the canvas repainted on the emulator's display and gives the display's pixels. */
    static int[] screen() throws Exception {
        canvas.repaint();
        canvas.serviceRepaints();
        return onEventThread(() -> {
            Image image = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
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

    /** Left, top, right and bottom of the pixels with the colour, over the whole screen. */
    static int[] box(int[] screen, int colour) {
        int[] box = {WIDTH, HEIGHT, -1, -1};
        for (int i = 0; i < screen.length; i++) {
            if ((screen[i] | 0xff000000) == colour) {
                box[0] = Math.min(box[0], i % WIDTH);
                box[1] = Math.min(box[1], i / WIDTH);
                box[2] = Math.max(box[2], i % WIDTH);
                box[3] = Math.max(box[3], i / WIDTH);
            }
        }
        return box;
    }
}
