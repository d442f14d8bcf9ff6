/*
 * Checks keypad movement in the turban picker grid and tap picking, reading the pick from which
 * turban colour shows on the sample head, and that * returns to the intro.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TurbanPickerTest {

    /** Rows of the sample head, below the grid. */
    static boolean headShows(String image) throws Exception {
        return Phone.count(Phone.screen(), Phone.colour(image), 170, 340) > 0;
    }

    @Test
    public void arrowsMoveCellByCellStayingInTheGridAndATapPicksACell() throws Exception {
        Phone.start();
        Phone.keys('0', '6');
        assertTrue(headShows("Turban1"));

        // Four RIGHTs from Turban1 stop at Turban4, so rows hold four cells and a RIGHT at the
        // last column is ignored; DOWN then reaches Turban8.
        Phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);
        assertTrue(headShows("Turban4"));
        Phone.keys(Phone.DOWN);
        assertTrue("the fourth right stayed on the last column and down reached the second row", headShows("Turban8"));
        Phone.keys(Phone.LEFT, Phone.UP);
        assertTrue(headShows("Turban3"));

        // 15 + 55 + 25 = 95 and 60 + 52 + 23 = 135 fall inside the second cell of the second row,
        // which holds Turban6.
        Phone.tap(15 + 55 + 25, 60 + 52 + 23);
        assertTrue(headShows("Turban6"));
        assertEquals(0, Phone.count(Phone.screen(), Phone.colour("Turban3"), 170, 340));

        Phone.keys('*');
        assertTrue(Phone.count(Phone.screen(), Phone.colour("help_image"), 0, Phone.HEIGHT) > 0);
    }
}
