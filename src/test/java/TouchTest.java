/*
 * Checks touch control from the picker through to the editor: a picked turban survives the taps
 * past the camera, taps cycle, move and resize it, and a drag moves the beard.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TouchTest {

    /**
     * Presses at 150,200, drags and releases at x,y on the event thread, and returns the repainted
     * screen.
     */
    static int[] dragTo(final int x, final int y) throws Exception {
        Phone.onEventThread(() -> { Phone.canvas.pointerPressed(150, 200); return null; });
        Phone.onEventThread(() -> { Phone.canvas.pointerDragged(x, y); return null; });
        Phone.onEventThread(() -> { Phone.canvas.pointerReleased(x, y); return null; });
        return Phone.screen();
    }

    @Test
    public void tapsThroughTheCameraKeepThePickedTurbanAndTapsEditIt() throws Exception {
        Phone.start();
        Phone.keys('0', '6');
        // Only taps lead from the picker to the editor here; photo() then waits for the still.
        Phone.tap(95, 83);
        Phone.tap(210, 385);
        Phone.tap(210, 385);
        Phone.tap(120, 200);
        int[] editor = Phone.photo();
        assertTrue(Phone.count(editor, Phone.colour("Turban2"), 44, 344) > 0);
        assertEquals(0, Phone.count(editor, Phone.colour("Turban3"), 44, 344));

        int turban3 = Phone.colour("Turban3");
        Phone.tap(210, 385);
        int[] cycled = Phone.box(Phone.screen(), turban3);
        assertTrue(cycled[2] > 0);
        Phone.tap(120, 60);
        int[] moved = Phone.box(Phone.screen(), turban3);
        // A tap at 120,60 raised the turban's top edge by 5 pixels.
        assertEquals(cycled[1] - 5, moved[1]);
        Phone.tap(220, 350);
        int[] zoomed = Phone.box(Phone.screen(), turban3);
        // A tap at 220,350 made the turban 10 pixels narrower.
        assertEquals(moved[2] - moved[0] - 10, zoomed[2] - zoomed[0]);

        Phone.tap(120, 345);
        Phone.tap(120, 385);
        int beard2 = Phone.colour("Beard2");
        int[] high = Phone.box(dragTo(150, 400), beard2);
        int[] low = Phone.box(dragTo(150, 440), beard2);
        // The drag ending 40 pixels lower (440 against 400) lowered the beard's bottom by 20, half
        // the distance, and did not shift its left edge.
        assertEquals(high[3] + 20, low[3]);
        assertEquals(high[0], low[0]);
        assertTrue(Phone.count(Phone.screen(), turban3, 44, 344) > 0);
    }
}
