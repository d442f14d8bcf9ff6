/*
 * Checks that # sent to the canvas ends the MIDlet, seen as the emulator no longer holding it as
 * current.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void poundEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.keys('0');
        assertSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
        Phone.onEventThread(() -> { Phone.canvas.keyPressed('#'); return null; });
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
