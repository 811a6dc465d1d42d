/*
 * Holds a shot's centre position and, while showShoot is set, draws one animation frame of it,
 * chosen by MainCanvas's shared shot type and frame counters.
 */
package Main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Boomerang {
	Image bullet;
	Image arrL;

	int positionX;
	int positionY;

	int w;
	int h;
	byte BooIndex=3;
	boolean showShoot;
	public Boomerang(int x,int y) {
		if(bullet==null){
			bullet=Func.crtImg("/shoot/bullet.png");
			arrL=Func.crtImg("/shoot/arrL.png");
		}
		positionX=x;
		positionY=y;
	}
	
	 /**
	  * 画出回旋镖
	  * @param g
	  */
	public void drawBoo(Graphics g) {
		if(showShoot){
			if(MainCanvas.shootIds==1){
				w = arrL.getWidth();
				h = arrL.getHeight() / 4;
				// Frames are stacked vertically (arrL has 4 and bullet 2), so clipping to one
				// frame centred on the position and shifting the image up by frame × h shows only
				// that frame.
				g.setClip(positionX - w / 2, positionY - h / 2, w, h);
				g.drawImage(arrL, positionX - w / 2, positionY - h / 2
						- MainCanvas.arrFrame * h, 0);
			}else{
				w = bullet.getWidth();
				h = bullet.getHeight() / 2;
				g.setClip(positionX - w / 2, positionY - h / 2, w, h);
				g.drawImage(bullet, positionX - w / 2, positionY - h / 2
					- MainCanvas.bulletFrame * h, 0);
			}
			
		}			
	}
}
