/*
 * Checks that 5 in the preview saves a PNG matching the previewed photo area, that a folder that
 * can't be written saves nothing and leaves the preview unchanged, and that 5 after a save goes
 * back to the turban picker.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class SaveTest {

    @Test
    public void fiveSavesThePreviewAsPngAndFiveAgainStartsANewRound() throws Exception {
        Phone.start();
        Phone.toEditor(95, 95);
        Phone.keys('5', '5');
        int[] preview = Phone.screen();
        // This folder doesn't exist in the emulator's file system, so this 5 must fail to save.
        System.setProperty("fileconn.dir.photos", "file:///c/no-such-folder/");
        Phone.keys('5');
        assertArrayEquals("a file that can't be written leaves the preview", preview, Phone.screen());
        System.clearProperty("fileconn.dir.photos");
        Phone.keys('5');

        // Only the second attempt may have written a file: exactly one must be there.
        File[] saved = new File(Phone.HOME, ".microemulator/filesystem/c").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        BufferedImage image = ImageIO.read(saved[0]);
        assertEquals(240, image.getWidth());
        assertEquals(300, image.getHeight());
        int turban = Phone.colour("Turban2");
        int beard = Phone.colour("Beard2");
        int turbanPixels = 0;
        int beardPixels = 0;
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 240; x++) {
                // the Save button lies over the photo in the preview
                boolean saveButton = x >= 90 && x < 150 && y + 44 >= 300 && y + 44 < 330;
                if (!saveButton) {
                    // Image row y is screen row y + 44, since the photo area starts 44 rows down
                    // on a 240-wide screen.
                    assertEquals(x + "," + y, preview[(y + 44) * 240 + x] | 0xff000000, image.getRGB(x, y));
                }
                turbanPixels += image.getRGB(x, y) == turban ? 1 : 0;
                beardPixels += image.getRGB(x, y) == beard ? 1 : 0;
            }
        }
        assertTrue(turbanPixels > 0 && beardPixels > 0);

        // After the save, 5 starts over at the turban picker with the first turban on the sample
        // head.
        Phone.keys('5');
        assertTrue(TurbanPickerTest.headShows("Turban1"));
        assertTrue(Phone.count(Phone.screen(), Phone.colour("iconturban8"), 60, 160) > 0);
    }
}
