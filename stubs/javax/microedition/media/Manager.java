package javax.microedition.media;

import java.io.IOException;

/**
 * Stand-in for the MMAPI Manager, with only createPlayer(String). Compiled into the project's
 * classes, it comes before MicroEmulator's Manager, whose createPlayer gives no camera: this one
 * answers "capture://video" with the stand-in camera.
 */
public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if ("capture://video".equals(locator)) {
            return new CameraPlayer();
        }
        throw new MediaException("no player for " + locator);
    }
}
