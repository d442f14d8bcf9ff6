/*
 * Checks the beard picker: after the third turban is picked by tap, 9 opens the beard picker and
 * the sample head keeps Turban3 while arrows and taps change the beard, and * brings back the
 * turban icons.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BeardPickerTest {

    @Test
    public void nineOpensBeardPickerWithPickedTurbanAndStarGoesBack() throws Exception {
        Phone.start();
        Phone.keys('0', '6');
        // Cells step by 55 across from x 15 and by 52 down from y 60, so 125 + 25, 60 + 23 lands
        // inside the third cell of the first row.
        Phone.tap(125 + 25, 60 + 23);
        Phone.keys('9');
        assertTrue(TurbanPickerTest.headShows("Turban3"));
        assertTrue(TurbanPickerTest.headShows("Beard1"));
        assertTrue(Phone.count(Phone.screen(), Phone.colour("iconbeard8"), 60, 160) > 0);

        Phone.keys(Phone.RIGHT);
        assertTrue(TurbanPickerTest.headShows("Beard2"));
        Phone.keys(Phone.DOWN);
        assertTrue("the frame steps onto the second row", TurbanPickerTest.headShows("Beard6"));
        Phone.tap(125 + 25, 112 + 23);
        assertTrue(TurbanPickerTest.headShows("Beard7"));

        Phone.keys('*');
        assertTrue(Phone.count(Phone.screen(), Phone.colour("iconturban8"), 60, 160) > 0);
    }
}
