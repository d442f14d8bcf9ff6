/*
 * Checks that with no camera still the editor shows the background where the photo would be, still
 * draws Turban1, and keeps cycling turbans by key and by the tab tap.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class NoCameraTest {

    @Test
    public void withoutAStillTheEditorStaysWithoutAPhotoAndKeepsWorking() throws Exception {
        Phone.start();
        // The named file is never written, so the camera.image check in Manager finds no file and
        // the app gets no camera.
        System.setProperty("camera.image", new File(Phone.HOME, "none.png").getPath());
        Phone.keys('0', '6', '9', '9', '0');
        Thread.sleep(500);
        int[] editor = Phone.screen();
        // Pixel 100,300 lies in the photo area, yet shows the Background colour.
        assertEquals(Phone.colour("Background"), editor[300 * Phone.WIDTH + 100] | 0xff000000);
        assertEquals(0, Phone.count(editor, Phone.PHOTO_LEFT, 0, Phone.HEIGHT));
        assertTrue(Phone.count(editor, Phone.colour("Turban1"), 44, 344) > 0);

        Phone.keys('1');
        assertTrue(Phone.count(Phone.screen(), Phone.colour("Turban2"), 44, 344) > 0);
        Phone.tap(210, 385);
        assertTrue("the Turban tab cycles", Phone.count(Phone.screen(), Phone.colour("Turban3"), 44, 344) > 0);
    }
}
