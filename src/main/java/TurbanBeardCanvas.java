/*
 * Runs a camera dress-up flow on one canvas: a splash, a help page, a 2 x 4 turban picker, a 2 x 4
 * beard picker, a live camera view, an editor that places both overlays on a camera frame, a
 * preview with a save button, and a saved-file screen. The static state field selects the screen.
 * paint draws it, and keyPressed, pointerPressed, pointerDragged and pointerReleased move between
 * screens and change picks, positions and zoom offsets. Most touch actions are split in two: a
 * press sets a flag and the release acts on it. run() repeats every 50 ms, flipping the blink
 * signal, taking one camera frame into snapIm once the editor opens, and asking for a repaint. The
 * preview paint copies the overlays into an off-screen buffer, and saveSnapshot merges that buffer
 * into the photo, encodes it as PNG and writes it through the file connection API.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;

/**
 * run() never returns, so it belongs on its own thread. It reads state, snapIm and videoControl,
 * which the event handlers and startCamera set.
 */
public final class TurbanBeardCanvas extends Canvas
    implements Runnable {

    /**
     * Sets every field to its starting value and loads the eight turban and eight beard overlay
     * images. It then lays out the buttons for a fixed 240 x 400 area, using their image sizes.
     * The sixteen overlay loads sit outside the try, so a missing one ends construction with
     * IOException. A failure inside the try is only printed, and it leaves the later images and
     * positions at their defaults.
     */
    public TurbanBeardCanvas(MIDlet midlet) throws IOException {
        beardActive = false;
        stepCount = 0;
        offsetW = 0;
        offsetH = 0;
        touchCount = 0;
        beardOffsetW = 0;
        beardOffsetH = 0;
        moveStep = 10;
        // The layout uses these constants, not the canvas size, and nothing in the class reassigns
        // them. Every screenHeight test therefore sees 400: the 160, 220 and 240 branches are
        // skipped, and the 320/400 branch is taken where one exists.
        screenWidth = 240;
        screenHeight = 400;
        screenFlag = false;
        flagF = false;
        blink_signal = false;
        flagNext = false;
        flagBack = false;
        flagZoomIn = false;
        flagZoomOut = false;
        flagOK = false;
        flagExit = false;
        saveFlag = false;
        flagCamera = false;
        selectionVisible = false;
        fileName = "";
        saveLocation = "";
        beardStep = 0;
        frame = 0;
        // Ten slots cover every index the code writes: grid columns 0..3, grid rows 0..1, and
        // newImageX/newImageY indices up to 8.
        colArray = new int[10];
        rowArray = new int[10];
        colArray_b = new int[10];
        rowArray_b = new int[10];
        newImageX = new int[10];
        newImageY = new int[10];
        // Overlay images are indexed by type minus one, so turban type 1 is iconImg_T[0] and type
        // 8 is iconImg_T[7]. The beard array follows the same rule.
        iconImg_T = new Image[8];
        iconImg_T[0] = Image.createImage("/Turban1.png");
        iconImg_T[1] = Image.createImage("/Turban2.png");
        iconImg_T[2] = Image.createImage("/Turban3.png");
        iconImg_T[3] = Image.createImage("/Turban4.png");
        iconImg_T[4] = Image.createImage("/Turban5.png");
        iconImg_T[5] = Image.createImage("/Turban6.png");
        iconImg_T[6] = Image.createImage("/Turban7.png");
        iconImg_T[7] = Image.createImage("/Turban8.png");
        iconImg_B = new Image[8];
        iconImg_B[0] = Image.createImage("/Beard1.png");
        iconImg_B[1] = Image.createImage("/Beard2.png");
        iconImg_B[2] = Image.createImage("/Beard3.png");
        iconImg_B[3] = Image.createImage("/Beard4.png");
        iconImg_B[4] = Image.createImage("/Beard5.png");
        iconImg_B[5] = Image.createImage("/Beard6.png");
        iconImg_B[6] = Image.createImage("/Beard7.png");
        iconImg_B[7] = Image.createImage("/Beard8.png");
        extra = 0;
        // newExtra is the y where the editor draws the camera frame, and the snapY the preview
        // uses: 400 / 9 = 44 with integer division.
        newExtra = screenHeight / 9;
        Image.createImage("/Demo.png");
        this.midlet = midlet;
        setFullScreenMode(true);
        // pointer comes from a helper canvas built on this one. It decides whether the pickers
        // show a green key-selection frame, where the beard tab goes, whether the editor reacts to
        // zoom and edge touches on press, and whether the arrow hint is drawn.
        pointer = new PointerCheckCanvas(this).hasPointerEvents();
        selectedTurban = 1;
        try
        {
            image_splash_screen = Image.createImage("/SplashScreen.png");
            sampleBox = Image.createImage("/SampleBox.png");
            boxOn = Image.createImage("/BoxOn.png");
            bg = Image.createImage("/Background.png");
            BEARDTABON = Image.createImage("/Selectbeardon.png");
            BEARDTABOFF = Image.createImage("/Selectbeardoff.png");
            TURBANTABON = Image.createImage("/Selectturbanon.png");
            TURBANTABOFF = Image.createImage("/Selectturbanoff.png");
            topBar = Image.createImage("/top_Bar.png");
            helpImage = Image.createImage("/help_image.png");
            NEXTOFF = Image.createImage("/NextOff.png");
            BACKOFF = Image.createImage("/BackOff.png");
            NEXTON = Image.createImage("/NextOn.png");
            BACKON = Image.createImage("/BackOn.png");
            OKOFF = Image.createImage("/OkOff.png");
            OKON = Image.createImage("/OkOn.png");
            TOPEXITOFF = Image.createImage("/TopExitOff.png");
            TOPEXITON = Image.createImage("/TopExitOn.png");
            CAMOFF = Image.createImage("/CamraButtonOff.png");
            CAMON = Image.createImage("/CamraButtonOn.png");
            SAVEOFF = Image.createImage("/SaveOff.png");
            SAVEON = Image.createImage("/SaveOn.png");
            // The arrow images are loaded only when the height is not 160. The editor draws them
            // only under the same height test and only with a pointer.
            if(screenHeight != 160)
            {
                arrow1 = Image.createImage("/arrow11.png");
                arrow2 = Image.createImage("/arrow22.png");
            }
            ZOOMINON = Image.createImage("/ZoomInOn.png");
            ZOOMOUTON = Image.createImage("/ZoomOutOn.png");
            ZOOMIN = Image.createImage("/ZoomInOff.png");
            ZOOMOUT = Image.createImage("/ZoomOutOff.png");
            snapIm = Image.createImage("/Demo.png");
            sampleHead = Image.createImage("/Demo.png");
            // Next sits in the bottom-right corner and Back in the bottom-left, both sized from
            // the Next image. For example, a 60 x 40 Next image puts Next at (180, 360) and Back
            // at (0, 360).
            next_bx = screenWidth - NEXTOFF.getWidth();
            next_by = screenHeight - NEXTOFF.getHeight();
            back_bx = 0;
            back_by = screenHeight - NEXTOFF.getHeight();
            // col0TurbanX is the x of the first grid column and the x where each new row starts.
            // selXCopy and selYCopy (15, 60) equal the first cell both pickers paint. The key
            // selection therefore starts on cell 1, and the equality tests in keyPressed can match
            // it.
            col0TurbanX = 15;
            selXCopy = 15;
            verticalGap = 2;
            selYCopy = 60;
            horizontalGap = 5;
            // The green frame takes the size of one cell image. The sel_*Copy values keep that
            // starting frame for the resets done by the star, 9 and confirm keys.
            sel_hCopy = boxOn.getHeight();
            sel_wCopy = boxOn.getWidth();
            sel_x = selXCopy;
            sel_y = selYCopy;
            selWidth = sel_wCopy;
            selHeight = sel_hCopy;
            // Save is centred two OK-button heights above the bottom bar. The camera button is
            // centred one OK height above it.
            save_bx = (screenWidth - SAVEOFF.getWidth()) / 2;
            save_by = screenHeight - topBar.getHeight() - 2 * OKOFF.getHeight();
            cam_by = screenHeight - topBar.getHeight() - OKOFF.getHeight();
            cam_bx = (screenWidth - CAMOFF.getWidth()) / 2;
            exit_bx = screenWidth - TOPEXITOFF.getWidth();
            exit_by = 0;
            // With a pointer the beard tab is centred at the bottom, beside the turban tab at the
            // right edge. Without one it takes the right edge, the same x as the turban tab when
            // both images have the same width.
            if(pointer)
                Beard_tab_x = screenWidth / 2 - BEARDTABON.getWidth() / 2;
            else
                Beard_tab_x = screenWidth - BEARDTABON.getWidth();
            Beard_tab_y = screenHeight - BEARDTABON.getHeight();
            Turban_tab_x = screenWidth - TURBANTABON.getWidth();
            Turban_tab_y = screenHeight - TURBANTABON.getHeight();
        }
        catch(Exception exception)
        {
            // Any failure in the try block is printed here, and construction continues with the
            // remaining images null and positions zero.
            exception.printStackTrace();
        }
    }

    /**
     * Paints the beard picker (state 12): the background, Next and Back, a 2 x 4 grid of beard
     * icons, a blinking key-selection frame, and the sample head. On the head it draws the
     * selected beard and the turban chosen on the previous screen. The cell positions go to
     * colArray_b/rowArray_b for the hit tests, the beard's spot to Beard_Final_X/Y, and the pick
     * to beardType, all of which the editor reads later.
     */
    private void displayBeardState(Graphics g)
    {
        int imgIndex = 0;
        int cellX = 15;
        int beardX = screenWidth / 2 - sampleHead.getWidth() / 2;
        // beardY is the reference line for the beards. The head is drawn at beardY - 106, which is
        // 30 + the sampleBox height, the same y as on the turban screen. Each beard is placed by
        // its own height above beardY plus a small per-type nudge.
        int beardY = 30 + sampleBox.getHeight() + 106;
        int cellY = 60;
        g.setGrayScale(255);
        drawBg(g);
        drawNextBtn(g);
        drawBackBtn(g);
        try
        {
            // The eight icons are decoded again on every paint. If one is missing, the IOException
            // skips the rest of the try after printing, so no beard or turban is drawn on that
            // paint.
            Image beardIcons[] = {
                Image.createImage("/iconbeard1.png"), Image.createImage("/iconbeard2.png"), Image.createImage("/iconbeard3.png"), Image.createImage("/iconbeard4.png"), Image.createImage("/iconbeard5.png"), Image.createImage("/iconbeard6.png"), Image.createImage("/iconbeard7.png"), Image.createImage("/iconbeard8.png")
            };
            if(screenHeight != 160)
                g.drawImage(sampleBox, 5, 30, 20);
            // Two rows of four: cell k (0-based) shows icon k, so row 0 holds beards 1-4 and row 1
            // beards 5-8. With a 50-wide cell, the columns land at x 15, 70, 125, 180 and the rows
            // at y 60, 112. Rows step by cell width + 2 and columns by cell width + 5.
            for(int rowCount = 0; rowCount < 2; rowCount++)
            {
                rowArray_b[rowCount] = cellY;
                for(int colCount = 0; colCount < 4; colCount++)
                {
                    g.drawImage(boxOn, cellX, cellY, 20);
                    g.drawImage(beardIcons[imgIndex], cellX + beardIcons[imgIndex].getWidth() / 6, cellY + beardIcons[imgIndex].getHeight() / 5, 20);
                    colArray_b[colCount] = cellX;
                    if(colCount == 3)
                    {
                        cellY += boxOn.getWidth() + 2;
                        cellX = col0TurbanX;
                    } else
                    {
                        cellX += boxOn.getWidth() + 5;
                    }
                    imgIndex++;
                }

            }

            // selection frame blinks every other frame
            if(frame % 2 == 0)
                selectionVisible = true;
            else
                selectionVisible = false;
            frame++;
            // The frame shows only on key devices, and only on paints where frame is even. frame
            // is shared with the turban picker and grows by one per paint, so the frame blinks at
            // the repaint rate.
            if(!pointer && selectionVisible)
            {
                g.setColor(0, 255, 0);
                g.drawRect(sel_x, sel_y, selWidth, selHeight);
            }
            g.drawImage(sampleHead, beardX - 5, beardY - 106, 20);
            // Each beard type gets its own nudge from beardX - 5 so that it sits on the sample
            // head, and the drawn spot is stored. For example, type 1 is stored at x = beardX +
            // 12, y = beardY - height + 2. A selectedBeard outside 1..8 draws no beard and keeps
            // the previous stored spot.
            switch(selectedBeard)
            {
            case 1:
                g.drawImage(iconImg_B[0], beardX - 5 + 10 + 7, beardY - iconImg_B[0].getHeight() + 2, 20);
                Beard_Final_X = beardX - 5 + 10 + 7;
                Beard_Final_Y = beardY - iconImg_B[0].getHeight() + 2;
                break;

            case 2:
                g.drawImage(iconImg_B[1], (beardX - 5 + 30) - 3, beardY - iconImg_B[1].getHeight(), 20);
                Beard_Final_X = (beardX - 5 + 30) - 3;
                Beard_Final_Y = beardY - iconImg_B[1].getHeight();
                break;

            case 3:
                g.drawImage(iconImg_B[2], beardX - 5 + 15 + 4, beardY - iconImg_B[2].getHeight(), 20);
                Beard_Final_X = beardX - 5 + 15 + 4;
                Beard_Final_Y = beardY - iconImg_B[2].getHeight();
                break;

            case 4:
                g.drawImage(iconImg_B[3], beardX - 5 + 7 + 7 + 5, (beardY - iconImg_B[3].getHeight() + 8) - 7, 20);
                Beard_Final_X = beardX - 5 + 7 + 7 + 5;
                Beard_Final_Y = (beardY - iconImg_B[3].getHeight() + 8) - 7;
                break;

            case 5:
                g.drawImage(iconImg_B[4], (beardX - 5 + 15 + 6) - 3, beardY - iconImg_B[4].getHeight() + 2, 20);
                Beard_Final_X = (beardX - 5 + 15 + 6) - 3;
                Beard_Final_Y = beardY - iconImg_B[4].getHeight() + 2;
                break;

            case 6:
                g.drawImage(iconImg_B[5], (beardX - 5 + 15) + 2, (beardY - iconImg_B[5].getHeight() - 2) + 2, 20);
                Beard_Final_Y = (beardY - iconImg_B[5].getHeight() - 2) + 2;
                Beard_Final_X = (beardX - 5 + 15) + 2;
                break;

            case 7:
                g.drawImage(iconImg_B[6], (beardX - 5 + 15 + 4) - 2, (beardY - iconImg_B[6].getHeight() + 6) - 3, 20);
                Beard_Final_X = (beardX - 5 + 15 + 4) - 2;
                Beard_Final_Y = (beardY - iconImg_B[6].getHeight() + 6) - 3;
                break;

            case 8:
                g.drawImage(iconImg_B[7], beardX - 5 + 15 + 6, (beardY - iconImg_B[7].getHeight()) + 3, 20);
                Beard_Final_X = beardX - 5 + 15 + 6;
                Beard_Final_Y = (beardY - iconImg_B[7].getHeight()) + 3;
                break;

            default:
                break;
            }
            // The turban from the previous screen is redrawn 4 px right of where that screen
            // placed it. turbanType must already be 1..8. The state 11 paint copies it from
            // selectedTurban, and the keys and touches only reach state 12 from state 11.
            g.drawImage(iconImg_T[turbanType - 1], finalTurbanX + 4, finalTurbanY, 20);
            beardType = selectedBeard;
            // On a 160-high screen both stored positions are replaced with values based on snapX
            // and the screen height instead of the picker placement.
            if(screenHeight == 160)
            {
                finalTurbanX = snapX + iconImg_T[turbanType].getWidth();
                finalTurbanY = screenHeight - 20;
                Beard_Final_X = snapX + iconImg_B[beardType].getWidth();
                Beard_Final_Y = screenHeight;
            }
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Draws the full background, then the bar image twice: centred at the top and centred at the
     * bottom edge. The other draw helpers paint over this.
     */
    private void drawBg(Graphics g)
    {
        g.drawImage(bg, 0, 0, 20);
        g.drawImage(topBar, (screenWidth - topBar.getWidth()) / 2, 0, 20);
        g.drawImage(topBar, (screenWidth - topBar.getWidth()) / 2, screenHeight - topBar.getHeight(), 20);
    }

    /**
     * Shows the lit or unlit exit image according to flagExit. It writes "#" to the left of the
     * image, the key that keyPressed treats as exit on every screen.
     */
    private void drawExitBtn(Graphics g)
    {
        if(flagExit)
            g.drawImage(TOPEXITON, exit_bx, exit_by, 20);
        else
            g.drawImage(TOPEXITOFF, exit_bx, exit_by, 20);
        g.setColor(255, 255, 255);
        g.drawString("#", exit_bx - TOPEXITOFF.getWidth() / 2, exit_by + TOPEXITOFF.getHeight() / 4, 0);
    }

    /**
     * Draws the Back button with "*", the key that goes back in the editor, preview and picker
     * screens. The label x is fixed at 2 because Back sits at x 0.
     */
    private void drawBackBtn(Graphics g)
    {
        if(flagBack)
            g.drawImage(BACKON, back_bx, back_by, 20);
        else
            g.drawImage(BACKOFF, back_bx, back_by, 20);
        g.setColor(255, 255, 255);
        g.drawString("*", 2, back_by + BACKOFF.getHeight() / 6, 0);
    }

    /**
     * The Next label is "6" in states 1 and 4 and "9" otherwise. This matches KEY_NUM6 advancing
     * from the help screen and KEY_NUM9 advancing from both pickers.
     */
    private void drawNextBtn(Graphics g)
    {
        if(flagNext)
            g.drawImage(NEXTON, next_bx, next_by, 20);
        else
            g.drawImage(NEXTOFF, next_bx, next_by, 20);
        g.setColor(255, 255, 255);
        if(state != 1 && state != 4)
            g.drawString("9", next_bx + NEXTON.getHeight() / 5, next_by + NEXTON.getHeight() / 5, 0);
        else
            g.drawString("6", next_bx + NEXTON.getHeight() / 5, next_by + NEXTON.getHeight() / 5, 0);
    }

    /**
     * The turban tab is lit while flagTurban is set. Its "1" and "Turban" labels appear only while
     * beardStep is 0, the turban-editing phase; key 1 cycles turbans.
     */
    private void drawTurbanTab(Graphics g)
    {
        if(flagTurban)
            g.drawImage(TURBANTABON, Turban_tab_x, Turban_tab_y, 20);
        else
            g.drawImage(TURBANTABOFF, Turban_tab_x, Turban_tab_y, 20);
        if(beardStep == 0)
        {
            g.drawString("1", Turban_tab_x + 2, Turban_tab_y + TURBANTABON.getHeight() / 5, 0);
            g.setColor(255, 255, 255);
            g.drawString("Turban", Turban_tab_x / 2, Turban_tab_y, 0);
        }
    }

    /**
     * Unlike the turban tab, the beard tab shows its ON image while flagBeard is clear and its OFF
     * image while it is set. Its "3" and "Beard" labels appear once beardStep is above 0, and they
     * are written at the turban tab's coordinates; key 3 cycles beards.
     */
    private void drawBeardTab(Graphics g)
    {
        if(flagBeard)
            g.drawImage(BEARDTABOFF, Beard_tab_x, Beard_tab_y, 20);
        else
            g.drawImage(BEARDTABON, Beard_tab_x, Beard_tab_y, 20);
        g.setColor(255, 255, 255);
        if(beardStep > 0)
        {
            g.drawString("3", Turban_tab_x + 2, Turban_tab_y + TURBANTABON.getHeight() / 5, 0);
            g.setColor(255, 255, 255);
            g.drawString("Beard", Turban_tab_x / 2, Turban_tab_y, 0);
        }
    }

    /**
     * Draws the screen for the current state. State 3 draws nothing in the switch, which leaves
     * the screen to the camera's direct video. Several cases also write fields that input handling
     * reads later: grid positions, finalTurbanX/Y, turbanType, draw positions and the save
     * buffers. Input in a state therefore relies on that state having been painted at least once.
     */
    public final void paint(Graphics g)
    {
        switch(state)
        {
        case 0:
            g.drawImage(image_splash_screen, 0, 0, 20);
            break;

        case 1:
            // No code path sets state back to 0, so the splash image is released once the help
            // screen paints.
            image_splash_screen = null;
            drawBg(g);
            drawNextBtn(g);
            int boxX = 0;
            int helpX = 0;
            int helpY = 0;
            // The help layout depends on screenHeight. With the fixed 400, the 320/400 branch puts
            // the help image at x = sampleHead width and y = 400 / 3 plus a quarter of the head's
            // height.
            if(screenHeight == 240)
            {
                helpY = screenHeight / 2 - sampleBox.getHeight() / 3;
                boxX = 20;
                helpX = (screenWidth / 2 + helpImage.getWidth()) / 2;
            } else
            if(screenHeight == 160)
            {
                helpY = screenHeight / 2 - helpImage.getHeight() / 2;
                helpX = (screenWidth - helpImage.getWidth()) / 2;
                boxX = 2;
            } else
            if(screenHeight == 220)
            {
                helpY = screenHeight / 3 + 4;
                helpX = (screenWidth / 2 + helpImage.getWidth()) / 3;
                boxX = 1;
            } else
            if(screenHeight == 320 || screenHeight == 400)
            {
                helpX = sampleHead.getWidth();
                helpY = screenHeight / 3 + sampleHead.getHeight() / 4;
                boxX = 2;
            } else
            {
                helpY = screenHeight / 3 - TOPEXITOFF.getHeight() / 2;
                helpX = (screenWidth / 2 + helpImage.getWidth()) / 6;
                boxX = 10;
            }
            g.drawImage(sampleBox, boxX, screenHeight / 2 - sampleBox.getHeight() / 2 + 5, 20);
            g.drawImage(helpImage, helpX, helpY, 20);
            break;

        // Editor screen. It draws the photo, tabs, zoom, OK and Back buttons, then the beard and
        // turban overlays, then the arrow hint. Each overlay's position comes from its stored
        // anchor, adjusted after a cycle by the size difference to the picked item. The positions
        // are written to beardDrawX/Y and turbanDrawX/Y, and the preview reuses them unchanged.
        case 4:
            drawBg(g);
            drawExitBtn(g);
            // Without a pointer a tab shows only while its flag is set, so the last key (1 or 3)
            // decides which tab is visible. With a pointer the turban tab is drawn at all times,
            // and the beard tab once beardActive is set by the first OK.
            if(!pointer)
            {
                if(flagTurban)
                    drawTurbanTab(g);
                if(flagBeard)
                    drawBeardTab(g);
            } else
            {
                drawTurbanTab(g);
                if(beardActive)
                    drawBeardTab(g);
            }
            // The photo is drawn at (0, 44) with anchor 0, which MIDP treats as top-left. snapIm
            // is cleared on entry to the editor, so only the controls show until run() has taken
            // the frame.
            if(snapIm != null)
                g.drawImage(snapIm, 0, newExtra, 0);
            g.drawImage(topBar, 0, screenHeight - topBar.getHeight(), 0);
            // Zoom-in, OK and zoom-out share one row just above the bottom bar: zoom-in at the
            // right edge, zoom-out at x 0, OK centred. These positions are recomputed on every
            // paint and are what pointerPressed tests, so a press before the first editor paint
            // compares against zeros. The labels 7, 9 and 5 are the matching keys.
            zoomIn_by = screenHeight - topBar.getHeight() - OKOFF.getHeight();
            zoomIn_bx = screenWidth - ZOOMOUTON.getWidth();
            if(flagZoomIn)
                g.drawImage(ZOOMINON, zoomIn_bx, zoomIn_by, 20);
            else
                g.drawImage(ZOOMIN, zoomIn_bx, zoomIn_by, 20);
            g.setColor(255, 255, 255);
            g.drawString("7", zoomIn_bx + ZOOMIN.getHeight() / 4, zoomIn_by + ZOOMIN.getHeight() / 4, 0);
            zoomOut_by = screenHeight - topBar.getHeight() - OKOFF.getHeight();
            if(flagZoomOut)
                g.drawImage(ZOOMOUTON, 0, zoomOut_by, 20);
            else
                g.drawImage(ZOOMOUT, 0, zoomOut_by, 20);
            g.setColor(255, 255, 255);
            g.drawString("9", ZOOMOUT.getHeight() / 4, zoomOut_by + ZOOMOUT.getHeight() / 4, 0);
            ok_by = screenHeight - topBar.getHeight() - OKOFF.getHeight();
            ok_bx = screenWidth / 2 - OKOFF.getWidth() / 2;
            if(!flagOK)
                g.drawImage(OKOFF, ok_bx, ok_by, 20);
            else
                g.drawImage(OKON, ok_bx, ok_by, 20);
            g.setColor(255, 255, 255);
            g.drawString("5", ok_bx + OKON.getHeight() / 5, ok_by + OKON.getHeight() / 5, 0);
            drawBackBtn(g);
            // Until the beard has been zoomed, beardRgb is null and the whole beard image is drawn
            // from Beard_Final_X / 3, Beard_Final_Y / 2. After a cycle (tapCnt_b > 0), y gains
            // heightDiff_b. x gains widthDiff_b / 2 when widthDiff_b is negative or 11..99, and
            // widthDiff_b / 4 when it is 1..9. For example, an anchor of (120, 300) with
            // widthDiff_b -8 and heightDiff_b -4 draws at (36, 146).
            if(beardRgb == null && beardActive)
            {
                if(widthDiff_b < 0 && heightDiff_b < 0 && tapCnt_b > 0)
                {
                    g.drawImage(iconImg_B[beardType - 1], Beard_Final_X / 3 + widthDiff_b / 2, Beard_Final_Y / 2 + heightDiff_b, 0);
                    beardDrawX = Beard_Final_X / 3 + widthDiff_b / 2;
                    beardDrawY = Beard_Final_Y / 2 + heightDiff_b;
                } else
                if(widthDiff_b < 0 && tapCnt_b > 0)
                {
                    g.drawImage(iconImg_B[beardType - 1], Beard_Final_X / 3 + widthDiff_b / 2, Beard_Final_Y / 2 + heightDiff_b, 0);
                    beardDrawX = Beard_Final_X / 3 + widthDiff_b / 2;
                    beardDrawY = Beard_Final_Y / 2 + heightDiff_b;
                } else
                if(widthDiff_b > 0 && widthDiff_b < 10 && tapCnt_b > 0)
                {
                    g.drawImage(iconImg_B[beardType - 1], Beard_Final_X / 3 + widthDiff_b / 4, Beard_Final_Y / 2 + heightDiff_b, 0);
                    beardDrawX = Beard_Final_X / 3 + widthDiff_b / 4;
                    beardDrawY = Beard_Final_Y / 2 + heightDiff_b;
                } else
                if(widthDiff_b > 10 && widthDiff_b < 100 && tapCnt_b > 0)
                {
                    g.drawImage(iconImg_B[beardType - 1], Beard_Final_X / 3 + widthDiff_b / 2, Beard_Final_Y / 2 + heightDiff_b, 0);
                    beardDrawX = Beard_Final_X / 3 + widthDiff_b / 2;
                    beardDrawY = Beard_Final_Y / 2 + heightDiff_b;
                } else
                {
                    g.drawImage(iconImg_B[beardType - 1], Beard_Final_X / 3, Beard_Final_Y / 2, 0);
                    beardDrawX = Beard_Final_X / 3;
                    beardDrawY = Beard_Final_Y / 2;
                }
            } else
            if(beardActive)
            {
                // Once beardRgb exists it is rebuilt on every editor paint from the current beard
                // image and offsets, so a cycled beard keeps the zoom. drawRGB uses the scaled
                // width as both scan length and width, and passes processAlpha true so the image's
                // transparent parts stay see-through.
                computeBeardPixels(iconImg_B[beardType - 1], iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH);
                if(widthDiff_b < 0 && heightDiff_b < 0 && tapCnt_b > 0)
                {
                    g.drawRGB(beardRgb, 0, iconImg_B[beardType - 1].getWidth() - beardOffsetW, Beard_Final_X / 3 + widthDiff_b / 2, Beard_Final_Y / 2 + heightDiff_b, iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH, true);
                    beardDrawX = Beard_Final_X / 3 + widthDiff_b / 2;
                    beardDrawY = Beard_Final_Y / 2 + heightDiff_b;
                } else
                if(widthDiff_b < 0 && tapCnt_b > 0)
                {
                    g.drawRGB(beardRgb, 0, iconImg_B[beardType - 1].getWidth() - beardOffsetW, Beard_Final_X / 3 + widthDiff_b / 2, Beard_Final_Y / 2 + heightDiff_b, iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH, true);
                    beardDrawX = Beard_Final_X / 3 + widthDiff_b / 2;
                    beardDrawY = Beard_Final_Y / 2 + heightDiff_b;
                } else
                if(widthDiff_b > 0 && widthDiff_b < 10 && tapCnt_b > 0)
                {
                    g.drawRGB(beardRgb, 0, iconImg_B[beardType - 1].getWidth() - beardOffsetW, Beard_Final_X / 3 + widthDiff_b / 4, Beard_Final_Y / 2 + heightDiff_b, iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH, true);
                    beardDrawX = Beard_Final_X / 3 + widthDiff_b / 4;
                    beardDrawY = Beard_Final_Y / 2 + heightDiff_b;
                } else
                if(widthDiff_b > 10 && widthDiff_b < 100 && tapCnt_b > 0)
                {
                    g.drawRGB(beardRgb, 0, iconImg_B[beardType - 1].getWidth() - beardOffsetW, Beard_Final_X / 3 + widthDiff_b / 2, Beard_Final_Y / 2 + heightDiff_b, iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH, true);
                    beardDrawX = Beard_Final_X / 3 + widthDiff_b / 2;
                    beardDrawY = Beard_Final_Y / 2 + heightDiff_b;
                } else
                {
                    g.drawRGB(beardRgb, 0, iconImg_B[beardType - 1].getWidth() - beardOffsetW, Beard_Final_X / 3, Beard_Final_Y / 2, iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH, true);
                    beardDrawX = Beard_Final_X / 3;
                    beardDrawY = Beard_Final_Y / 2;
                }
            }
            // The turban's base spot is finalTurbanX / 3 - 2, finalTurbanY / 2. After a cycle, a
            // negative widthDiff is added to x in full, while 1..4, 6..19 and 21..49 add a third
            // of it. 6..19 also subtracts heightDiff from y, and 21..49 subtracts a third of it. A
            // widthDiff of 0, 5, 20 or 50 and above uses the base spot. For example, (90, 120)
            // with widthDiff 12 and heightDiff 6 draws at (32, 54).
            if(turbanRgb == null)
            {
                if(widthDiff < 0 && tapCnt > 0)
                {
                    g.drawImage(iconImg_T[turbanType - 1], finalTurbanX / 3 + widthDiff - 2, finalTurbanY / 2, 0);
                    turbanDrawX = finalTurbanX / 3 + widthDiff - 2;
                    turbanDrawY = finalTurbanY / 2;
                } else
                if(widthDiff > 0 && widthDiff < 5 && tapCnt > 0)
                {
                    g.drawImage(iconImg_T[turbanType - 1], finalTurbanX / 3 + widthDiff / 3 - 2, finalTurbanY / 2, 0);
                    turbanDrawX = finalTurbanX / 3 + widthDiff / 3 - 2;
                    turbanDrawY = finalTurbanY / 2;
                } else
                if(widthDiff > 5 && widthDiff < 20 && tapCnt > 0)
                {
                    g.drawImage(iconImg_T[turbanType - 1], finalTurbanX / 3 + widthDiff / 3 - 2, finalTurbanY / 2 - heightDiff, 0);
                    turbanDrawX = finalTurbanX / 3 + widthDiff / 3 - 2;
                    turbanDrawY = finalTurbanY / 2 - heightDiff;
                } else
                if(widthDiff > 20 && widthDiff < 50 && tapCnt > 0)
                {
                    g.drawImage(iconImg_T[turbanType - 1], finalTurbanX / 3 + widthDiff / 3 - 2, finalTurbanY / 2 - heightDiff / 3, 0);
                    turbanDrawX = finalTurbanX / 3 + widthDiff / 3 - 2;
                    turbanDrawY = finalTurbanY / 2 - heightDiff / 3;
                } else
                {
                    g.drawImage(iconImg_T[turbanType - 1], finalTurbanX / 3 - 2, finalTurbanY / 2, 0);
                    turbanDrawX = finalTurbanX / 3 - 2;
                    turbanDrawY = finalTurbanY / 2;
                }
            } else
            {
                // As with the beard, the scaled turban pixels are recomputed each paint from the
                // current type and offsets, and the same position rules apply.
                computeTurbanPixels(iconImg_T[turbanType - 1], iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH);
                if(widthDiff < 0 && tapCnt > 0)
                {
                    g.drawRGB(turbanRgb, 0, iconImg_T[turbanType - 1].getWidth() - offsetW, finalTurbanX / 3 + widthDiff - 2, finalTurbanY / 2, iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH, true);
                    turbanDrawX = finalTurbanX / 3 + widthDiff - 2;
                    turbanDrawY = finalTurbanY / 2;
                } else
                if(widthDiff > 0 && widthDiff < 5 && tapCnt > 0)
                {
                    g.drawRGB(turbanRgb, 0, iconImg_T[turbanType - 1].getWidth() - offsetW, finalTurbanX / 3 + widthDiff / 3 - 2, finalTurbanY / 2, iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH, true);
                    turbanDrawX = finalTurbanX / 3 + widthDiff / 3 - 2;
                    turbanDrawY = finalTurbanY / 2;
                } else
                if(widthDiff > 5 && widthDiff < 20 && tapCnt > 0)
                {
                    g.drawRGB(turbanRgb, 0, iconImg_T[turbanType - 1].getWidth() - offsetW, finalTurbanX / 3 + widthDiff / 3 - 2, finalTurbanY / 2 - heightDiff, iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH, true);
                    turbanDrawX = finalTurbanX / 3 + widthDiff / 3 - 2;
                    turbanDrawY = finalTurbanY / 2 - heightDiff;
                } else
                if(widthDiff > 20 && widthDiff < 50 && tapCnt > 0)
                {
                    g.drawRGB(turbanRgb, 0, iconImg_T[turbanType - 1].getWidth() - offsetW, finalTurbanX / 3 + widthDiff / 3 - 2, finalTurbanY / 2 - heightDiff / 3, iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH, true);
                    turbanDrawX = finalTurbanX / 3 + widthDiff / 3 - 2;
                    turbanDrawY = finalTurbanY / 2 - heightDiff / 3;
                } else
                {
                    g.drawRGB(turbanRgb, 0, iconImg_T[turbanType - 1].getWidth() - offsetW, finalTurbanX / 3 - 2, finalTurbanY / 2, iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH, true);
                    turbanDrawX = finalTurbanX / 3 - 2;
                    turbanDrawY = finalTurbanY / 2;
                }
            }
            // Half of the stored turban anchor is saved per turban type; turbanType is 1..8 here,
            // inside the ten slots.
            newImageX[turbanType] = finalTurbanX / 2;
            newImageY[turbanType] = finalTurbanY / 2;
            // The arrow image alternates with blink_signal, which run() flips on each pass. It is
            // drawn at the photo's left edge, an eighth of the way down.
            if(pointer && screenHeight != 160 && snapIm != null)
            {
                if(!blink_signal)
                    g.drawImage(arrow1, 0, newExtra + snapIm.getHeight() / 8, 20);
                else
                    g.drawImage(arrow2, 0, newExtra + snapIm.getHeight() / 8, 20);
            }
            break;

        // Preview screen. It draws the photo at (snapX, snapY), which OK set to (0, 44), and each
        // overlay where the editor last drew it. It also draws the overlays into an off-screen
        // buffer with y shifted by -snapY, so the buffer lines up with the photo's own pixels for
        // saveSnapshot.
        case 7:
            drawBg(g);
            if(snapIm != null)
            {
                g.drawImage(snapIm, snapX, snapY, 0);
                // Both buffers are new mutable images on every preview paint, so they start white
                // and hold only this paint's overlays. saveSnapshot reads whatever the last
                // preview paint left in them, so saving needs at least one preview paint first.
                snapIm_b = Image.createImage(snapIm.getWidth(), snapIm.getHeight());
                snapIm_b2 = Image.createImage(snapIm.getWidth(), snapIm.getHeight());
                gb = snapIm_b.getGraphics();
                // The second assignment replaces the first, so the overlays are drawn into
                // snapIm_b2 while snapIm_b keeps its white fill.
                gb = snapIm_b2.getGraphics();
                // The buffer y is the screen y minus snapY. For example, a turban drawn at y 60
                // over a photo at 44 lands on buffer row 16. x needs no shift because snapX is 0.
                turbanSaveY = turbanDrawY - snapY;
                beardSaveY = beardDrawY - snapY;
                // Each overlay is drawn in the same form it had in the editor, whole image or
                // scaled pixels, so the saved size matches what was shown. The beard is drawn
                // before the turban, so the turban covers it where they overlap.
                if(beardRgb == null)
                {
                    g.drawImage(iconImg_B[beardType - 1], beardDrawX, beardDrawY, 0);
                    gb.drawImage(iconImg_B[beardType - 1], beardDrawX, beardSaveY, 0);
                } else
                {
                    g.drawRGB(beardRgb, 0, iconImg_B[beardType - 1].getWidth() - beardOffsetW, beardDrawX, beardDrawY, iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH, true);
                    gb.drawRGB(beardRgb, 0, iconImg_B[beardType - 1].getWidth() - beardOffsetW, beardDrawX, beardSaveY, iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH, true);
                }
                if(turbanRgb == null)
                {
                    g.drawImage(iconImg_T[turbanType - 1], turbanDrawX, turbanDrawY, 0);
                    gb.drawImage(iconImg_T[turbanType - 1], turbanDrawX, turbanSaveY, 0);
                } else
                {
                    gb.drawRGB(turbanRgb, 0, iconImg_T[turbanType - 1].getWidth() - offsetW, turbanDrawX, turbanSaveY, iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH, true);
                    g.drawRGB(turbanRgb, 0, iconImg_T[turbanType - 1].getWidth() - offsetW, turbanDrawX, turbanDrawY, iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH, true);
                }
            }
            // The Save button is lit while saveFlag is set, and "5" names the key that saves from
            // this screen.
            if(saveFlag)
                g.drawImage(SAVEON, save_bx, save_by, 20);
            else
                g.drawImage(SAVEOFF, save_bx, save_by, 20);
            g.setColor(255, 255, 255);
            g.drawString("5", save_bx + SAVEOFF.getHeight() / 6, save_by + SAVEOFF.getHeight() / 4, 0);
            drawBackBtn(g);
            break;

        // Saved screen. It shows the lit save image, the folder and file name just written, and
        // the camera button labelled 5, which starts a new round at the turban picker.
        case 8:
            drawBg(g);
            g.setColor(255, 255, 255);
            g.drawImage(SAVEON, save_bx, save_by - 2 * SAVEOFF.getHeight(), 20);
            // Both strings belong to the last successful save. State 8 is entered only after
            // saveSnapshot returns true, and saveSnapshot leaves saveLocation set to the folder it
            // actually used.
            g.drawString("Loc: " + saveLocation, 5, save_by - SAVEOFF.getHeight() - SAVEOFF.getHeight() * 3, 0);
            g.drawString("File: " + fileName, 5, save_by - SAVEOFF.getHeight() - SAVEOFF.getHeight() * 3 + 25, 0);
            if(flagCamera)
                g.drawImage(CAMON, cam_bx, cam_by, 20);
            else
                g.drawImage(CAMOFF, cam_bx, cam_by, 20);
            g.setColor(255, 255, 255);
            g.drawString("5", cam_bx + CAMON.getHeight() / 7, cam_by + CAMON.getHeight() / 4, 0);
            break;

        // Turban picker, laid out like the beard picker. It records the cell positions in
        // colArray/rowArray and draws the sample head with the selected turban. It also sets
        // finalTurbanX/Y and turbanType, which the beard picker and the editor read.
        case 11:
            int imgIndex = 0;
            gridX = 15;
            sampleBoxX = 5;
            sampleBoxY = 30;
            Turban_X = screenWidth / 2 - sampleHead.getWidth() / 2;
            Turban_Y = sampleBoxY + sampleBox.getHeight();
            gridY = 60;
            iconadd = 2;
            drawBg(g);
            drawNextBtn(g);
            drawBackBtn(g);
            try
            {
                // The icons are decoded on every paint. A missing one skips the rest of the try
                // after printing, and turbanType keeps its old value.
                Image turbanIcons[] = {
                    Image.createImage("/iconturban1.png"), Image.createImage("/iconturban2.png"), Image.createImage("/iconturban3.png"), Image.createImage("/iconturban4.png"), Image.createImage("/iconturban5.png"), Image.createImage("/iconturban6.png"), Image.createImage("/iconturban7.png"), Image.createImage("/iconturban8.png")
                };
                if(screenHeight != 160)
                    g.drawImage(sampleBox, sampleBoxX, sampleBoxY, 20);
                // Rows step down by cell width + iconadd (2) and columns across by cell width + 5.
                // With a 50-wide cell the turban cells sit at x 15, 70, 125, 180 and y 60, 112,
                // and cell k holds turban k + 1.
                for(int rowCount = 0; rowCount < 2; rowCount++)
                {
                    rowArray[rowCount] = gridY;
                    for(int colCount = 0; colCount < 4; colCount++)
                    {
                        g.drawImage(boxOn, gridX, gridY, 20);
                        g.drawImage(turbanIcons[imgIndex], gridX + turbanIcons[imgIndex].getWidth() / 6, gridY + turbanIcons[imgIndex].getHeight() / 5, 20);
                        colArray[colCount] = gridX;
                        if(colCount == 3)
                        {
                            gridY += boxOn.getWidth() + iconadd;
                            gridX = col0TurbanX;
                        } else
                        {
                            gridX += boxOn.getWidth() + 5;
                        }
                        imgIndex++;
                    }

                }

                // selection frame blinks every other frame
                if(frame % 2 == 0)
                    selectionVisible = true;
                else
                    selectionVisible = false;
                frame++;
                if(!pointer && selectionVisible)
                {
                    g.setColor(0, 255, 0);
                    g.drawRect(sel_x, sel_y, selWidth, selHeight);
                }
                // The head is drawn 9 px left of Turban_X, and each turban is placed relative to
                // Turban_X, Turban_Y.
                g.drawImage(sampleHead, Turban_X - sampleBoxX - 4, Turban_Y, 20);
                // Per-type nudges place each turban on the head, and the drawn spot becomes
                // finalTurbanX/Y. Type 8 is the exception: it is drawn at Turban_Y + 10 but stored
                // at Turban_Y + 3.
                switch(selectedTurban)
                {
                case 1:
                    g.drawImage(iconImg_T[0], Turban_X, Turban_Y + 10, 20);
                    finalTurbanX = Turban_X;
                    finalTurbanY = Turban_Y + 10;
                    break;

                case 2:
                    g.drawImage(iconImg_T[1], Turban_X - 7, (Turban_Y + 20) - 7, 20);
                    finalTurbanX = Turban_X - 7;
                    finalTurbanY = (Turban_Y + 20) - 7;
                    break;

                case 3:
                    g.drawImage(iconImg_T[2], (Turban_X + 5) - 3, Turban_Y + 15, 20);
                    finalTurbanX = (Turban_X + 5) - 3;
                    finalTurbanY = Turban_Y + 15;
                    break;

                case 4:
                    g.drawImage(iconImg_T[3], (Turban_X + 5) - 3, Turban_Y + 15, 20);
                    finalTurbanX = (Turban_X + 5) - 3;
                    finalTurbanY = Turban_Y + 15;
                    break;

                case 5:
                    g.drawImage(iconImg_T[4], (Turban_X + 12) - 7, (Turban_Y + 15) - 7, 20);
                    finalTurbanX = (Turban_X + 12) - 7;
                    finalTurbanY = (Turban_Y + 15) - 7;
                    break;

                case 6:
                    g.drawImage(iconImg_T[5], (Turban_X + 5) - 3, (Turban_Y + 15) - 7, 20);
                    finalTurbanX = (Turban_X + 5) - 3;
                    finalTurbanY = (Turban_Y + 15) - 7;
                    break;

                case 7:
                    g.drawImage(iconImg_T[6], (Turban_X + 10) - 3, (Turban_Y + 15) - 7, 20);
                    finalTurbanX = (Turban_X + 10) - 3;
                    finalTurbanY = (Turban_Y + 15) - 7;
                    break;

                case 8:
                    g.drawImage(iconImg_T[7], (Turban_X + 5) - 3, ((Turban_Y + 10) - 7) + 7, 20);
                    finalTurbanX = (Turban_X + 5) - 3;
                    finalTurbanY = (Turban_Y + 10) - 7;
                    break;

                default:
                    break;
                }
                // turbanType follows selectedTurban on every paint, so the pick shown on the last
                // paint is the one carried forward by Next or the 9 key.
                turbanType = selectedTurban;
                System.out.println("TYRBANTYPE:" + turbanType);
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            break;

        case 12:
            displayBeardState(g);
            break;

        default:
            break;
        }
        // The exit button is drawn on every screen except the splash and the camera view. It comes
        // after the state's own drawing, so it stays on top.
        if(state != 0 && state != 3)
            drawExitBtn(g);
    }

    /**
     * A held key repeats its press action, so held direction keys keep moving overlays and the
     * selection frame.
     */
    public final void keyRepeated(int keyCode)
    {
        keyPressed(keyCode);
    }

    /**
     * Completes a touch. Most buttons only set a flag on press, and the action runs here on
     * release, so each case reads flags that pointerPressed or pointerDragged set during the same
     * touch. Handlers that change screen also reset the picks and progress for the screen they
     * lead to.
     */
    public final void pointerReleased(int x, int y)
    {
        // An exit press on the help, picker, editor, preview or saved screen calls showAtEnd on
        // two objects built from the midlet and ends the handler. On other screens the flag is
        // just cleared.
        if(flagExit)
        {
            if(state == 1 || state == 4 || state == 12 || state == 11 || state == 7 || state == 8)
            {
                (new VservAgent(midlet)).showAtEnd();
                (new VSERV_BCI_CLASS_000(midlet)).showAtEnd();
                return;
            }
            flagExit = false;
        }
        switch(state)
        {
        case 1:
            if(flagNext)
            {
                flagNext = false;
                state = 11;
                return;
            }
            break;

        // A release above the button row in the camera view also opens the editor, with snapIm
        // cleared so that run() takes a frame. A press there does the same first, so this case
        // runs only when the press did not.
        case 3:
            if(y < next_by - NEXTON.getHeight())
            {
                state = 4;
                snapIm = null;
                return;
            }
            break;

        case 4:
            flagNext = false;
            // Cycles to the next turban, 1..8, wrapping from 8 to 1. Because types are 1-based,
            // iconImg_T[turbanType] before the increment is already the image of the new type.
            // widthDiff compares the picked turban (pickedTurbanIndex) with it. Worked: picked 60
            // wide, new 50 wide gives widthDiff 10.
            if(flagTurban)
            {
                tapCnt++;
                beardStep = 0;
                flagTurban = false;
                if(turbanType > 0 && turbanType < 9)
                {
                    if(turbanType == 8)
                        turbanType = 0;
                    widthDiff = iconImg_T[pickedTurbanIndex].getWidth() - iconImg_T[turbanType].getWidth();
                    heightDiff = iconImg_T[pickedTurbanIndex].getHeight() - iconImg_T[turbanType].getHeight();
                    turbanType++;
                }
            }
            // The beard cycles only after the first OK has set beardActive. It also switches the
            // editor into beard editing (beardStep 1). As with the turban, the size difference is
            // measured against the beard chosen in the picker.
            if(flagBeard)
            {
                tapCnt_b++;
                flagBeard = false;
                if(beardActive)
                {
                    beardStep = 1;
                    if(beardType > 0 && beardType < 9)
                    {
                        if(beardType == 8)
                            beardType = 0;
                        heightDiff_b = iconImg_B[pickedBeardIndex].getHeight() - iconImg_B[beardType].getHeight();
                        widthDiff_b = iconImg_B[pickedBeardIndex].getWidth() - iconImg_B[beardType].getWidth();
                        System.out.println("Selected Beard" + pickedBeardIndex);
                        beardType++;
                    }
                }
            }
            // Zoom on release changes the offsets by 4 and rescales the pixels: the turban's while
            // beardStep is 0, the beard's once it is above 0. A larger offset means a smaller
            // overlay; a 60-wide turban at offset 10 is scaled to 50. With the 6 applied on press,
            // one pointer tap on a zoom button moves the offsets by 10.
            if(flagZoomIn && beardStep == 0)
            {
                offsetW += 4;
                offsetH += 4;
                computeTurbanPixels(iconImg_T[turbanType - 1], iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH);
                flagZoomIn = false;
            }
            if(flagZoomOut && beardStep == 0)
            {
                offsetW -= 4;
                offsetH -= 4;
                computeTurbanPixels(iconImg_T[turbanType - 1], iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH);
                flagZoomIn = false;
                flagZoomOut = false;
            }
            if(flagZoomOut && beardStep > 0)
            {
                beardOffsetW -= 4;
                beardOffsetH -= 4;
                computeBeardPixels(iconImg_B[beardType - 1], iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH);
                flagZoomIn = false;
                flagZoomOut = false;
            }
            if(flagZoomIn && beardStep > 0)
            {
                beardOffsetW += 4;
                beardOffsetH += 4;
                computeBeardPixels(iconImg_B[beardType - 1], iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH);
                flagZoomIn = false;
                flagZoomIn = false;
            }
            // The first OK switches from turban to beard editing: beardStep 1, beardActive set,
            // beard tab lit, stepCount 1. The second OK makes stepCount 2 and opens the preview.
            // snapX/snapY become (0, newExtra), so the preview draws the photo where the editor
            // did.
            if(flagOK)
            {
                flagOK = false;
                snapX = 0;
                snapY = newExtra;
                beardStep++;
                beardActive = true;
                if(beardStep > 0)
                {
                    flagBeard = true;
                    stepCount++;
                }
                if(stepCount > 1)
                    state = 7;
                flagOK = false;
            }
            // Back from the editor returns to the turban picker and drops both scaled pixel
            // arrays, so the overlays go back to whole images. offsetW/offsetH and the beard
            // offsets are not reset here.
            if(x > back_bx && back_bx + BACKOFF.getWidth() > x && back_by < y && back_by + BACKOFF.getHeight() > y)
            {
                state = 11;
                beardStep = 0;
                turbanRgb = null;
                selectedTurban = 1;
                stepCount = 0;
                beardRgb = null;
                flagBack = false;
                return;
            }
            break;

        case 7:
            // Back from the preview resets the round and returns to the turban picker. The save
            // check below still runs during the same release.
            if(flagBack)
            {
                flagBack = false;
                beardStep = 0;
                stepCount = 0;
                beardActive = false;
                turbanRgb = null;
                selectedTurban = 1;
                beardRgb = null;
                state = 11;
            }
            // The enumeration only checks that a root exists. With no roots, nextElement throws,
            // the save is skipped, and the preview stays.
            if(saveFlag)
            {
                try
                {
                    Enumeration e = FileSystemRegistry.listRoots();
                    e.nextElement();
                    String address = System.getProperty("fileconn.dir.photos");
                    Random rand = new Random();
                    saveLocation = address;
                    fileName = "PUNJABI_TASHAN_" + Math.abs(rand.nextInt());
                    // State 8 follows only when the file was written.
                    if(saveSnapshot(saveLocation, fileName))
                        state = 8;
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                saveFlag = false;
                return;
            }
            break;

        case 8:
            // The camera button on the saved screen starts a new round: picks and progress are
            // reset and the turban picker opens.
            if(flagCamera)
            {
                flagBack = false;
                beardStep = 0;
                stepCount = 0;
                beardActive = false;
                turbanRgb = null;
                selectedTurban = 1;
                beardRgb = null;
                state = 11;
                flagCamera = false;
            }
            break;

        // Next opens the beard picker with selectedBeard 1 and the frame on the first cell at y 20
        // + top bar height. Back returns to help.
        case 11:
            if(flagNext)
            {
                sel_x = col0TurbanX;
                sel_y = 20 + topBar.getHeight();
                selWidth = boxOn.getWidth();
                selHeight = boxOn.getHeight();
                selectedBeard = 1;
                state = 12;
                flagNext = false;
            }
            if(flagBack)
            {
                flagBack = false;
                sel_x = col0TurbanX;
                sel_y = 20 + topBar.getHeight();
                selWidth = boxOn.getWidth();
                selHeight = boxOn.getHeight();
                selectedTurban = 1;
                state = 1;
                return;
            }
            break;

        case 12:
            // Next from the beard picker stores both picks as 0-based indices, which the editor's
            // cycle code compares sizes against. It then marks the turban tab, shows the camera
            // view (state 3) and starts the camera.
            if(flagNext)
            {
                flagNext = false;
                beardStep = 0;
                beardActive = false;
                pickedTurbanIndex = turbanType - 1;
                pickedBeardIndex = beardType - 1;
                flagTurban = true;
                flagBeard = false;
                state = 3;
                startCamera();
            }
            if(flagBack)
            {
                flagBack = false;
                selectedBeard = 1;
                selectedTurban = 1;
                sel_x = col0TurbanX;
                sel_y = 20 + topBar.getHeight();
                selWidth = boxOn.getWidth();
                selHeight = boxOn.getHeight();
                state = 11;
                return;
            }
            break;

        default:
            break;
        }
    }

    /**
     * A drag on the help screen arms Next when it ends over the button. In the editor it moves the
     * overlay being edited to the touch point, unless a tab or zoom button was pressed. The raw
     * point is stored and paint divides it (x / 3, y / 2), so dragging to (150, 200) draws an
     * uncycled turban at (48, 100).
     */
    public final void pointerDragged(int x, int y)
    {
        switch(state)
        {
        case 1:
            if(x > next_bx && x < next_bx + NEXTOFF.getWidth() && y > next_by && y < next_by + NEXTOFF.getHeight())
            {
                flagNext = true;
                return;
            }
            break;

        case 4:
            if(!flagTurban && !flagBeard && !flagZoomIn && !flagZoomOut)
            {
                if(beardStep == 0)
                {
                    finalTurbanY = y;
                    finalTurbanX = x;
                }
                if(beardStep == 1)
                {
                    Beard_Final_Y = y;
                    Beard_Final_X = x;
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * Starts a touch. Hit tests set flags for pointerReleased, and a few actions happen at once:
     * leaving the splash, opening the editor, zoom and edge nudges. The exit button is tested
     * first on every screen and ends the handler when hit.
     */
    public final void pointerPressed(int x, int y)
    {
        if(exit_bx < x && exit_bx + TOPEXITOFF.getWidth() > x && y > exit_by && exit_by + TOPEXITOFF.getHeight() > y)
        {
            flagExit = true;
            return;
        }
        switch(state)
        {
        // Any touch on the splash opens the help screen.
        case 0:
            state = 1;
            return;

        case 1:
            if(x > next_bx && x < next_bx + NEXTOFF.getWidth() && y > next_by && y < next_by + NEXTOFF.getHeight())
            {
                flagNext = true;
                return;
            }
            break;

        case 3:
            if(y < next_by - NEXTON.getHeight())
            {
                // This press ends in the editor, whose release would otherwise act on the tab
                // flag that leaving the beard picker set.
                flagTurban = false;
                state = 4;
                snapIm = null;
                return;
            }
            break;

        case 4:
            // Both tab flags are cleared first, so only a press that lands on a tab arms a cycle
            // for the release.
            flagTurban = false;
            flagBeard = false;
            if(pointer)
            {
                // With a pointer, zoom also applies on press: 6 px, to the turban while beardStep
                // is 0 and to the beard when it is 1. When the same press passes the flag tests
                // further down, the release adds 4 more.
                if(x > zoomIn_bx && x < zoomIn_bx + ZOOMINON.getHeight() && y > zoomIn_by && y < zoomIn_by + ZOOMINON.getHeight())
                {
                    if(beardStep == 0)
                    {
                        offsetW += 6;
                        offsetH += 6;
                        computeTurbanPixels(iconImg_T[turbanType - 1], iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH);
                    }
                    if(beardStep == 1)
                    {
                        beardOffsetW += 6;
                        beardOffsetH += 6;
                        computeBeardPixels(iconImg_B[beardType - 1], iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH);
                        flagZoomIn = false;
                    }
                }
                // Zoom-out on press runs only while no tab or zoom flag is set. A press that hits
                // here also sets flagZoomOut below, and pointerReleased then lowers the offsets by
                // 4 more.
                if(!flagTurban && !flagBeard && !flagZoomIn && !flagZoomOut && x > 0 && x < ZOOMOUTON.getHeight() && y > zoomOut_by && y < zoomOut_by + ZOOMOUTON.getHeight())
                {
                    if(beardStep == 0)
                    {
                        offsetW -= 6;
                        offsetH -= 6;
                        computeTurbanPixels(iconImg_T[turbanType - 1], iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH);
                    }
                    if(beardStep == 1)
                    {
                        beardOffsetW -= 6;
                        beardOffsetH -= 6;
                        computeBeardPixels(iconImg_B[beardType - 1], iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH);
                    }
                }
                // touching the edges of the photo moves the selected item
                if(snapIm != null && x > 0 && x < snapIm.getWidth() && y > newExtra && y < newExtra + snapIm.getHeight() / 5)
                {
                    // The edge bands are a fifth of the photo. With the 240 x 300 photo at y 44,
                    // the top band is y 45..103, the bottom band y 285..343, the left band x 1..47
                    // and the right band x 193..239. Each touch moves the edited overlay by
                    // moveStep (10), and a corner touch hits two bands and moves diagonally.
                    if(beardStep == 1)
                        Beard_Final_Y -= moveStep;
                    if(beardStep == 0)
                        finalTurbanY -= moveStep;
                }
                if(snapIm != null && x > 0 && x < snapIm.getWidth() && y > (newExtra + snapIm.getHeight()) - snapIm.getHeight() / 5 && y < newExtra + snapIm.getHeight())
                {
                    if(beardStep == 1)
                        Beard_Final_Y += moveStep;
                    if(beardStep == 0)
                        finalTurbanY += moveStep;
                }
                if(snapIm != null && x > 0 && x < snapIm.getWidth() / 5 && y > newExtra && y < newExtra + snapIm.getHeight())
                {
                    if(beardStep == 0)
                        finalTurbanX -= moveStep;
                    if(beardStep == 1)
                        Beard_Final_X -= moveStep;
                }
                if(snapIm != null && x > snapIm.getWidth() - snapIm.getWidth() / 5 && x < snapIm.getWidth() && y > newExtra && y < newExtra + snapIm.getHeight())
                {
                    if(beardStep == 0)
                        finalTurbanX += moveStep;
                    if(beardStep == 1)
                        Beard_Final_X += moveStep;
                }
            }
            // Tab presses arm a cycle for the release, and the turban and beard flags exclude each
            // other.
            if(Turban_tab_x < x && Turban_tab_x + TURBANTABOFF.getWidth() > x && Turban_tab_y < y && Turban_tab_y + TURBANTABOFF.getHeight() > y)
            {
                flagTurban = true;
                flagBeard = false;
            }
            if(Beard_tab_x < x && Beard_tab_x + BEARDTABOFF.getWidth() > x && Beard_tab_y < y && Beard_tab_y + BEARDTABOFF.getHeight() > y)
            {
                flagBeard = true;
                flagTurban = false;
            }
            // flagZoomIn and flagZoomOut are set on press and consumed on release. A press outside
            // the zoom-in column clears flagZoomIn, and one outside the zoom-out column clears
            // flagZoomOut.
            if(zoomIn_bx < x && zoomIn_bx + ZOOMINON.getWidth() > x)
            {
                if(zoomIn_by < y && zoomIn_by + ZOOMINON.getHeight() > y)
                {
                    flagZoomIn = true;
                    flagZoomOut = false;
                }
            } else
            {
                flagZoomIn = false;
            }
            if(x > 0 && 0 + ZOOMOUTON.getWidth() > x)
            {
                if(zoomOut_by < y && zoomOut_by + ZOOMOUTON.getHeight() > y)
                {
                    flagZoomOut = true;
                    touchCount++;
                    flagZoomIn = false;
                }
            } else
            {
                flagZoomOut = false;
            }
            // OK only arms flagOK; the phase change happens in pointerReleased.
            if(ok_bx < x && ok_bx + OKOFF.getWidth() > x && ok_by < y && ok_by + OKOFF.getHeight() > y)
                flagOK = true;
            if(x > back_bx && back_bx + BACKOFF.getWidth() > x && back_by < y && back_by + BACKOFF.getHeight() > y)
            {
                flagBack = true;
                return;
            }
            break;

        case 7:
            // On the preview, Back and Save only arm their flags; pointerReleased carries them
            // out.
            if(x > back_bx && back_bx + BACKOFF.getWidth() > x && back_by < y && back_by + BACKOFF.getHeight() > y)
                flagBack = true;
            if(save_bx < x && save_bx + SAVEOFF.getWidth() > x && save_by < y && save_by + SAVEOFF.getHeight() > y)
            {
                saveFlag = true;
                return;
            }
            break;

        case 8:
            if(cam_bx < x && cam_bx + CAMOFF.getWidth() > x && cam_by < y && cam_by + CAMOFF.getHeight() > y)
                flagCamera = true;
            break;

        case 11:
            // The turban picker's hit tests use the cell positions from the last paint: row 0
            // gives turbans 1-4 and row 1 turbans 5-8, by column. A touch between cells changes
            // nothing.
            if(x > next_bx && x < next_bx + NEXTOFF.getWidth() && y > next_by && y < next_by + NEXTOFF.getHeight())
                flagNext = true;
            if(x > colArray[0] && x < colArray[0] + boxOn.getWidth())
            {
                if(y > rowArray[0] && y < rowArray[0] + boxOn.getHeight())
                    selectedTurban = 1;
                if(y > rowArray[1] && y < rowArray[1] + boxOn.getHeight())
                    selectedTurban = 5;
            }
            if(x > colArray[1] && x < colArray[1] + boxOn.getWidth())
            {
                if(y > rowArray[0] && y < rowArray[0] + boxOn.getHeight())
                    selectedTurban = 2;
                if(y > rowArray[1] && y < rowArray[1] + boxOn.getHeight())
                    selectedTurban = 6;
            }
            if(x > colArray[2] && x < colArray[2] + boxOn.getWidth())
            {
                if(y > rowArray[0] && y < rowArray[0] + boxOn.getHeight())
                    selectedTurban = 3;
                if(y > rowArray[1] && y < rowArray[1] + boxOn.getHeight())
                    selectedTurban = 7;
            }
            if(x > colArray[3] && x < colArray[3] + boxOn.getWidth())
            {
                if(y > rowArray[0] && y < rowArray[0] + boxOn.getHeight())
                    selectedTurban = 4;
                if(y > rowArray[1] && y < rowArray[1] + boxOn.getHeight())
                    selectedTurban = 8;
            }
            if(x > back_bx && back_bx + BACKOFF.getWidth() > x && back_by < y && back_by + BACKOFF.getHeight() > y)
            {
                flagBack = true;
                return;
            }
            break;

        case 12:
            if(x > next_bx && x < next_bx + NEXTOFF.getWidth() && y > next_by && y < next_by + NEXTOFF.getHeight())
                flagNext = true;
            if(x > back_bx && back_bx + BACKOFF.getWidth() > x && back_by < y && back_by + BACKOFF.getHeight() > y)
                flagBack = true;
            // Same hit tests for the beard picker, using its own recorded cells; Next and Back are
            // armed for the release.
            if(x > colArray_b[0] && x < colArray_b[0] + boxOn.getWidth())
            {
                if(y > rowArray_b[0] && y < rowArray_b[0] + boxOn.getHeight())
                    selectedBeard = 1;
                if(y > rowArray_b[1] && y < rowArray_b[1] + boxOn.getHeight())
                    selectedBeard = 5;
            }
            if(x > colArray_b[1] && x < colArray_b[1] + boxOn.getWidth())
            {
                if(y > rowArray_b[0] && y < rowArray_b[0] + boxOn.getHeight())
                    selectedBeard = 2;
                if(y > rowArray_b[1] && y < rowArray_b[1] + boxOn.getHeight())
                    selectedBeard = 6;
            }
            if(x > colArray_b[2] && x < colArray_b[2] + boxOn.getWidth())
            {
                if(y > rowArray_b[0] && y < rowArray_b[0] + boxOn.getHeight())
                    selectedBeard = 3;
                if(y > rowArray_b[1] && y < rowArray_b[1] + boxOn.getHeight())
                    selectedBeard = 7;
            }
            if(x > colArray_b[3] && x < colArray_b[3] + boxOn.getWidth())
            {
                if(y > rowArray_b[0] && y < rowArray_b[0] + boxOn.getHeight())
                    selectedBeard = 4;
                if(y > rowArray_b[1] && y < rowArray_b[1] + boxOn.getHeight())
                {
                    selectedBeard = 8;
                    return;
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * Key handling for the same screens: 5 or FIRE confirms, * goes back, # exits, 1 and 3 cycle
     * turban and beard, 7 and 9 zoom, and 2, 4, 6, 8 or the game directions move the overlay or
     * the selection. Unlike touch, each key acts at once, with no release step.
     */
    public final void keyPressed(int keyCode)
    {
        // gameAction is taken from the unmapped code, before the letter-to-digit mapping below
        // changes keyCode.
        int gameAction = getGameAction(keyCode);
        boolean mapped = false;
        // on keypads without number keys, map letter keys onto the numeric layout
        if(getGameAction(KEY_NUM0) == 0 && getGameAction(KEY_NUM1) == 0 && getGameAction(KEY_NUM2) == 0 && getGameAction(KEY_NUM3) == 0 && getGameAction(KEY_NUM4) == 0 && getGameAction(KEY_NUM5) == 0 && getGameAction(KEY_NUM6) == 0 && getGameAction(KEY_NUM7) == 0 && getGameAction(KEY_NUM8) == 0 && getGameAction(KEY_NUM9) == 0)
        {
            // Each letter code becomes exactly one digit, star or pound code. The first five
            // checks need no !mapped guard, because their results match none of the later letter
            // codes.
            if(keyCode == 106)
            {
                keyCode = KEY_POUND;
                mapped = true;
            }
            if(keyCode == 117)
            {
                keyCode = KEY_STAR;
                mapped = true;
            }
            if(keyCode == 109)
            {
                keyCode = KEY_NUM0;
                mapped = true;
            }
            if(keyCode == 114)
            {
                keyCode = KEY_NUM1;
                mapped = true;
            }
            if(keyCode == 116)
            {
                keyCode = KEY_NUM2;
                mapped = true;
            }
            if(keyCode == 121 && !mapped)
            {
                keyCode = KEY_NUM3;
                mapped = true;
            }
            if(keyCode == 102 && !mapped)
            {
                keyCode = KEY_NUM4;
                mapped = true;
            }
            if(keyCode == 103 && !mapped)
            {
                keyCode = KEY_NUM5;
                mapped = true;
            }
            if(keyCode == 104 && !mapped)
            {
                keyCode = KEY_NUM6;
                mapped = true;
            }
            if(keyCode == 118 && !mapped)
            {
                keyCode = KEY_NUM7;
                mapped = true;
            }
            if(keyCode == 98 && !mapped)
            {
                keyCode = KEY_NUM8;
                mapped = true;
            }
            if(keyCode == 110 && !mapped)
                keyCode = KEY_NUM9;
        }
        // # on any screen calls showAtEnd on two objects built from the midlet and ends handling.
        if(keyCode == KEY_POUND)
        {
            (new VservAgent(midlet)).showAtEnd();
            (new VSERV_BCI_CLASS_000(midlet)).showAtEnd();
            return;
        }
        // A 160-high screen uses a 3-column grid, whose second row holds cells 4-6 (rowShift 1).
        // Other heights use the 4 x 2 grid with cells 1-8.
        int columnCount;
        int rowShift;
        if(screenHeight == 160)
        {
            columnCount = 3;
            rowShift = 1;
        } else
        {
            columnCount = 4;
            rowShift = 0;
        }
        switch(state)
        {
        case 0:
            state = 1;
            return;

        case 1:
            // On the help screen, 6 or RIGHT opens the turban picker; other keys do nothing.
            if(keyCode != KEY_NUM6 && gameAction != RIGHT)
                break;
            state = 11;
            return;

        case 3:
            // In the camera view any key other than # opens the editor and clears snapIm, so run()
            // grabs a frame on its next pass.
            snapIm = null;
            state = 4;
            return;

        case 4:
            // * in the editor returns to the turban picker. It resets the selection frame,
            // progress and both scaled pixel arrays, but not the offsets.
            if(keyCode == KEY_STAR)
            {
                beardStep = 0;
                sel_x = selXCopy;
                sel_y = selYCopy;
                selWidth = sel_wCopy;
                selHeight = sel_hCopy;
                turbanRgb = null;
                selectedTurban = 1;
                flagTurban = false;
                flagBeard = false;
                stepCount = 0;
                beardActive = false;
                beardRgb = null;
                state = 11;
            }
            // 3 lights the beard tab. Once the first confirm has set beardActive, it also switches
            // to beard editing and cycles to the next beard, measuring the size change against the
            // picked beard as pointerReleased does.
            if(keyCode == KEY_NUM3)
            {
                tapCnt_b++;
                flagBeard = true;
                flagTurban = false;
                if(beardActive)
                {
                    beardStep = 1;
                    if(beardType > 0 && beardType < 9 && flagBeard)
                    {
                        if(beardType == 8)
                            beardType = 0;
                        heightDiff_b = iconImg_B[pickedBeardIndex].getHeight() - iconImg_B[beardType].getHeight();
                        widthDiff_b = iconImg_B[pickedBeardIndex].getWidth() - iconImg_B[beardType].getWidth();
                        System.out.println("Selected Beard" + pickedBeardIndex);
                        beardType++;
                    }
                }
                System.out.println("WIDTH_B" + widthDiff_b + "HDIFF_B" + heightDiff_b);
            }
            // 1 switches to turban editing and cycles through types 1..8, wrapping after 8. For
            // example, with picked index 2 and turbanType 3, the image compared is iconImg_T[3],
            // which is turban 4, and turbanType becomes 4.
            if(keyCode == KEY_NUM1)
            {
                tapCnt++;
                beardStep = 0;
                flagTurban = true;
                flagBeard = false;
                if(turbanType > 0 && turbanType < 9)
                {
                    if(turbanType == 8)
                        turbanType = 0;
                    widthDiff = iconImg_T[pickedTurbanIndex].getWidth() - iconImg_T[turbanType].getWidth();
                    heightDiff = iconImg_T[pickedTurbanIndex].getHeight() - iconImg_T[turbanType].getHeight();
                    turbanType++;
                }
                System.out.println("WIDTH_T" + widthDiff + "HDIFF" + heightDiff);
            }
            // 7 and 9 zoom the edited overlay by 2 px per press: 7 raises the offsets and shrinks
            // it, 9 lowers them and enlarges it. The scaled size is the image size minus the
            // offset, so twenty presses of 7 take a 40-wide beard to width 0.
            if(keyCode == KEY_NUM7)
            {
                touchCount = 1;
                if(beardStep == 0)
                {
                    offsetW += 2;
                    offsetH += 2;
                    computeTurbanPixels(iconImg_T[turbanType - 1], iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH);
                }
                if(beardStep > 0)
                {
                    beardOffsetW += 2;
                    beardOffsetH += 2;
                    computeBeardPixels(iconImg_B[beardType - 1], iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH);
                }
            }
            if(keyCode == KEY_NUM9)
            {
                touchCount = 1;
                if(beardStep == 0)
                {
                    offsetW -= 2;
                    offsetH -= 2;
                    computeTurbanPixels(iconImg_T[turbanType - 1], iconImg_T[turbanType - 1].getWidth() - offsetW, iconImg_T[turbanType - 1].getHeight() - offsetH);
                }
                if(beardStep > 0)
                {
                    beardOffsetW -= 2;
                    beardOffsetH -= 2;
                    computeBeardPixels(iconImg_B[beardType - 1], iconImg_B[beardType - 1].getWidth() - beardOffsetW, iconImg_B[beardType - 1].getHeight() - beardOffsetH);
                }
            }
            // Direction keys move the stored anchor by 2. Because paint divides x by 3 and y by 2,
            // each press moves the overlay on screen by 0 or 1 px horizontally and by 1 px
            // vertically.
            if(keyCode == KEY_NUM2 || gameAction == UP)
            {
                if(beardStep == 0)
                    finalTurbanY -= 2;
                if(beardStep > 0)
                    Beard_Final_Y -= 2;
            }
            if(keyCode == KEY_NUM8 || gameAction == DOWN)
            {
                if(beardStep == 0)
                    finalTurbanY += 2;
                if(beardStep > 0)
                    Beard_Final_Y += 2;
            }
            if(keyCode == KEY_NUM4 || gameAction == LEFT)
            {
                if(beardStep == 0)
                    finalTurbanX -= 2;
                if(beardStep > 0)
                    Beard_Final_X -= 2;
            }
            if(keyCode == KEY_NUM6 || gameAction == RIGHT)
            {
                if(beardStep == 0)
                    finalTurbanX += 2;
                if(beardStep > 0)
                    Beard_Final_X += 2;
            }
            // 5 or FIRE is the OK step, as in pointerReleased: the first moves to beard editing,
            // and the second (stepCount 2) opens the preview.
            if(gameAction != FIRE && keyCode != KEY_NUM5)
                break;
            flagOK = true;
            beardStep++;
            beardActive = true;
            if(beardStep > 0)
            {
                snapX = 0;
                snapY = newExtra;
                flagBeard = true;
                stepCount++;
            }
            if(stepCount > 1)
            {
                state = 7;
                return;
            }
            break;

        case 7:
            // * on the preview returns to the turban picker with all picks, progress and scaled
            // pixels reset, and snapIm cleared.
            if(keyCode == KEY_STAR)
            {
                beardStep = 0;
                sel_x = selXCopy;
                sel_y = selYCopy;
                selWidth = sel_wCopy;
                selHeight = sel_hCopy;
                turbanRgb = null;
                selectedTurban = 1;
                beardRgb = null;
                selectedBeard = 1;
                beardActive = false;
                flagTurban = false;
                flagBeard = false;
                snapIm = null;
                stepCount = 0;
                state = 11;
            }
            // 5 or FIRE saves, like the Save button. The file name ends in Math.abs of a random
            // int, and the saved screen opens only if the write succeeds.
            if(gameAction != FIRE && keyCode != KEY_NUM5)
                break;
            try
            {
                Enumeration e = FileSystemRegistry.listRoots();
                e.nextElement();
                String address = System.getProperty("fileconn.dir.photos");
                Random rand = new Random();
                saveLocation = address;
                fileName = "PUNJABI_TASHAN_" + Math.abs(rand.nextInt());
                if(saveSnapshot(saveLocation, fileName))
                    state = 8;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            return;

        case 8:
            // On the saved screen, 5 or FIRE starts a new round at the turban picker.
            if(gameAction != FIRE && keyCode != KEY_NUM5)
                break;
            beardStep = 0;
            sel_x = selXCopy;
            sel_y = selYCopy;
            selWidth = sel_wCopy;
            selHeight = sel_hCopy;
            turbanRgb = null;
            selectedBeard = 1;
            stepCount = 0;
            beardRgb = null;
            selectedTurban = 1;
            beardActive = false;
            flagTurban = false;
            flagBeard = false;
            state = 11;
            break;

        case 11:
            // The selection moves sideways by cell width + horizontalGap (5) and up and down by cell
            // width + verticalGap (2), the steps paint uses between cells, and stops at the edges.
            if((keyCode == KEY_NUM6 || gameAction == RIGHT) && sel_x < colArray[columnCount - 1])
                sel_x += boxOn.getWidth() + horizontalGap;
            if((keyCode == KEY_NUM4 || gameAction == LEFT) && sel_x > colArray[0])
                sel_x -= boxOn.getWidth() + horizontalGap;
            if((keyCode == KEY_NUM2 || gameAction == UP) && sel_y > rowArray[0])
                sel_y -= boxOn.getWidth() + verticalGap;
            if(keyCode == KEY_NUM8 || gameAction == DOWN)
            {
                System.out.println("SEL_Y:" + sel_y + "S_Y:" + rowArray[1]);
                // With a 50-tall cell the test is sel_y <= 112 - 50 = 62. It is true on row 0 (y
                // 60), which moves the frame to 60 + 52 = 112, row 1. On row 1 it is false, so the
                // frame stays.
                if(sel_y <= rowArray[1] - boxOn.getHeight())
                    sel_y += boxOn.getWidth() + verticalGap;
            }
            // Only an exact match between the frame corner and a painted cell position changes the
            // pick. The frame therefore has to move in the same steps as the grid, or the previous
            // pick stays.
            if(sel_x == colArray[0] && sel_y == rowArray[0])
                selectedTurban = 1;
            if(sel_x == colArray[0] && sel_y == rowArray[1])
                selectedTurban = 5 - rowShift;
            if(sel_x == colArray[1] && sel_y == rowArray[0])
                selectedTurban = 2;
            if(sel_x == colArray[1] && sel_y == rowArray[1])
                selectedTurban = 6 - rowShift;
            if(sel_x == colArray[2] && sel_y == rowArray[0])
                selectedTurban = 3;
            if(sel_x == colArray[2] && sel_y == rowArray[1])
                selectedTurban = 7 - rowShift;
            if(sel_x == colArray[3] && sel_y == rowArray[0])
                selectedTurban = 4;
            if(sel_x == colArray[3] && sel_y == rowArray[1])
                selectedTurban = 8;
            // 9 opens the beard picker with the frame back on the first cell; * returns to help.
            if(keyCode == KEY_NUM9)
            {
                sel_x = selXCopy;
                sel_y = selYCopy;
                selWidth = sel_wCopy;
                selHeight = sel_hCopy;
                selectedBeard = 1;
                state = 12;
            }
            if(keyCode == KEY_STAR)
            {
                sel_x = selXCopy;
                sel_y = selYCopy;
                selWidth = sel_wCopy;
                selHeight = sel_hCopy;
                selectedTurban = 1;
                state = 1;
                return;
            }
            break;

        case 12:
            // 9 stores both picks as 0-based indices, marks the turban tab, starts the camera and
            // shows the live view. * returns to the turban picker.
            if(keyCode == KEY_NUM9)
            {
                pickedTurbanIndex = turbanType - 1;
                pickedBeardIndex = beardType - 1;
                flagTurban = true;
                startCamera();
                state = 3;
            }
            if(keyCode == KEY_STAR)
            {
                sel_x = selXCopy;
                sel_y = selYCopy;
                selWidth = sel_wCopy;
                selHeight = sel_hCopy;
                selectedTurban = 1;
                state = 11;
            }
            if((keyCode == KEY_NUM6 || gameAction == RIGHT) && sel_x < colArray_b[columnCount - 1])
                sel_x += boxOn.getWidth() + horizontalGap;
            if((keyCode == KEY_NUM4 || gameAction == LEFT) && sel_x > colArray_b[0])
                sel_x -= boxOn.getWidth() + horizontalGap;
            if((keyCode == KEY_NUM2 || gameAction == UP) && sel_y > rowArray_b[0])
                sel_y -= boxOn.getWidth() + verticalGap;
            if((keyCode == KEY_NUM8 || gameAction == DOWN) && sel_y <= rowArray_b[1] - boxOn.getHeight())
                sel_y += boxOn.getWidth() + verticalGap;
            // Unlike the turban picker, each match returns at once, so at most one cell sets the
            // beard pick per key press.
            if(sel_x == colArray_b[0] && sel_y == rowArray_b[0])
            {
                selectedBeard = 1;
                return;
            }
            if(sel_x == colArray_b[0] && sel_y == rowArray_b[1])
            {
                selectedBeard = 5 - rowShift;
                return;
            }
            if(sel_x == colArray_b[1] && sel_y == rowArray_b[0])
            {
                selectedBeard = 2;
                return;
            }
            if(sel_x == colArray_b[1] && sel_y == rowArray_b[1])
            {
                selectedBeard = 6 - rowShift;
                return;
            }
            if(sel_x == colArray_b[2] && sel_y == rowArray_b[0])
            {
                selectedBeard = 3;
                return;
            }
            if(sel_x == colArray_b[2] && sel_y == rowArray_b[1])
            {
                selectedBeard = 7 - rowShift;
                return;
            }
            if(sel_x == colArray_b[3] && sel_y == rowArray_b[0])
            {
                selectedBeard = 4;
                return;
            }
            if(sel_x == colArray_b[3] && sel_y == rowArray_b[1])
            {
                selectedBeard = 8;
                return;
            }
            break;

        default:
            break;
        }
    }

    /**
     * Every 50 ms it flips blink_signal, grabs the camera frame if one is due, and asks for a
     * repaint. Exceptions are printed and the loop continues. A failing snapshot is therefore
     * retried on the next pass while state is 4, snapIm is null and the camera is still open.
     */
    public final void run()
    {
        while(true)
            try
            {
                if(blink_signal)
                    blink_signal = false;
                else
                    blink_signal = true;
                // grab one frame from the camera once the editor is shown
                if(4 == state && snapIm == null && videoControl != null)
                {
                    // getSnapshot(null) asks for the default format. If the camera never started,
                    // videoControl is null, no frame is taken, and snapIm stays null.
                    byte imgData[] = videoControl.getSnapshot(null);
                    Image img = Image.createImage(imgData, 0, imgData.length);
                    int imageWidth = img.getWidth();
                    int imageHeight = img.getHeight();
                    int rgb[] = new int[imageWidth * imageHeight];
                    img.getRGB(rgb, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                    // The frame is stretched to 240 x 300 whatever its aspect ratio. That is the
                    // size the editor's edge bands and the saved PNG use.
                    snapshotPixels = scaleImage(rgb, imageWidth, imageHeight, 240, 300);
                    snapIm = Image.createRGBImage(snapshotPixels, 240, 300, false);
                    // After the frame is taken the camera is hidden, stopped and released, and
                    // both references are cleared. A later round opens it again through
                    // startCamera.
                    videoControl.setVisible(false);
                    player.stop();
                    player.close();
                    player = null;
                    videoControl = null;
                    System.gc();
                }
                Thread.sleep(50L);
                repaint();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
    }

    /**
     * Nearest-neighbour resize of a row-major pixel array: output pixel (j, i) copies source pixel
     * (j * w / newW, i * h / newH), rounded down. For example, scaling 480 x 640 to 240 x 300,
     * output (1, 1) reads source (2, 2), at index 480 * 2 + 2 = 962. A zero target dimension gives
     * an empty array, and one negative dimension throws NegativeArraySizeException.
     */
    private static int[] scaleImage(int original_image[], int image_width, int image_height, int new_image_width, int new_image_height)
    {
        int new_image[] = new int[new_image_width * new_image_height];
        for(int i = 0; i < new_image_height; i++)
        {
            int original_y = i * image_height / new_image_height;
            for(int j = 0; j < new_image_width; j++)
                new_image[new_image_width * i + j] = original_image[image_width * original_y + j * image_width / new_image_width];

        }

        return new_image;
    }

    /**
     * Merges the overlay buffers onto the photo pixels, encodes the result as PNG, and writes it
     * to address + fileName + ".png". Every error is printed and swallowed. It returns true once
     * the file is written, and the callers show state 8 only then.
     */
    private boolean saveSnapshot(String address, String fileName)
    {
        try
        {
            // The three arrays hold the pixels of the first buffer, the photo and the second
            // buffer. photoPixels is changed in place and becomes the PNG. The row indexing relies
            // on the buffers having the photo's width and height, which holds because the preview
            // paint creates them at snapIm's size.
            int bufferPixels[] = new int[snapIm_b.getHeight() * snapIm_b.getWidth()];
            int photoPixels[] = new int[snapIm.getHeight() * snapIm.getWidth()];
            int overlayPixels[] = new int[snapIm_b2.getHeight() * snapIm_b2.getWidth()];
            snapIm_b.getRGB(bufferPixels, 0, snapIm_b.getWidth(), 0, 0, snapIm_b.getWidth(), snapIm_b.getHeight());
            snapIm.getRGB(photoPixels, 0, snapIm.getWidth(), 0, 0, snapIm.getWidth(), snapIm.getHeight());
            snapIm_b2.getRGB(overlayPixels, 0, snapIm_b2.getWidth(), 0, 0, snapIm_b2.getWidth(), snapIm_b2.getHeight());
            // copy every overlay pixel that is not white onto the photo
            for(int y = 0; y < snapIm_b2.getHeight(); y++)
            {
                for(int x = 0; x < snapIm_b2.getWidth(); x++)
                {
                    int pixelRGB = overlayPixels[y * snapIm_b2.getWidth() + x];
                    int r = pixelRGB >> 16 & 0xff;
                    int g = pixelRGB >> 8 & 0xff;
                    int b = pixelRGB & 0xff;
                    // A pixel is copied unless it is pure white, the fill of the buffers. Copied
                    // pixels become opaque.
                    if(r != 255 || g != 255 || b != 255)
                        photoPixels[y * snapIm.getWidth() + x] = 0xff000000 | r << 16 | g << 8 | b;
                }

            }

            // snapIm_b is merged after snapIm_b2, so where both have a non-white pixel the one
            // from snapIm_b ends up in the photo.
            for(int y = 0; y < snapIm_b.getHeight(); y++)
            {
                for(int x = 0; x < snapIm_b.getWidth(); x++)
                {
                    int pixelRGB = bufferPixels[y * snapIm_b.getWidth() + x];
                    int r = pixelRGB >> 16 & 0xff;
                    int g = pixelRGB >> 8 & 0xff;
                    int b = pixelRGB & 0xff;
                    if(r != 255 || g != 255 || b != 255)
                        photoPixels[y * snapIm.getWidth() + x] = 0xff000000 | r << 16 | g << 8 | b;
                }

            }

            // The merged pixels are encoded at the photo's size (240 x 300 after run() has taken a
            // frame) and written unchanged.
            byte png[] = PngEncoder.encode(snapIm.getWidth(), snapIm.getHeight(), photoPixels);
            // When the photos-directory property is missing or empty, the first file system root
            // is used as a file URL. saveLocation is updated either way, so the saved screen shows
            // the folder used.
            if(address == null || address.equals("null") || address.equals(""))
            {
                Enumeration e = FileSystemRegistry.listRoots();
                String root = (String)e.nextElement();
                address = "file:///" + root;
            }
            saveLocation = address;
            // create() throws if the file already exists, so a repeated name fails the save.
            FileConnection fconn = (FileConnection)Connector.open(saveLocation + fileName + ".png", Connector.READ_WRITE);
            fconn.create();
            // The PNG bytes are written, flushed and closed before the connection is closed, and
            // only then does the method report success.
            OutputStream os = fconn.openOutputStream();
            os.write(png);
            os.flush();
            os.close();
            fconn.close();
            return true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the device camera and shows its live picture over this canvas. Every exception is
     * swallowed; in that case videoControl can stay null, and run() never takes a frame.
     */
    private void startCamera()
    {
        try
        {
            // An open player is hidden and closed first, and snapIm is cleared. Only one capture
            // player exists at a time, and the editor waits for a new frame.
            if(player != null)
            {
                videoControl.setVisible(false);
                player.close();
                player = null;
                videoControl = null;
                snapIm = null;
            }
            player = Manager.createPlayer("capture://video");
            player.realize();
            videoControl = (VideoControl)player.getControl("VideoControl");
            // Direct video draws the live picture over this canvas, inset by 2 px on each side of
            // the 240 x 400 area.
            videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
            try
            {
                // If placing, sizing or starting throws MediaException, the remaining calls in
                // this block are skipped and full-screen display is tried instead. The player may
                // then stay unstarted.
                videoControl.setDisplayLocation(2, 2);
                videoControl.setDisplaySize(screenWidth - 4, screenHeight - 4);
                player.start();
            }
            catch(MediaException m)
            {
                try
                {
                    videoControl.setDisplayFullScreen(true);
                }
                catch(MediaException m1)
                {
                    m1.printStackTrace();
                }
            }
            videoControl.setVisible(true);
        }
        catch(Exception exce)
        {
            // camera not available; the editor stays without a live picture
        }
    }

    /**
     * Replaces turbanRgb with the whole turban image scaled to newWidth x newHeight. Callers pass
     * the image size minus offsetW/offsetH, and newWidth is also the drawRGB row length. newWidth
     * and newHeight must stay positive for a visible result.
     */
    private void computeTurbanPixels(Image img, int newWidth, int newHeight)
    {
        turbanRgb = new int[img.getHeight() * img.getWidth()];
        img.getRGB(turbanRgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        turbanRgb = scaleImage(turbanRgb, img.getWidth(), img.getHeight(), newWidth, newHeight);
    }

    /**
     * Beard counterpart of computeTurbanPixels: it replaces beardRgb with the beard image scaled
     * to the given size, which the editor and preview then draw with drawRGB.
     */
    private void computeBeardPixels(Image img, int newWidth, int newHeight)
    {
        beardRgb = new int[img.getHeight() * img.getWidth()];
        img.getRGB(beardRgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        beardRgb = scaleImage(beardRgb, img.getWidth(), img.getHeight(), newWidth, newHeight);
    }

    private MIDlet midlet;
    /**
     * Camera frame, 240 x 300 once taken. It is cleared on entry to the editor so that run() grabs
     * a new one, and the preview and saveSnapshot read it.
     */
    private Image snapIm;
    private Image BEARDTABON;
    private Image BEARDTABOFF;
    private Image TURBANTABON;
    private Image TURBANTABOFF;
    private Image sampleBox;
    private Player player;
    private VideoControl videoControl;
    /**
     * Graphics of the save buffer that the preview paint draws the overlays into; it is replaced
     * on every preview paint.
     */
    private Graphics gb;
    private boolean pointer;
    /**
     * Tab flags: set by a tab press or by keys 1 and 3. In the editor pointerReleased consumes
     * them and cycles the turban or the beard.
     */
    private boolean flagTurban;
    private boolean flagBeard;
    /**
     * Set by the first OK in the editor. Until then the beard is neither drawn nor cycled there.
     */
    private boolean beardActive;
    /**
     * OK steps taken in the current round; the second opens the preview. Every return to the
     * turban picker sets it back to 0.
     */
    private int stepCount;
    /**
     * Beard cycles so far. While it is 0 the beard is placed without the size-difference shift.
     */
    private int tapCnt_b;
    /**
     * Height of the picked turban minus height of the current turban, set by the cycle code; for
     * example 50 - 44 = 6 after cycling to a shorter one.
     */
    private int heightDiff;
    private int heightDiff_b;
    /**
     * 0-based indices of the items chosen in the pickers, fixed when leaving the beard picker.
     * Every cycle's size difference is measured against them.
     */
    private int pickedTurbanIndex;
    private int pickedBeardIndex;
    private int widthDiff;
    private int widthDiff_b;
    /**
     * Turban cycles so far. While it is 0 the turban is drawn at its base spot.
     */
    private int tapCnt;
    /**
     * Gaps that key navigation adds to the cell width per step: 2 vertically and 5 across, the
     * same steps the grid paint uses.
     */
    private int verticalGap;
    private int horizontalGap;
    private int col0TurbanX;
    /**
     * Top-left corner and size of the green key-selection frame. Key navigation maps the corner
     * back to a cell by equality with the recorded column and row positions.
     */
    private int sel_x;
    private int sel_y;
    private int selWidth;
    private int selHeight;
    /**
     * Overlay y positions relative to the photo's top, used only for drawing into the save buffer.
     */
    private int turbanSaveY;
    private int beardSaveY;
    private int gridX;
    private int gridY;
    private int sampleBoxX;
    private int sampleBoxY;
    private int iconadd;
    private int Turban_X;
    private int Turban_Y;
    /**
     * Where the editor last drew each overlay on screen; the preview reuses these unchanged.
     */
    private int turbanDrawX;
    private int turbanDrawY;
    private int beardDrawX;
    private int beardDrawY;
    private int selXCopy;
    private int selYCopy;
    private int sel_wCopy;
    private int sel_hCopy;
    /**
     * Photo position in the preview, set to (0, newExtra) by OK.
     */
    private int snapX;
    private int snapY;
    /**
     * Turban and beard types in use, 1-based, 1..8. The cycle code sets them to 0 for a moment
     * while wrapping from 8.
     */
    private int turbanType;
    private int beardType;
    /**
     * Picks on the two grids, 1..8. paint copies them into turbanType and beardType.
     */
    private int selectedTurban;
    private int selectedBeard;
    /**
     * Turban anchor in stored coordinates. It is set by the picker paint, drags, edge touches and
     * direction keys, and the editor draws at x / 3 - 2, y / 2.
     */
    private int finalTurbanX;
    private int finalTurbanY;
    /**
     * Beard anchor, set the same ways as the turban's; the editor draws at x / 3, y / 2 before any
     * cycle shift.
     */
    private int Beard_Final_X;
    private int Beard_Final_Y;
    private int Turban_tab_x;
    private int Turban_tab_y;
    private int Beard_tab_x;
    private int Beard_tab_y;
    /**
     * Pixels taken off the turban's width and height when scaling. Positive values shrink it,
     * negative values enlarge it, and they persist until the object is rebuilt.
     */
    private int offsetW;
    private int offsetH;
    private int touchCount;
    private int beardOffsetW;
    private int beardOffsetH;
    /**
     * Pixels an edge touch moves the edited overlay.
     */
    private int moveStep;
    private int screenWidth;
    private int screenHeight;
    private int snapshotPixels[];
    private boolean screenFlag;
    /**
     * Current screen. It is static, so it is shared by every instance of this class and starts at
     * 0 (splash) once per class load.
     */
    private static int state = 0;
    private boolean flagF;
    private Image image_splash_screen;
    private Image bg;
    private Image topBar;
    private Image helpImage;
    private Image NEXTOFF;
    private Image NEXTON;
    private Image BACKOFF;
    private Image BACKON;
    private Image ZOOMINON;
    private Image ZOOMOUTON;
    private Image ZOOMIN;
    private Image ZOOMOUT;
    private Image OKOFF;
    private Image OKON;
    private Image TOPEXITOFF;
    private Image TOPEXITON;
    private Image CAMOFF;
    private Image CAMON;
    private Image SAVEOFF;
    private Image SAVEON;
    private Image arrow1;
    private Image arrow2;
    private Image boxOn;
    private Image sampleHead;
    /**
     * Flipped by run() on each pass; the editor alternates the two arrow images on it.
     */
    private boolean blink_signal;
    private int next_bx;
    private int back_bx;
    private int next_by;
    private int back_by;
    private int zoomIn_bx;
    private int zoomIn_by;
    private int zoomOut_by;
    private int exit_bx;
    private int exit_by;
    private int ok_bx;
    private int ok_by;
    private int save_bx;
    private int save_by;
    private int cam_bx;
    private int cam_by;
    private boolean flagNext;
    private boolean flagBack;
    private boolean flagZoomIn;
    private boolean flagZoomOut;
    private boolean flagOK;
    private boolean flagExit;
    private boolean saveFlag;
    private boolean flagCamera;
    private boolean selectionVisible;
    private String fileName;
    private String saveLocation;
    /**
     * 0 while the turban is edited, 1 while the beard is edited, 2 after the second OK.
     */
    private int beardStep;
    /**
     * Paint counter shared by both pickers; the key-selection frame shows on even values.
     */
    private int frame;
    /**
     * Column x and row y positions from the last paint of each picker; they stay zero until that
     * picker has painted.
     */
    private int colArray[];
    private int rowArray[];
    private int colArray_b[];
    private int rowArray_b[];
    private int newImageX[];
    private int newImageY[];
    private Image iconImg_T[];
    private Image iconImg_B[];
    private int extra;
    /**
     * Top of the camera frame in the editor and the preview, 44 with the fixed height.
     */
    private int newExtra;
    /**
     * Save buffers the preview paint recreates at the photo's size; saveSnapshot merges their
     * non-white pixels into the photo.
     */
    private Image snapIm_b;
    private Image snapIm_b2;
    /**
     * Scaled overlay pixels. Null means the editor draws the whole image. The first zoom creates
     * them, and returning to the turban picker sets them back to null.
     */
    private int turbanRgb[];
    private int beardRgb[];
}
