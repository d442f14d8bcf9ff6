package javax.microedition.media;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.media.control.VideoControl;

import org.microemu.midp.media.BasicPlayer;

/**
 * Stand-in for a phone camera, which this machine lacks. It shows no live picture; a snapshot is
 * the encoded image file (PNG or JPEG, as a camera's still comes) that the system property
 * camera.image names.
 */
class CameraPlayer extends BasicPlayer implements VideoControl {

    public Control getControl(String controlType) {
        return "VideoControl".equals(controlType) ? this : null;
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public String getContentType() {
        return "video/raw";
    }

    public void close() {
        setState(CLOSED);
    }

    public Object initDisplayMode(int mode, Object arg) {
        return null;
    }

    public void setDisplayLocation(int x, int y) {
    }

    public void setDisplaySize(int width, int height) {
    }

    public void setDisplayFullScreen(boolean fullScreenMode) {
    }

    public void setVisible(boolean visible) {
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        String file = System.getProperty("camera.image");
        if (file != null) {
            try {
                return Files.readAllBytes(Paths.get(file));
            } catch (IOException e) {
                // falls through: no still to give
            }
        }
        throw new MediaException("no camera image: " + file);
    }
}
