import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A probe canvas that is never shown: the owning canvas asks its hasPointerEvents() to choose
 * between the touch and the keypad layout.
 */
public class PointerCheckCanvas extends Canvas {

    /**
     * The owner is the canvas that asks; the probe needs nothing from it.
     */
    public PointerCheckCanvas(Canvas owner) {
    }

    protected void paint(Graphics g) {
    }
}
