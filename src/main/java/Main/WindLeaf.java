/*
 * A small sprite with an image, a position, and one clip row per frame in the form {clipX, clipY,
 * w, h}. frameArray maps the frame index to a clip row, nextFrame cycles that index, and paint
 * draws the chosen clip with its bottom centre at x, y. drawLeaf instead shows the first eighth of
 * the image with its top-left at x, y, and move shifts the position.
 */
package Main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//枫叶控制
public class WindLeaf {
	 /** 图片 */
	  public Image img;
	  /** 在canvas中的绘制坐标 */
	  public int x, y;
	  /** 动画序列 */
	  public int[] frameArray;
	  /** 当前播放帧 */
	  public int frame;
	  /** 每帧的数据数组长度固定为4：四个数据依次为clip_x、clip_y、clip_w、clip_h，{{x, y, w, h}, {x, y, w, h}, ...} */
	  public int[][] clipArray;
	  /**
	   * Leaves img and the arrays null, so paint and the frame methods need them set first.
	   */
	  public WindLeaf() {}
	  public WindLeaf(Image img, int[][] clipArray) {
		  if(img == null || clipArray == null){
				  throw new NullPointerException("SpriteW()\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ud8ec\u037c\u01ac\ufffd\ufffd\u037c\u01ac\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd");
		  }
		    this.img = img;
		    this.clipArray = clipArray;
		    // Defaults to playing the clip rows in order: 0, 1, 2 and so on.
		    frameArray = new int[clipArray.length];
		    int i;
		    for (i = 0; i < frameArray.length; i++) {
		        frameArray[i] = i;
		    }
		  }
	  /** 为动画精灵修改新的帧数据。 */
	  public void setframeArray(int[] frameArray) {
	    if(frameArray == null){
	    	throw new NullPointerException("setframeArray()\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd");
	    }
	    this.frameArray = frameArray;
	  }
	  /** 移动至下一帧 */
	  public void nextFrame() {
	    if(frameArray == null){
	    	throw new NullPointerException(" nextFrame()\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd");
	    }
	    // Wraps back to 0 after the last entry.
	    frame++;
	    if(frame >= frameArray.length){
	    	frame = 0;
	    }
	  }
	  public int getFrame() {
	    return frame;
	  }
	  public void setFrame(int frame) {
	    // Out-of-range indices are rejected with a NullPointerException. The check is against
	    // frameArray length, not the number of clip rows.
	    if(frame < frameArray.length && frame >= 0)
	    this.frame = frame;
	  else
		  throw new NullPointerException("setFrame()\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\u05b5\ufffd\ucce3");
	}
	  
	  /** 绘制精灵自身 */
	  public void paint(Graphics g) {
	// For a clip with w = 20 and h = 30 at x = 100, y = 200, the clip is (90, 170, 20, 30). The
	// image is shifted by clipX and clipY so that frame lands inside it.
	g.setClip(x-(clipArray[frameArray[frame]][2]>>1), y-clipArray[frameArray[frame]][3], clipArray[frameArray[frame]][2], clipArray[frameArray[frame]][3]);
	g
		.drawImage(img, x - clipArray[frameArray[frame]][0]
				- (clipArray[frameArray[frame]][2] >> 1), y
				- clipArray[frameArray[frame]][1]
				- clipArray[frameArray[frame]][3], 0);
	  }
	  public void Logic() {
		  
	  }
	  
	  public void drawLeaf(Graphics g) {
		  
			// Assumes eight frames in a row and always shows the first, whatever frame holds.
			int w = this.img.getWidth() / 8;
			int h = this.img.getHeight();
			g.setClip(x, y, w, h);
		
			g.drawImage(this.img, x, y, 0);
	  }
	  
	  public void move(int dx, int dy){
		  
		  this.x = dx+x;
		  this.y = dy+y;
		  // Every move also calls Func.slp(2) on the calling thread.
		  Func.slp(2);
	  }
}
