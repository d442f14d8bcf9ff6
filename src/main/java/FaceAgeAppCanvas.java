/*
 * A full-screen MIDP canvas that runs a photo-overlay flow as a state machine: splash, help, a
 * turban grid, a beard grid, a live camera preview, snapshot editing, saving, and a result screen.
 * paint draws whichever screen the static currentState names. pointerPressed only sets click flags
 * and hit regions, and pointerReleased acts on those flags; keyPressed handles keypad keys, and
 * QWERTY letters mapped to keypad codes, directly. The run loop must be driven by its own thread:
 * it flips the arrow animation, captures a still when editing starts without one, sleeps 50 ms and
 * repaints. Overlay placement is shared through the Glbl_* and final_* fields, and flag_count
 * decides whether turban (0) or beard (1) edits apply.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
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
 * The canvas is also the Runnable whose run loop repaints it; the constructor does not start a
 * thread, so the creator must start one for animation, snapshots and repaints to happen.
 */
public class FaceAgeAppCanvas extends Canvas implements Runnable {

	/**
	 * The MIDlet passed to the constructor; it is handed to the two agent classes built when the
	 * user exits.
	 */
	MIDlet mid;
	/**
	 * The still being edited. A null value in STATE_SNAP_VIDEO tells run to capture or load a new
	 * one, so several handlers clear it to force a retake.
	 */
	Image face;
	Image face1;
	
	Image ico_b_on;
	Image ico_b_off;
	Image icon_t_on;
	Image icon_t_off;
	Image renderedFace;
	Image Scaled_Turban;
	Image Scaled_Beard;
	Image Help_back;
	/**
	 * Created by startVideoControl and stopped, closed and nulled by run once a still has been
	 * taken.
	 */
	Player mPlayer;
	VideoControl mVideoControl;
	String platform;
	String nokia_string;
	/**
	 * Graphics of the overlay canvases built during the save-state paint; saveImage later reads
	 * the pixels of those canvases.
	 */
	Graphics g1;
	int a;
	int b;
	/**
	 * Filled from a probe canvas in the constructor; it picks the icon layout, hides the keypad
	 * ring and enables moveXY's tap regions.
	 */
	boolean touch;
	/**
	 * Icon selection flags in the snap screen. Releasing the pointer or pressing '1' or '3' uses
	 * them to move to the next design.
	 */
	boolean turb_click;
	boolean beard_click;
	/**
	 * Stays false until the first OK in the snap screen. After that the beard overlay and, on
	 * touch devices, the beard icon are drawn.
	 */
	boolean Beard_visible = false;
	/**
	 * Counts OK confirmations in the snap screen; the second one moves to the save state.
	 */
	int Next_cnt = 0;
	/**
	 * Number of beard design changes in the snap screen. While it is above zero, paint shifts the
	 * beard by the size difference held in Width_diff_b and Height_diff_b.
	 */
	int Press_7;
	int add_w;
	/**
	 * Size of the design chosen on the grid minus the size of the design now shown. Paint uses
	 * these to shift the overlay so a swapped design stays roughly aligned.
	 */
	int Height_diff_t;
	int Height_diff_b;
	/**
	 * Zero-based indexes of the turban and beard chosen on the grid screens, fixed when the beard
	 * screen is left.
	 */
	int Selected_turb;
	int Selected_beard;
	int Width_diff_t;
	int Width_diff_b;
	/**
	 * Number of turban design changes; above zero it turns on the Width_diff_t offsets in paint.
	 */
	int Press_1;
	/**
	 * Gaps the keypad ring steps over between cells: 25 px between rows (Sel_ring_Height) and 10
	 * px between columns (Sel_ring_width), matching b_w and WIDTH in the grid drawing.
	 */
	int Sel_ring_Height;
	int Sel_ring_width;
	/**
	 * Left edge of both grids, set to 17 by Select_Turban. Select_Beard wraps each row back to it,
	 * so the turban screen must have painted at least once.
	 */
	int Layout_x;
	int Layout_y;
	/**
	 * Rectangle of the blinking keypad highlight; the keypad handlers compare its corner with
	 * Store_x/Store_y to find the focused cell.
	 */
	int Sel_ring_x;
	int Sel_ring_y;
	int Sel_ring_dx;
	int Sel_ring_dy;
	/**
	 * Overlay y positions relative to the top of the face, computed in the save-state paint so the
	 * overlay canvases line up with the face pixels.
	 */
	int Final_y;
	int Final_y1;
	int Final_x;
	int Final_x1;
	/**
	 * Drawing cursor for the turban grid, reset on every Select_Turban paint.
	 */
	int B_x;
	int B_y;
	int screen_x;
	int screen_y;
	int b_w;
	/**
	 * Anchor of the demo preview on the turban screen; the per-design offsets in Select_Turban are
	 * added to it.
	 */
	int d_x;
	int d_y;
	/**
	 * Last on-screen overlay positions computed by the snap paint. The save-state paint draws the
	 * overlays there again.
	 */
	int final_x;
	int final_y;
	int final_x1;
	int final_y1;
	/**
	 * Home position and size of the keypad ring, restored whenever the flow returns to a grid.
	 */
	int init_Sel_x;
	int init_Sel_y;
	int init_Sel_dx;
	int init_Sel_dy;
	int drag_x;
	int drag_y;
	int drag_x1;
	int drag_y1;
	int final_t_x;
	int final_t_y;

	/**
	 * Face position frozen when OK is confirmed; the save-state paint draws the face there and
	 * measures Final_y from it.
	 */
	int final_B_x;
	int final_B_y;
	int final_f_x;
	int final_f_y;
	/**
	 * One-based design numbers (1..8); paint indexes the image arrays with type - 1.
	 */
	int turban_type;
	int beard_type;
	/**
	 * Focused cell (1..8) on the turban and beard grids. Painting those screens copies it into
	 * turban_type and beard_type.
	 */
	int focus_id;
	int focus_id1;
	/**
	 * Overlay anchors in "grid" coordinates. The snap paint draws the turban at Glbl_x / 3, Glbl_y
	 * / 2 and the beard at Glbl_x1 / 3, Glbl_y1 / 2, so a 3 px change in x moves the drawing by 1
	 * px.
	 */
	int Glbl_x;
	int Glbl_y;
	int Glbl_x1;
	int Glbl_y1;
	int bx_on;
	int by_on;
	int ico_t_x;
	int ico_t_y;
	int ico_b_x;
	int ico_b_y;

	/**
	 * Pixels taken off the turban's width and height when it is rescaled. Positive values shrink
	 * it, negative values enlarge it; for example 8 turns a 120x100 design into 112x92.
	 */
	int scale_t_x = 0;
	int scale_t_y = 0;

	int click_cnt = 0;

	/**
	 * Same scale offset for the beard, used with getBeardImage.
	 */
	int scale_b_x = 0;
	int scale_b_y = 0;

	/**
	 * Step of 10 grid units applied by moveXY when a face edge band is tapped.
	 */
	int DRAG_X = 10;

	/**
	 * Fixed layout size. The branches on other heights (160, 220, 240, 320, 400) run only if these
	 * fields hold those values.
	 */
	int screenWidth = 360;
	int screenHeight = 640;
	/**
	 * A serves as the constant 1 (A + A is 2) and B as 2, for focus ids, flag_count steps and the
	 * video inset.
	 */
	int	A=1;
	int B=2;
	int x;
	int y;
	/**
	 * Face pixels as built by run; in the camera path this holds the rescaled snapshot.
	 */
	int[] data;

	/**
	 * Loads every button image and derives control positions from the screen size and the image
	 * sizes. Field initializers such as Turban_img run before this body, and their IOException
	 * reaches the caller through the throws clause.
	 */
	public FaceAgeAppCanvas(MIDlet m) throws IOException {
		mid = m;
		// processString later holds the text of the last exception caught by run or
		// startVideoControl.
		processString = "";

		setFullScreenMode(true);

		// Probe canvas used only to detect touch support
		Canvas canvas = new PointerCheckCanvas(this);
		// Only the probe canvas's pointer support is read from it.
		touch = canvas.hasPointerEvents();
		focus_id = A;

		try {
			// Any failure while loading these images is caught and printed, which leaves the
			// remaining image fields null and the positions below unset.
			splashImage = Image.createImage("/SplashScreen.png");
			Help_back = Image.createImage("/SampleBox.png");
			Box_on = Image.createImage("/BoxOn.png");
			Background = Image.createImage("/Background.png");
			ico_b_on = Image.createImage("/Selectbeardon.png");
			ico_b_off = Image.createImage("/Selectbeardoff.png");
			icon_t_on = Image.createImage("/Selectturbanon.png");
			icon_t_off = Image.createImage("/Selectturbanoff.png");
			top_Bar = Image.createImage("/top_Bar.png");
			help_image = Image.createImage("/help_image.png");
			next = Image.createImage("/NextOff.png");
			back = Image.createImage("/BackOff.png");
			nextOn = Image.createImage("/NextOn.png");
			backOn = Image.createImage("/BackOn.png");
			ok = Image.createImage("/OkOff.png");
			okOn = Image.createImage("/OkOn.png");
			exit = Image.createImage("/TopExitOff.png");
			exitOn = Image.createImage("/TopExitOn.png");
			camera = Image.createImage("/CamraButtonOff.png");
			cameraOn = Image.createImage("/CamraButtonOn.png");
			save = Image.createImage("/SaveOff.png");
			saveOn = Image.createImage("/SaveOn.png");
			// The arrows load only when the height is not 160, the same condition under which the
			// snap paint draws them.
			if(screenHeight!=160){
			 arrow1 = Image.createImage("/arrow11.png");
			 arrow2 = Image.createImage("/arrow22.png");
			}
			ZoomInOn = Image.createImage("/ZoomInOn.png");
			ZoomOutOn = Image.createImage("/ZoomOutOn.png");
			ZoomIn = Image.createImage("/ZoomInOff.png");
			ZoomOut = Image.createImage("/ZoomOutOff.png");

			// face starts as the bundled demo picture, so it is not null until a handler clears it
			// to request a real capture.
			face = Image.createImage("/Demo.png");
			demo_img = Image.createImage("/Demo.png");
			// The keypad ring starts on the first cell of the grids that Select_Turban and
			// Select_Beard draw, and steps by their gaps: WIDTH (10) and b_w (25).
			init_Sel_x = 17;
			// 30 + top bar height matches B_y at the start of Select_Turban, so the ring starts
			// exactly on cell 1.
			init_Sel_y = 30 + top_Bar.getHeight();
			init_Sel_dx = Box_on.getWidth();
			init_Sel_dy = Box_on.getHeight();
			Sel_ring_x = init_Sel_x;
			Sel_ring_y = init_Sel_y;
			Sel_ring_dx = init_Sel_dx;
			Sel_ring_dy = init_Sel_dy;
			Sel_ring_width = 10;
			Sel_ring_Height = 25;
			// i is the side margin of the centered top bar and doubles as the inset from the
			// bottom-right corner. For a 340 px bar, i = 10 and startNextX = 360 - 10 - 2 - next
			// width.
			int i = (screenWidth - top_Bar.getWidth()) / 2;
			startNextX = screenWidth - i - 2 - next.getWidth();
			startNextY = screenHeight - i - 2 - next.getHeight();
			// Back shares the next button's row. startBackX is not set here, so it keeps its
			// default 0 and the back button sits at the left edge.
			startBackY = screenHeight - i - 2 - next.getHeight();

			saveX = (screenWidth - save.getWidth()) / 2;
			int ii = (screenWidth - top_Bar.getWidth()) / 2;
			// Save and camera sit above the bottom bar, 5 px clear of it, and are centered
			// horizontally.
			saveY = screenHeight - ii - ZoomInOn.getHeight()
					- top_Bar.getHeight() - 5;
			cY = screenHeight - ii - camera.getHeight() - top_Bar.getHeight()
					- 5;
			cX = (screenWidth - camera.getWidth()) / 2;
			// Exit is flush with the top-right corner; pointerPressed tests it before anything
			// else.
			exitX = screenWidth - exit.getWidth();
			exitY = 0;
			// Touch layouts center the beard icon at the bottom; keypad layouts right-align it.
			// The turban icon is right-aligned at the bottom in both branches.
			if (touch) {
				ico_b_x = screenWidth / 2 - ico_b_on.getWidth() / 2;
			} else {
				ico_b_x = screenWidth - ico_b_on.getWidth();
			}
			if (touch) {
				ico_b_y = screenHeight - ico_b_on.getHeight();
			} else {
				ico_b_y = screenHeight - ico_b_on.getHeight();
			}
			if (touch) {
				ico_t_x = screenWidth - icon_t_on.getWidth();
			} else {
				ico_t_x = screenWidth - icon_t_on.getWidth();
			}
			if (touch) {
				ico_t_y = screenHeight - icon_t_on.getHeight();
			} else {
				ico_t_y = screenHeight - icon_t_on.getHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Cell positions recorded while a grid is painted: x per column (0..3) and y per row (0..1).
	 * Hit tests and ring navigation read them, so they stay zero until the grid has painted once.
	 */
	int[] Store_x = new int[10];
	int[] Store_y = new int[10];
	int[] Store_x1 = new int[10];
	int[] Store_y1 = new int[10];
	/**
	 * Ref_t_x and Ref_t_y are written by the snap paint at index turban_type (1..8), which fits
	 * these 10-slot arrays.
	 */
	int[] Ref_t_x = new int[10];
	int[] Ref_t_y = new int[10];
	int[] Ref_b_x = new int[10];
	int[] Ref_b_y = new int[10];

	int imageStartX = 0;
	int imageStartY = 100;

	/**
	 * The eight turban overlays, loaded once at construction and indexed by turban_type - 1. A
	 * missing resource makes construction fail with IOException.
	 */
	Image[] Turban_img = { Image.createImage("/Turban1.png"),
			Image.createImage("/Turban2.png"),
			Image.createImage("/Turban3.png"),
			Image.createImage("/Turban4.png"),
			Image.createImage("/Turban5.png"),
			Image.createImage("/Turban6.png"),
			Image.createImage("/Turban7.png"),
			Image.createImage("/Turban8.png") };
	
	Image[] Beard_img = {
			Image.createImage("/Beard1.png"),
			Image.createImage("/Beard2.png"),
			Image.createImage("/Beard3.png"),
			Image.createImage("/Beard4.png"),
			Image.createImage("/Beard5.png"),
			Image.createImage("/Beard6.png"),
			Image.createImage("/Beard7.png"),
			Image.createImage("/Beard8.png") };
	
	/**
	 * Paints the turban selection screen: a 2x4 grid of boxed icons whose cell corners are stored
	 * for hit tests, a ring that blinks on alternate frames for keypad users, and the demo face
	 * with the focused turban. It then commits focus_id as turban_type and leaves the preview
	 * position in Glbl_x and Glbl_y, which the snap screen later divides by 3 and 2.
	 */
	public void Select_Turban(Graphics g) {
		int i = 0;
		int j = 0;
		int k = 0;
		int l = 0;
		B_x = 17;
		screen_x = 10;
		screen_y = 10;
		B_y = 30 + top_Bar.getHeight();
		Layout_x = 17;
		// The grid has 2 rows (IRANGE) and 4 columns (JRANGE), giving focus ids 1..8 laid out row
		// by row.
		int IRANGE = 2;
		int JRANGE = 4;
		b_w = 25;
		int Demo_Var = 0;
		int turb_y = 7;
		int turb_x = 8;
		int Last_T_x = 10;
		int Last_T_Y = 0;
		// The preview is anchored from the right edge, one box width in from the demo picture's
		// own width.
		d_x = screenWidth - demo_img.getWidth() - Box_on.getWidth();
		d_y = screen_y + Help_back.getHeight() + 10;
		int Factor_x = 0;
		int Factor_y = 0;
		int WIDTH = 10;
		int S_X = 0;
		int S_y = 0;

		drawBackGround(g);

		drawNextButton(g);
		drawBackButton(g);
		try {

			// The icons are reloaded from resources on each paint. An IOException skips the rest
			// of the screen, including the turban_type update below.
			Image[] Turban_Ico_img = {
					Image.createImage("/iconturban1.png"),
					Image.createImage("/iconturban2.png"),
					Image.createImage("/iconturban3.png"),
					Image.createImage("/iconturban4.png"),
					Image.createImage("/iconturban5.png"),
					Image.createImage("/iconturban6.png"),
					Image.createImage("/iconturban7.png"),
					Image.createImage("/iconturban8.png") };
         // The frame behind the grid is omitted on 160 px high screens.
         if(screenHeight!=160){	
			g.drawImage(Help_back, screen_x, screen_y, Graphics.TOP
					| Graphics.LEFT);
         }

			for (i = 0; i < IRANGE; i++) {
				Store_y[i] = B_y;
				for (j = 0; j < JRANGE; j++) {
					g.drawImage(Box_on, B_x, B_y, Graphics.TOP | Graphics.LEFT);

					// The icon sits inside its box at one sixth of the icon width, from width /
					// (2*2 + 4/2), and one fifth of its height. A 60 px icon is placed 10 px in.
					g.drawImage(Turban_Ico_img[k], B_x
							+ Turban_Ico_img[k].getWidth()
							/ (2 * IRANGE + JRANGE / 2), B_y
							+ Turban_Ico_img[k].getHeight() / 5, Graphics.TOP
							| Graphics.LEFT);
					// Store_x is overwritten by the second row with the same values, because B_x
					// restarts at Layout_x for each row.
					Store_x[j] = B_x;

					if (j == JRANGE - 1) {
						// The next row starts one box width plus b_w (25) lower; keypad up and
						// down use the same step, so ring positions equal Store_y values.
						B_y = B_y + Box_on.getWidth() + b_w;
						B_x = Layout_x;
					} else {
						B_x = B_x + Box_on.getWidth() + WIDTH;
					}
					k++;
				}

			}
			// ani_cnt parity flips on each paint, so the ring shows on every other frame, roughly
			// 50 ms on and 50 ms off when run drives repaints.
			if (ani_cnt % 2 == 0) {
				blink = true;
			} else {
				blink = false;
			}
			ani_cnt++;

			if (!touch) {
				if (blink) {
					g.setColor(0, 255, 0);
					g.drawRect(Sel_ring_x, Sel_ring_y, Sel_ring_dx, Sel_ring_dy);
				}
			}

			g.drawImage(demo_img, d_x - screen_x - Demo_Var, d_y,
					Graphics.TOP | Graphics.LEFT);

			// Per-design offsets fit each turban onto the demo head. Factor_x, Factor_y and S_X
			// are zero here: case 2 lands at (d_x - 8, d_y + 13), and case 8 at (d_x - 1, d_y +
			// 10) because 2 * Last_T_x / 3 is 6.
			switch (focus_id) {
			case 1:
				g
						.drawImage(Turban_img[0], d_x + S_X, d_y + 10,
								Graphics.TOP | Graphics.LEFT);
				Glbl_x = d_x + S_X;
				Glbl_y = d_y + 10;
				break;
			case 2:
				g.drawImage(Turban_img[1], d_x - Factor_x - turb_x + S_X, d_y
						+ 20 - Factor_y - turb_y, Graphics.TOP | Graphics.LEFT);
				Glbl_x = d_x - Factor_x - turb_x + S_X;
				Glbl_y = d_y + 20 - Factor_y - turb_y;
				break;
			case 3:
				g.drawImage(Turban_img[2], d_x + 5 - Factor_x / 2 + S_X, d_y
						+ 15, Graphics.TOP | Graphics.LEFT);
				Glbl_x = d_x + 5 - Factor_x / 2 + S_X;
				Glbl_y = d_y + 15;
				break;
			case 4:
				g.drawImage(Turban_img[3], d_x + 5 - Factor_x / 2 + S_X, d_y
						+ 15, Graphics.TOP | Graphics.LEFT);
				Glbl_x = d_x + 5 - Factor_x / 2 + S_X;
				Glbl_y = d_y + 15;
				break;
			case 5:
				g.drawImage(Turban_img[4], d_x + 12 - Factor_x + S_X, d_y + 15
						- Factor_y, Graphics.TOP | Graphics.LEFT);
				Glbl_x = d_x + 12 - Factor_x + S_X;
				Glbl_y = d_y + 15 - Factor_y;
				break;
			case 6:
				g.drawImage(Turban_img[5], d_x + 5 - Factor_x / 2 + S_X, d_y
						+ 15 - Factor_y, Graphics.TOP | Graphics.LEFT);
				Glbl_x = d_x + 5 - Factor_x / 2 + S_X;
				Glbl_y = d_y + 15 - Factor_y;
				break;
			case 7:
				g.drawImage(Turban_img[6], d_x + 10 - Factor_x / 2 + turb_x / 3
						+ S_X, d_y + 15 - Factor_y, Graphics.TOP
						| Graphics.LEFT);
				Glbl_x = d_x + 10 - Factor_x / 2 + turb_x / 3 + S_X;
				Glbl_y = d_y + 15 - Factor_y;
				break;
			case 8:
				g.drawImage(Turban_img[7], d_x + 5 - Factor_x / 2 + S_X - 2
						* Last_T_x / 3, d_y + 10 - Factor_y + Last_T_Y,
						Graphics.TOP | Graphics.LEFT);
				Glbl_x = d_x + 5 - Factor_x / 2 + S_X - 2 * Last_T_x / 3;
				Glbl_y = d_y + 10 - Factor_y;
				break;
			}

			// Painting this screen is what turns the focused cell into the chosen turban; the
			// handlers only move focus_id.
			turban_type = focus_id;

			System.out.println("TYRBANTYPE:" + turban_type);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Paints the beard selection screen in the same grid form. Its locals shadow the fields B_x,
	 * b_w, d_x, d_y, screen_x and screen_y, so only Store_x1, Store_y1, Glbl_x1, Glbl_y1 and
	 * beard_type change. The chosen turban is drawn on the preview too, which needs turban_type to
	 * hold 1..8 from Select_Turban.
	 */
	public void Select_Beard(Graphics g) {
		int i = 0;
		int j = 0;
		int k = 0;
		int l = 0;
		int B_x = 17;
		int B_Y = 190;
		int turb_y = 0;
		int turb_x = 8;
		int B_X = 45;
		int IRANGE = 2;
		int JRANGE = 4;
		int screen_x = 10;
		int screen_y = 10;
		int B_y = 30 + top_Bar.getHeight();
		int b_w = 25;
		int WIDTH = 10;
		int Demo_Var = 0;
		int d_x = screenWidth - demo_img.getWidth() - Box_on.getWidth();
		int d_y = screen_y + Help_back.getHeight() + B_Y;
		// The demo picture starts 13 px under the frame (screen_y 10 + 3).
		int dy1 = screen_y + Help_back.getHeight() + screen_y + 3;
		int X6_Y = 14;
		int Factor_x = 0;
		int Factor_y = 0;
		g.setGrayScale(255);
		drawBackGround(g);

		drawNextButton(g);
		drawBackButton(g);

		try {

			Image[] Beard_img_ico = {
					Image.createImage("/iconbeard1.png"),
					Image.createImage("/iconbeard2.png"),
					Image.createImage("/iconbeard3.png"),
					Image.createImage("/iconbeard4.png"),
					Image.createImage("/iconbeard5.png"),
					Image.createImage("/iconbeard6.png"),
					Image.createImage("/iconbeard7.png"),
					Image.createImage("/iconbeard8.png") };

			if(screenHeight!=160){
			g.drawImage(Help_back, screen_x, screen_y, Graphics.TOP
					| Graphics.LEFT);
			}

			for (i = 0; i < IRANGE; i++) {
				Store_y1[i] = B_y;
				for (j = 0; j < JRANGE; j++) {
					g.drawImage(Box_on, B_x, B_y, Graphics.TOP | Graphics.LEFT);

					g.drawImage(Beard_img_ico[k], B_x
							+ Beard_img_ico[k].getWidth()
							/ (2 * IRANGE + JRANGE / 2), B_y
							+ Beard_img_ico[k].getHeight() / 5, Graphics.TOP
							| Graphics.LEFT);
					Store_x1[j] = B_x;
					if (j == JRANGE - 1) {
						B_y = B_y + Box_on.getWidth() + b_w;
						// Rows wrap to the field Layout_x, which Select_Turban set to 17.
						B_x = Layout_x;
					} else {
						B_x = B_x + Box_on.getWidth() + WIDTH;
					}
					k++;
				}

			}
			if (ani_cnt % 2 == 0) {
				blink = true;
			} else {
				blink = false;
			}
			ani_cnt++;

			if (!touch) {
				if (blink) {
					g.setColor(0, 255, 0);
					g.drawRect(Sel_ring_x, Sel_ring_y, Sel_ring_dx, Sel_ring_dy);
				}
			}
			g.drawImage(demo_img, d_x - screen_x, dy1, Graphics.TOP
					| Graphics.LEFT);

			// Example for case 1: B_X / 3 is 15, so x = d_x - 10 + 22 and y = d_y - height + 16.
			switch (focus_id1) {
			case 1:
				g.drawImage(Beard_img[0], d_x - screen_x + B_X / 3 + 7, d_y
						- Beard_img[0].getHeight() + 2 + X6_Y, Graphics.TOP
						| Graphics.LEFT);
				Glbl_x1 = d_x - screen_x + B_X / 3 + 7;
				Glbl_y1 = d_y - Beard_img[0].getHeight() + 2 + X6_Y;
				break;
			case 2:
				g.drawImage(Beard_img[1], d_x - screen_x + B_X - 3, d_y
						- Beard_img[1].getHeight() + X6_Y, Graphics.TOP
						| Graphics.LEFT);
				Glbl_x1 = d_x - screen_x + B_X - 3;
				Glbl_y1 = d_y - Beard_img[1].getHeight() + X6_Y;
				break;
			case 3:
				g.drawImage(Beard_img[2], d_x - screen_x + B_X / 2 + 4, d_y
						- Beard_img[2].getHeight() + X6_Y, Graphics.TOP
						| Graphics.LEFT);

				Glbl_x1 = d_x - screen_x + B_X / 2 + 4;
				Glbl_y1 = d_y - Beard_img[2].getHeight() + X6_Y;

				break;
			case 4:
				g.drawImage(Beard_img[3], d_x - screen_x + B_X / 4 + 7 + 3
						* Factor_x / 4, d_y - Beard_img[3].getHeight() + 8
						- Factor_y + X6_Y, Graphics.TOP | Graphics.LEFT);
				Glbl_x1 = d_x - screen_x + B_X / 4 + 7 + 3 * Factor_x / 4;
				Glbl_y1 = d_y - Beard_img[3].getHeight() + 8 - Factor_y + X6_Y;
				break;
			case 5:
				g.drawImage(Beard_img[4], d_x - screen_x + B_X / 2 + 6
						- Factor_x / 2, d_y - Beard_img[4].getHeight() + Factor_y
						/ 3 + X6_Y, Graphics.TOP | Graphics.LEFT);
				Glbl_x1 = d_x - screen_x + B_X / 2 + 6 - Factor_x / 2;
				Glbl_y1 = d_y - Beard_img[4].getHeight() + Factor_y / 3 + X6_Y;
				break;
			case 6:
				g.drawImage(Beard_img[5], d_x - screen_x + B_X / 2 + 2, d_y
						- Beard_img[5].getHeight() - 2 + X6_Y, Graphics.TOP
						| Graphics.LEFT);
				Glbl_y1 = d_y - Beard_img[5].getHeight() - 2 + X6_Y;
				Glbl_x1 = d_x - screen_x + B_X / 2 + 2;
				break;
			case 7:
				g.drawImage(Beard_img[6], d_x - screen_x + B_X / 2 + 4
						- Factor_x / 3, d_y - Beard_img[6].getHeight() + 6
						- Factor_y / 2 + X6_Y, Graphics.TOP | Graphics.LEFT);
				Glbl_x1 = d_x - screen_x + B_X / 2 + 4 - Factor_x / 3;
				Glbl_y1 = d_y - Beard_img[6].getHeight() + 6 - Factor_y / 2
						+ X6_Y;
				break;
			case 8:
				g.drawImage(Beard_img[7], d_x - screen_x + B_X / 2 + 6, d_y
						- Beard_img[7].getHeight() + Factor_y / 2 + X6_Y,
						Graphics.TOP | Graphics.LEFT);
				Glbl_x1 = d_x - screen_x + B_X / 2 + 6;
				Glbl_y1 = d_y - Beard_img[7].getHeight() + Factor_y / 2 + X6_Y;

				break;

			}

			// The turban is drawn at the Glbl_x and Glbl_y that Select_Turban left, less turb_y
			// (0).
			g.drawImage(Turban_img[turban_type - 1], Glbl_x + Demo_Var, Glbl_y
					- turb_y, Graphics.TOP | Graphics.LEFT);

			beard_type = focus_id1;
             // On 160 px screens the anchors are rebuilt from final_f_x and the screen height
             // instead of the preview offsets.
             if(screenHeight==160){
			Glbl_x =final_f_x+Turban_img[turban_type].getWidth();
			Glbl_y = screenHeight-20;
			Glbl_x1 = final_f_x + Beard_img[beard_type].getWidth();
			Glbl_y1 = screenHeight;
             }
		
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fills the screen with the background, then draws the top bar centered at the top and again
	 * flush with the bottom.
	 */
	public void drawBackGround(Graphics g) {
		int nTitle = screenHeight * 40 / 640;

		g.drawImage(Background, 0, 0, Graphics.TOP | Graphics.LEFT);

		g.drawImage(top_Bar, (screenWidth - top_Bar.getWidth()) / 2, 0,
				Graphics.TOP | Graphics.LEFT);

		g.drawImage(top_Bar, (screenWidth - top_Bar.getWidth()) / 2,
				screenHeight - top_Bar.getHeight(), Graphics.TOP
						| Graphics.LEFT);
	}

	/**
	 * This and the following draw methods pick the pressed or normal image from their click flag,
	 * so a flag set in pointerPressed shows as highlighted on the next repaint.
	 */
	public void drawCameraButton(Graphics g) {
		if (cClick) {
			g.drawImage(cameraOn, cX, cY, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(camera, cX, cY, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void drawSaveButton(Graphics g) {
		if (saveClick) {
			g.drawImage(saveOn, saveX, saveY, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(save, saveX, saveY, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void drawExitButton(Graphics g) {
		if (exitClick) {
			g.drawImage(exitOn, exitX, exitY, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(exit, exitX, exitY, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void drawBackButton(Graphics g) {
		if (backClick) {
			g.drawImage(backOn, startBackX, startBackY, Graphics.TOP
					| Graphics.LEFT);
		} else {
			g.drawImage(back, startBackX, startBackY, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	public void drawNextButton(Graphics g) {
		if (nextClick) {
			g.drawImage(nextOn, startNextX, startNextY, Graphics.TOP
					| Graphics.LEFT);
		} else {
			g.drawImage(next, startNextX, startNextY, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	public void drawTurbButton(Graphics g) {
		if (turb_click) {
			g.drawImage(icon_t_on, ico_t_x, ico_t_y, Graphics.TOP
					| Graphics.LEFT);
		} else {
			g.drawImage(icon_t_off, ico_t_x, ico_t_y, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	/**
	 * Unlike the other buttons, this one draws the off image while beard_click is set and the on
	 * image otherwise.
	 */
	public void drawBeardButton(Graphics g) {
		if (beard_click) {
			g.drawImage(ico_b_off, ico_b_x, ico_b_y, Graphics.TOP
					| Graphics.LEFT);
		} else {
			g.drawImage(ico_b_on, ico_b_x, ico_b_y, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	/**
	 * The OK position is recomputed on each paint, and pointerPressed tests against okPreviewX/Y,
	 * so the button must be painted once before it can be tapped.
	 */
	public void drawOkButtonPreview(Graphics g) {
		int i = (screenWidth - top_Bar.getWidth()) / 2;
		if (screenHeight == 640) {
			okPreviewY = screenHeight - top_Bar.getHeight() - ok.getHeight();
		} else {
			okPreviewY = screenHeight - top_Bar.getHeight() - ok.getHeight();
		}
		okPreviewX = screenWidth / 2 - ok.getWidth() / 2;
		if (!okPreviewClick) {
			g.drawImage(ok, okPreviewX, okPreviewY, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(okOn, okPreviewX, okPreviewY, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	/**
	 * Zoom-in sits at the right inset above the bottom bar; its x uses the zoom-out image width.
	 * The pointer tests read the coordinates stored here.
	 */
	public void zoomInButton(Graphics g) {
		int i = (screenWidth - top_Bar.getWidth()) / 2;
		zoomInY = screenHeight - i - ZoomInOn.getHeight() - top_Bar.getHeight();

		zoomInX = screenWidth - ZoomOutOn.getWidth() - i;
		if (zoomInClick) {
			g.drawImage(ZoomInOn, zoomInX, zoomInY, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(ZoomIn, zoomInX, zoomInY, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Zoom-out is pinned 2 px from the left edge at the same height as zoom-in.
	 */
	public void zoomOutButton(Graphics g) {
		int i = (screenWidth - top_Bar.getWidth()) / 2;
		zoomOutY = screenHeight - i - ZoomOutOn.getHeight()
				- top_Bar.getHeight();
		zoomOutX = 2;
		if (zoomOutClick) {
			g.drawImage(ZoomOutOn, zoomOutX, zoomOutY, Graphics.TOP
					| Graphics.LEFT);
		} else {
			g.drawImage(ZoomOut, zoomOutX, zoomOutY, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	int snapFaceLocX = 0;
	/**
	 * Field initializers run in declaration order after screenHeight, so this is 640 / 9 = 71.
	 */
	int snapFaceLocY = screenHeight / 9;
	/**
	 * Blank face-sized canvases rebuilt by the save-state paint; saveImage reads their pixels.
	 */
	Image Turban;
	Image Beard;
	Image img_1;

	/**
	 * Draws the screen for currentState and then the exit button on every screen except splash and
	 * video.
	 */
	public void paint(Graphics g) {
		switch (currentState) {

		case STATE_SPLASH:
			g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			break;

		case STATE_HELP: {
			int help_y = 0;
			int Hback_x = 0;
			int help_x = 0;

			// The splash image is released as soon as help is shown.
			splashImage = null;
			drawBackGround(g);

			drawNextButton(g);

			// Each supported height has its own help layout. At 640 the else branch uses help_y =
			// 640 / 3 - exit height / 2 and a 10 px frame margin.
			if (screenHeight == 240) {
				help_y = screenHeight / 2 - Help_back.getHeight() / 3;
				Hback_x = 20;
				help_x = (screenWidth / 2 + help_image.getWidth()) / 2;

			} else if (screenHeight == 160) {
				help_y = screenHeight / 2 - help_image.getHeight() / 2;
				help_x = (screenWidth - help_image.getWidth()) / 2;
				Hback_x = 2;

			} else if (screenHeight == 220) {
				help_y = screenHeight / 3 + 4;
				help_x = (screenWidth / 2 + help_image.getWidth()) / 3;
				Hback_x = 1;

			} else if (screenHeight == 320 || screenHeight == 400) {
				Hback_x = 2;
				help_x = demo_img.getWidth();
				help_y = screenHeight / 3 + demo_img.getHeight() / 4;
				Hback_x = 2;
			} else {
				help_y = screenHeight / 3 - exit.getHeight() / 2;
				help_x = (screenWidth / 2 + help_image.getWidth()) / 6;
				Hback_x = 10;
			}
			g.drawImage(Help_back, Hback_x, screenHeight / 2
					- Help_back.getHeight() / 2 + 5, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(help_image, help_x, help_y, Graphics.TOP | Graphics.LEFT);

		}
			break;

		// Snap editing: the face at (0, 71), the controls, then the beard and turban overlays
		// computed from the Glbl anchors and the current scale.
		case STATE_SNAP_VIDEO: {
			drawBackGround(g);

			drawExitButton(g);

			if (face != null) {
				g.drawImage(face, snapFaceLocX, snapFaceLocY, 0);
			}

			zoomInButton(g);
			zoomOutButton(g);

			drawOkButtonPreview(g);

			drawBackButton(g);

			// Keypad users see an icon only while it is selected. Touch users always see the
			// turban icon and see the beard icon once Beard_visible is set.
			if (!touch) {
				if (turb_click) {
					drawTurbButton(g);
				}
				if (beard_click) {
					drawBeardButton(g);
				}
			} else {
				drawTurbButton(g);
				if (Beard_visible) {
					drawBeardButton(g);
				}
			}
			// Without scaled pixels the beard is drawn from its image. The Width_diff_b bucket
			// picks the offset: below 0, 1..9, or 11..99 (Press_7 must be above 0); values 0, 10
			// and 100 or more fall to the plain branch. Example: Glbl_x1 300, Glbl_y1 400,
			// Width_diff_b -20, Height_diff_b -10 gives (90, 190).
			if (DataBeardInput == null && Beard_visible) {
				if (Width_diff_b < 0 && Height_diff_b < 0 && Press_7 > 0) {
					g.drawImage(Beard_img[beard_type - 1], Glbl_x1 / 3
							+ Width_diff_b / 2, Glbl_y1 / 2 + Height_diff_b, 0);
					final_x1 = Glbl_x1 / 3 + Width_diff_b / 2;
					final_y1 = Glbl_y1 / 2 + Height_diff_b;
				} else if (Width_diff_b < 0 && Press_7 > 0) {
					g.drawImage(Beard_img[beard_type - 1], Glbl_x1 / 3
							+ Width_diff_b / 2, Glbl_y1 / 2 + Height_diff_b, 0);
					final_x1 = Glbl_x1 / 3 + Width_diff_b / 2;
					final_y1 = Glbl_y1 / 2 + Height_diff_b;

				} else if (Width_diff_b > 0 && Width_diff_b < 10 && Press_7 > 0) {
					g.drawImage(Beard_img[beard_type - 1], Glbl_x1 / 3
							+ Width_diff_b / 4, Glbl_y1 / 2 + Height_diff_b, 0);
					final_x1 = Glbl_x1 / 3 + Width_diff_b / 4;
					final_y1 = Glbl_y1 / 2 + Height_diff_b;

				} else if (Width_diff_b > 10 && Width_diff_b < 100
						&& Press_7 > 0) {

					g.drawImage(Beard_img[beard_type - 1], Glbl_x1 / 3
							+ Width_diff_b / 2, Glbl_y1 / 2 + Height_diff_b, 0);
					final_x1 = Glbl_x1 / 3 + Width_diff_b / 2;
					final_y1 = Glbl_y1 / 2 + Height_diff_b;

				} else {
					g.drawImage(Beard_img[beard_type - 1], Glbl_x1 / 3,
							Glbl_y1 / 2, 0);
					final_x1 = Glbl_x1 / 3;
					final_y1 = Glbl_y1 / 2;

				}
			} else {

				// The beard is rescaled from its original image on each paint, so repeated
				// repaints do not compound scaling loss.
				if (Beard_visible) {
					getBeardImage(Beard_img[beard_type - 1],
							Beard_img[beard_type - 1].getWidth() - scale_b_x,
							Beard_img[beard_type - 1].getHeight() - scale_b_y);

					if (Width_diff_b < 0 && Height_diff_b < 0 && Press_7 > 0) {
						// The rescaled buffer is drawn with the scaled width as scanlength and its
						// alpha processed, so transparent pixels of the design stay see-through.
						g.drawRGB(DataBeardInput, 0, Beard_img[beard_type - 1]
								.getWidth()
								- scale_b_x, Glbl_x1 / 3 + Width_diff_b / 2,
								Glbl_y1 / 2 + Height_diff_b, Beard_img[beard_type - 1]
										.getWidth()
										- scale_b_x, Beard_img[beard_type - 1]
										.getHeight()
										- scale_b_y, true);
						final_x1 = Glbl_x1 / 3 + Width_diff_b / 2;
						final_y1 = Glbl_y1 / 2 + Height_diff_b;
					} else if (Width_diff_b < 0 && Press_7 > 0) {
						g.drawRGB(DataBeardInput, 0, Beard_img[beard_type - 1]
								.getWidth()
								- scale_b_x, Glbl_x1 / 3 + Width_diff_b / 2,
								Glbl_y1 / 2 + Height_diff_b, Beard_img[beard_type - 1]
										.getWidth()
										- scale_b_x, Beard_img[beard_type - 1]
										.getHeight()
										- scale_b_y, true);
						final_x1 = Glbl_x1 / 3 + Width_diff_b / 2;
						final_y1 = Glbl_y1 / 2 + Height_diff_b;

					} else if (Width_diff_b > 0 && Width_diff_b < 10
							&& Press_7 > 0) {
						g.drawRGB(DataBeardInput, 0, Beard_img[beard_type - 1]
								.getWidth()
								- scale_b_x, Glbl_x1 / 3 + Width_diff_b / 4,
								Glbl_y1 / 2 + Height_diff_b, Beard_img[beard_type - 1]
										.getWidth()
										- scale_b_x, Beard_img[beard_type - 1]
										.getHeight()
										- scale_b_y, true);
						final_x1 = Glbl_x1 / 3 + Width_diff_b / 4;
						final_y1 = Glbl_y1 / 2 + Height_diff_b;

					} else if (Width_diff_b > 10 && Width_diff_b < 100
							&& Press_7 > 0) {

						g.drawRGB(DataBeardInput, 0, Beard_img[beard_type - 1]
								.getWidth()
								- scale_b_x, Glbl_x1 / 3 + Width_diff_b / 2,
								Glbl_y1 / 2 + Height_diff_b, Beard_img[beard_type - 1]
										.getWidth()
										- scale_b_x, Beard_img[beard_type - 1]
										.getHeight()
										- scale_b_y, true);
						final_x1 = Glbl_x1 / 3 + Width_diff_b / 2;
						final_y1 = Glbl_y1 / 2 + Height_diff_b;

					} else {
						g.drawRGB(DataBeardInput, 0, Beard_img[beard_type - 1]
								.getWidth()
								- scale_b_x, Glbl_x1 / 3, Glbl_y1 / 2,
								Beard_img[beard_type - 1].getWidth()
										- scale_b_x,
								Beard_img[beard_type - 1].getHeight()
										- scale_b_y, true);
						final_x1 = Glbl_x1 / 3;
						final_y1 = Glbl_y1 / 2;
					}
				}
			}
			// Turban placement uses Width_diff_t buckets below 0, 1..4, 6..19 and 21..49; 0, 5, 20
			// and 50 or more use the plain branch. Example: Glbl_x 300, Width_diff_t 12,
			// Height_diff_t 6, Glbl_y 200 gives (102, 94).
			if (DataTurbanInput == null) {
				if (Width_diff_t < 0 && Press_1 > 0) {
					g
							.drawImage(Turban_img[turban_type - 1], Glbl_x / 3
									+ Width_diff_t - A - A, Glbl_y / 2, 0);
					final_x = Glbl_x / 3 + Width_diff_t - 2;
					final_y = Glbl_y / 2;
				} else if (Width_diff_t > 0 && Width_diff_t < 5 && Press_1 > 0) {
					g.drawImage(Turban_img[turban_type - 1], Glbl_x / 3
							+ Width_diff_t / 3 - A - A, Glbl_y / 2, 0);
					final_x = Glbl_x / 3 + Width_diff_t / 3 - A - A;
					final_y = Glbl_y / 2;
				} else if (Width_diff_t > 5 && Width_diff_t < 20 && Press_1 > 0) {
					g.drawImage(Turban_img[turban_type - 1], Glbl_x / 3
							+ Width_diff_t / 3 - A - A, Glbl_y / 2
							- Height_diff_t, 0);
					final_x = Glbl_x / 3 + Width_diff_t / 3 - A - A;
					final_y = Glbl_y / 2 - Height_diff_t;
				} else if (Width_diff_t > 20 && Width_diff_t < 50 && Press_1 > 0) {

					g.drawImage(Turban_img[turban_type - 1], Glbl_x / 3
							+ Width_diff_t / 3 - A - A, Glbl_y / 2
							- Height_diff_t / 3, 0);
					final_x = Glbl_x / 3 + Width_diff_t / 3 - A - A;
					final_y = Glbl_y / 2 - Height_diff_t / 3;
				} else {
					g.drawImage(Turban_img[turban_type - 1], Glbl_x / 3 - A
							- A, Glbl_y / 2, 0);
					final_x = Glbl_x / 3 - A - A;
					final_y = Glbl_y / 2;
				}
			} else {
				// As with the beard, the turban buffer is rebuilt from the original at the current
				// scale before drawing.
				getTurbanImage(Turban_img[turban_type - 1],
						Turban_img[turban_type - 1].getWidth() - scale_t_x,
						Turban_img[turban_type - 1].getHeight() - scale_t_y);

				if (Width_diff_t < 0 && Press_1 > 0) {
					g.drawRGB(DataTurbanInput, 0, Turban_img[turban_type - 1]
							.getWidth()
							- scale_t_x, Glbl_x / 3 + Width_diff_t - A - A,
							Glbl_y / 2, Turban_img[turban_type - 1].getWidth()
							- scale_t_x,
							Turban_img[turban_type - 1].getHeight()
									- scale_t_y, true);
					final_x = Glbl_x / 3 + Width_diff_t - 2;
					final_y = Glbl_y / 2;
				} else if (Width_diff_t > 0 && Width_diff_t < 5 && Press_1 > 0) {
					g.drawRGB(DataTurbanInput, 0, Turban_img[turban_type - 1]
							.getWidth()
							- scale_t_x, Glbl_x / 3 + Width_diff_t / 3 - A
							- A, Glbl_y / 2, Turban_img[turban_type - 1]
							.getWidth()
							- scale_t_x,
							Turban_img[turban_type - 1].getHeight()
									- scale_t_y, true);
					final_x = Glbl_x / 3 + Width_diff_t / 3 - A - A;
					final_y = Glbl_y / 2;

				} else if (Width_diff_t > 5 && Width_diff_t < 20 && Press_1 > 0) {
					g.drawRGB(DataTurbanInput, 0, Turban_img[turban_type - 1]
							.getWidth()
							- scale_t_x, Glbl_x / 3 + Width_diff_t / 3 - A
							- A, Glbl_y / 2 - Height_diff_t,
							Turban_img[turban_type - 1].getWidth() - scale_t_x,
							Turban_img[turban_type - 1].getHeight()
									- scale_t_y, true);

					final_x = Glbl_x / 3 + Width_diff_t / 3 - A - A;
					final_y = Glbl_y / 2 - Height_diff_t;
				} else if (Width_diff_t > 20 && Width_diff_t < 50 && Press_1 > 0) {
					g.drawRGB(DataTurbanInput, 0, Turban_img[turban_type - 1]
							.getWidth()
							- scale_t_x, Glbl_x / 3 + Width_diff_t / 3 - A
							- A, Glbl_y / 2 - Height_diff_t / 3,
							Turban_img[turban_type - 1].getWidth() - scale_t_x,
							Turban_img[turban_type - 1].getHeight()
									- scale_t_y, true);
					final_x = Glbl_x / 3 + Width_diff_t / 3 - A - A;
					final_y = Glbl_y / 2 - Height_diff_t / 3;
				} else {
					g.drawRGB(DataTurbanInput, 0, Turban_img[turban_type - 1]
							.getWidth()
							- scale_t_x, Glbl_x / 3 - A - A, Glbl_y / 2,
							Turban_img[turban_type - 1].getWidth() - scale_t_x,
							Turban_img[turban_type - 1].getHeight()
									- scale_t_y, true);
					final_x = Glbl_x / 3 - A - A;
					final_y = Glbl_y / 2;
				}
			}
			// The drag_* fields keep a copy of the positions just drawn.
			drag_x = final_x;
			drag_y = final_y;
			drag_x1 = final_x1;
			drag_y1 = final_y1;
			Ref_t_x[turban_type] = Glbl_x / 2;
			Ref_t_y[turban_type] = Glbl_y / 2;

			// On touch devices the two arrow images alternate with arrowFlip, which run toggles on
			// each loop, and sit one eighth of the way down the face.
			if(touch && face != null){
				if(screenHeight!=160){
				if(!arrowFlip){
					g.drawImage(arrow1, snapFaceLocX, snapFaceLocY+(face.getHeight()/8), Graphics.TOP
							| Graphics.LEFT);
				}else{
					g.drawImage(arrow2, snapFaceLocX, snapFaceLocY+(face.getHeight()/8), Graphics.TOP
							| Graphics.LEFT);
				}
				}
			}
		}
			break;

		// Shows the saved file's folder and name above the raised save image, with the camera
		// button to start over.
		case STATE_AFTER_SAVED: {
			drawBackGround(g);
			g.setColor(255, 255, 255);
           g.drawImage(saveOn, saveX, saveY-(save.getHeight()*2), Graphics.TOP | Graphics.LEFT);
          
           platform = System.getProperty("microedition.platform");
       	// When the platform string contains the vendor name checked here, a fixed gallery path is
       	// shown; otherwise the finalRoot written by saveImage is shown.
       	if (platform.indexOf("Nokia") != -1) {
       		nokia_string = "Gallery>Images";
       		g.drawString("Loc:" + nokia_string, 5, saveY - save.getHeight()-(save.getHeight()*3), 0);
       	} else {
       		g.drawString("Loc: " + finalRoot, 5, saveY - save.getHeight()-(save.getHeight()*3), 0);
       	}
       	g.drawString("File: " + fileName, 5, saveY - save.getHeight()-(save.getHeight()*3)+25, 0);

            drawCameraButton(g);

		}

			break;
		// Draws the face at its frozen position with both overlays at their final positions. It
		// also rebuilds face-sized overlay canvases for saveImage on every repaint, so they match
		// the last positions when save is pressed.
		case STATE_SAVE_STATE: {
			
			drawBackGround(g);
			
			if (face != null) {
				g.drawImage(face, final_f_x, final_f_y, 0);
				Turban = Image.createImage(face.getWidth(), face.getHeight());
				Beard = Image.createImage(face.getWidth(), face.getHeight());
				g1 = Turban.getGraphics();
				g1 = Beard.getGraphics();
				// The overlay y becomes relative to the face top. Example: final_y 120 and
				// final_f_y 71 give 49. x is not shifted because final_f_x comes from
				// snapFaceLocX, which is 0.
				Final_y = final_y - final_f_y;
				Final_y1 = final_y1 - final_f_y;
				if (DataBeardInput == null) {
					g.drawImage(Beard_img[beard_type - 1], final_x1, final_y1,
							0);
					g1.drawImage(Beard_img[beard_type - 1], final_x1, Final_y1,
							0);
				} else {
					g.drawRGB(DataBeardInput, 0, Beard_img[beard_type - 1]
							.getWidth()
							- scale_b_x, final_x1, final_y1,
							Beard_img[beard_type - 1].getWidth() - scale_b_x,
							Beard_img[beard_type - 1].getHeight() - scale_b_y,
							true);
					g1.drawRGB(DataBeardInput, 0, Beard_img[beard_type - 1]
							.getWidth()
							- scale_b_x, final_x1, Final_y1,
							Beard_img[beard_type - 1].getWidth() - scale_b_x,
							Beard_img[beard_type - 1].getHeight() - scale_b_y,
							true);
				}

				if (DataTurbanInput == null) {
					g
							.drawImage(Turban_img[turban_type - 1], final_x,
									final_y, 0);
					g1.drawImage(Turban_img[turban_type - 1], final_x, Final_y,
							0);
				} else {
					g1.drawRGB(DataTurbanInput, 0,
							Turban_img[turban_type - 1].getWidth() - scale_t_x,
							final_x, Final_y,
							Turban_img[turban_type - 1].getWidth() - scale_t_x,
							Turban_img[turban_type - 1].getHeight()
									- scale_t_y, true);
					g.drawRGB(DataTurbanInput, 0, Turban_img[turban_type - 1]
							.getWidth()
							- scale_t_x, final_x, final_y,
							Turban_img[turban_type - 1].getWidth() - scale_t_x,
							Turban_img[turban_type - 1].getHeight()
									- scale_t_y, true);
				}

			}

			drawSaveButton(g);

			drawBackButton(g);

		}
			break;
		case STATE_TURBAN:
			Select_Turban(g);

			break;
		case STATE_BEARD:
			Select_Beard(g);
			break;
		}
		// The exit button is drawn last, so it stays on top of each screen's content.
		if (currentState != STATE_SPLASH && currentState != STATE_VIDEO) {
			drawExitButton(g);
		}
	}

	/**
	 * A held key repeats the keyPressed action, so ring moves, nudges and zoom steps keep
	 * repeating.
	 */
	public void keyRepeated(int key) {
		keyPressed(key);
	}

	/**
	 * Acts on the flags pointerPressed set. Exit is checked first; the other taps are handled per
	 * state, and each flag is cleared once it is used.
	 */
	public void pointerReleased(int x1, int y1) {
		if (exitClick) {
			// Exit on these screens builds a configuration table for each of two agent classes,
			// constructs them with the MIDlet, calls showAtEnd on each and returns with exitClick
			// still set.
			if (currentState == STATE_HELP || currentState == STATE_SNAP_VIDEO
					|| currentState == STATE_BEARD
					|| currentState == STATE_TURBAN
					|| currentState == STATE_SAVE_STATE
					|| currentState == STATE_AFTER_SAVED) {
               vservConfigHashTable = new Hashtable();
               
               vservConfigHashTable.put("analyticsName", "PUNJABI_EFFECT_1.11");
               vservConfigHashTable.put("propId", "YOUR_PROP_ID");
               VservAgent ads=new VservAgent(mid,vservConfigHashTable);
            	ads.showAtEnd();
            	
            	vservConfigHashTable = new Hashtable();
       		vservConfigHashTable.put("appId_end","YOUR_APP_ID");
       		vservConfigHashTable.put("showAt","both");
       		vservConfigHashTable.put("cancelLabel", "Continue");
       		vservConfigHashTable.put("viewMandatory_end", "true");
       		new VSERV_BCI_CLASS_000(mid, vservConfigHashTable).showAtEnd();
              
				return;
			}
			// In the remaining states, splash and video, the exit flag is dropped and the release
			// is processed normally.
			exitClick = false;
		}

		switch (currentState) {
		case STATE_HELP:
			if (nextClick) {
				nextClick = false;
				currentState = STATE_TURBAN;
			}
			break;

		case STATE_VIDEO:
			// A release above the next-button row takes the picture: switching to snap with face
			// null makes run capture the still.
			if (y1 < (startNextY - nextOn.getHeight())) {
				currentState = STATE_SNAP_VIDEO;
				face = null;
			}
			break;

		// A tap on the turban icon shows the next design. For turban_type 3 the diffs are measured
		// against index 3 (design 4) and the type becomes 4; for 8 the type wraps to 0, the diffs
		// use index 0, and it becomes 1.
		case STATE_SNAP_VIDEO:
			nextClick = false;
			if (turb_click) {
				Press_1++;

				flag_count = 0;
				turb_click = false;
				if (turban_type > 0 && turban_type < 9) {

					if (turban_type == 8) {
						turban_type = 0;
					}
					Width_diff_t = Turban_img[Selected_turb].getWidth()
							- Turban_img[turban_type].getWidth();

						Height_diff_t= Turban_img[Selected_turb].getHeight()
								-Turban_img[turban_type].getHeight();

					turban_type++;
				}

			}
			// Beard cycling works the same way but only after the first OK has made the beard
			// visible, and it also makes the beard the target of edits (flag_count = 1).
			if (beard_click) {
				Press_7++;
				beard_click = false;
				if (Beard_visible) {
					flag_count = A;
					if (beard_type > 0 && beard_type < 9) {

						if (beard_type == 8) {
							beard_type = 0;
						}

						Height_diff_b = Beard_img[Selected_beard].getHeight()
								- Beard_img[beard_type].getHeight();
						Width_diff_b = Beard_img[Selected_beard].getWidth()
								- Beard_img[beard_type].getWidth();
						System.out.println("Selected Beard" + Selected_beard);
						beard_type++;
					}
				}
			}

			// Zoom taps change the turban when flag_count is 0 and the beard when it is above 0, 4
			// px per release. A touch press in moveXY's zoom region also changed the scale by 6,
			// so one tap there moves it 10 in total.
			if (zoomInClick && flag_count == 0) {
				// Step is increasing here
				scale_t_x = scale_t_x + 4;
				scale_t_y = scale_t_y + 4;
				getTurbanImage(Turban_img[turban_type - 1],
						Turban_img[turban_type - 1].getWidth() - scale_t_x,
						Turban_img[turban_type - 1].getHeight() - scale_t_y);
				zoomInClick = false;
			}
			if (zoomOutClick && flag_count == 0) {
				// Step is decreasing here
				scale_t_x = scale_t_x - 4;
				scale_t_y = scale_t_y - 4;
				getTurbanImage(Turban_img[turban_type - 1],
						Turban_img[turban_type - 1].getWidth() - scale_t_x,
						Turban_img[turban_type - 1].getHeight() - scale_t_y);
				zoomInClick = false;
				zoomOutClick = false;
			}
			if (zoomOutClick && flag_count > 0) {

				scale_b_x = scale_b_x - 4;
				scale_b_y = scale_b_y - 4;
				getBeardImage(Beard_img[beard_type - 1],
						Beard_img[beard_type - 1].getWidth() - scale_b_x,
						Beard_img[beard_type - 1].getHeight() - scale_b_y);
				zoomInClick = false;
				zoomOutClick = false;
			}
			if (zoomInClick && flag_count > 0) {
				// Step is increasing here
				scale_b_x = scale_b_x + 4;
				scale_b_y = scale_b_y + 4;
				getBeardImage(Beard_img[beard_type - 1],
						Beard_img[beard_type - 1].getWidth() - scale_b_x,
						Beard_img[beard_type - 1].getHeight() - scale_b_y);

				zoomInClick = false;
				zoomInClick = false;
			}
			// OK freezes the face position and advances flag_count. The first OK (counts 1, 1)
			// moves edits to the beard and shows it; the second (counts 2, 2) opens the save
			// screen.
			if (okPreviewClick) {
				okPreviewClick = false;
				final_f_x = snapFaceLocX;
				final_f_y = snapFaceLocY;
				flag_count = flag_count + A;

				Beard_visible = true;

				if (flag_count > 0) {
					beard_click = true;
					Next_cnt++;
				}
				if (Next_cnt > 1) {
					currentState = STATE_SAVE_STATE;
				}

				okPreviewClick = false;

			}
			// Back is tested from the release coordinates and returns to the turban grid, dropping
			// both scaled buffers so the designs redraw at their natural size.
			if (startBackX < x1 && (startBackX + back.getWidth()) > x1) {
				if (startBackY < y1 && (startBackY + back.getHeight()) > y1) {
					currentState = STATE_TURBAN;
					flag_count = 0;
					DataTurbanInput = null;
					focus_id = A;
					Next_cnt = 0;
					DataBeardInput = null;
					backClick = false;

				}
			}
			break;

		case STATE_SAVE_STATE:
			if (backClick) {
				backClick = false;
				flag_count = 0;
				Next_cnt = 0;
				Beard_visible = false;
				DataTurbanInput = null;
				focus_id = A;
				DataBeardInput = null;
				currentState = STATE_TURBAN;
			}
			// The first file-system root is read but replaced by the photos-directory property,
			// and saveImage falls back to a root when that property is empty. With no roots at
			// all, nextElement throws and the exception is caught here.
			if (saveClick) {
				try {
					Enumeration roots = FileSystemRegistry.listRoots();
					String str = roots.nextElement().toString();
					
					str = System.getProperty("fileconn.dir.photos");
					
					Random rnd = new Random();
					finalRoot = str;
					// Math.abs(Integer.MIN_VALUE) stays negative, so the name can carry a minus
					// sign; otherwise it is the prefix followed by a non-negative number.
					fileName = "PUNJABI_TASHAN_"
						+ Math.abs(rnd.nextInt());
					if (saveImage(finalRoot, fileName)) {
						currentState = STATE_AFTER_SAVED;
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
				// The flag is cleared whether or not the save succeeded, so a failed save waits
				// for another tap.
				saveClick = false;
			}

			break;
		case STATE_AFTER_SAVED:
			// The camera button resets the editing state and returns to the turban grid for a new
			// picture.
			if (cClick) {
				backClick = false;
				flag_count = 0;
				Next_cnt = 0;
				Beard_visible = false;
				DataTurbanInput = null;
				focus_id = A;
				DataBeardInput = null;
				currentState = STATE_TURBAN;
				cClick = false;
			}
			break;
		case STATE_TURBAN:
			if (nextClick) {
				// Moving to the beard grid puts the ring at Layout_x and 20 px below the top bar,
				// sized like one box.
				Sel_ring_x = Layout_x;
				Sel_ring_y = 20 + top_Bar.getHeight();
				Sel_ring_dx = Box_on.getWidth();
				Sel_ring_dy = Box_on.getHeight();

				focus_id1 = A;
				currentState = STATE_BEARD;

				nextClick = false;
			}
			if (backClick) {
				backClick = false;
				Sel_ring_x = Layout_x;
				Sel_ring_y = 20 + top_Bar.getHeight();
				Sel_ring_dx = Box_on.getWidth();
				Sel_ring_dy = Box_on.getHeight();

				focus_id = A;
				currentState = STATE_HELP;

			}
			break;
		case STATE_BEARD:
			// Leaving the beard grid fixes both choices as zero-based indexes, starts editing on
			// the turban (turb_click, flag_count 0), and opens the camera preview.
			if (nextClick) {
				nextClick = false;
				flag_count = 0;
				Beard_visible = false;
				Selected_turb = turban_type - 1;
				Selected_beard = beard_type - 1;
				turb_click = true;
				beard_click=false;
				currentState = STATE_VIDEO;
				startVideoControl();
			}

			if (backClick) {
				backClick = false;
				focus_id1 = A;
				focus_id = A;
				Sel_ring_x = Layout_x;
				Sel_ring_y = 20 + top_Bar.getHeight();
				Sel_ring_dx = Box_on.getWidth();
				Sel_ring_dy = Box_on.getHeight();

				currentState = STATE_TURBAN;

			}
			break;
		}

	}

	/**
	 * Drags repeat the help screen's next-button hit test. In snap editing they set the active
	 * overlay anchor to the finger position; paint then divides it, so a drag to (300, 400) draws
	 * the turban near (98, 200).
	 */
	public void pointerDragged(int x1, int y1) {
		switch (currentState) {
		case STATE_HELP:
			if (x1 > startNextX && x1 < (startNextX + next.getWidth())) {
				if (y1 > startNextY && y1 < (startNextY + next.getHeight())) {
					nextClick = true;
				}
			}
			break;

		case STATE_SNAP_VIDEO:
			// A drag moves an overlay only when no icon or zoom flag is pending, so dragging off a
			// button does not also drag an overlay.
			if (turb_click == false && beard_click == false
					&& zoomInClick == false && zoomOutClick == false) {
				if (flag_count == 0) {
					Glbl_y = y1;
					Glbl_x = x1;
				}
				if (flag_count == A) {
					Glbl_y1 = y1;
					Glbl_x1 = x1;
				}
			}

			break;
		}
	}

	/**
	 * Records which control a press lands on. Every region test uses strict inequalities, so the
	 * outermost pixel row and column of a button do not count.
	 */
	public void pointerPressed(int x1, int y1) {
		if (exitX < x1 && (exitX + exit.getWidth()) > x1) {
			if (exitY < y1 && (exitY + exit.getHeight()) > y1) {
				exitClick = true;
				return;
			}
		}

		switch (currentState) {
		case STATE_SPLASH:
			currentState = STATE_HELP;
			break;

		case STATE_HELP:
			if (x1 > startNextX && x1 < (startNextX + next.getWidth())) {
				if (y1 > startNextY && y1 < (startNextY + next.getHeight())) {
					nextClick = true;
				}
			}
			break;

		case STATE_VIDEO:
			if (y1 < (startNextY - nextOn.getHeight())) {
				currentState = STATE_SNAP_VIDEO;
				face = null;
			}
			break;

		case STATE_SNAP_VIDEO:
			// moveXY runs first and clears both icon flags; the icon tests below then set the one
			// that was hit.
			moveXY(x1, y1);

			if (ico_t_x < x1 && (ico_t_x + icon_t_off.getWidth()) > x1
					&& ico_t_y < y1 && (ico_t_y + icon_t_off.getHeight()) > y1) {
				turb_click = true;
				beard_click = false;
			}

			if (ico_b_x < x1 && (ico_b_x + ico_b_off.getWidth()) > x1
					&& ico_b_y < y1 && (ico_b_y + ico_b_off.getHeight()) > y1) {
				beard_click = true;
				turb_click = false;
			}
			// A press outside the zoom button's x range clears its flag, but one inside that range
			// and outside its y range leaves the flag as it was.
			if (zoomInX < x1 && (zoomInX + ZoomInOn.getWidth()) > x1) {
				if (zoomInY < y1 && (zoomInY + ZoomInOn.getHeight()) > y1) {
					zoomInClick = true;
					zoomOutClick = false;
				}
			} else {
				zoomInClick = false;
			}
			if (zoomOutX < x1 && (zoomOutX + ZoomOutOn.getWidth()) > x1) {
				if (zoomOutY < y1 && (zoomOutY + ZoomOutOn.getHeight()) > y1) {
					zoomOutClick = true;
					click_cnt++;
					zoomInClick = false;
				}
			} else {
				zoomOutClick = false;
			}
			if (okPreviewX < x1 && (okPreviewX + ok.getWidth()) > x1) {
				if (okPreviewY < y1 && (okPreviewY + ok.getHeight()) > y1) {
					okPreviewClick = true;
				}
			}
			if (startBackX < x1 && (startBackX + back.getWidth()) > x1) {
				if (startBackY < y1 && (startBackY + back.getHeight()) > y1) {
					backClick = true;
				}
			}
			break;

		case STATE_SAVE_STATE:
			if (startBackX < x1 && (startBackX + back.getWidth()) > x1) {
				if (startBackY < y1 && (startBackY + back.getHeight()) > y1) {
					backClick = true;
				}
			}
			if (saveX < x1 && (saveX + save.getWidth()) > x1) {
				if (saveY < y1 && (saveY + save.getHeight()) > y1) {
					saveClick = true;
				}
			}

			break;

		case STATE_AFTER_SAVED:
			if (cX < x1 && (cX + camera.getWidth()) > x1) {
				if (cY < y1 && (cY + camera.getHeight()) > y1) {
					cClick = true;
				}
			}

			break;

		case STATE_TURBAN:

			if (x1 > startNextX && x1 < (startNextX + next.getWidth())) {
				if (y1 > startNextY && y1 < (startNextY + next.getHeight())) {
					nextClick = true;
				}
			}
			// Grid hits map column c (0..3) and row r (0..1) to focus id 1 + c + 4r. A tap in the
			// second row of the first column selects 5.
			if (x1 > Store_x[0] && x1 < (Store_x[0] + Box_on.getWidth())) {
				bx_on = Store_x[0];
				if (y1 > Store_y[0] && y1 < (Store_y[0] + Box_on.getHeight())) {
					focus_id = A;
					by_on = Store_y[0];

				}
				if (y1 > Store_y[1] && y1 < (Store_y[1] + Box_on.getHeight())) {
					focus_id = 5;
					by_on = Store_y[1];
				}
			}

			if (x1 > Store_x[1] && x1 < (Store_x[1] + Box_on.getWidth())) {
				bx_on = Store_x[1];
				if (y1 > Store_y[0] && y1 < (Store_y[0] + Box_on.getHeight())) {
					focus_id = 2;
					by_on = Store_y[0];
				}
				if (y1 > Store_y[1] && y1 < (Store_y[1] + Box_on.getHeight())) {
					by_on = Store_y[1];
					focus_id = 6;
				}
			}

			if (x1 > Store_x[2] && x1 < (Store_x[2] + Box_on.getWidth())) {
				bx_on = Store_x[2];
				if (y1 > Store_y[0] && y1 < (Store_y[0] + Box_on.getHeight())) {

					focus_id = 3;
					by_on = Store_y[0];
				}
				if (y1 > Store_y[1] && y1 < (Store_y[1] + Box_on.getHeight())) {
					focus_id = 7;
					by_on = Store_y[1];
				}
			}

			if (x1 > Store_x[3] && x1 < (Store_x[3] + Box_on.getWidth())) {
				bx_on = Store_x[3];
				if (y1 > Store_y[0] && y1 < (Store_y[0] + Box_on.getHeight())) {

					focus_id = 4;
					by_on = Store_y[0];
				}
				if (y1 > Store_y[1] && y1 < (Store_y[1] + Box_on.getHeight())) {

					focus_id = 8;
					by_on = Store_y[1];
				}
			}

			if (startBackX < x1 && (startBackX + back.getWidth()) > x1) {
				if (startBackY < y1 && (startBackY + back.getHeight()) > y1) {
					backClick = true;
				}
			}
			break;
		case STATE_BEARD:

			if (x1 > startNextX && x1 < (startNextX + next.getWidth())) {
				if (y1 > startNextY && y1 < (startNextY + next.getHeight())) {
					nextClick = true;
				}
			}

			if (startBackX < x1 && (startBackX + back.getWidth()) > x1) {
				if (startBackY < y1 && (startBackY + back.getHeight()) > y1) {
					backClick = true;
				}
			}

			// The beard grid uses the same mapping against Store_x1 and Store_y1, which
			// Select_Beard fills.
			if (x1 > Store_x1[0] && x1 < (Store_x1[0] + Box_on.getWidth())) {
				bx_on = Store_x1[0];
				if (y1 > Store_y1[0] && y1 < (Store_y1[0] + Box_on.getHeight())) {

					focus_id1 = A;
					by_on = Store_y1[0];
				}
				if (y1 > Store_y1[1] && y1 < (Store_y1[1] + Box_on.getHeight())) {

					focus_id1 = 5;
					by_on = Store_y1[1];
				}
			}

			if (x1 > Store_x1[1] && x1 < (Store_x1[1] + Box_on.getWidth())) {
				bx_on = Store_x1[1];
				if (y1 > Store_y1[0] && y1 < (Store_y1[0] + Box_on.getHeight())) {

					focus_id1 = 2;
					by_on = Store_y1[0];
				}
				if (y1 > Store_y1[1] && y1 < (Store_y1[1] + Box_on.getHeight())) {
					focus_id1 = 6;
					by_on = Store_y1[1];
				}
			}

			if (x1 > Store_x1[2] && x1 < (Store_x1[2] + Box_on.getWidth())) {
				bx_on = Store_x1[2];
				if (y1 > Store_y1[0] && y1 < (Store_y1[0] + Box_on.getHeight())) {

					focus_id1 = 3;
					by_on = Store_y1[0];
				}
				if (y1 > Store_y1[1] && y1 < (Store_y1[1] + Box_on.getHeight())) {
					focus_id1 = 7;
					by_on = Store_y1[1];
				}
			}
			if (x1 > Store_x1[3] && x1 < (Store_x1[3] + Box_on.getWidth())) {
				bx_on = Store_x1[3];
				if (y1 > Store_y1[0] && y1 < (Store_y1[0] + Box_on.getHeight())) {
					focus_id1 = 4;
					by_on = Store_y1[0];
				}
				if (y1 > Store_y1[1] && y1 < (Store_y1[1] + Box_on.getHeight())) {

					focus_id1 = 8;
					by_on = Store_y1[1];
				}
			}

			break;
		}

	}

	/**
	 * Touch-only edits for the snap screen: the zoom regions resize the active overlay by 6 px,
	 * and taps in the outer fifth of the face nudge it by DRAG_X. A tap in a corner falls in two
	 * bands and moves the overlay diagonally.
	 */
	public void moveXY(int x1, int y1) {

		int new_y = y;
		int new_x = x;
		turb_click = false;
		beard_click = false;

		if (touch) {
			// The x test uses the button's height as its width, so the region is square.
			if (x1 > zoomInX && x1 < zoomInX + ZoomInOn.getHeight()) {
				if (y1 > zoomInY && y1 < zoomInY + ZoomInOn.getHeight()) {
					if (flag_count == 0) {
						scale_t_x = scale_t_x + 6;
						scale_t_y = scale_t_y + 6;
						getTurbanImage(Turban_img[turban_type - 1],
								Turban_img[turban_type - 1].getWidth()
										- scale_t_x,
										Turban_img[turban_type - 1].getHeight()
										- scale_t_y);
					}
					// flag_count == A limits beard edits to value 1. After the second OK the count
					// is 2, and taps here change neither overlay.
					if (flag_count == A) {
						scale_b_x = scale_b_x + 6;
						scale_b_y = scale_b_y + 6;
						getBeardImage(Beard_img[beard_type - 1],
								Beard_img[beard_type - 1].getWidth()
										- scale_b_x,
										Beard_img[beard_type - 1].getHeight()
										- scale_b_y);
						zoomInClick = false;
					}

				}

			}
			// Zoom-out applies only when no click flag is set. Those flags come from the previous
			// press, because pointerPressed sets them only after this method returns.
			if (turb_click == false && beard_click == false
					&& zoomInClick == false && zoomOutClick == false) {
				if (x1 > zoomOutX && x1 < zoomOutX + ZoomOutOn.getHeight()) {
					if (y1 > zoomOutY
							&& y1 < zoomOutY + ZoomOutOn.getHeight()) {
						if (flag_count == 0) {
							scale_t_x = scale_t_x - 6;
							scale_t_y = scale_t_y - 6;
							getTurbanImage(Turban_img[turban_type - 1],
									Turban_img[turban_type - 1].getWidth()
											- scale_t_x,
											Turban_img[turban_type - 1]
															.getHeight()
															- scale_t_y);
						}
						if (flag_count == A) {
							scale_b_x = scale_b_x - 6;
							scale_b_y = scale_b_y - 6;
							getBeardImage(Beard_img[beard_type - 1],
									Beard_img[beard_type - 1].getWidth()
											- scale_b_x,
											Beard_img[beard_type - 1]
															.getHeight()
															- scale_b_y);
						}
					}
				}
			}

			// The top band is the top fifth of the face. For a 280 px high face that is the first
			// 56 px below 71, and a tap there lifts the overlay by 10 units.
			if (face != null && x1 > snapFaceLocX && x1 < snapFaceLocX + face.getWidth()) {
				if (y1 > snapFaceLocY
						&& y1 < snapFaceLocY + face.getHeight() / 5) {
					if (flag_count == A) {
						Glbl_y1 = Glbl_y1 - DRAG_X;
					}
					if (flag_count == 0) {
						Glbl_y = Glbl_y - DRAG_X;
					}

				}
			}
			if (face != null && x1 > snapFaceLocX && x1 < snapFaceLocX + face.getWidth()) {
				if (y1 > snapFaceLocY + face.getHeight() - face.getHeight() / 5
						&& y1 < snapFaceLocY + face.getHeight()) {

					if (flag_count == A) {
						Glbl_y1 = Glbl_y1 + DRAG_X;
					}
					if (flag_count == 0) {
						Glbl_y = Glbl_y + DRAG_X;
					}

				}
			}

			// The left and right bands are a fifth of the face width; for a 360 px face, 72 px on
			// each side.
			if (face != null && x1 > snapFaceLocX
					&& x1 < (snapFaceLocX + face.getWidth() / 5)) {
				if (y1 > snapFaceLocY && y1 < snapFaceLocY + face.getHeight()) {
					if (flag_count == 0) {
						Glbl_x = Glbl_x - DRAG_X;

					}
					if (flag_count == A) {
						Glbl_x1 = Glbl_x1 - DRAG_X;

					}

				}
			}

			if (face != null && x1 > snapFaceLocX + face.getWidth() - face.getWidth() / 5
					&& x1 < (snapFaceLocX + face.getWidth())) {
				if (y1 > snapFaceLocY && y1 < snapFaceLocY + face.getHeight()) {
					if (flag_count == 0) {
						Glbl_x = Glbl_x + DRAG_X;

					}
					if (flag_count == A) {
						Glbl_x1 = Glbl_x1 + DRAG_X;

					}

				}
			}
		}

	}

	/**
	 * Keypad control for every screen. Keys act immediately instead of through click flags, and
	 * the snap and grid screens share the focus and ring fields with the pointer handlers.
	 */
	public void keyPressed(int key) {
		boolean querty = false;
		int gameKey = getGameAction(key);
		boolean keyChanged = false;

		// On QWERTY devices the digit keys carry no game action, so letters are mapped to keypad codes
		if (getGameAction('0') == 0 && getGameAction('1') == 0
				&& getGameAction('2') == 0 && getGameAction('3') == 0
				&& getGameAction('4') == 0 && getGameAction('5') == 0
				&& getGameAction('6') == 0 && getGameAction('7') == 0
				&& getGameAction('8') == 0 && getGameAction('9') == 0) {
			// The letters form a phone-style block, r t y / f g h / v b n, mapped to 1-9, with u,
			// m and j as *, 0 and #. keyChanged ensures a key is remapped at most once.
			querty = true;

			if (key == 'j') {
				key = 35;//'#';
				keyChanged = true;
			}
			if ((key == 'u') && (keyChanged == false)) {
				key = 42;//'*';
				keyChanged = true;
			}
			if ((key == 'm') && (keyChanged == false)) {
				key = 48;//'0';
				keyChanged = true;
			}
			if ((key == 'r') && (keyChanged == false)) {
				key = 49;//'1';
				keyChanged = true;
			}
			if ((key == 't') && (keyChanged == false)) {
				key = 50;//'2';
				keyChanged = true;
			}
			if ((key == 'y') && (keyChanged == false)) {
				key = 51;//'3';
				keyChanged = true;
			}
			if ((key == 'f') && (keyChanged == false)) {
				key = 52;//'4';
				keyChanged = true;
			}
			if ((key == 'g') && (keyChanged == false)) {
				key = 53;//'5';
				keyChanged = true;
			}
			if ((key == 'h') && (keyChanged == false)) {
				key = 54;//'6';
				keyChanged = true;
			}
			if ((key == 'v') && (keyChanged == false)) {
				key = 55;//'7';
				keyChanged = true;
			}
			if ((key == 'b') && (keyChanged == false)) {
				key = 56;//'8';
				keyChanged = true;
			}
			if ((key == 'n') && (keyChanged == false)) {
				key = 57;//'9';
				keyChanged = true;
			}

		}
		// Pound starts the same two-agent exit sequence as the exit button, from any screen, and
		// returns.
		if (key == Canvas.KEY_POUND) {
          vservConfigHashTable = new Hashtable();
          
          vservConfigHashTable.put("analyticsName", "PUNJABI_EFFECT_1.11");
          vservConfigHashTable.put("propId", "YOUR_PROP_ID");
          VservAgent ads=new VservAgent(mid,vservConfigHashTable);
          ads.showAtEnd();
			
          vservConfigHashTable = new Hashtable();
	  		vservConfigHashTable.put("appId_end","YOUR_APP_ID");
	  		vservConfigHashTable.put("showAt","both");
	  		vservConfigHashTable.put("cancelLabel", "Continue");
	  		vservConfigHashTable.put("viewMandatory_end", "true");
	  		new VSERV_BCI_CLASS_000(mid, vservConfigHashTable).showAtEnd();
            
			return;
		}
		int IRANGE;
		int JRANGE;
		int CNT;
		// On 160 px screens CNT is 1, so the second-row cells report focus ids 4, 5 and 6 instead
		// of 5, 6 and 7 for a 3-column layout.
		if(screenHeight==160){
			 IRANGE = 2;
			 JRANGE = 3;
			 CNT = A;
		}else{
			IRANGE = 2;
			JRANGE = 4;
			CNT = 0;
		}

		switch (currentState) {

		case STATE_SPLASH:
			currentState = STATE_HELP;
			break;

		case STATE_HELP:
			if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
				currentState = STATE_TURBAN;
			}
			break;

		case STATE_VIDEO:
			// Any key in the live preview takes the picture, by clearing face so run captures it.
			face = null;
			currentState = STATE_SNAP_VIDEO;

			break;

		case STATE_SNAP_VIDEO:
			// '*' abandons editing and returns to the turban grid with the ring, focus, buffers
			// and OK count reset.
			if (key == '*') {
				flag_count = 0;
				Sel_ring_x = init_Sel_x;
				Sel_ring_y = init_Sel_y;
				Sel_ring_dx = init_Sel_dx;
				Sel_ring_dy = init_Sel_dy;
				DataTurbanInput = null;
				focus_id = A;
				turb_click = false;
				beard_click = false;
				Next_cnt = 0;
				Beard_visible = false;
				DataBeardInput = null;

				currentState = STATE_TURBAN;
			}

			// '3' selects the beard and, once it is visible, advances to the next beard design
			// with the same wrap from 8 to 1 used on pointer release.
			if (key == '3') {
				Press_7++;
				beard_click = true;
				turb_click = false;
				if (Beard_visible) {
					flag_count = A;
					if (beard_type > 0 && beard_type < 9 && beard_click) {

						if (beard_type == 8) {
							beard_type = 0;
						}

						Height_diff_b = Beard_img[Selected_beard].getHeight()
								- Beard_img[beard_type].getHeight();
						Width_diff_b = Beard_img[Selected_beard].getWidth()
								- Beard_img[beard_type].getWidth();
						System.out.println("Selected Beard" + Selected_beard);
						beard_type++;
					}
				}
				System.out.println("WIDTH_B" + Width_diff_b + "HDIFF_B"
						+ Height_diff_b);

			}
			if (key == '1') {

				Press_1++;

				flag_count = 0;
				turb_click = true;
				beard_click = false;
				if (turban_type > 0 && turban_type < 9) {

					if (turban_type == 8) {
						turban_type = 0;
					}
					Width_diff_t = Turban_img[Selected_turb].getWidth()
							- Turban_img[turban_type].getWidth();

					Height_diff_t = Turban_img[Selected_turb].getHeight()
							- Turban_img[turban_type].getHeight();

					turban_type++;

				}
				System.out.println("WIDTH_T" + Width_diff_t + "HDIFF"
						+ Height_diff_t);
			}
			// '7' shrinks the active overlay by 2 px per press; '9' below enlarges it by 2. The
			// buffer is rescaled at once.
			if (key == '7') {
				click_cnt = A;
				if (flag_count == 0) {
					scale_t_x = scale_t_x + 2;
					scale_t_y = scale_t_y + 2;
					getTurbanImage(Turban_img[turban_type - 1],
							Turban_img[turban_type - 1].getWidth() - scale_t_x,
							Turban_img[turban_type - 1].getHeight()
									- scale_t_y);
				}
				if (flag_count > 0) {
					scale_b_x = scale_b_x + 2;
					scale_b_y = scale_b_y + 2;
					getBeardImage(Beard_img[beard_type - 1],
							Beard_img[beard_type - 1].getWidth() - scale_b_x,
							Beard_img[beard_type - 1].getHeight() - scale_b_y);
				}
			}
			if (key == '9') {
				click_cnt = A;

				if (flag_count == 0) { // setScale
					scale_t_x = scale_t_x - 2;
					scale_t_y = scale_t_y - 2;
					getTurbanImage(Turban_img[turban_type - 1],
							Turban_img[turban_type - 1].getWidth() - scale_t_x,
							Turban_img[turban_type - 1].getHeight()
									- scale_t_y);
				}
				if (flag_count > 0) { // setScale
					scale_b_x = scale_b_x - 2;
					scale_b_y = scale_b_y - 2;
					getBeardImage(Beard_img[beard_type - 1],
							Beard_img[beard_type - 1].getWidth() - scale_b_x,
							Beard_img[beard_type - 1].getHeight() - scale_b_y);
				}
			}

			// Arrow keys move the active anchor by 2 grid units. On screen that is 1 px vertically
			// and 0 or 1 px horizontally, because paint divides y by 2 and x by 3.
			if (key == '2' || gameKey == Canvas.UP) {
				if (flag_count == 0) {

					Glbl_y = Glbl_y - 2;

				}
				if (flag_count > 0) {

					Glbl_y1 = Glbl_y1 - 2;

				}

			}

			if (key == '8' || gameKey == Canvas.DOWN) {
				if (flag_count == 0) {

					Glbl_y = Glbl_y + 2;

				}
				if (flag_count > 0) {

					Glbl_y1 = Glbl_y1 + 2;

				}

			}

			if (key == '4' || gameKey == Canvas.LEFT) {
				if (flag_count == 0) {
					Glbl_x = Glbl_x - 2;

				}
				if (flag_count > 0) {
					Glbl_x1 = Glbl_x1 - 2;

				}
			}

			if (key == '6' || gameKey == Canvas.RIGHT) {
				if (flag_count == 0) {
					Glbl_x = Glbl_x + 2;

				}
				if (flag_count > 0) {
					Glbl_x1 = Glbl_x1 + 2;

				}
			}

			// Fire or '5' confirms as OK does on touch: the first press moves edits to the beard,
			// and the second (Next_cnt 2) opens the save screen.
			if (gameKey == Canvas.FIRE || key == '5') {
				okPreviewClick = true;
				flag_count = flag_count + A;
				Beard_visible = true;
				if (flag_count > 0) {
					final_f_x = snapFaceLocX;
					final_f_y = snapFaceLocY;
					beard_click = true;
					Next_cnt++;
				}

				if (Next_cnt > A) {
					currentState = STATE_SAVE_STATE;
				}
			}

			break;
		case STATE_SAVE_STATE:
			// '*' also clears face, so the next visit to the snap screen captures a fresh still.
			if (key == '*') {
				flag_count = 0;
				Sel_ring_x = init_Sel_x;
				Sel_ring_y = init_Sel_y;
				Sel_ring_dx = init_Sel_dx;
				Sel_ring_dy = init_Sel_dy;

				DataTurbanInput = null;
				focus_id = A;
				DataBeardInput = null;
				focus_id1 = A;
				Beard_visible = false;
				turb_click = false;
				beard_click = false;
				face = null;
				Next_cnt = 0;

				currentState = STATE_TURBAN;
			}

			// Either key saves under a random name and shows the result screen on success; a
			// failure leaves the save screen up.
			if (key == 8 || key == '5') {
				try {
					Enumeration roots = FileSystemRegistry.listRoots();
					String str = roots.nextElement().toString();
					
					str = System.getProperty("fileconn.dir.photos");
					
					Random rnd = new Random();
					finalRoot = str;
					fileName = "PUNJABI_TASHAN_"
						+ Math.abs(rnd.nextInt());
					if (saveImage(finalRoot, fileName)) {
						currentState = STATE_AFTER_SAVED;
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
			}

			break;
		case STATE_AFTER_SAVED:
			if (gameKey == Canvas.FIRE || key == '5') {
				flag_count = 0;
				Sel_ring_x = init_Sel_x;
				Sel_ring_y = init_Sel_y;
				Sel_ring_dx = init_Sel_dx;
				Sel_ring_dy = init_Sel_dy;
				DataTurbanInput = null;
				focus_id1 = A;
				Next_cnt = 0;
				DataBeardInput = null;
				focus_id = A;

				Beard_visible = false;
				turb_click = false;
				beard_click = false;

				currentState = STATE_TURBAN;

			}
			break;
		case STATE_TURBAN:
			// The ring steps one box plus 10 px sideways within the columns. Up and down step one
			// box width plus 25 px, matching the row spacing drawn by Select_Turban, and down is
			// allowed only from the first row.
			if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
				if (Sel_ring_x < Store_x[JRANGE - A]) {
					Sel_ring_x = Sel_ring_x + Box_on.getWidth() + Sel_ring_width;
				}
			}

			if (key == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
				if (Sel_ring_x > Store_x[0]) {
					Sel_ring_x = Sel_ring_x - Box_on.getWidth() - Sel_ring_width;
				}
			}
			if (key == Canvas.KEY_NUM2 || gameKey == Canvas.UP) {
				if (Sel_ring_y > Store_y[0]) {
					Sel_ring_y = Sel_ring_y - Box_on.getWidth()
							- Sel_ring_Height;
				}
			}
			if (key == Canvas.KEY_NUM8 || gameKey == Canvas.DOWN) {
				System.out.println("SEL_Y:" + Sel_ring_y + "" + "S_Y:"
						+ Store_y[1]);
				if (Sel_ring_y <= Store_y[1] - Box_on.getHeight()) {
					Sel_ring_y = Sel_ring_y + Box_on.getWidth()
							+ Sel_ring_Height;
				}

			}
			// Focus follows the ring only when its corner equals a stored cell corner exactly.
			// Ring at Store_x[2], Store_y[1] gives 7, or 6 when CNT is 1.
			if (Sel_ring_x == Store_x[0] && Sel_ring_y == Store_y[0]) {
				focus_id = A;
			}
			if (Sel_ring_x == Store_x[0] && Sel_ring_y == Store_y[1]) {
				focus_id = 5-CNT;
			}
			if (Sel_ring_x == Store_x[1] && Sel_ring_y == Store_y[0]) {
				focus_id = B;
			}
			if (Sel_ring_x == Store_x[1] && Sel_ring_y == Store_y[1]) {
				focus_id = 6-CNT;
			}
			if (Sel_ring_x == Store_x[2] && Sel_ring_y == Store_y[0]) {
				focus_id = 3;
			}
			if (Sel_ring_x == Store_x[2] && Sel_ring_y == Store_y[1]) {
				focus_id = 7-CNT;
			}
			if (Sel_ring_x == Store_x[3] && Sel_ring_y == Store_y[0]) {
				focus_id = 4;
			}
			if (Sel_ring_x == Store_x[3] && Sel_ring_y == Store_y[1]) {
				focus_id = 8;
			}

			// '9' goes on to the beard grid with the ring at home and the first beard focused; '*'
			// goes back to help.
			if (key == '9') {
				Sel_ring_x = init_Sel_x;
				Sel_ring_y = init_Sel_y;
				Sel_ring_dx = init_Sel_dx;
				Sel_ring_dy = init_Sel_dy;
				focus_id1 = A;
				currentState = STATE_BEARD;
			}
			if (key == '*') {
				Sel_ring_x = init_Sel_x;
				Sel_ring_y = init_Sel_y;
				Sel_ring_dx = init_Sel_dx;
				Sel_ring_dy = init_Sel_dy;
				focus_id = A;
				currentState = STATE_HELP;
			}
			break;

		case STATE_BEARD:
			// '9' fixes the choices and starts the camera. If setup failed and set NON_CAMERA,
			// editing opens directly, and run loads the bundled picture as the still.
			if (key == '9') {
				Selected_turb = turban_type - 1;
				Selected_beard = beard_type - 1;
				turb_click = true;
				startVideoControl();
				
				if(NON_CAMERA){
					currentState = STATE_SNAP_VIDEO;
				}else{
				currentState = STATE_VIDEO;
				}

			}
			if (key == '*') {
				Sel_ring_x = init_Sel_x;
				Sel_ring_y = init_Sel_y;
				Sel_ring_dx = init_Sel_dx;
				Sel_ring_dy = init_Sel_dy;
				focus_id = A;
				currentState = STATE_TURBAN;
			}

			if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
				if (Sel_ring_x < Store_x1[JRANGE - A]) {
					Sel_ring_x = Sel_ring_x + Box_on.getWidth() + Sel_ring_width;
				}
			}

			if (key == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
				if (Sel_ring_x > Store_x1[0]) {
					Sel_ring_x = Sel_ring_x - Box_on.getWidth() - Sel_ring_width;
				}
			}
			if (key == Canvas.KEY_NUM2 || gameKey == Canvas.UP) {
				if (Sel_ring_y > Store_y1[0]) {
					Sel_ring_y = Sel_ring_y - Box_on.getWidth()
							- Sel_ring_Height;
				}
			}
			if (key == Canvas.KEY_NUM8 || gameKey == Canvas.DOWN) {
				if (Sel_ring_y <= Store_y1[1] - Box_on.getHeight()) {
					Sel_ring_y = Sel_ring_y + Box_on.getWidth()
							+ Sel_ring_Height;
				}

			}
			// The first matching cell breaks out of the switch, so at most one focus id is
			// assigned per key press.
			if (Sel_ring_x == Store_x1[0] && Sel_ring_y == Store_y1[0]) {
				focus_id1 = A;
				break;
			}
			if (Sel_ring_x == Store_x1[0] && Sel_ring_y == Store_y1[1]) {
				focus_id1 = 5-CNT;
				break;
			}
			if (Sel_ring_x == Store_x1[1] && Sel_ring_y == Store_y1[0]) {
				focus_id1 = B;
				break;
			}
			if (Sel_ring_x == Store_x1[1] && Sel_ring_y == Store_y1[1]) {
				focus_id1 = 6-CNT;
				break;
			}
			if (Sel_ring_x == Store_x1[2] && Sel_ring_y == Store_y1[0]) {
				focus_id1 = 3;
				break;
			}
			if (Sel_ring_x == Store_x1[2] && Sel_ring_y == Store_y1[1]) {
				focus_id1 = 7-CNT;
				break;
			}
			if (Sel_ring_x == Store_x1[3] && Sel_ring_y == Store_y1[0]) {
				focus_id1 = 4;
				break;
			}
			if (Sel_ring_x == Store_x1[3] && Sel_ring_y == Store_y1[1]) {
				focus_id1 = 8;
			}

			break;
		}

	}

	int startX = 0;
	int endX = 0;
	int startY = 0;
	int endY = 0;
	Image star;

	Image Box_on;
	Image Box_off;
	Image next;
	Image nextOn;
	Image back;
	Image backOn;
	Image ZoomOutOn;
	Image ZoomInOn;
	Image ZoomIn;
	Image ZoomOut;
	Image arrow1;
	Image arrow2;
	/**
	 * Toggled on each pass of run to alternate the two arrow images.
	 */
	boolean arrowFlip = false;
	Image ok;
	Image okOn;
	Image exit;
	Image exitOn;
	Image camera;
	Image cameraOn;
	Image save;
	Image saveOn;
	Image splashImage;
	Image Background;
	Image Bottombar;
	Image title;
	Image top_Images;
	Image top_Bar;
	Image help_image;
	Image demo_img;
	Image[] Loadimage;

	boolean loadingFlip = false;

	int demo_ht;
	int demo_wt;
	int startNextX;
	int startBackX;
	int startNextY;
	int startBackY;
	int zoomInX;
	int zoomInY;
	int zoomOutX;
	int zoomOutY;
	int exitX;
	int exitY;
	int okPreviewX;
	int okPreviewY;
	int saveX;
	int saveY;
	int cX;
	int cY;
	int maleIconX;
	int maleIconY;
	int femaleIconX;
	int femaleIconY;
	int x1;

	boolean nextClick = false;
	boolean backClick = false;
	boolean zoomInClick = false;
	boolean zoomOutClick = false;
	boolean okPreviewClick = false;
	boolean exitClick = false;
	boolean saveClick = false;
	boolean cClick = false;
	boolean blink = false;

    /**
     * Set by the save paths and saveImage; the result screen displays them.
     */
    String fileName = "";
    String finalRoot = "";
	
	boolean cameraVisible = false;
	boolean k_Pressed;

	/**
	 * Which overlay edits apply to: 0 for the turban, 1 for the beard, 2 after the second OK.
	 */
	int flag_count = 0;
	int star_cnt = 0;
	int ani_cnt = 0;

	static final int STATE_SPLASH = 0;      // 0
	static final int STATE_HELP = 1;       // 1
	static final int STATE_VIDEO = 3;       // 3
	static final int STATE_SNAP_VIDEO = 4;  // 4
	static final int STATE_GENDER = 5;      // 5

	static final int STATE_SAVE_STATE = 7;  // 7
	static final int STATE_AFTER_SAVED = 8; // 8
	static final int STATE_TURBAN = 11;      // 11
	static final int STATE_BEARD = 12;      // 12

	/**
	 * Set when startVideoControl throws; run then uses the bundled picture instead of a camera
	 * snapshot.
	 */
	boolean NON_CAMERA=false;
	/**
	 * Static, so the screen state is shared by all instances and survives a new canvas being
	 * built.
	 */
	static int currentState = STATE_SPLASH;

	String processString;
	/**
	 * run keeps looping until this becomes true.
	 */
	boolean appEnd = false;
	int turban_id = 0;

	/**
	 * Background loop. It flips the arrow animation, produces the still the first time a pass
	 * finds STATE_SNAP_VIDEO with face null, then sleeps 50 ms and repaints. An exception is
	 * stored in processString and the loop continues.
	 */
	public void run() {
		while (!appEnd) {
			try {
				if(arrowFlip){
					arrowFlip = false;
				}else{
					arrowFlip = true;
				}
				
				
				if (STATE_SNAP_VIDEO == currentState && face == null ) {
					byte[] raw;
					int finalImageWidth=0;
					int finalImageHeight=0;
					if(!NON_CAMERA){ // Camera
					 // getSnapshot(null) asks for the default encoding, and the bytes are decoded
					 // into an image.
					 raw = mVideoControl.getSnapshot(null);
					Image face1 = Image.createImage(raw, 0, raw.length);

					int currentImageWidth = face1.getWidth();
					int currentImageHeight = face1.getHeight();
					finalImageWidth = screenWidth;
					// The still is resized to the screen width and half the camera height plus 40.
					// A 640x480 snapshot becomes 360x280 by nearest-neighbour sampling.
					finalImageHeight = currentImageHeight/2 + 40;
					int[] data1 = new int[currentImageWidth * currentImageHeight];

					face1.getRGB(data1, 0, currentImageWidth, 0, 0,
							currentImageWidth, currentImageHeight);
					data = new int[finalImageWidth * finalImageHeight];

					data = reescalaArray(data1, currentImageWidth,
							currentImageHeight, finalImageWidth,
							finalImageHeight);

					
					face = Image.createRGBImage(data, finalImageWidth,
							finalImageHeight, false);
					
					data1 = null;

					face1 = null;
					raw = null;
					}else{
						// Without a camera, the bundled picture is used at its own size and its
						// pixels are copied into data.
						face = Image.createImage("/Demo.png");
						demo_img = Image.createImage("/Demo.png");
						finalImageWidth = face.getWidth();
						finalImageHeight = face.getHeight(); 
						demo_wt = demo_img.getWidth();
						demo_ht = demo_img.getHeight();
						data = new int[finalImageWidth * finalImageHeight];
						face.getRGB(data, 0, finalImageWidth, 0, 0,
								finalImageWidth, finalImageHeight);
					}
					// Once the still exists, the preview is hidden and the player is stopped,
					// closed and dropped so the camera is released.
					mVideoControl.setVisible(false);

					mPlayer.stop();

					mPlayer.close();

					mPlayer = null;

					mVideoControl = null;

					cameraVisible = false;
					System.gc();
					SNAP_TAKEN = true;
				}
				// The 50 ms sleep caps the loop at about 20 repaints per second, which also paces
				// the ring blink.
				Thread.sleep(50);
				repaint();

			} catch (Exception e) {
				processString = e.toString();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Nearest-neighbour resize: output pixel (xx, yy) copies source pixel (xx*x/x2, yy*y/y2).
	 * Shrinking 4 to 2 wide samples columns 0 and 2. A zero target size returns an empty array; if
	 * exactly one target dimension is negative, the allocation throws NegativeArraySizeException.
	 */
	private int[] reescalaArray(int[] ini, int x, int y, int x2, int y2) {
		int[] out = new int[x2 * y2];

		for (int yy = 0; yy < y2; yy++) {

			int dy = yy * y / y2;

			for (int xx = 0; xx < x2; xx++) {

				int dx = xx * x / x2;

				out[(x2 * yy) + xx] = ini[(x * dy) + dx];

			}

		}

		return out;

	}

    boolean SNAP_TAKEN = false;
	/**
	 * Scaled overlay pixels. Null means "draw the plain image", and several reset paths rely on
	 * that to undo zooming.
	 */
	int[] DataTurbanInput;
	int[] DataBeardInput;

	/**
	 * Builds the final picture. It copies every non-white pixel of the beard canvas, then of the
	 * turban canvas, over the face pixels as opaque, encodes the result as PNG and writes it to
	 * location + name + ".png". It returns false after printing any exception, for example when
	 * the save-state paint has not yet created the canvases.
	 */
	private boolean saveImage(String location,String name) {
		try {
			
            int [] dataTurban = new int[Turban.getHeight()*Turban.getWidth()];
            int [] dataFace = new int[face.getHeight()*face.getWidth()];
            int [] dataBeard = new int[Beard.getHeight()*Beard.getWidth()];
			Turban.getRGB(dataTurban,0, Turban.getWidth(), 0, 0, Turban.getWidth(), Turban.getHeight());
			face.getRGB(dataFace, 0, face.getWidth(), 0, 0, face.getWidth(), face.getHeight());
			Beard.getRGB(dataBeard,0, Beard.getWidth(), 0, 0, Beard.getWidth(), Beard.getHeight());
			
			// The canvases have the face's dimensions, so row kk and column ll index the face and
			// the overlay at the same pixel.
			for(int kk = 0;kk<Beard.getHeight();kk++){
        	  for(int ll = 0;ll<Beard.getWidth();ll++){
              int pickColor1 = dataFace[kk*face.getWidth()+ll];
              
         	 
    			int r2 = (pickColor1 & 0xff0000) >> 16;
    			int g2  = (pickColor1 & 0xff00)>>8 ;
    			int b2    = (pickColor1 & 0xff)>>0 ;
              
              
              
              pickColor1 = dataBeard[kk*Beard.getWidth()+ll];
    			int a2 = (pickColor1>>24);
    			int r3 = ((pickColor1>>16)&0xff);
    			int g3 = ((pickColor1>>8)&0xff);
    			int b3 = ((pickColor1>>0)&0xff);
              
    			// Pure white pixels mark the overlay background and are skipped
    			if (r3 != 255 || g3 != 255 || b3 != 255) {
            	  dataFace[kk*face.getWidth()+ll] = 0xff000000 | (r3 << 16) |(g3 << 8) | b3 ;
              }
        }
    
     }
			
			// The turban pass runs after the beard, so where both canvases have colour the turban
			// pixel wins.
			for (int ii = 0; ii < Turban.getHeight(); ii++) {
                for (int jj = 0; jj < Turban.getWidth(); jj++) {
                int pickColor = dataFace[ii*face.getWidth()+jj];
                
           	 
      			int r = (pickColor & 0xff0000) >> 16;
      			int g  = (pickColor & 0xff00)>>8 ;
      			int b    = (pickColor & 0xff)>>0 ;
                
                
                
                pickColor = dataTurban[ii*Turban.getWidth()+jj];
      			int a1 = (pickColor>>24);
      			int r1 = ((pickColor>>16)&0xff);
      			int g1 = ((pickColor>>8)&0xff);
      			int b1 = ((pickColor>>0)&0xff);
                
      			if (r1 != 255 || g1 != 255 || b1 != 255) {
      				dataFace[ii*face.getWidth()+jj] = 0xff000000 | (r1 << 16) | (g1 << 8) | b1 ;
      			}
        }
        
          }

			byte[] data = PngEncoder.encode(face.getWidth(),face.getHeight(),dataFace);
			
			 if (location == null
						|| location.equals("null")
						|| location.equals("")) {
					
					 Enumeration drives = FileSystemRegistry.listRoots();
					 location = "file:///"+(String) drives.nextElement();
				}
			
			// finalRoot is updated to the folder actually used, so the result screen shows it.
			finalRoot = location;
			
			FileConnection m_hFile = (FileConnection) Connector.open(finalRoot
					+ name
					+ ".png", Connector.READ_WRITE);

			// create() fails if the file already exists; the catch then returns false and no file
			// is written.
			m_hFile.create();
			OutputStream out = m_hFile.openOutputStream();
			out.write(data);
			out.flush();
			out.close();
			m_hFile.close();
			return true;

		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Opens the camera preview on this canvas. Any existing player is closed first and face is
	 * cleared so a new still is taken. A sized 2 px inset preview is attempted, with full screen
	 * as the fallback on MediaException. Any other failure sets NON_CAMERA.
	 */
	public void startVideoControl() {

		try {
			if (mPlayer != null) {
				mVideoControl.setVisible(false);
				mPlayer.close();
				mPlayer = null;
				mVideoControl = null;
				face = null;
			}

			// Snippet to create a player in capture mode
			mPlayer = Manager.createPlayer("capture://video");
			// Snippet to realize the player
			mPlayer.realize();
			// Snippet to obtain the VideoControl object
			mVideoControl = (VideoControl) mPlayer.getControl("VideoControl");
			// Snippet to register the VideoControl with the Display
			// Canvas

			mVideoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);

			try {
				// A + A puts the preview 2 px in from the corner, and the size is reduced by 4 so
				// it stays inside the screen.
				mVideoControl.setDisplayLocation(A+A, A+A);
				mVideoControl.setDisplaySize(screenWidth - 4, screenHeight - 4);
				mPlayer.start();

			} catch (MediaException me) {
				try {
					mVideoControl.setDisplayFullScreen(true);
				} catch (MediaException me2) {
					processString = me2.toString();
					me2.printStackTrace();
				}
			}
			mVideoControl.setVisible(true);
		} catch (Exception e) {
			// no camera: the loop takes the demo picture as the still
			NON_CAMERA = true;
		}
	}

	/**
	 * State for getTurbanImage1_Lower: the current buffer size and how many rescales have been
	 * chained since the last reload from the image.
	 */
	int finalTurbanW = 0;
	int finalTurbanH = 0;
	int nTurban = 0;
	static Hashtable vservConfigHashTable;
	/**
	 * Rescales the previous buffer instead of the original and reloads from the image when the
	 * buffer is empty or after four chained rescales. Starting from zero, calls 1, 5, 9 and so on
	 * reload.
	 */
	public void getTurbanImage1_Lower(Image image, int newWidth, int newHeight) {
		if (DataTurbanInput == null || nTurban > 3) {
			DataTurbanInput = new int[image.getHeight() * image.getWidth()];
			image.getRGB(DataTurbanInput, 0, image.getWidth(), 0, 0, image
					.getWidth(), image.getHeight());
			finalTurbanW = image.getWidth();
			finalTurbanH = image.getHeight();
			nTurban = 0;
		}
		DataTurbanInput = reescalaArray(DataTurbanInput, finalTurbanW,
				finalTurbanH, newWidth, newHeight);

		finalTurbanW = newWidth;
		finalTurbanH = newHeight;

		nTurban++;

	}

	/**
	 * Always starts from the full-size image, so any number of scale changes gives the same result
	 * as a single resize. Paint draws the result with newWidth as its scanlength.
	 */
	public void getTurbanImage(Image image, int newWidth, int newHeight) {
		DataTurbanInput = new int[image.getHeight() * image.getWidth()];
		image.getRGB(DataTurbanInput, 0, image.getWidth(), 0, 0, image
				.getWidth(), image.getHeight());

		DataTurbanInput = reescalaArray(DataTurbanInput, image.getWidth(),
				image.getHeight(), newWidth, newHeight);

	}

	/**
	 * Beard counterpart of getTurbanImage, filling DataBeardInput for the snap and save paints.
	 */
	public void getBeardImage(Image image, int newWidth, int newHeight) {
		DataBeardInput = new int[image.getHeight() * image.getWidth()];
		image.getRGB(DataBeardInput, 0, image.getWidth(), 0, 0, image
				.getWidth(), image.getHeight());

		DataBeardInput = reescalaArray(DataBeardInput, image.getWidth(), image
				.getHeight(), newWidth, newHeight);

	}

}
