/*
 * Checks the editor's keypad controls by the on-screen box of each image's colour: 1 cycles the
 * turban, 2 and 4 move it, 7 and 9 resize it, 5 then 3 bring up a beard that 8 moves and 7
 * shrinks, and * returns to the picker.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EditorTest {

    @Test
    public void keysCycleMoveAndSizeTheTurbanThenAfterFiveTheBeard() throws Exception {
        Phone.start();
        Phone.toEditor(40, 40);
        int turban2 = Phone.colour("Turban2");
        Phone.keys('1');
        int[] cycled = Phone.box(Phone.screen(), turban2);
        assertEquals(-1, Phone.box(Phone.screen(), Phone.colour("Turban1"))[2]);

        // By the asserts, these four 2s raise the box top by 4 pixels and these three 4s move its
        // left edge by 2.
        Phone.keys('2', '2', '2', '2', '4', '4', '4');
        int[] moved = Phone.box(Phone.screen(), turban2);
        assertEquals(cycled[1] - 4, moved[1]);
        assertEquals(cycled[0] - 2, moved[0]);

        Phone.keys('7');
        int[] smaller = Phone.box(Phone.screen(), turban2);
        // 7 makes the box 2 pixels narrower and the two 9s leave it 2 wider than before 7, so each
        // 9 adds 2.
        assertEquals(moved[2] - moved[0] - 2, smaller[2] - smaller[0]);
        Phone.keys('9', '9');
        int[] larger = Phone.box(Phone.screen(), turban2);
        assertEquals(moved[2] - moved[0] + 2, larger[2] - larger[0]);

        Phone.keys('5', '3');
        int beard2 = Phone.colour("Beard2");
        int[] beard = Phone.box(Phone.screen(), beard2);
        assertTrue(beard[2] > 0);
        Phone.keys('8', '8');
        int[] lower = Phone.box(Phone.screen(), beard2);
        assertEquals(beard[3] + 2, lower[3]);
        Phone.keys('7');
        int[] screen = Phone.screen();
        assertEquals(lower[2] - lower[0] - 2, Phone.box(screen, beard2)[2] - Phone.box(screen, beard2)[0]);
        // Editing the beard must leave the turban's box exactly where the last turban edit put it.
        assertArrayEquals(larger, Phone.box(screen, turban2));

        Phone.keys('*');
        assertTrue(TurbanPickerTest.headShows("Turban1"));
    }
}
