/*
 * Draws one cell of a paint sprite sheet centred at x, y while showP is set, with three
 * size-specific sheets each laid out as a 4×4 grid.
 */
package Main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ColourK {
	Image paint1;
	Image paint2;
	Image paint3;
	boolean showP;
	int x;
	int y;
	byte colorIDS;
	int sizeIDS;
	int kindIDS;

	public ColourK(int x,int y){
		if(paint1==null){
			this.paint1=Func.crtImg("/paint/paint1.png");
			this.paint2=Func.crtImg("/paint/paint2.png");
			this.paint3=Func.crtImg("/paint/paint3.png");
		}
		this.x=x;
		this.y=y;
	}
	
	/**
	 * 画颜料
	 * @param g
	 */
	public void drawPaints(Graphics g) {
		if(showP){
			// sizeIDS 0–2 picks the sheet; any other value draws nothing.
			switch(sizeIDS){
			case 0:
				int w=paint1.getWidth()/4;
				int h=paint1.getHeight()/4;
				g.setClip(x-w/2, y-h/2, w, h);
				// colorIDS picks the column and kindIDS the row, so with 20-pixel cells colorIDS 2
				// and kindIDS 1 shift the sheet 40 left and 20 up, leaving that cell inside the
				// clip.
				g.drawImage(paint1, x-w/2-colorIDS*w, y-h/2-kindIDS*h, 0);				
				break;
			case 1:
				w=paint2.getWidth()/4;
				h=paint2.getHeight()/4;
				g.setClip(x-w/2, y-h/2, w, h);
				g.drawImage(paint2, x-w/2-colorIDS*w, y-h/2-kindIDS*h, 0);				
				break;
			case 2:
				w=paint3.getWidth()/4;
				h=paint3.getHeight()/4;
				g.setClip(x-w/2, y-h/2, w, h);
				g.drawImage(paint3, x-w/2-colorIDS*w, y-h/2-kindIDS*h, 0);				
				break;
				default:
					break;
			}			
		}
	}

}
