/*
 * Checks the start sequence: the splash fills every pixel, any key replaces it with the intro, and
 * 6 opens the turban picker with all eight turban icons.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsSplashThenAnyKeyTheIntroAndSixTheTurbanPicker() throws Exception {
        Phone.start();
        int[] splash = Phone.screen();
        assertEquals(Phone.WIDTH * Phone.HEIGHT, Phone.count(splash, Phone.colour("SplashScreen"), 0, Phone.HEIGHT));

        Phone.keys(Phone.FIRE);
        int[] intro = Phone.screen();
        assertEquals(0, Phone.count(intro, Phone.colour("SplashScreen"), 0, Phone.HEIGHT));
        // The count must be exactly 110 * 100 = 11000 pixels, the size of a 110 by 100 area.
        assertEquals(110 * 100, Phone.count(intro, Phone.colour("help_image"), 0, Phone.HEIGHT));

        Phone.keys('6');
        int[] picker = Phone.screen();
        for (int n = 1; n <= 8; n++) {
            assertTrue("icon " + n, Phone.count(picker, Phone.colour("iconturban" + n), 60, 160) > 0);
        }
    }
}
