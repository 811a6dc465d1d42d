/*
 * Runs the logo intro and the front menu of the app. A status code decides which screen Logic
 * updates, which screen drawBack, drawOther and drawSoftkey paint, and how menuKey answers keys.
 * From Logo1, showLogo fades each logo in and then out, moves on to Logo2 and then to Loading, and
 * Logic turns Loading into MainMenu on its next call. On the main menu, firing copies menuId into
 * status, so item numbers 1 to 5 double as the Newgame, Music, About, Help and Exit codes. Newgame
 * hands control over by setting MainCanvas's own status. Images load lazily in loadRes and
 * loadOther, and resMenuAll drops them.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Menu{
	
	Image arrowM;
	Image mainflash;
	Image mainback;
	Image soft;
	Image menuStr;
	Image arrow;
	Image volume;
	Image logo1;
	Image logo2;
	Image exit;
	
	
	/**
	 * About text. It is wrapped into the lines vector by Func.getSubsection at textW pixels each
	 * time the About screen is entered.
	 */
	String aboutStr = "Mood Moderator v1.0 \nMobile Application " +
			"\nCopyright, 2011 \nSample Games Studio " +
			"\nwww.studio.example \nAll rights reserved. \nFor feedback: feedback@studio.example ";
	String helpStr = "A fun dependable app you can always turn to whenever you are feeling a little off or in need of a little distraction. Whether you are seeking calm with some Zen influence, or just want to let it out splashing paint or throwing darts, this app has it all.  Get it today! " +
			"\nInstructions: \nSelect Start and then the relevant modes. " +
			"\nZen Influence - " +
			"\nInfluence the strength of the wind ever so lightly to see whether the leaf will fall into the water urn, or is the aim to prevent the leaf from falling into the water urn? You decide! Press the fire button to increase the strength of the wind. Press and hold for greater effect. " +
			"\nPaint Splatter - " +
			"\nUse the Up/Down/Left/Right keys to move the sight, and Fire key to splash the paint. The 1, 2, 3 number keys selects the background. Press the * key repeatedly to rotate and change the various paint colour. Gingerbread Man - " +
			"\nUse the Up/Down/Left/Right keys to move the sight, and Fire key to throw the dart/shuriken. The 1, 2, 3 number keys select different background. " +
			"\nAt anytime inside each mode, press the left or right function keys to reveal the menu bar for Menu and Back functions. ";
	
	/**
	 * Holds the wrapped strings of whichever of About or Help was opened last. stringYOff is how
	 * many pixels the text is scrolled up, and Logic clamps it.
	 */
	Vector lines = new Vector();
	int stringYOff = 0;
	int stringRate = Set.stringRate;
	final int textW = Set.textW;
	final int textH = Set.textH;
	
	final int width = Set.width;
	final int height = Set.height;
	/**
	 * When true, drawSoftkey draws the right soft-key graphic at x = 0 instead of at the right
	 * edge.
	 */
	static boolean RComfirm = Set.RComfirm;
	
//按键
	final static int KEY_UP = 1;
	final static int KEY_DOWN = 6;
	final static int KEY_LEFT = 2;
	final static int KEY_RIGHT = 5;
	final static int KEY_FIRE = -8;
	
	/**
	 * Raw key values, compared directly with the key passed to menuKey.
	 */
	final static int SOFT_L = 113;
	final static int SOFT_R = 112;
	final static int SOFT_C = -8;
	final static int SOFT_BACK = -11;
	
	static Font font = Set.f;
	
	/**
	 * Item numbers 1 to 5 are used as status codes, and drawOther picks the title strip as row
	 * status - 1 of menuStr. Logo and loading states start at 20, so they never collide with an
	 * item number.
	 */
	int status;
	final int MainMenu = 0;
	final int Newgame = 1;
	final int Option = 9;
	final int Music = 2;	
	final int About = 3;	
	final int Help = 4;
	final int Exit = 5;	
	final int Loading = 20;
	final int Logo1 = 21;
	final int Logo2 = 22;
	
	final int LogoCol = Set.LogoCol;
	final int LogoRow = Set.LogoRow;
	/**
	 * The constructor fills every cell with Func.getRandom(0, 15). While a cell's value exceeds
	 * top, it is painted over in white, so more of the logo shows as top rises.
	 */
	int LogoArray[][] = new int[LogoRow][LogoCol];
	
	final int menuV = 0;//menu Vertical
	/**
	 * Selected main-menu item, 1-based. menuKey wraps it inside 1..5.
	 */
	int menuId = 1;
	final int maxHl = 2;
	
	/**
	 * Slide offset in pixels. A move sets it to plus or minus the menuStr width, and Logic eases
	 * it back to zero by menuRate per call. For example, a 120-pixel strip returns in 10 calls.
	 */
	int menuOff = 0;
	int menuRate = 12;
	
	final int menuStrY = Set.menuStrY;	
	
	int hlId = 0;//声音highLight
	/**
	 * Volume steps from 0 to maxVol. On confirm, Music sends Vol * 100 / maxVol to the player, so
	 * 3 becomes 50.
	 */
	int Vol = 3;//音量大小
	int maxVol = 6;
	
	/**
	 * flashId is the mainflash frame to show, where -1 means none. flashI is the tick counter that
	 * Logic steps to choose it.
	 */
	byte flashId = 0;
	byte flashI = 0;
	/**
	 * menuKey sets this to 0 on entry from the main menu. When it is nonzero, leaving Music, About
	 * or Help sets MainCanvas to its Option state instead of returning to MainMenu.
	 */
	byte isMain = 0;
	
	/**
	 * These are 1 while a left or right key press is being shown on the Music screen, which
	 * selects the lower row of the arrow image. keyReleased clears them.
	 */
	byte arrFrameL = 0;
	byte arrFrameR = 0;
	
	MainCanvas MC;
	long loadingstart = 0;
	/**
	 * Sizes of menuStr, set by loadRes and used only for the clipping in drawMenuStr.
	 */
	int menuH;
	int menuW;
	int menuLH;
	
	Menu(MainCanvas MC){
		
		this.MC = MC;
		// Seeds the random reveal grid that showLogo's rising and falling threshold works against.
		for(int i = LogoCol - 1 ; i >= 0 ; i--){
			for(int j = LogoRow - 1 ; j >= 0; j--)
			LogoArray[j][i] = Func.getRandom(0, 15);
		}
		
		
		// Must load before loadRes, which reads the size of menuStr.
		menuStr = Func.crtImg("/menuStr.png");
		loadRes();
		status = MainMenu;
		
		logo1 = Func.crtImg("/logo1.png");
		logo2 = Func.crtImg("/logo2.png");
		// The soft-key image holds three stacked rows of equal height.
		soft = Func.crtImg("/soft.png");
	}
	/**
	 * On sub-screens it paints white, then MC.backUp at the top-left, then MC.gamebutton along the
	 * bottom edge, each clipped to its own bounds. Logo and loading states get no background here.
	 */
	void drawBack(Graphics g){
		g.setClip(0, 0, width, height);
		switch(status){
		case MainMenu: g.drawImage(mainback, 0, 0, 0);break;
		case Music:
		case About:
		case Help:
		case Exit:
			g.setClip(0, 0, width, height);
			g.setColor(0xffffff);
			g.fillRect(0, 0, width, height);
			g.setClip(0, 0, MC.backUp.getWidth(), MC.backUp.getHeight());
			g.drawImage(MC.backUp, 0, 0, 0);
			g.setClip(0, height - MC.gamebutton.getHeight(), MC.gamebutton.getWidth(), MC.gamebutton.getHeight());
			g.drawImage(MC.gamebutton, 0, height - MC.gamebutton.getHeight(), 0);
			break;
		}
	}
	void drawSoftkey(Graphics g){
		
		// The y position keeps the key an eighth of its height above the bottom. For example, a
		// 90-pixel image gives h = 30, and with height 480 that puts y at 447.
		int w = soft.getWidth();
		int h = soft.getHeight() / 3;
		int x = 0;
		int y = height - h - h / 8;
		
		switch(status){
		//左软键图片
		case Option:
		case Music:
		case Exit:
			// The left key shows the third row of the image, hence the offset of -2h.
			g.setClip(x, y, w, h);
			g.drawImage(soft, x, y - 2 * h, 0);
			break;
			
		}
		
		if(RComfirm){
			x = 0;
			//左软键图片
		}else{
			x = width - w;
			//右软键图片
		}
		//右软键图片
		switch(status){
				
		case Newgame:
		case About:
		case Help:
		case Option:
		case Exit:
			// The right key shows the second row, at whichever side RComfirm chose.
			g.setClip(x, y, w, h);
			g.drawImage(soft, x, y - h, 0);
			break;
		}
		
	}//绘制软键
	
	void drawOther(Graphics g){
		switch(status){
		case MainMenu:{
			
			// menuStr holds seven stacked strips, and item k is row k - 1. The previous, current
			// and next items are drawn at x - w, x and x + w, all shifted by menuOff. The clip
			// shows only the centre slot, so neighbours slide through it while menuOff is nonzero.
			// With menuId 3, rows 1, 2 and 3 are used. Item 1's neighbour on the left is row 4,
			// and item 5's on the right is row 0.
			int w = menuStr.getWidth();
			int h = menuStr.getHeight() / 7;
			int x = (width - w) / 2;
			int y = menuStrY;
			
			g.setClip(x, y, w, h);
			//主菜单选项
			if(menuId - 2 >= 0)
				g.drawImage(menuStr, x - w - menuOff, y - (menuId - 2) * h, 0);
			else g.drawImage(menuStr, x - w - menuOff, y - (4) * h, 0);
			g.drawImage(menuStr, x - menuOff, y - (menuId - 1) * h, 0);
			if(menuId < 5)
				g.drawImage(menuStr, x + w - menuOff, y - (menuId) * h, 0);
			else g.drawImage(menuStr, x + w - menuOff, y, 0);
			// arrowM holds two frames side by side. Each arrow sits one arrow-width clear of the
			// menu strip, and the right arrow draws the second frame.
			w = arrowM.getWidth() / 2;
			h = arrowM.getHeight();
			x = x - 2 * w;
			y = y + h / 2;
			g.setClip(x, y, w, h);
			g.drawImage(arrowM, x, y, 0);
			x = x + w + menuStr.getWidth() + 2 * w;
			g.setClip(x, y, w, h);
			g.drawImage(arrowM, x - w, y, 0);
			
			//主菜单闪光导航
			w = mainflash.getWidth() / 4;
			h = mainflash.getHeight();
			x = (width - w) / 2;
			y = (height - h) / 2 + Set.mainflashY;
			g.setClip(x, y, w, h);
			g.drawImage(mainflash, x - w * flashId, y, 0);
			break;
			}
		case Music:
		case About:
		case Help:
		case Exit:
		case Option:{
			
			int w = menuStr.getWidth();
			int h = menuStr.getHeight() / 7;
			int x = (width - w) / 2;
			int y = Set.helpY;
			g.setClip(x, y, w, h);
			// The title strip for screens 1 to 5 is row status - 1.
			g.drawImage(menuStr, x, y - (status - 1) * h, 0);
			
			if(status != Option){
				if(status == Music){
					
					// The volume image holds a filled and an empty icon. Six icons with a one-icon
					// gap between each span 11 widths, which is the width centred on screen. The
					// first Vol icons are filled and the rest are empty.
					w = volume.getWidth() / 2;
					h = volume.getHeight();
					x = (width - 11 * w) / 2;
					y = (height - h) / 2;
					
					int mX = x;//声音图标起始定位点;
					int i;
					//渲染声音选项
					for(i = 0; i < Vol; i++){
						g.setClip(x, y, w, h);
						g.drawImage(volume, x, y, 0);
						x = x + 2 * w;
					}
					for(i = Vol; i < maxVol; i++){
						g.setClip(x, y, w, h);
						g.drawImage(volume, x - w, y, 0);
						x = x + 2 * w;
					}
					//渲染声音选项完毕
					//渲染声音选择箭头
					w = arrow.getWidth() / 2;
					h = arrow.getHeight() / 2;
					x = mX - 3 * w;
					y = (height - h) / 2;
					g.setClip(x, y, w, h);
					g.drawImage(arrow, x, y - h * arrFrameL, 0);
					x = mX + (volume.getWidth() / 2) * 11 + 2 * w;
					g.setClip(x, y, w, h);
					g.drawImage(arrow, x - w, y - h * arrFrameR, 0);
					//渲染结束
				}else if(status == About || status == Help){
					
					// Text starts one font height below the title and is clipped to a textH-tall
					// band. Each line is centred by its own width and spaced 5/4 of a font height
					// apart.
					x = (width - textW) / 2 + Set.textOffX;
					y = y + h + font.getHeight();
					h = font.getHeight();
					g.setClip(0, y, width , textH);
					g.setFont(font);
					g.setColor(0x5c4033);
					y = y - stringYOff;
					int i = 0;
					for(i = 0; i < lines.size(); i++){
						String str = (String)lines.elementAt(i);
						g.drawString(str, (width - font.stringWidth(str)) / 2, y , 0);
						y = y + 5 * h / 4;
					}
				
				}else if(status == Exit){
					
					w = exit.getWidth();
					h = exit.getHeight();
					x = (width - w) / 2;
					y = (height - h) / 2 + Set.exitY;
					g.setClip(x, y, w, h);
					
					g.drawImage(exit, x, y, 0);
				}
			}
			}
			break;
		// The logo is drawn and then every cell above top is painted white. Cells get one extra
		// pixel because integer division can leave seams. For example, 190 pixels over 19 columns
		// gives 10-pixel cells drawn 11 wide.
		case Logo1:{
			g.setColor(0xffffff);
			g.fillRect(0, 0, width , height);
			int x = (width - logo1.getWidth()) / 2;
			int y = (height - logo1.getHeight()) / 2;
			g.drawImage(logo1, x, y, 0);
			int i;
			int j;
			for(i = LogoCol - 1 ; i >= 0 ; i--)
			for(j = LogoRow - 1 ; j >= 0 ; j--){
				if(LogoArray[j][i] > top){
					g.fillRect(x + i * logo1.getWidth() / LogoCol, 
							y + j * logo1.getHeight() / LogoRow,
							logo1.getWidth() / LogoCol + 1, logo1.getHeight() / LogoRow + 1);
				}
			}
			}
			
			break;
			
		case Logo2:{
			g.setColor(0xffffff);
			g.fillRect(0, 0, width , height);
			int x = (width - logo2.getWidth()) / 2;
			int y = (height - logo2.getHeight()) / 2;
			g.drawImage(logo2, x, y, 0);
			int i;
			int j;
			for(i = LogoCol - 1 ; i >= 0 ; i--)
			for(j = LogoRow - 1 ; j >= 0 ; j--){
				if(LogoArray[j][i] > top){
					g.fillRect(x + i * logo2.getWidth() / LogoCol, 
							y + j * logo2.getHeight() / LogoRow,
							logo2.getWidth() / LogoCol + 1, logo2.getHeight() / LogoRow + 1);
				}
			}
			}
			
			break;
			}
		}
	/**
	 * Screens not listed, such as Newgame or the logos, ignore keys here.
	 */
	void menuKey(int key){
		switch(status){
		case MainMenu:
			switch(key){
				case KEY_FIRE :
				case Canvas.KEY_NUM5:
					// Newgame also sets MainCanvas's status, handing control away from the menu.
					// About and Help rewrap their text and reset scrolling.
					status = menuId;
					isMain = 0;
					if(status == Newgame){
						MC.status = MC.Newgame;
					}
					else if(status == About){
						lines = Func.getSubsection(aboutStr, font, textW, " ");
						stringYOff = 0;
					}
					else if(status == Help){
						lines = Func.getSubsection(helpStr, font, textW, " ");
						stringYOff = 0;
					}
					break;
				// Moving left from item 1 wraps to item 5. The positive offset then starts the
				// slide from one side.
				case KEY_LEFT: 
				case Canvas.KEY_NUM4:
					menuId--;
					if(menuId == 0){
						menuId = 5;
					}
					menuOff = menuStr.getWidth();
					break;
				case KEY_RIGHT: 
				case Canvas.KEY_NUM6:
					menuId++;
					if(menuId == 6){
						menuId = 1;
					}
					menuOff = -(menuStr.getWidth());
					break;
				case SOFT_L:
					if(status == Exit){
						GameMID.gm.notifyDestroyed();
					}
					break;
				case SOFT_R:
					switch(status){
					case About:
					case Help:
					case Exit:
					status = MainMenu;break;
					//跳转至MainMenu状态
					}
					break;
					
				}break;
		// The left soft key ends the MIDlet through GameMID.gm, and the right soft key goes back.
		case Exit:
			if(key == SOFT_L){
				GameMID.gm.notifyDestroyed();
			}else if(key == SOFT_R){
					status = MainMenu;}
			break;
			
		case Music:
			switch(key){
				case KEY_LEFT:
				case Canvas.KEY_NUM4:
					// Vol is clamped to 0..maxVol. The player only hears the new level when the
					// screen is confirmed.
					Vol--;
					if(Vol < 0){
						Vol = 0;
					}
					arrFrameL = 1;
					break;
				case KEY_RIGHT:
				case Canvas.KEY_NUM6:
					Vol++;
					if(Vol > maxVol){
						Vol = maxVol;
					}
					arrFrameR = 1;
					//右闪烁
					break;
				case KEY_FIRE :
				case Canvas.KEY_NUM5: 									
				case SOFT_L:
					// Returns to the screen that opened Music before applying the level, and only
					// if MainCanvas.mp exists. For example, Vol 4 gives 4 * 100 / 6 = 66.
					if(isMain == 0){
						status = MainMenu;
						}
					else{
						MC.status = MC.Option;
						}
					if(MainCanvas.mp != null){
						MainCanvas.mp.setLevel(Vol * 100 / maxVol);
					}
					break;
					
			}
			break;
		case Option:
				switch(key){
					case SOFT_R:
						status = MainMenu;
						break;
				}
			break;
		case About:
			if(key == SOFT_R){
				if(isMain == 0){
					status = MainMenu;
				}else{
					MC.status = MC.Option;
				}
			}
			break;
		case Help:
			if(key == SOFT_R){
				if(isMain == 0){
					status = MainMenu;
				}else{
					MC.status = MC.Option;
				}
			}
			break;
		
		
		}
		
	}
	/**
	 * Clears the volume arrow highlight once the key is released.
	 */
	protected void keyReleased(){
		
		switch(status){
		case Music:
			arrFrameL = 0;
			arrFrameR = 0;
			break;
		}
		
	}
	/**
	 * Called once per frame. Key is a GameCanvas key-state bitmask, so holding up or down keeps
	 * scrolling.
	 */
	void Logic(Graphics g, int Key){
		
		switch(status){
		case MainMenu:
			if(menuOff > 0){
				menuOff -= menuRate;
				if(menuOff < 0){
						menuOff = 0;
					}//向左移动时菜单项的偏移量
			}else if(menuOff < 0){
				menuOff += menuRate;
				if(menuOff > 0){
					menuOff = 0;
				}//向右移动时菜单项的偏移量
			}
			// One cycle lasts 111 ticks. Ticks 1–20, 21–40, 41–60 and 61–80 show frames 0 to 3,
			// ticks 81–110 show nothing, and then flashI restarts. The byte counter stays well
			// under 127.
			flashI++;
			if(flashI <= 20){
				flashId = 0;
			}else if(flashI > 20 && flashI <= 40){
				flashId = 1;
			}else if(flashI > 40 && flashI <= 60){
				flashId = 2;
			}else if(flashI > 60 && flashI <= 80){
				flashId = 3;
			}else if(flashI > 110){
				flashI = 0;
			}else{
				flashId = -1;
			}			
			//MainMenu闪光效果的时间和画面切换
			break;
		case Help:
		case About:
			if((Key & GameCanvas.UP_PRESSED) != 0){
				stringYOff -= stringRate;
				if(stringYOff < 0){
					stringYOff = 0;
				}
			}
			// Scrolling stops at the text height minus textH, or at 0 when the text fits. About
			// reckons 7/4 of a font height per line and Help 3/2. For example, 10 About lines with
			// a 16-pixel font give 280, which is under 300, so the offset stays 0.
			if((Key & GameCanvas.DOWN_PRESSED) != 0){
				stringYOff += stringRate;
				if(status == About){
					if(stringYOff > lines.size() * font.getHeight() * 7 / 4 - textH){
						if(lines.size() * font.getHeight() * 7 / 4 > textH){
							stringYOff = lines.size() * font.getHeight() * 7 / 4 - textH;//About向下拉
						}else{
							stringYOff = 0;
						}
					}
				}else{
					if(stringYOff > lines.size() * font.getHeight() * 9 / 6 - textH){
						if(lines.size() * font.getHeight() * 9 / 6 > textH){
							stringYOff = lines.size() * font.getHeight() * 9 / 6 - textH;
						}else{
							stringYOff = 0;
						}//Help向下拉
					}
				}
			}
			break;
		// Leaves Loading on the next call. loadingstart is not consulted here.
		case Loading:
				status = MainMenu;
			break;
		case Logo1:
			showLogo();
			break;
		case Logo2:
			showLogo();
			break;//制作组的logo渲染
		}
	}
	/**
	 * Draws item MenuId at any y. The clip is cut to a band from this.menuStrY down to
	 * this.menuStrY + 2 * menuLH + menuH, so a strip crossing either edge is trimmed there.
	 */
	void drawMenuStr(Graphics g, int MenuId, int menuX, int menuStrY){
	
		if(menuStrY < this.menuStrY)
			g.setClip(menuX, this.menuStrY, menuW, menuH - this.menuStrY + menuStrY);
		else if(menuStrY + menuH > this.menuStrY + 2 * menuLH + menuH)
			g.setClip(menuX, menuStrY, menuW, this.menuStrY + 2 * menuLH + menuH - menuStrY);
		else
			g.setClip(menuX, menuStrY, menuW, menuH);
		g.drawImage(menuStr, menuX, menuStrY - (MenuId - 1) * menuH, 0);
		
	}//菜单项绘制方法
		
	
	/**
	 * top is the reveal threshold, stepping between 0 and 15. show says whether it is rising.
	 */
	int top = 1;
	boolean show = true;
	void showLogo(){
		
		// At 15 it calls Func.slp(1200) to hold the full logo, then starts falling. At 0, the next
		// call makes it rise again, so Logo2 starts from 1.
		if(top == 15){
			Func.slp(1200);
			show = false;
				}
		else if(top == 0){show = true;}
		if(show)top++;
		else top--;
		// When the fade-out ends, it loads the sub-screen images, drops the finished logo and
		// moves on. After Logo2 it records the time and enters Loading.
		if(top == 0){
			loadOther();
			switch(status){
			case Logo1:
				logo1 = null;
				status = Logo2;
				break;
			case Logo2:
				loadingstart = System.currentTimeMillis(); 
				status = Loading;
				logo2 = null;
				break;
			}
			}
		}
	/**
	 * Guarded by mainback, so a call after resMenuAll reloads the images. menuStr must already be
	 * set.
	 */
	void loadRes(){
		if(mainback == null){
			
			mainback = Func.crtImg("/mainback.png");
			mainflash = Func.crtImg("/mainflash.png");
			arrowM = Func.crtImg("/arrowM.png");
			menuH = menuStr.getHeight() / 6;
			menuW = menuStr.getWidth();
			menuLH = menuStr.getHeight() / 4;
		}
	}
	/**
	 * Also clears exit, so the next loadOther reloads arrow, volume and exit.
	 */
	void resMenuAll(){
		
		mainback = null;
		mainflash = null;
		arrowM = null;
		exit = null;
		
	}
	/**
	 * Keyed on exit alone, so all three images load together.
	 */
	void loadOther(){
		if(exit == null){
			arrow = Func.crtImg("/arrow.png");
			volume = Func.crtImg("/volume.png");
			exit = Func.crtImg("/exit.png");
			}
		
	}
	
}
