/*
 * Checks that the photo fills the editor's rows 44 to 343 with the camera still, scaled to 240 by
 * 300, and that the picked turban is drawn over it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CaptureTest {

    @Test
    public void aKeyInTheLiveViewShowsTheStillScaledTo240By300WithThePickedTurban() throws Exception {
        Phone.start();
        int[] editor = Phone.toEditor(150, 40);
        // The 320-wide test still splits at x 160, which lands at x 120 once scaled to 240; rows
        // 44 and 343 are the first and last photo rows, as the checks of rows 43 and 344 confirm.
        int[][] photoPixels = {{119, 300, Phone.PHOTO_LEFT}, {120, 300, Phone.PHOTO_RIGHT},
                {238, 44, Phone.PHOTO_RIGHT}, {60, 343, Phone.PHOTO_LEFT}};
        for (int[] p : photoPixels) {
            assertEquals(p[2], editor[p[1] * Phone.WIDTH + p[0]] | 0xff000000);
        }
        assertNotEquals(Phone.PHOTO_RIGHT, editor[43 * Phone.WIDTH + 238] | 0xff000000);
        assertNotEquals(Phone.PHOTO_LEFT, editor[344 * Phone.WIDTH + 60] | 0xff000000);
        assertTrue(Phone.count(editor, Phone.colour("Turban3"), 44, 344) > 0);
    }
}
