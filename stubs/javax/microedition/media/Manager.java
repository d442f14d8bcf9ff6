package javax.microedition.media;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the MMAPI Manager, with only createPlayer(String). Compiled into the project's
 * classes, it comes before MicroEmulator's Manager, whose createPlayer gives no camera: this one
 * answers "capture://video" with the stand-in camera, which is there only while the image file
 * named by the system property camera.image is: without it the phone has no camera.
 */
public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if ("capture://video".equals(locator) && new File(System.getProperty("camera.image", "")).isFile()) {
            return new CameraPlayer();
        }
        throw new MediaException("no player for " + locator);
    }
}
