/*
 * Runs the app's whole screen from one full-screen canvas: a thread started in the constructor
 * loops forever, calling logics to advance state and then painting the current screen and flushing
 * it about every 30 ms. The status field picks the screen: the main menu handled by Menu, mode
 * selection, loading, the option list, or a running game. modeId picks one of three games: leaves
 * falling and blowing toward a pool of water, stamping ColourK paint marks onto a picture, or
 * aiming a cursor at targets and a wandering worm. Device keys, the keypad listener and touch
 * events all end in keyPressed, gameKey, keyRepeated or keyReleased, which change shared fields
 * that the loop reads on its next pass. Entering or leaving a game passes through the Loading
 * status, which loads or releases that mode's images and off-screen buffers at one fixed progress
 * step.
 */
package Main;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.KeyListener;
import net.rim.device.api.ui.Keypad;

public class MainCanvas extends GameCanvas implements Runnable,KeyListener {

	/**
	 * Image fields are filled by the constructor, loadRes or a per-mode load method, and several
	 * are set to null again by resWind, resWall or resShoot, so most are only usable while their
	 * mode is loaded.
	 */
	Image gamebutton;
	Image modeselect;
	Image loadStr;
	Image backUp;
	Image backDo;
	Image loading;
	Image san;
	Image leaf;
	Image light;
	Image shooter;
	Image focus;
	Image worm;
	Image bullet;
	Image gingerbread;
	Image gingerbreadB;
	Image arrL;
	Image brow;
	Image colours;
	Image wall;
	Image men;
	Image woman;
	Image water;
	Image windBack;
	Image waterbo;


	/**
	 * Screen size is taken from Set once rather than read from the canvas; run compares
	 * getHeight() against width to detect a rotated screen.
	 */
	final int width = Set.width;
	final int height = Set.height;

	/**
	 * Copied from Set when the class loads; drawSoftkey puts the second soft-key label at the left
	 * edge when it is true and at the right edge otherwise.
	 */
	static boolean RComfirm = Set.RComfirm;

	/**
	 * Codes compared against key events and also passed in directly by keyDown and pointerPressed;
	 * KEY_FIRE and SOFT_C share the value -8, so the centre key fires in a game and confirms on
	 * the mode screen.
	 */
	static final int KEY_UP = 1;
	static final int KEY_DOWN = 6;
	static final int KEY_LEFT = 2;
	static final int KEY_RIGHT = 5;
	static final int KEY_FIRE = -8;
	static final int SOFT_L = 113;
	static final int SOFT_R = 112;
	static final int SOFT_C = -8;
	static final int SOFT_BACK = -11;

	/**
	 * Holds one of the screen constants below; every handler and both draw passes switch on it,
	 * and it is changed in the constructor, keyPressed, gameKey and logics.
	 */
	int status;
	final int MainMenu = 0;
	final int Newgame = 1;
	final int gameStart = 2;
	final int Option = 13;
	final int StageMode = 10;
	final int Loading = 12;

	public Graphics g;

	int rndFrame, rndPage;

	/**
	 * Built during field initialisation, before the constructor body runs loadRes or starts the
	 * loop thread; all MainMenu logic, drawing and keys go to it.
	 */
	Menu menu = new Menu(this);
	
	/**
	 * Selected game, 0 to maxModeId inclusive; keyPressed wraps it in both directions.
	 */
	byte modeId;
	byte maxModeId = 2;
	/**
	 * Width of the loading bar image; the Loading screen ends once loadPre, which grows by 9 per
	 * frame, reaches it.
	 */
	int loadMax;
	/**
	 * 0 while loading into a game, 1 while unloading back to the mode screen.
	 */
	byte loadindex;

	/**
	 * Height of the bottom button strip image, used as the bottom margin of every play area.
	 */
	int buttonH;

	int waterH, waterW;
	int waterboH ,waterboW;

	/**
	 * Option row, 0 to optionMaxId - 1: 0 opens music, 1 about, 2 help, as the branches in
	 * keyPressed show.
	 */
	int optionId;
	int optionMaxId = 3;

	/**
	 * Chooses which buffer the target sub-mode shows: 0 shows buff, 1 buffA, any other value
	 * buffB.
	 */
	byte browId;

	/**
	 * Off-screen layers that keep stamped marks between frames. The shooting game stamps each hit
	 * into every buffer so switching browId keeps them; the painting game uses buff for the wall
	 * picture and buffB for the other two.
	 */
	Image buff;
	Image buffA;
	Image buffB;
	Graphics bg;
	Graphics bgA;
	Graphics bgB;


	Sprite gingerBreadSprite;
	Sprite shootSprite;
	Sprite wormSprite;
	Sprite focusSprite;

	int leafFrame;
	/**
	 * Pool of 100 leaf sprites, created on first entry to game 0; only the window from leafindex
	 * to leafindex + leafnum - 1 gets the full fall and wind logic.
	 */
	WindLeaf leavespr[] = new WindLeaf[100];

	/**
	 * Horizontal speed per leaf; it steps by leafmove[i] each frame between -leaffudu[i] and
	 * +leaffudu[i], giving a swinging path.
	 */
	int leafspeedx[] = new int[100];

	/**
	 * Set to 1 for every leaf in the constructor and not changed in this class, so each leaf falls
	 * one pixel per frame before the wind offsets are added.
	 */
	int leafspeedy[] = new int[100];

	/**
	 * leaffudu is the swing amplitude per leaf: it starts at 12, drops by 1 each time the speed
	 * reaches half of it, never goes below 4, and returns to 12 when the leaf leaves the screen
	 * sideways. leafzrfeng is that leaf's own gust offset, added to x each frame.
	 */
	int leaffudu[] = new int[100];
	int leafzrfeng[] = new int[100];
	/**
	 * Gust offsets shared by all active leaves while boolfeng is set: leaffeng is clamped to
	 * -10..10 sideways and leaffengy to 0..10, and leaffengy is applied negated, so it lifts the
	 * leaves.
	 */
	int leaffeng = 0;
	int leaffengy = 0;
	byte leafStyle;

	/**
	 * Start of the active leaf window and its length, which is 1 to 3.
	 */
	int leafindex = 0;
	int leafnum = 1;

	int leafX;
	int leafY;
	int leafI;
	int isF;

	int lW;
	int lH;

	Random rnd = new Random();

	/**
	 * Set by fire in game 0 and cleared on release when an active leaf is outside the water; while
	 * set, active leaves tumble with the shared gust instead of swinging.
	 */
	boolean boolfeng = false;
	
	/**
	 * Starts the 16-frame splash animation in logics; it is set the first time a given leaf enters
	 * the water.
	 */
	boolean boolwater = false;

	int[] leavex;
	int[] leavey;
	/**
	 * Marks leaves already in the water, so each leaf starts at most one splash.
	 */
	boolean[] boolluo = new boolean[100];
	int[] leaveLR;
	int[] leafframe = new int[100];
	int[] leafmove = new int[100];

	/**
	 * Resting offset per leaf, zero or negative, so landed leaves stop at staggered heights; it is
	 * filled each time game 0 loads.
	 */
	int[] leafpiancha;

	/**
	 * Frame counter and direction for the shared gust: after every 21 increments fengxiang is
	 * redrawn as rnd.nextInt() % 3, giving -2..2, and its sign chooses leftward drift, rightward
	 * drift or lift.
	 */
	int tempfeng = 0;
	int fengxiang = 0;
	/**
	 * Per-leaf counter and own gust direction: at count 20 the direction becomes rnd.nextInt() %
	 * 5, giving -4..4, and only 1 or -1 starts a gust.
	 */
	int[] tempzrfeng = new int[100];
	int[] zrfengxiang = new int[100];

	/**
	 * boindex is the row of the three-row splash strip to show; botemp counts splash frames.
	 */
	int boindex;
	int botemp = 0;

	/**
	 * Frame sequences into leaveArry: leaveGUN cycles frames 5 to 7 while a leaf tumbles, and
	 * leaveL and leaveR alternate frames 0 and 3 in opposite phase for the two swing directions.
	 */
	int[] leaveGUN = {5,5,6,6,7,7};
	int[] leaveL;
	int[] leaveR;
	int[][] leaveArry;

	public int[] frameArray;

	int NUM;
	/**
	 * Created when game 2 loads and set to null when it unloads; gameKey moves it and sets
	 * showShoot, and the next drawOther stamps it into the buffers once.
	 */
	Boomerang Boo;

	/**
	 * Centre of the aiming cursor in screen pixels; key presses move it 3 pixels, key repeats 8,
	 * and touches set it directly.
	 */
	int focusX, focusY;
	/**
	 * Worm cycle counter, advanced once per frame in game 2: the worm shows below 260, stays
	 * hidden up to 300, then respawns; a hit sets it to 261, which keeps the worm hidden until
	 * that respawn.
	 */
	int wormT;
	int wormY, wormPY, wormPX;
	int wormX;
	boolean showWorm;
	/**
	 * Sub-picture of game 2, 0 to MaxShootId: 0 the shooter picture, 1 the gingerbread target with
	 * the arrow, 2 the corner gingerbread picture; resShoot does not reset it.
	 */
	static byte shootIds;
	byte MaxShootId = 2;
	
	/**
	 * Set to 1 when the cursor hits the worm and back to 0 on a miss or once the mark is drawn.
	 */
	static byte bulletFrame;
	/**
	 * arrFrame == 0 places the boomerang mark at the Set.one offsets, any other value at the
	 * Set.two offsets.
	 */
	static int arrFrame = 0;

	int arrlH,arrlW,wormW,wormH,focusW,focusH;

	/**
	 * True during the 200 ms pause of a shot, so drawOther shows arrow frame 2 instead of 3.
	 */
	boolean changeFrame;

	/**
	 * Chosen paint colour, 0 to colorMax, one per swatch of the four-swatch colours strip;
	 * KEY_STAR cycles it.
	 */
	static byte colorId = 0;
	byte colorMax = 3;
	/**
	 * Picture shown in game 1: 0 the wall, 1 men, 2 woman.
	 */
	byte paintIds;

	ColourK color;

	byte dxID = 1;

	int paintX,paintY;

	/**
	 * Random size and kind handed to ColourK for each stamped mark.
	 */
	static int sizeRnd;
	static int kindRnd;


	Image waterImg;
	Graphics waterg;
	int coloursH;
	
	/**
	 * Cleared while the canvas is hidden, so logics stops changing game state; drawing goes on.
	 */
	boolean isRUN = true;

	static MusicPlayer mp;

	/**
	 * Loading progress in pixels. The bar is drawn shifted by it, and the load or unload work runs
	 * only on the frame where it equals 27, the third step of 9.
	 */
	int loadPre = 0;
	int spare = 0;

	/**
	 * Time the soft-key strip was last requested; logics hides the strip once 5000 ms have passed.
	 */
	long showTime = -1;
	/**
	 * Asks for the off-screen buffers to be rebuilt, and makes run clear the screen at the start
	 * of a frame; the game drawing code clears the flag after a rebuild.
	 */
	boolean drawBack = true;

	/**
	 * Strip visibility and its slide height, from 0 to buttonH. A game soft key only acts when
	 * buttonY equals buttonH; otherwise the press just brings the strip in.
	 */
	boolean showButton;
	int buttonY;
	
	/**
	 * Time a game was entered from the mode screen; the san image is shown for the first 7000 ms
	 * while the strip is hidden.
	 */
	long sanTime = -1;
		
	/**
	 * Last touch position, the starting point for drag distances in pointerDragged.
	 */
	int startY = -1,startX = -1;


	/**
	 * The loop thread is started before the leaf arrays and gamebutton are set, so nothing it
	 * reads on its first frames may depend on them.
	 */
	protected MainCanvas(boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		this.setFullScreenMode(true);
		g = getGraphics();
		loadRes();
		status = MainMenu;
		menu.status = menu.Logo1;
		Thread t = new Thread(this);
		t.start();

		leaf = Func.crtImg("/wind/leaf.png");
		// The leaf sheet holds 8 frames side by side; lW is the width of one.
		lW = (leaf.getWidth() / 8);
		lH = leaf.getHeight() ;

		waterbo = Func.crtImg("/wind/waterbo.png");

		// source rectangles {x, y, w, h} of the leaf frames
		leaveArry = new int[][] {
				{8,7,67,31},
				{82,7,63,32},
				{156,3,50,39},
				{217,4,69,35},
				{295,10,57,26},
				{368,0,36,47},
				{405,1,59,44},
				{471,0,33,47},

		};
		leaveL = new int[] {0,0,3,3,0,0};
		leaveR = new int[] {3,3,0,0,3,3};
		// Every leaf starts with amplitude 12 and a swing step of +1.
		for (int i = 0; i < leaffudu.length; i++) {
			leaffudu[i] = 12;
			leafmove[i] = 1;
		}

		for (int i = 0; i < leafspeedx.length; i++) {
			// rnd.nextInt() % 11 keeps the sign of the random value, so the starting speed is in
			// -10..10; leafframe picks resting frame index 0..5.
			leafspeedx[i] = rnd.nextInt() % (leaffudu[i] - 1);
			leafspeedy[i] = 1;
			leafframe[i] = Math.abs(rnd.nextInt() % leaveR.length);
		}


		gamebutton=Func.crtImg("/gamebutton.png")	;
		buttonH=gamebutton.getHeight();

		leavex = new int[100];
		leavey = new int[100];
		leafpiancha = new int[100];
		boolfeng = false;
		boolwater = false;
		
		// Also listens for device keys, so keyDown can map two keys onto the soft-key handlers.
		Application.getApplication().addKeyListener(this);
	}


	/**
	 * Sends one key to the handler for the current screen; the mode screen and option list are
	 * handled here, and running games go to gameKey.
	 */
	protected void keyPressed(int keyCode) {
		switch (status) {
		case MainMenu:
			menu.menuKey(keyCode);
			break;
		case StageMode:
		case Newgame:
			switch (keyCode) {
			// Confirm starts loading the chosen mode with loadindex 0; sanTime and drawBack are
			// reset so the game starts with a fresh background and the hint showing.
			case SOFT_C:
			case SOFT_L:
				status = Loading;
				loadPre = 0;
				loadindex = 0;
				
				sanTime = System.currentTimeMillis();
				drawBack = true;
				break;
			case SOFT_R:
				status = MainMenu;
				menu.status = menu.MainMenu;
				break;
			// Up and down wrap modeId between 0 and maxModeId; for example, up from 0 gives 2.
			case KEY_UP:
			case KEY_NUM2:
				modeId--;
				if (modeId < 0) {
					modeId = maxModeId;
				}
				break;
			case KEY_DOWN:
			case KEY_NUM8:
				modeId++;
				if (modeId > maxModeId) {
					modeId = 0;
				}
				break;
			}
			break;
		case gameStart:
			gameKey(keyCode);
			break;
		case Option:
			switch (keyCode) {
			case SOFT_L:
			case SOFT_C:
			case KEY_NUM5:
				menu.isMain = 1;

				switch (optionId) {
				case 0:
					status = MainMenu;
					menu.status = menu.Music;
					break;
				case 1:
					status = MainMenu;
					menu.status = menu.About;
					// The about and help text is split again into lines for the menu's text width,
					// and scrolled to the top, each time it is opened.
					menu.lines = Func.getSubsection(menu.aboutStr, Menu.font, menu.textW, " ");
					menu.stringYOff = 0;
					break;
				case 2:
					status = MainMenu;
					menu.status = menu.Help;
					menu.lines = Func.getSubsection(menu.helpStr, Menu.font, menu.textW, " ");
					menu.stringYOff = 0;
					break;
				}
				break;
			case SOFT_R:
				// The right soft key goes back to the running game without reloading it.
				status = gameStart;

				break;
			case KEY_UP:
			case KEY_NUM2:
				optionId--;
				// Wraps optionId within 0..optionMaxId - 1; for example, up from 0 gives 2.
				if (optionId < 0) {
					optionId = optionMaxId - 1;
				}
				break;
			case KEY_DOWN:
			case KEY_NUM8:
				optionId++;
				if (optionId > optionMaxId - 1) {
					optionId = 0;
				}
				break;
			}
			break;
		}
	}

	/**
	 * Held keys move the cursor 8 pixels per repeat in games 1 and 2, and a held fire in game 2
	 * repeats the shot; moving down stops above the colour strip in game 1 and above the arrow
	 * height in game 2.
	 */
	protected void keyRepeated(int keyCode) {
		switch (status) {
		case gameStart:
			switch(modeId){
			case 1:
				switch (keyCode) {
				case KEY_NUM2:
				case KEY_UP:
					focusY -= 8; 
					break;
				case KEY_NUM4:
				case KEY_LEFT:
					focusX -= 8;
					break;
				case KEY_NUM6:
				case KEY_RIGHT:
					focusX += 8;
					break;
				case KEY_NUM8:
				case KEY_DOWN:
					if (focusY < height - buttonH - coloursH - focusH / 2) {
						focusY += 8;
					}
					break;
				}
				break;
				
			case 2:
				switch (keyCode) {
				case KEY_NUM2:
				case KEY_UP:
					focusY -= 8; 
					break;
				case KEY_NUM4:
				case KEY_LEFT:
					focusX -= 8;
					break;
				case KEY_NUM6:
				case KEY_RIGHT:
					focusX += 8;
					break;
				case KEY_NUM8:
				case KEY_DOWN:
					if (focusY < height - buttonH - arrlH) {
						focusY += 8;
					}
					break;
				case KEY_FIRE:
				case KEY_NUM5:
					// In target sub-picture 1 the shot sleeps 300 ms, then picks the buffer by
					// whether the arrow touches the gingerbread. A worm hit stamps the worm
					// sheet's second frame at the worm position into all three buffers, hides the
					// worm and sets wormT to 261.
					if(shootIds == 1){
					browId=2;
					Func.slp(300);
					if(shootSprite.collidesWith(gingerBreadSprite , true)){
						browId=1;
					}else {
						browId=0;
					}
					if(showWorm){
						if(shootSprite.collidesWith(wormSprite , true)){
							bg.setClip(wormPX , wormPY , worm.getWidth(), worm.getHeight()/2);
							bg.drawImage(worm , wormPX, wormPY - worm.getHeight()/2 , 0);
							bgA.setClip(wormPX , wormPY , worm.getWidth(), worm.getHeight()/2);
							bgA.drawImage(worm , wormPX, wormPY - worm.getHeight()/2 , 0);
							bgB.setClip(wormPX , wormPY , worm.getWidth(), worm.getHeight()/2);
							bgB.drawImage(worm , wormPX, wormPY - worm.getHeight()/2 , 0);
							showWorm = false;
							wormT = 261;
						}
					}
					changeFrame = true;
					Func.slp(200);
					// After the 200 ms release pause, a new Boomerang is created at one of two
					// offset positions, chosen by arrFrame.
					arrFrame = Func.getRandom(0,1);
					changeFrame = false;
					if(arrFrame == 0){
						Boo = new Boomerang(focusX + Set.oneOffX,focusY + Set.oneOffY);
						Boo.showShoot = true;
					}else{
						Boo = new Boomerang(focusX + Set.twoOffX,focusY + Set.twoOffY);
						Boo.showShoot = true;
					}
					
					}else {
						// The other sub-pictures hit-test focusSprite against the worm, using
						// whatever position was last given to focusSprite.
						if(showWorm && focusSprite.collidesWith(wormSprite , true)){
							bulletFrame = 1;
							bg.setClip(wormPX , wormPY , worm.getWidth(), worm.getHeight()/2);
							bg.drawImage(worm , wormPX, wormPY - worm.getHeight()/2 , 0);
							showWorm = false;
							wormT = 261;
						}else {
							bulletFrame = 0;
						}
						Boo = new Boomerang(focusX,focusY);
						Boo.showShoot = true;
					}
					break;
				}
				break;
			}
			break;
		}
	}

	/**
	 * Releasing fire in a running game 0 ends the gust for each active leaf outside the water: its
	 * amplitude goes back to 12, it gets a new random speed and the leaveR sequence.
	 * pointerReleased also calls this with KEY_FIRE.
	 */
	protected void keyReleased(int keyCode) {
		if (status == MainMenu) {
			menu.keyReleased();
		} else {
			switch (modeId) {
			case 0:
				switch (keyCode) {
				case KEY_FIRE:
				case KEY_NUM5:
					if(!showButton)
					if(status == gameStart)
					if(modeId == 0){
						for (int i = leafindex; i < leafindex + leafnum; i++) {
							// Water zone: x strictly between a quarter of the way into the splash
							// image and its right edge, and y from halfway down the water, shifted
							// by half the leaf's resting offset, up to three fifths down. For
							// example, width 360 and waterboW 200 give x from 130 to 280. Leaves
							// inside are left alone.
							if (leavespr[i].x > (width - waterboW) / 2 + waterboW / 4
									&& leavespr[i].x < (width - waterboW)
									/ 2 + waterboW
									&& leavespr[i].y >= height
									- buttonH
									- waterH + waterH / 2 + leafpiancha[i] / 2
									&& leavespr[i].y < height
									- buttonH
									- waterH
									+ waterH * 3 / 5) {

							}else{
								boolfeng = false;
								leaffeng = 0;
								leaffengy = 0;
								leaffudu[i] = 12;
								leafspeedx[i] = rnd.nextInt() % (leaffudu[i] - 1);
								leavespr[i].setframeArray(leaveR);
							}
						
							
						}
						for (int i = leafindex; i < leafindex + leafnum; i++) {
								

						}
					}	
					break;
				}
				break;
			}
		}
	}

	/**
	 * Handles keys for a running game, per mode. In every mode a soft key pressed while the strip
	 * is hidden slides it in; pressed again once buttonY equals buttonH, right unloads to the mode
	 * screen through Loading with loadindex 1 and left opens the option list.
	 */
	private void gameKey(int keyCode) {
		switch (modeId) {
		case 0:
			switch (keyCode) {
			case KEY_FIRE:
			case KEY_NUM5:
				// Fire starts the shared gust and puts every active leaf outside the water on the
				// tumbling frames, with its own gust offset set to zero.
				if (!showButton) {
				boolfeng = true;
				for (int i = leafindex; i < leafindex + leafnum; i++) {
					if (leavespr[i].x > (width - waterboW) / 2 + waterboW / 4
							&& leavespr[i].x < (width - waterboW) / 2 + waterboW
							&& leavespr[i].y >= height - buttonH - waterH + waterH / 2 + leafpiancha[i] / 2
							&& leavespr[i].y < height - buttonH - waterH + waterH * 3 / 5) {

					} else {
							leavespr[i].setframeArray(leaveGUN);
							leafzrfeng[i] = 0;
						
					}
				}
				}
				break;
				
			case SOFT_R:
				if (showButton && buttonY == buttonH) {
					status = Loading;
					loadindex = 1;
					loadPre = 0;
					buttonY = 0;
					showButton = false;
					drawBack = true;
				} else {
					showButton = true;
					showTime = System.currentTimeMillis();
				}
				break;
			case SOFT_L:
				if (showButton && buttonY == buttonH) {
					status = Option;
					buttonY = 0;
					showButton = false;
				} else {
					showButton = true;
					showTime = System.currentTimeMillis();
				}
				break;
			}
			break;
		case 1:
			switch (keyCode) {
			case KEY_FIRE:
			case KEY_NUM5:
				// Stamps one paint mark at the cursor with the current colour and a random size
				// and kind; showP tells drawOther to draw it into the buffers once.
				showButton = false;
				sizeRnd = Func.getRandom(0, 2);
				kindRnd = Func.getRandom(0, 3);
				if(color != null){
					color.x = focusX;
					color.y = focusY;
					color.colorIDS = colorId;
					color.sizeIDS = sizeRnd;
					color.kindIDS = kindRnd;
					color.showP = true;	
				}
				break;
			// Only KEY_UP moves the cursor up here, because KEY_NUM2 selects a picture in this
			// mode.
			case KEY_UP:
				showButton = false;
				focusY -= 3;
				break;
			case KEY_NUM4:
			case KEY_LEFT:
				showButton = false;
				focusX -= 3;
				break;
			case KEY_NUM6:
			case KEY_RIGHT:
				showButton = false;
				focusX += 3;
				break;
			case KEY_NUM8:
			case KEY_DOWN:
				showButton = false;
				if (focusY < height - buttonH - coloursH - focusH / 2) {
					focusY += 3;
				}
				break;
			// Cycles colorId through 0..colorMax; from 3 it goes back to 0.
			case KEY_STAR:
				showButton = false;
				colorId++;
				if (colorId > colorMax) {
					colorId = 0;
				}
				break;
			// Keys 1 to 3 pick the picture and ask for a buffer rebuild.
			case KEY_NUM1:

				showButton = false;
				paintIds = 0;
				drawBack = true;
				break;
			case KEY_NUM2:
				showButton = false;
				paintIds = 1;
				drawBack = true;
				break;
			case KEY_NUM3:
				showButton = false;
				paintIds = 2;
				drawBack = true;
				break;

			case SOFT_R:
				if (showButton && buttonY == buttonH) {
					status = Loading;
					loadindex = 1;
					loadPre = 0;
					drawBack = true;
					buttonY = 0;
					showButton = false;
				} else {
					showButton = true;
					showTime = System.currentTimeMillis();
				}
				break;
			case SOFT_L:
				if (showButton && buttonY == buttonH) {
					status = Option;
					buttonY = 0;
					showButton = false;
				} else {
					showButton = true;
					showTime = System.currentTimeMillis();
				}
				break;
			}
			break;
		case 2:
			switch (keyCode) {
			case KEY_FIRE:
			case KEY_NUM5:
				showButton = false;
				// Target sub-picture: the arrow sprite is placed at the cursor. A gingerbread hit
				// toggles browId between 1 and 2, so hits in a row alternate buffers; a miss sets
				// it to 0.
				if(shootIds == 1){
					shootSprite.setPosition(focusX + Set.shootOffX - arrlW/2, focusY + Set.shootOffY - arrlH/2);
					
					if(shootSprite.collidesWith(gingerBreadSprite , true)){
						if(browId == 1){
							browId = 2;
					}else {
						browId=1;
					}		}else {
						browId=0;
					}
					
					if(showWorm){

						if(shootSprite.collidesWith(wormSprite , true)){
							// A worm hit stamps the worm's second frame, shifted by the Set blood
							// offsets, into all three buffers, so it shows whichever buffer is on
							// screen.
							bg.setClip(wormPX - Set.wormBloodX , wormPY - Set.wormBloodY , worm.getWidth(), worm.getHeight()/2);
							bg.drawImage(worm , wormPX - Set.wormBloodX, wormPY - worm.getHeight()/2 - Set.wormBloodY , 0);
							bgA.setClip(wormPX - Set.wormBloodX, wormPY - Set.wormBloodY, worm.getWidth(), worm.getHeight()/2);
							bgA.drawImage(worm, wormPX - Set.wormBloodX, wormPY - worm.getHeight()/2 - Set.wormBloodY , 0);
							bgB.setClip(wormPX - Set.wormBloodX , wormPY - Set.wormBloodY , worm.getWidth(), worm.getHeight()/2);
							bgB.drawImage(worm, wormPX - Set.wormBloodX, wormPY - worm.getHeight()/2 - Set.wormBloodY , 0);
							showWorm = false;
							wormT = 261;	
						}
					}
					
					
					// The 200 ms sleep with changeFrame set lets the loop thread draw the arrow's
					// release frame before the mark is placed.
					changeFrame = true;
					Func.slp(200);
					arrFrame = Func.getRandom(0,1);
					changeFrame = false;
					// The existing Boomerang is moved to one of two Set offsets rather than
					// created again; if it is null nothing is stamped.
					if(arrFrame == 0){
						if(Boo != null){
							Boo.positionX = focusX + Set.oneOffX;
							Boo.positionY = focusY + Set.oneOffY;
							Boo.showShoot = true;
							}
					}else{
						if(Boo != null){
							Boo.positionX = focusX + Set.twoOffX;
							Boo.positionY = focusY + Set.twoOffY;
							Boo.showShoot = true;
							}
					}
					
				
				}
				else{
					// The other sub-pictures hit-test the cursor's central half, its collision
					// rectangle, against the worm and record the result in bulletFrame.
					focusSprite.setPosition(focusX - focusW/2,focusY - focusH/2);
					if(showWorm && focusSprite.collidesWith(wormSprite , true)){
						bulletFrame = 1;
						bg.setClip(wormPX, wormPY, worm.getWidth(), worm.getHeight()/2);
						bg.drawImage(worm, wormPX, wormPY - worm.getHeight()/2 , 0);
						showWorm = false;
						wormT = 261;
					}else{
						bulletFrame = 0;
					}
					
				if(Boo != null){
					Boo.positionX = focusX;
					Boo.positionY = focusY;
					Boo.showShoot = true;
				}
				}
				break;
			case KEY_UP:
				showButton = false;
				focusY -= 3;
				break;
			case KEY_NUM4:
			case KEY_LEFT:
				showButton = false;
				focusX -= 3;
				break;
			case KEY_NUM6:
			case KEY_RIGHT:
				showButton = false;
				focusX += 3;
				break;
			case KEY_NUM8:
			case KEY_DOWN:
				showButton = false;
				if (focusY < height - buttonH - arrlH) {
					focusY += 3;
				}
				break;
			case KEY_STAR:
				showButton = false;
				break;
			case KEY_POUND:
				showButton = false;
				
				break;
			// Keys 1 to 3 pick the sub-picture, move the worm to a random spot and ask for a
			// rebuild; sub-picture 1 also moves the cursor to the bow starting position.
			case KEY_NUM1:
				showButton = false;
				shootIds = 0;
				wormPX = Func.getRandom(0,width);
				wormPY = Func.getRandom(0,height - buttonH * 2);
				drawBack = true;
				break;
			case KEY_NUM2:
				showButton = false;
				shootIds = 1;
				wormPX = Func.getRandom(0,width);
				wormPY = Func.getRandom(0,height - buttonH * 2);
				focusX = (width - arrlW)/2;
				focusY = arrlH/9*5;
				drawBack = true;
				break;
			case KEY_NUM3:
				showButton = false;
				shootIds = 2;
				wormPX = Func.getRandom(0,width);
				wormPY = Func.getRandom(0,height - buttonH * 2);
				drawBack = true;
				break;
			case SOFT_R:
				if (showButton && buttonY == buttonH) {
					status = Loading;
					loadindex = 1;
					loadPre = 0;
					buttonY = 0;
					showButton = false;
					drawBack = true;
				} else {
					showButton = true;
					showTime = System.currentTimeMillis();
				}
				break;
			case SOFT_L:
				if (showButton && buttonY == buttonH) {
					status = Option;
					buttonY = 0;
					showButton = false;
				} else {
					showButton = true;
					showTime = System.currentTimeMillis();
				}
				break;
			}
			break;
		case 3:
			switch (keyCode) {
			case SOFT_R:
				if (showButton && buttonY == buttonH) {
					status = Loading;
					loadindex = 1;
					loadPre = 0;
					buttonY = 0;
					showButton = false;
					drawBack = true;
				} else {
					showButton = true;
					showTime = System.currentTimeMillis();
				}
				break;
			case SOFT_L:
				if (showButton && buttonY == buttonH) {
					status = Option;
					buttonY = 0;
					showButton = false;
				} else {
					showButton = true;
					showTime = System.currentTimeMillis();
				}
				break;
			}
			break;
		}
	}


	/**
	 * Advances one frame of state for the current screen; run calls it before each draw with
	 * getKeyStates(), which only the menu path uses.
	 */
	void logics(Graphics g, int key) {

		if (status == Newgame || status == StageMode) {

		} else if (status == MainMenu) {
			menu.Logic(g, key);

		} else if (status == Loading) {

			// Progress grows by 9 each frame, and the load or unload work runs once, on the frame
			// where loadPre equals 27, after two frames of the bar have been drawn.
			loadPre += 9;
			if (loadindex == 0) {
				if (loadPre == 27) {
					if(mp == null)
						mp = new MusicPlayer("/moodMusic.mid");
				
					menu.resMenuAll();
					switch (modeId) {
					case 0:
						loadWind();

						// For example, a random value of 17 gives 17 % 31 = 17, which is negated
						// to -17, so that leaf comes to rest 17 pixels above the bottom edge.
						for (int i = 0; i < leafpiancha.length; i++) {
							leafpiancha[i] = rnd.nextInt() % leaveArry[0][3];
							if (leafpiancha[i] > 0) {
								leafpiancha[i] = -leafpiancha[i];
							}
						}
						// Sprites are only created where the slot is empty, so after an unload,
						// which empties every slot, the next load builds them again.
						for (int i = 0; i < leavespr.length; i++) {
							if (leavespr[i] == null && leaf != null) {
								leavespr[i] = new WindLeaf(leaf, leaveArry);
							}
						}
						break;
					case 1:
						loadWall();

						// The cursor starts at the screen centre; ColourK is created once and
						// reused after that.
						focusX = width/2;
						focusY = height/2;
						if(color == null)
							color = new ColourK(focusX,focusY);
						break;
					case 2:
						loadShoot();
						showWorm = true;
						
						wormPX = Func.getRandom(0,width);
						wormPY = Func.getRandom(0,height - buttonH * 2);
						
						
						// Sub-picture 1 starts the cursor at the bow position; the others start it
						// at the centre.
						if(shootIds == 1){
							focusX = (width - arrlW)/2;
							focusY = arrlH/9*5;
						}else{
							focusX = width/2;
							focusY = height/2;
						}
						
						if(Boo == null)
							Boo = new Boomerang(focusX, focusY);

						break;
				
					}
				}
				// Loading ends when the bar is full; with a 180-pixel bar that happens on the 20th
				// frame.
				if (loadPre >= loadMax) {
					status = gameStart;
					if(mp != null)
					mp.setLevel(menu.Vol * 100 / menu.maxVol );
				}
			} else if (loadindex == 1) {
				
				if (loadPre == 27) {
					if(mp != null){
						mp.setLevel(0);
						if(mp.MP != null) mp.MP.close();
						mp = null;
					}
					menu.loadRes();
					menu.loadOther();
					switch (modeId) {
					case 0:
						// Every leaf sprite is dropped and the active window reset, so the next
						// load creates them again.
						for (int i = 0; i < leavespr.length; i++) {
							if (leavespr[i] != null) {
								leavespr[i] = null;
							}
						}
						leafnum = 1;
						leafindex = 0;
						resWind();
						break;
					case 1:
						resWall();
						color = null;
						break;
					case 2:
						resShoot();
						Boo = null;
						break;
					}
				}
				if (loadPre >= loadMax) {
					status = Newgame;
				}
			}
		} else if (status == gameStart) {
			
			// A hidden canvas freezes game state, while run keeps drawing.
			if(!isRUN)
				return;
			// The strip hides 5 s after it was last requested. While showButton is set the game
			// does not advance at all; it moves again while the strip slides out.
			if(System.currentTimeMillis() - showTime > 5000){
				showButton =false;
			}
			if(showButton){
				// The strip slides in 10 pixels per frame in game 0 and 6 in the others, clamped
				// to buttonH, and always slides out at 6.
				if(buttonY < buttonH){
					if(modeId == 0){
						buttonY += 10;
					}else{
						buttonY += 6;
					}
				}
				if(buttonY >= buttonH){
					buttonY = buttonH;
				}
				return;
			}else{
				if(buttonY > 0){
					buttonY-=6;
				}else{
					buttonY = 0;
				}
			}
			

			if (modeId == 0) {
				// Each active leaf is in one of three states: landed, where it snaps to its rest
				// line, takes its resting frame and may move the window on; in the water, where it
				// counts once toward a splash; or falling.
				for (int i = leafindex; i < leafindex + leafnum; i++) {
	
					// leaf has reached the ground
					if (leavespr[i].y >= height + leafpiancha[i]) {
	
						leavespr[i].y = height + leafpiancha[i];
	
						if (leavespr[i].frameArray != leaveL || leavespr[i].frameArray != leaveR) {
							leavespr[i].setframeArray(leaveR);
							if (leavespr[i].frame != leafframe[i]) {
								leavespr[i].setFrame(leafframe[i]);
							}
						}
	
						// When the window's last leaf has landed, the window moves past it:
						// leafindex 10, leafnum 2 with leaf 11 landed gives leafindex 12, leafnum
						// 1. If the next leaf is still resting from an earlier pass, it is moved
						// to the top-left corner to fall again.
						if (leafindex + leafnum - 1 < leavex.length - 1) {
							if (leavespr[leafindex + leafnum - 1].y == height + leafpiancha[leafindex + leafnum - 1]) {
								leafindex += leafnum;
								leafnum = 1;
							}
		
							if (leafindex + leafnum < leavex.length - 1) {
								if (leavespr[leafindex + leafnum].y == height + leafpiancha[leafindex + leafnum]) {
									leavespr[leafindex + leafnum].y = 0;
									leavespr[leafindex + leafnum].x = 0;
								}
							}
						}
		
						// Once the window reaches the last slot and that leaf has landed, the
						// window wraps back to slot 0.
						if (leafindex + leafnum - 1 >= leavex.length - 1) {
							if (leavespr[leavex.length - 1].y == height + leafpiancha[leavex.length - 1]) {
								leafindex = 0;
								leafnum = 1;
							}
						}
					// leaf has fallen into the water
					} else if (leavespr[i].x > (width - waterboW) / 2 + waterboW / 4
							&& leavespr[i].x < (width - waterboW) / 2 + waterboW
							&& leavespr[i].y >= height
									- buttonH
									- waterH + waterH / 2 + leafpiancha[i] / 2
							&& leavespr[i].y < height
									- buttonH
									- waterH
									+ waterH * 3 / 5) {
						// A leaf in the water stops moving. The splash starts only on its first
						// frame there, and if it is the window's last leaf the window moves on.
						if (leafindex + leafnum - 1 < leavex.length - 1) {
						if (boolluo[i] == false) {
							boolwater = true;
						}
						boolluo[i] = true;
						tempfeng = 0;
						if (i == leafindex+leafnum-1)
						{
							leafindex += leafnum;
							leafnum = 1;	
						}
						}
					}else{
						if (leavespr[i].y >= height + leafpiancha[i]) {

							leavespr[i].y = height + leafpiancha[i];

							if (leavespr[i].frameArray != leaveL || leavespr[i].frameArray != leaveR) {
								leavespr[i].setframeArray(leaveR);
								if (leavespr[i].frame != leafframe[i]) {
									leavespr[i].setFrame(leafframe[i]);
								}
							}

						}
						// Swing: the speed steps by leafmove toward plus or minus leaffudu and
						// reverses at either end. For example, amplitude 12, speed 11 and step +1
						// give 12, which turns the step to -1.
						leafspeedx[i] += leafmove[i];
						if (leafspeedx[i] > leaffudu[i]) {
							leafspeedx[i] = leaffudu[i];
						}
						if (leafspeedx[i] < -leaffudu[i]) {
							leafspeedx[i] = -leaffudu[i];
						}
						if (leafspeedx[i] == leaffudu[i]
								|| leafspeedx[i] == -leaffudu[i]) {
							leafmove[i] = -leafmove[i];
						}
						// Counted once per active leaf per frame, so more active leaves make the
						// shared gust change direction sooner.
						tempfeng++;
						if (tempfeng > 20) {
							fengxiang = rnd.nextInt() % 3;
							tempfeng = 0;
						}
						if (boolfeng == false) {
							// With no gust, when the first active leaf is exactly at a third or
							// two thirds of the screen height, there is roughly a one-in-three
							// chance of adding a leaf to the window, up to three, if slots remain.
							if (leavespr[leafindex].y == height / 3
									|| leavespr[leafindex].y == height / 3 * 2) {
								if (rnd.nextInt() % 3 == 0 && leafnum < 3 && leafindex + leafnum - 1 < leavex.length - 1) {
									leafnum++;
	
								}
							}
	
							// Each time the speed reaches half the amplitude, the amplitude
							// shrinks by one, down to 4, so swings narrow as the leaf falls.
							if ((leafspeedx[i] == leaffudu[i] / 2 || leafspeedx[i] == -leaffudu[i] / 2)) {
								leaffudu[i] -= 1;
								if (leaffudu[i] <= 4) {
									leaffudu[i] = 4;
								}
							}
							// The frame sequence flips to match the swing direction at the
							// half-way speed.
							if (leafspeedx[i] == -leaffudu[i] / 2 && leafmove[i] > 0) {
								leavespr[i].setframeArray(leaveL);
							}
							if ( leafspeedx[i] == leaffudu[i] / 2 && leafmove[i] < 0) {
								leavespr[i].setframeArray(leaveR);
							}
							leavespr[i].nextFrame();
							// Sequence index 1 is skipped while swinging.
							if (leavespr[i].getFrame() == 1) {
								leavespr[i].setFrame(0);
							}
	
						} else {
	
							// During a gust the leaf tumbles, and the shared offsets move one step
							// toward fengxiang's direction for each active leaf each frame, up to
							// 10.
							leavespr[i].nextFrame();
	
							if (fengxiang > 0) {
								leaffeng--;
								if (leaffeng < -10) {
									leaffeng = -10;
								}
							}
	
							if (fengxiang < 0) {
								leaffeng++;
								if (leaffeng > 10) {
									leaffeng = 10;
								}
							}
	
							if (fengxiang == 0) {
								leaffengy += 1;
								if (leaffengy > 10) {
									leaffengy = 10;
								}
							}
	
						}
	
						// Past either side the amplitude goes back to 12 and the swing step is
						// turned toward the screen.
						if (leavespr[i].x > width) {
							leaffudu[i] = 12;
							if (leafmove[i] > 0) {
								leafmove[i] = -leafmove[i];
							}
						}
						if (leavespr[i].x < 0) {
							leaffudu[i] = 12;
							if (leafmove[i] < 0) {
								leafmove[i] = -leafmove[i];
							}
						}
	
						// A leaf gets its own gust only while inside the screen and with no shared
						// gust. After 20 frames a direction is drawn: 1 or -1 runs a tumble that
						// adds one more pixel of drift each frame until it passes 10, and other
						// values just restart the count.
						if (leavespr[i].x > 0 && leavespr[i].x < width) {
							if (boolfeng == false) {
								tempzrfeng[i] += 1;
								if (tempzrfeng[i] == 20) {
									zrfengxiang[i] = rnd.nextInt() % 5;
	
									if (zrfengxiang[i] == 1
											|| zrfengxiang[i] == -1) {
										leavespr[i].setframeArray(leaveGUN);
									}
								}
	
								if (tempzrfeng[i] > 20) {
									if (zrfengxiang[i] == 1) {
										leafzrfeng[i]++;
										leavespr[i].nextFrame();
										if (leafzrfeng[i] > 10) {
											leafzrfeng[i] = 0;
											tempzrfeng[i] = 0;
											if(modeId == 0){
												leavespr[i].setframeArray(leaveL);
											}else{
												leavespr[i].setframeArray(leaveLR);
											}
										}
									}
	
									if (zrfengxiang[i] == -1) {
										leafzrfeng[i]--;
										leavespr[i].nextFrame();
										if (leafzrfeng[i] < -10) {
											leafzrfeng[i] = 0;
											tempzrfeng[i] = 0;
											leavespr[i].setframeArray(leaveL);
										}
									}
	
									if (zrfengxiang[i] != 1
											&& zrfengxiang[i] != -1) {
										if (tempzrfeng[i] > 20) {
											tempzrfeng[i] = 0;
										}
									}
	
								}
							} else {
								leafzrfeng[i] = 0;
							}
						} else {
							leafzrfeng[i] = 0;
						}
	
						// Three moves per frame add the swing, the shared gust, with leaffengy
						// negated so it lifts, and the leaf's own gust.
						leavespr[i].move(leafspeedx[i], leafspeedy[i]);
						leavespr[i].move(leaffeng, -leaffengy);
						leavespr[i].move(leafzrfeng[i], 0);
	
					}
	
				}
				
				// Leaves behind the window that are neither in the water nor landed keep swinging
				// and falling without wind, so earlier leaves finish their fall; sequence index 0
				// is replaced by 4 here.
				for (int i = 0; i < leafindex; i++) {
					if ((leavespr[i].x <= (width - waterboW) / 2 + waterboW / 4
							|| leavespr[i].x >= (width - waterboW) / 2 + waterboW
							|| leavespr[i].y < height - buttonH - waterH + waterH / 2
									+ leafpiancha[i] / 2 || leavespr[i].y >= height
							- buttonH
							- waterH
							+ waterH
							* 3
							/ 5)
							&& leavespr[i].y < height + leafpiancha[i]) {
	
						leafspeedx[i] += leafmove[i];
						if (leafspeedx[i] > leaffudu[i]) {
							leafspeedx[i] = leaffudu[i];
						}
						if (leafspeedx[i] < -leaffudu[i]) {
							leafspeedx[i] = -leaffudu[i];
						}
						if (leafspeedx[i] == leaffudu[i] || leafspeedx[i] == -leaffudu[i]) {
							leafmove[i] = -leafmove[i];
						}
						if ((leafspeedx[i] == leaffudu[i] / 2 || leafspeedx[i] == -leaffudu[i] / 2)) {
							leaffudu[i] -= 1;
							if (leaffudu[i] <= 4)
								leaffudu[i] = 4;
						}
	
						if (leafspeedx[i] == -leaffudu[i] / 2 && leafmove[i] > 0) {
							leavespr[i].setframeArray(leaveL);
						}
	
	
						if (leafspeedx[i] == leaffudu[i] / 2 && leafmove[i] < 0) {
							leavespr[i].setframeArray(leaveR);
						}
						leavespr[i].nextFrame();
						if(leavespr[i].getFrame() == 0){
							leavespr[i].setFrame(4);
						}
						leavespr[i].move(leafspeedx[i], leafspeedy[i]);
					}
				}
	
				// splash animation frames
				if (boolwater) {
					botemp++;
					if (botemp == 1) {
						boindex = 2;
					}
	
					if (botemp == 4) {
						boindex = 1;
					}
	
					if (botemp == 7) {
						boindex = 0;
					}
	
					if (botemp == 10) {
						boindex = 1;
					}
	
					if (botemp == 13) {
						boindex = 2;
					}
	
					if (botemp == 16) {
						botemp = 0;
						boolwater = false;
						return;
					}
	
				}
			
			}else if(modeId == 2){
				// Worm cycle: at counts 2 and 90 a random step per frame is picked, and at 30 and
				// 110 the worm stops; after 300 it respawns at a random spot above three button
				// heights from the bottom.
				wormT++;
				if(wormT>300){
					wormT = 0;
					wormPX = Func.getRandom(0, width);
					wormPY = Func.getRandom(0,height - buttonH*3);
				}
				if(wormT < 260){
					showWorm = true;
					
					if(wormT == 2){
						wormX = Func.getRandom(-1, 1);
						wormY = Func.getRandom(-1, 1);
					}else if(wormT == 30){
						wormX = 0;
						wormY = 0;
					}else if(wormT == 90){
						wormX = Func.getRandom(-1, 1);
						wormY = Func.getRandom(-1, 1);
					}else if(wormT == 110){
						wormX = 0;
						wormY = 0;
					}
					// The step only applies while the worm is above two button heights from the
					// bottom, so it stops moving once it sinks that far.
					if(wormPY < height - buttonH * 2){
						wormPX += wormX;
						wormPY += wormY;
					}
					
				}else{
					showWorm = false;
					wormX = 0;
					wormY = 0;
				}
			}
		
		}
	}
	
	/**
	 * Each pass checks for rotation, advances the logic, clears the screen if a rebuild is
	 * pending, draws the menu or the game layers, flushes, and sleeps 30 ms.
	 */
	public void run() {
		while (true) {
		
		// landscape orientation is not supported
		if(this.getHeight() == width){
			int x = 0;
			int y = 0;
			
			g.setClip(0, 0, height , width);
			g.setColor(0);
			g.fillRect(0, 0, height, width);
			g.setFont(Set.f);
			g.setColor(0xffffff);

			String s1 = "This app doesn\ufffd\ufffdt support";
			String s2 = "horizontalscreen mode,please";
			String s3 = "change to vertical screen mode.";
			
			x = (height - Set.f.stringWidth(s1)) / 2;
			// The text block is centred as five line heights, with lines placed at 0, 2 and 4 line
			// heights.
			y = (width - (Set.f.getHeight() * 5))/2;
			
			g.drawString(s1, x, y, 0);

			x = (height - Set.f.stringWidth(s2)) / 2;
			y += Set.f.getHeight() * 2;
			
			g.drawString(s2, x, y, 0);
			y += Set.f.getHeight() * 2;
			
			g.drawString(s3, x, y, 0);
			
			flushGraphics();
			Func.slp(100);
			continue;
		}
	
			logics(g, getKeyStates());

			g.setClip(0, 0, width, height);
			
			if (drawBack) {
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, width, height);
			}

			if (status == MainMenu) {
				menu.drawBack(g);
				menu.drawOther(g);
				menu.drawSoftkey(g);
			} else {

				// Draw order matters: background and buffer rebuild first, then game content, then
				// the soft keys on top.
				drawBack(g);
				drawOther(g);
				drawSoftkey(g);
			}

			this.flushGraphics();
			Func.slp(30);
		}
	}

	/**
	 * Clears to white and draws the frame images for the screen. For games 1 and 2 it rebuilds the
	 * off-screen buffers only while drawBack is set, then clears the flag, so stamped marks stay
	 * until the next rebuild.
	 */
	void drawBack(Graphics g) {
		g.setClip(0, 0, width, height);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, width, height);
		int w = 0, h = 0;
		int x = 0,y = 0;
		g.setClip(0,0,width,height);
		switch(status){
			case Newgame:
			case Option:
				g.setClip(x, y, backUp.getWidth(), backUp.getHeight());
				g.drawImage(backUp, x, y, 0);
				g.setClip(width - backDo.getWidth(), height - backDo.getHeight(), backDo.getWidth(), backDo.getHeight());
				g.drawImage(backDo, width - backDo.getWidth(), height - backDo.getHeight(), 0);
				y = height - buttonH;
				g.setClip(x, y, gamebutton.getWidth(), buttonH);
				g.drawImage(gamebutton, x, y, 0);
				break;
		case gameStart:
			switch(modeId){
			
				
			case 1:
				if(drawBack){
					bg.setColor(0xFFFFFF);
					bg.setClip(0, 0, width, height);
					bg.fillRect(0, 0, width, height);
					w = backUp.getWidth();
					h = backUp.getHeight();
					bg.setClip(x, y, w,h);
					bg.drawImage(backUp, x, y, 0);
					
					switch(paintIds){
					// The wall is centred in buff; the men and woman pictures go into buffB at the
					// top-left, with backUp drawn over them.
					case 0:
						w = wall.getWidth();
						h = wall.getHeight();
						x = (width - w)/2;
						y = (height - h)/2;
						bg.setClip(x, y, w,h);
						bg.drawImage(wall, x, y, 0);
						break;
					case 1:
						w = men.getWidth();
						h = men.getHeight();
						x = 0;
						y = 0;
						bgB.setClip(x, y, w,h);
						bgB.drawImage(men, x, y, 0);
						w = backUp.getWidth();
						h = backUp.getHeight();
						bgB.setClip(x, y, w,h);
						bgB.drawImage(backUp , x , y , 0);
						break;
					case 2:
						w = woman.getWidth();
						h = woman.getHeight();
						x = 0;
						y = 0;
						bgB.setClip(x, y, w,h);
						bgB.drawImage(woman, x, y, 0);
						w = backUp.getWidth();
						h = backUp.getHeight();
						bgB.setClip(x, y, w,h);
						bgB.drawImage(backUp , x , y , 0);
						break;
						
					}
					drawBack = false;
				}
				break;
			case 2:
				if(drawBack){
					// All three buffers are wiped and given the top frame, so marks from the
					// previous sub-picture vanish.
					bg.setColor(0xFFFFFF);
					bg.setClip(0, 0, width, height);
					bg.fillRect(0, 0, width, height);
					bg.setClip(0, 0, width, height);
					bgA.setColor(0xFFFFFF);
					bgA.setClip(0, 0, width, height);
					bgA.fillRect(0, 0, width, height);
					bgA.setClip(0, 0, width, height);
					bgB.setColor(0xFFFFFF);
					bgB.setClip(0, 0, width, height);
					bgB.fillRect(0, 0, width, height);
					bgB.setClip(0, 0, width, height);
					
					
					w = backUp.getWidth();
					h = backUp.getHeight();
					bg.setClip(x, y, w,h);
					bg.drawImage(backUp, x, y, 0);
					bgA.setClip(x, y, w,h);
					bgA.drawImage(backUp, x, y, 0);
					bgB.setClip(x, y, w,h);
					bgB.drawImage(backUp, x, y, 0);
					
					switch(shootIds){
					case 0:
						w = shooter.getWidth();
						h = shooter.getHeight();
						x = (width - w)/2;
						y =  (height - h)/2;
						bg.setClip(x, y, w,h);
						bg.drawImage(shooter, x, y, 0);
						break;
					case 1:
						
						
						w = gingerbread.getWidth();
						h = gingerbread.getHeight();
						x = (width - w)/2;
						y = (height - h)/2;
						bg.setClip(x, y, w,h);
						bgA.setClip(x, y, w,h);
						bgB.setClip(x, y, w,h);
						gingerBreadSprite.setPosition(x,y);
						gingerBreadSprite.defineReferencePixel(x, y);
						gingerBreadSprite.paint(bg);
						gingerBreadSprite.paint(bgA);
						gingerBreadSprite.paint(bgB);
						
						// each buffer gets a different brow frame
						w = brow.getWidth()/3;
						h = brow.getHeight();
						bg.setClip(Set.browX, Set.browY, w,h);
						bg.drawImage(brow , Set.browX , Set.browY , 0);
						bgA.setClip(Set.browX, Set.browY, w,h);
						bgA.drawImage(brow , Set.browX - w , Set.browY , 0);
						bgB.setClip(Set.browX, Set.browY, w,h);
						bgB.drawImage(brow , Set.browX - w*2 , Set.browY , 0);
						break;
					case 2:
						w = gingerbreadB.getWidth();
						h = gingerbreadB.getHeight();
						x = width - w;
						y =  height - h;
						bg.setClip(x, y, w,h);
						bg.drawImage(gingerbreadB, x, y, 0);
						break;
					}
					drawBack = false;
				}
				break;
			}
			break;
			case Loading:
				g.drawImage(backUp , 0 , 0 , 0);
				g.drawImage(backDo , width-backDo.getWidth()  , height - backDo.getHeight(), 0);
				break;
			default:
				break;
		}

	}

	/**
	 * The strip image is drawn from height - buttonY, so it slides up as buttonY grows, clipped to
	 * the bottom buttonH rows. Labels come from the three rows of menu.soft; in a game they ride
	 * with the strip at height + h/2 - buttonY, so with h 20 and buttonY 0 they sit at height +
	 * 10, off screen.
	 */
	void drawSoftkey(Graphics g) {
		
		g.setClip(0, height - buttonH, width, buttonH);
		g.drawImage(gamebutton,0,height - buttonY,0);
		
		
		int w = menu.soft.getWidth();
		int h = menu.soft.getHeight() / 3;
		int y = height + h / 2 - buttonY;
		int x = 0;
		
		switch(status){
		case Option:
		case Newgame:
			y = height- h - h/8;
			g.setClip(x, y, w, h);
			g.drawImage(menu.soft, x, y - h * 2, 0);
			break;
		case gameStart:
			g.setClip(x, y, w, h);
			g.drawImage(menu.soft, x, y, 0);
			break;
		}
		
		// The second label goes on the right unless RComfirm puts it on the left.
		if (RComfirm)
			x = 0;
		else
			x = width - w;
		
		switch(status){
		case Option:
		case Newgame:
			y =  height- h - h/8;
			g.setClip(x, y, w, h);
			g.drawImage(menu.soft, x, y -  h, 0);
			break;
		case gameStart:
			g.setClip(x, y, w, h);
			g.drawImage(menu.soft, x, y -  h, 0);
			break;
		}

		
	}

	void drawOther(Graphics g) {
		
		int w = 0, h = 0;
		int x = 0, y = 0;
		switch (status) {
		case Option
			:
			w = menu.menuStr.getWidth();
			h = menu.menuStr.getHeight() / 7;
			x = (width - w) / 2;
			y = height / 2 + Set.optionY;
			for (int i = 1; i < optionMaxId + 1; i++) {
				g.setClip(x, y + i * h * 2, w, h);
				g.drawImage(menu.menuStr, x, y + i * h * 2 - i * h, 0);
			}
			w = light.getWidth() / 3;
			h = light.getHeight();
			x = x - w;
			g.setClip(x, y + (optionId + 1) * 2 * menu.menuStr.getHeight() / 7, w,h);
			g.drawImage(light, x - optionId * w, y
					+ (optionId + 1) * 2 * menu.menuStr.getHeight() / 7, 0);
			break;
		case StageMode:
		case Newgame:
			// menuStr row 6 is the title. modeselect holds three rows for the modes, drawn two row
			// heights apart starting Set.modeS rows below Set.modeY, and modeId moves the
			// highlight.
			w = menu.menuStr.getWidth();
			h = menu.menuStr.getHeight() / 7;
			x = (width - w) / 2;
			y = Set.modeY;

			g.setClip(x, y, w, h);
			g.drawImage(menu.menuStr, x, y - h * 6, 0);

			w = modeselect.getWidth();
			h = modeselect.getHeight() / 3;
			x = (width - w) / 2 + Set.modeX;
			y = y + h * Set.modeS;
			for (int i = 0; i < 3; i++) {
				g.setClip(x, y + i * h * 2, w, h);
				g.drawImage(modeselect, x, y + i * h * 2 - i * h, 0);
			}
			w = light.getWidth() / 3;
			h = light.getHeight();
			x = x - w;
			y = y - h / 5;

			g.setClip(x, y + modeId * 2 * modeselect.getHeight() / 3, w, h);
			g.drawImage(light, x - modeId * w, y + modeId * 2
					* modeselect.getHeight() / 3, 0);
			
			break;
		case gameStart:
			// Games fill the screen with white again, covering anything drawBack drew directly to
			// g, so only what is drawn below shows.
			g.setColor(0xFFFFFF);
			g.setClip(0, 0, width, height);
			g.fillRect(0, 0, width, height);
			w = san.getWidth();
			h = san.getHeight();
			x = 0;
			y = height - h;
			if(System.currentTimeMillis() - sanTime < 7000)
				if(!showButton){
				g.setClip(x,y,w,h);
				g.drawImage(san , x , y , 0);
				}
			switch(modeId){
			case 0:
				
				w = windBack.getWidth();
				h = windBack.getHeight();
				g.setClip(0, 0, w, h);
				g.drawImage(windBack, 0, 0, 0);
				
				// The water sits centred just above the strip. During a splash, row boindex of the
				// three-row waterbo sheet is shown a fifth of the way into the water.
				g.setClip((width - waterW)/2, height - buttonH - waterH, width, waterH);
				g.drawImage(water, (width - waterW)/2, height - buttonH - waterH  , 0);
				if(boolwater){
					
					g.setClip((width - waterboW)/2, height - buttonH - waterH+waterH/5, waterboW, waterboH);
					g.drawImage(waterbo, (width - waterboW)/2, height - buttonH - waterH+waterH/5-waterboH*boindex, 0);	
				}
				
				// Every created leaf is painted, including landed ones and ones in the water.
				for (int i = 0; i < leavespr.length; i++) {
					if (leavespr[i] != null) {
						leavespr[i].paint(g);
					}
				}
				
				// The hint is drawn again after the mode's content so it stays on top.
				if(System.currentTimeMillis() - sanTime < 7000)
					if(!showButton){
					w = san.getWidth();
					h = san.getHeight();
					x = 0;
					y = height - h;
					g.setClip(x,y,w,h);
					g.drawImage(san , x , y , 0);
					}
				break;
			case 1:
					// A pending mark is drawn into both buff and buffB once, and then showP is
					// cleared.
					if(color != null){
						if(color.showP){
							color.drawPaints(bg);
							color.drawPaints(bgB);
							color.showP = false;
						}
					}
				
				if(paintIds == 0){
					if(buff != null){
							g.setClip(0, 0, width, height);
							g.drawImage(buff, 0, 0, 0);
					}
				}else{
					if(buffB != null){
						g.setClip(0, 0, width, height);
						g.drawImage(buffB, 0, 0, 0);
				}
				}
				
				if(System.currentTimeMillis() - sanTime < 7000)
					if(!showButton){
					w = san.getWidth();
					h = san.getHeight();
					x = 0;
					y = height - h;
					g.setClip(x,y,w,h);
					g.drawImage(san , x , y , 0);
					}
				
				// colours holds four swatches side by side; colorId shifts the sheet so only that
				// swatch shows inside the clip.
				w = colours.getWidth()/4;
				h = colours.getHeight();
				x = (width - w ) / 2;
				y = height - buttonH - h - Set.coloursY;
				g.setClip(x, y, w, h);
				g.drawImage(colours,x - colorId*w , y , 0);
				
				w = focus.getWidth();
				h = focus.getHeight();
				x = focusX;
				y = focusY;
				g.setClip(x - w/2, y - h/2,w, h);
				g.drawImage(focus, x - w/2, y - h/2, 0);
			
				
				
				break;
			case 2:
				// In sub-picture 1 the mark is stamped into all three buffers, and browId then
				// picks which buffer is shown.
				if(shootIds == 1){
		 			if(Boo != null){
						if(Boo.showShoot){
							Boo.drawBoo(bg);
							Boo.drawBoo(bgA);
							Boo.drawBoo(bgB);
							Boo.showShoot = false;
						}
						
					}
					if(browId == 0){
						if(buff != null){
							g.setClip(0, 0, width, height);
							g.drawImage(buff, 0, 0, 0);
						}
					}else if(browId == 1){
						if(buffA != null){
						g.setClip(0, 0, width, height);
						g.drawImage(buffA,0, 0, 0);
						
						}
						}else{
							if(buffB != null){
							g.setClip(0, 0, width, height);
							g.drawImage(buffB, 0, 0, 0);
						}
					}
				if(showWorm){
				x = wormPX;
				y = wormPY;
				g.setClip(x - wormW/2, y - wormH/2, wormW, wormH);
				wormSprite.setPosition(x - wormW/2 , y - wormH/2);
				wormSprite.paint(g);
				}
				
				x = focusX  + Set.shootOffX;
				y = focusY  + Set.shootOffY ;
				
					// While a shot is pausing, arrow frame 2 is painted with an extra Set offset;
					// otherwise frame 3 is set and the sprite positioned without painting.
					if(changeFrame){
					shootSprite.setFrame(2);
					x = x + Set.twoFrameOffX;
					y = y + Set.twoFrameOffY;
					g.setClip(x - arrlW/2, y - arrlH/2, arrlW, arrlH);
					shootSprite.setPosition(x - arrlW/2 , y - arrlH/2);
					shootSprite.paint(g);
				}else{
					shootSprite.setFrame(3);
					g.setClip(x - arrlW/2, y - arrlH/2, arrlW, arrlH);
					shootSprite.setPosition(x - arrlW/2 , y - arrlH/2);
				}
				}else{
					// The other sub-pictures stamp only into buff and show it.
					if(Boo != null){
						if(Boo.showShoot){

							Boo.drawBoo(bg);
							Boo.showShoot = false;
							bulletFrame = 0;
						}
	
					}
	 			if(buff != null){
					g.setClip(0, 0, width, height);
					g.drawImage(buff, 0, 0, 0);
				}
	 			
				if(showWorm){
					x = wormPX ;
				 	y = wormPY ;
					g.setClip(x - wormW/2, y - wormH/2, wormW, wormH);
					wormSprite.setPosition(x - wormW/2 , y - wormH/2);
					wormSprite.paint(g);
					}
				x = focusX ;
				y = focusY ;
				g.setClip(x - focusW/2, y - focusH/2, focusW, focusH);
				focusSprite.setPosition(x - focusW/2 , y - focusH/2);
				focusSprite.paint(g);
				
			}
				if(System.currentTimeMillis() - sanTime < 7000)
				if(!showButton){
				w = san.getWidth();
				h = san.getHeight();
				x = 0;
				y = height - h;
				g.setClip(x,y,w,h);
				g.drawImage(san , x , y , 0);
				}

				break;
			}
			break;
		case Loading:
			
				w = loading.getWidth();
				h = loading.getHeight();
			
			// The bar image starts one width to the left inside a black box its own size and
			// slides right by loadPre, filling the box when loadPre reaches loadMax; with w 180
			// and loadPre 90 half of it shows. The label sits directly above the box.
			x = (width - w) / 2;
			y = height / 2 - h;

			g.setColor(0x000000);
			g.setClip(x, y, w, h);
			g.fillRect(x, y, w, h);
			// progress bar slides in as loadPre grows
			g.drawImage(loading, x - w + loadPre, y, 0);
			
				w = loadStr.getWidth();
				h = loadStr.getHeight();
			
			y = y  - h;

			g.setClip(x, y, w, h);
			g.drawImage(loadStr, x, y, 0);

			break;
		
		}
	}

	/**
	 * Loads the images that the non-menu screens share; loadMax comes from the bar width, so this
	 * must run before any loading starts.
	 */
	void loadRes() {
		
		light = Func.crtImg("/light.png");
		modeselect = Func.crtImg("/modeselect.png");
		loadStr = Func.crtImg("/loadStr.png");
		backUp = Func.crtImg("/backUp.png");
		backDo = Func.crtImg("/backDo.png");
		loading = Func.crtImg("/loading.png");
		loadMax = loading.getWidth();
		san = Func.crtImg("/san.png");


	}
	
	/**
	 * waterbo is a three-row strip, so one row is a third of its height.
	 */
	void loadWind() {
		windBack = Func.crtImg("/wind/windBack.png");
		water = Func.crtImg("/wind/water.png");
		waterbo = Func.crtImg("/wind/waterbo.png");

		waterH = water.getHeight();
		waterW = water.getWidth();
		waterboH = waterbo.getHeight() / 3;
		waterboW = waterbo.getWidth();
		waterImg = Image.createImage(width, waterH);
		waterg = waterImg.getGraphics();

	}

	/**
	 * Releases the game 0 images; the leaf sprites are dropped separately in logics.
	 */
	void resWind() {
		windBack = null;
		water = null;
		waterbo = null;
		waterImg = null;
		waterg = null;
	}

	/**
	 * arrL holds four rows and worm two, and the sprites use those frame sizes. The cursor's
	 * collision box is its central half and the arrow's is a fifth-size box at the top-right of
	 * its frame; buff is full height and buffA and buffB stop above the strip.
	 */
	void loadShoot() {
		shooter = Func.crtImg("/shoot/shooter.png");
		focus = Func.crtImg("/shoot/focus.png");
		worm = Func.crtImg("/shoot/worm.png");
		
		gingerbread = Func.crtImg("/shoot/gingerbread.png");
		gingerbreadB = Func.crtImg("/shoot/gingerbreadB.png");
		arrL = Func.crtImg("/shoot/arrL.png");
		brow = Func.crtImg("/shoot/brow.png");

		arrlW = arrL.getWidth();
		arrlH = arrL.getHeight()/4;
		wormW = worm.getWidth();
		wormH = worm.getHeight()/2;
		focusW = focus.getWidth();
		focusH = focus.getHeight();
		
		gingerBreadSprite = new Sprite(gingerbread);
		shootSprite = new Sprite(arrL,arrlW,arrlH);
		wormSprite = new Sprite(worm,wormW,wormH);
		focusSprite = new Sprite(focus,focusW,focusH);
		
		wormSprite.setFrame(0);
		focusSprite.defineCollisionRectangle(focusW/4, focusH/4, focusW/2, focusH/2);
		shootSprite.defineCollisionRectangle(arrlW/5*4,0, arrlW/5, arrlH/5);
		shootSprite.setFrame(3);
		buff = Image.createImage(width, height);
		buffA = Image.createImage(width, height - buttonH);
		buffB = Image.createImage(width, height - buttonH);
		bg = buff.getGraphics();
		bgA = buffA.getGraphics();
		bgB = buffB.getGraphics();
		
	}
	/**
	 * buff stops above the strip while buffB is full height; the cursor image is the same file
	 * game 2 uses.
	 */
	void loadWall() {
		wall = Func.crtImg("/paint/wall.png");
		colours = Func.crtImg("/paint/colours.png");
		focus = Func.crtImg("/shoot/focus.png");
		men = Func.crtImg("/paint/men.png");
		woman = Func.crtImg("/paint/woman.png");
		coloursH = colours.getHeight();
		focusH = focus.getHeight();
		buff = Image.createImage(width, height - buttonH);
		buffB = Image.createImage(width, height);
		bg = buff.getGraphics();
		bgB = buffB.getGraphics();

	}
	
	/**
	 * Releases what loadWall created, so the next entry to game 1 loads it all again.
	 */
	void resWall() {
		wall = null;
		colours = null;
		focus = null;
		men = null;
		woman = null;
		buff = null;
		buffB = null;
		bg = null;	
		bgB = null;	
	}
	void resShoot() {
		shooter = null;
		focus = null;
		worm = null;
		gingerbread = null;
		gingerbreadB = null;
		arrL = null;
		brow = null;	
		gingerBreadSprite = null;
		shootSprite = null;
		wormSprite = null;
		focusSprite = null;
		buff = null;
		buffA = null;
		bg = null;	
		bgA = null;	
	}

	
	/**
	 * Resumes game logic when the canvas becomes visible; hideNotify pauses it.
	 */
	protected void showNotify() {
		isRUN = true;
		if(mp != null)
		{
			mp.setLevel(menu.Vol * 100 / menu.maxVol);	
		}
	}
	protected void hideNotify() {
		isRUN = false;
		if(mp != null)
		{
			mp.setLevel(0);	
		}
	}
	
	/**
	 * Added to every touch coordinate before hit-testing, which moves touches one pixel up and to
	 * the left.
	 */
	int tcOffX = -1;
	int tcOffY = -1;



	/**
	 * Consumes nothing; only keyDown handles device keys.
	 */
	public boolean keyChar(char ch, int keyCode, int flags) {
		return false;
	}

	/**
	 * Maps two device key values onto the soft-key paths of keyPressed and consumes them; any
	 * other key returns false and is left unconsumed.
	 */
	public boolean keyDown(int rawKey, int flags) {
		int key = Keypad.key(rawKey);

		if (key == 4098) {
			keyPressed(SOFT_L);
			return true;
		} else if (key == 27) {
			keyPressed(SOFT_R);
			return true;
		}
		return false;
	}

	public boolean keyRepeat(int keyCode, int flags) {
		return false;
	}

	public boolean keyStatus(int keyCode, int flags) {
		return false;
	}

	public boolean keyUp(int keyCode, int flags) {
		return false;
	}

	/**
	 * Turns a touch into the key each screen expects, hit-testing with the same layout sums the
	 * draw code uses, so a layout change there has to be made here as well.
	 */
	protected void pointerPressed(int x,int y){
		x = x + tcOffX;
		y = y + tcOffY;
		
		if(status == MainMenu){
			if(menu.status == menu.MainMenu){
		
				int w = menu.menuStr.getWidth();
				int h = menu.menuStr.getHeight() / 7;
				
				int x0 = (width - w) / 2;
				int y0 = Set.menuStrY;

				// Touches left or right of the centred menu row act as left and right keys; a
				// touch on the row acts as fire.
				if(x > 0 && x < x0 && y > y0  && y < y0 + h){
					menu.menuKey(KEY_LEFT);
				}
				if(x > (x0 + w) && x < width && y > y0 && y < y0 + h){
					
					menu.menuKey(KEY_RIGHT);
				}
				if(x > x0 && x < (x0 + w) && y > y0 && y < y0 + h){
					menu.menuKey(KEY_FIRE);
				}
				
			}else if(menu.status == menu.Exit){
				int w = menu.soft.getWidth();
				int h = menu.soft.getHeight() / 3;
			
				// Soft-key zones are the bottom two label heights at each screen edge, one label
				// width wide.
				if(x > 0 && x < w && y > (height - (h * 2)) && y < height){
					menu.menuKey(SOFT_L);
				}
				
				if(x > (width - w) && x < width && y > (height - (h * 2)) && y < height){
					menu.menuKey(SOFT_R);
				}
			}else if(menu.status == menu.Music){
				int w = menu.soft.getWidth();
				int h = menu.soft.getHeight() / 3;
				if(x > 0 && x < w && y > (height - (h * 2)) && y < height){
					menu.menuKey(SOFT_L);
				}
				w = menu.volume.getWidth()/2;
				h =  menu.volume.getHeight();
				
				// The volume bar is 11 half-widths of the volume image, centred. Each two
				// half-widths map to a level from 1 to 6; for example, a touch between x0 + w*4
				// and x0 + w*6 sets 3.
				int x0 = (width - w * 11) / 2;
				int y0 = (height - h)/2;
				if(x > 0 && x < x0 && y > y0  && y < y0 + h){
					menu.menuKey(KEY_LEFT);
				}
				if(x > (x0 + w * 11) && x < width && y > y0 && y < y0 + h){
					
					menu.menuKey(KEY_RIGHT);
				}
				if(x > x0 && x < (x0 + w*2) && y > y0 && y < y0 + h){
					menu.Vol = 1;
				}
				if(x > (x0 + w*2) && x < (x0 + w*4)   && y > y0 && y < y0 + h){
					menu.Vol = 2;
				}
				if(x > (x0 + w*4) && x < (x0 + w*6) && y > y0 && y < y0 + h){
					menu.Vol = 3;
				}
				if(x > (x0 + w*6) && x < (x0 + w*8) && y > y0 && y < y0 + h){
					menu.Vol = 4;
				}
				if(x > (x0 + w*8) && x < (x0 + w*10) && y > y0 && y < y0 + h){
					menu.Vol = 5;
				}
				if(x > (x0 + w*10) && x < (x0 + w*12) && y > y0 && y < y0 + h){
					menu.Vol = 6;
				}
				
			
			}else if(menu.status == menu.Help || menu.status == menu.About){
				startY = y;
				int w = menu.soft.getWidth();
				int h = menu.soft.getHeight() / 3;
				if(x > (width - w) && x < width && y > (height - (h * 2)) && y < height){
					menu.menuKey(SOFT_R);
				}
			}
		}else if(status == Newgame){
			int w = menu.soft.getWidth();
			int h = menu.soft.getHeight() / 3;
		
			if(x > 0 && x < w && y > (height - (h * 2)) && y < height){
				keyPressed(SOFT_L);
			}
			
			if(x > (width - w) && x < width && y > (height - (h * 2)) && y < height){
				keyPressed(SOFT_R);
			}	
			
			w = modeselect.getWidth();
			h = modeselect.getHeight() / 3;
			int x0 = (width - w) / 2 + Set.modeX;
			int y0 = Set.modeY + h * Set.modeS;
			
			// Touching an unselected mode row selects it, and touching the selected row again
			// confirms, as SOFT_L does; rows are two image-row heights apart, and each zone is
			// padded by half a row.
			if(x > x0 && x < x0 + w)
			{
				if(y > y0 - h/2 && y < y0 + h + h/2)
				{
					if(modeId == 0){
						keyPressed(SOFT_L);
					}else modeId = 0;
				}
				else
				if(y > y0 + h + h/2 && y < y0 + h * 3 + h/2){
					if(modeId == 1){
						keyPressed(SOFT_L);
					}else modeId = 1;
				}
				else
				if(y > y0 + h * 3 + h/2 && y < y0 + h * 5 + h/2){
					if(modeId == 2){
						keyPressed(SOFT_L);
					}else modeId = 2;
				}
			}
			
		}else if(status == gameStart){
			int w = menu.soft.getWidth();
			int h = menu.soft.getHeight() / 3;
		
			if(x > 0 && x < w && y > (height - (h * 2)) && y < height){
				gameKey(SOFT_L);
			}
			
			if(x > (width - w) && x < width && y > (height - (h * 2)) && y < height){
				gameKey(SOFT_R);
			}
			
			
			// In game 0 any touch above the soft-key zone acts as fire.
			if(modeId == 0){
				if(x > 0 && x < width && y > 0  && y < height - (h * 2)){
					gameKey(KEY_FIRE);
				}
			}else if(modeId == 1){
				
				w = colours.getWidth() / 4;
				h = colours.getHeight();
				int x0 = (width - w) / 2;
				int y0 = height - buttonH - h - Set.coloursY;
				
				startX = x;
				startY = y;
		
				// In game 1 a touch above the colour strip moves the cursor there and stamps a
				// mark, and a touch on the swatch cycles the colour.
				if(y < height - buttonH - h){
					focusX = x;
					focusY = y;
					gameKey(KEY_FIRE);
				}
				if(x > x0 && x < (x0 + w) && y > y0 && y < y0 + h){
					gameKey(KEY_STAR);
				}
			}else if(modeId == 2){
				startX = x;
				startY = y;
				// In game 2 a touch above two button heights from the bottom moves the cursor
				// there and shoots.
				if(y < height - buttonH * 2){
					focusX = x;
					focusY = y;
					gameKey(KEY_FIRE);
				}
			}
			
		}else if(status == Option){
			int w = menu.soft.getWidth();
			int h = menu.soft.getHeight() / 3;
		
			if(x > 0 && x < w && y > (height - (h * 2)) && y < height){
				keyPressed(SOFT_L);
			}
			
			if(x > (width - w) && x < width && y > (height - (h * 2)) && y < height){
				keyPressed(SOFT_R);
			}
		
			
			w = menu.menuStr.getWidth();
			h = menu.menuStr.getHeight() / 7;
			int x0 = (width - w) / 2;
			// y0 starts two row heights lower than drawOther's base, because the first option row
			// is drawn at i = 1.
			int y0 = height / 2 + Set.optionY + h*2;
			
			if(x > x0 && x < x0 + w)
			{
				if(y > y0 - h/2 && y < y0 + h + h/2)
				{
					if(optionId == 0){
						keyPressed(SOFT_L);
					}else optionId = 0;
				}
				else
				if(y > y0 + h + h/2 && y < y0 + h * 3 + h/2){
					if(optionId == 1){
						keyPressed(SOFT_L);
					}else optionId = 1;
				}
				else
				if(y > y0 + h * 3 + h/2 && y < y0 + h * 5 + h/2){
					if(optionId == 2){
						keyPressed(SOFT_L);
					}else optionId = 2;
				}
			}
		}
	}
	

	/**
	 * Dragging by more than one line height plus 2 scrolls the help or about text one stringRate
	 * step, and dragging down scrolls toward the top. The lower limit is 0 and the upper is the
	 * text height minus textH: with 20 lines of font height 16, about counts 7/4 per line, giving
	 * 560, so textH 300 allows 260.
	 */
	protected void pointerDragged(int x,int y){
		x = x + tcOffX;
		y = y + tcOffY;
		
		// scroll the about/help text
		if(menu.status == menu.About || menu.status == menu.Help){
			if(y - startY > Set.f.getHeight() + 2 && startX < width){
				menu.stringYOff -= menu.stringRate;
				startX = x;
				startY = y;
			if(menu.stringYOff < 0)
				menu.stringYOff = 0;
			}else if(y - startY < -(Set.f.getHeight() + 2) && startX < width){
				menu.stringYOff += menu.stringRate;
				startX = x;
				startY = y;
				
				if(menu.status == menu.About){
					if(menu.stringYOff > menu.lines.size() * Set.f.getHeight() * 7/ 4 - menu.textH)
					{
						if(menu.lines.size() * Set.f.getHeight() * 7/ 4 > menu.textH)
						menu.stringYOff = menu.lines.size() * Set.f.getHeight() * 7/ 4 - menu.textH;
						else menu.stringYOff = 0;
					}
				}else{
					if(menu.stringYOff > menu.lines.size() * Set.f.getHeight() * 11/ 8 - menu.textH)
					{
						if(menu.lines.size() * Set.f.getHeight() * 11/ 8 > menu.textH)
						menu.stringYOff = menu.lines.size() * Set.f.getHeight() * 11/ 8 - menu.textH;
						else menu.stringYOff = 0;
					}
				}
			}
		}
		
		// a horizontal swipe switches the picture
		if(status == gameStart){
			if(modeId == 1){
				if((x - startX) > (width / 2)){
					startX = x;
					showButton = false;
					drawBack = true;
					paintIds++;
					if(paintIds > 2){
						paintIds = 0;
					}
				}
				if((x - startX) < -(width / 2)){
					startX = x;
					showButton = false;
					drawBack = true;
					paintIds--;
					if(paintIds < 0){
						paintIds = 2;
					}
				}
			}else if(modeId == 2){
				
				if((x - startX) > (width / 2)){
					startX = x;
					shootIds++;
					if(shootIds > 2){
						shootIds = 0;
					}
					showButton = false;
					drawBack = true;
				}
				if((x - startX) < -(width / 2)){
					startX = x;
					shootIds--;
					if(shootIds < 0){
						shootIds = 2;
					}
					showButton = false;
					drawBack = true;
				}
			}
		}
		
	}
	/**
	 * Resets the drag origin and passes a release to the menu and a KEY_FIRE release to
	 * keyReleased, which ends a game 0 gust.
	 */
	protected void pointerReleased(int x,int y){
		x = x + tcOffX;
		y = y + tcOffY;
		startX = x;
		startY = y;
		menu.keyReleased();
		keyReleased(KEY_FIRE);
	}
}
