/*
 * Holds tuning values that other classes read: layout coordinates for a 360 by 480 screen, the
 * text box size and scroll step, the logo grid, sprite offsets, flags, key codes and frame timing.
 * Menu copies several of them into fields when it is constructed, so changing them later does not
 * reach an existing Menu.
 */
package Main;

import javax.microedition.lcdui.Font;

public class Set {
	//字体样式
	static Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	//屏幕坐标
	static int width = 360;
	/**
	 * Screen size that Menu uses for all centring.
	 */
	static int height = 480;
	//翻看帮助的速度
	static int stringRate = 50;
	//文本框
	static int textW = 280;
	static int textH = 300;
	/**
	 * Y position of the main-menu item strip. It is also the top of drawMenuStr's clip band.
	 */
	static int menuStrY = 398;
	//向左微调文本一些
	static int textOffX = 15;
	/** 制作组logo界面 */
	static int LogoCol = 19;
	/**
	 * The intro logo is split into 15 rows and 19 columns for the reveal.
	 */
	static int LogoRow = 15;
	//主菜单界面 按钮闪光效果偏移量
	static int mainflashY = -10;
	//关于界面
	static int helpY = 50;
	//exit界面
	static int exitY = 15;
	//变色界面
	static int coloursY = 0;
	//可选状态界面
	static int optionY = -180;
	//冰箱空的时候的偏移
	static int browX = 129;
	static int browY = 102;
	static int modeX = 15;
	static int modeY = 100;
	static int modeS = 4;
	//枪的风格
	static int shootOffX = -32;
	static int shootOffY = 17;
	static int twoFrameOffX = -26;
	static int twoFrameOffY = 15;
	static int oneOffX = -17;
	static int oneOffY = 3;
	static int twoOffX = -7;
	static int twoOffY = -5;
	//蚯蚓最低要求
	static int wormBloodX = 10;
	static int wormBloodY = 10;
	//是否低版本
	static boolean lowerVersion = false;
	//是否播放中版本音乐
	static boolean midMusic = true;
	//交换软键
	static boolean RComfirm = false;
	
	/**
	 * Same values as the key constants in Menu.
	 */
	final static int KEY_UP = 1;
	final static int KEY_DOWN = 6;
	final static int KEY_LEFT = 2;
	final static int KEY_RIGHT = 5;
	final static int KEY_FIRE = -8;
	
	final static int SOFT_L = 113;
	final static int SOFT_R = 112;
	final static int SOFT_C = -8;
	final static int SOFT_BACK = -11;
	/** 通用动画帧间隔：数值越小帧率越快  */
	static int FrameRate = 10;
}
