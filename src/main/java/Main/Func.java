/*
 * Static helpers shared by the game: random integers in a range, a blocking delay, image loading
 * from byte-reversed resources, wrapping text into lines that fit a pixel width, and drawing a
 * string in a fixed colour.
 */
package Main;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Func {
	
	static int rdCount = 0;

	public static int getRandom(int n1, int n2) {
		rdCount += 2;
		// A fresh generator is seeded per call from the clock plus a counter that rises each call,
		// so calls within the same millisecond still get different seeds.
		Random rd = new Random(System.currentTimeMillis() + rdCount * 2);
		int n = 0;
		if (n1 <= n2) {
			// The remainder lies strictly between -(range) and range, and negating it keeps it
			// below range: for 2..5 the range is 4, giving 0..3, then 2..5 after adding n1; if n1
			// > n2 the result is 0.
			n = rd.nextInt() % (n2 + 1 - n1);
			if (n < 0)
				n = -n;
			n += n1;
		}

		rdCount++;
		return n;
	}
	
	/**
	 * 一定毫秒的延时
	 * @param t
	 */
	public static void slp(long t) {
		try {
			long cur = System.currentTimeMillis();
			while (true) {
				// Polls the clock in steps of Set.FrameRate milliseconds, so the real wait can
				// overrun t by up to one step; an interrupt ends the wait early without an error.
				if (System.currentTimeMillis() - cur >= t)
					return;
				Thread.sleep(Set.FrameRate);
			}
		} catch (InterruptedException e) {
		}
	}
	
	// Resources are stored byte-reversed and without their extension
	public static Image crtImg(String name) {
		// The last 4 characters of the name are dropped before the lookup, and the bytes are
		// reversed before decoding; a read failure is printed and null is returned.
		int length=name.length()-4;
		char[] c=new char[length];
		name.getChars(0, length, c, 0);
		name=new String(c);
		Image img = null;
		try {
			InputStream dis = new DataInputStream(new Object() .getClass().getResourceAsStream(name));
			byte[] b=new byte[dis.available()];
			dis.read(b);
			byte[] bTemp=new byte[b.length];
			for (int i = 0; i < b.length; i++) {
				bTemp[i]=b[b.length-1-i];
			}
			ByteArrayInputStream bais=new ByteArrayInputStream(bTemp);
			img = Image.createImage(bais);
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return img;
	}
	
	/**
	 * Splits text into lines no wider than width pixels, honouring newlines and, when strSplit is
	 * non-empty, preferring to break just after one of its characters; on any exception the lines
	 * found so far are returned.
	 */
	public static Vector getSubsection(String strSource, Font font, int width, String strSplit){       
        Vector vector = new Vector();          
        String temp=strSource;       
        int i, LastLength = 1, step = 0;       
        try{       
            while(!temp.equals("")){       
                i = temp.indexOf("\n");           
                // A newline whose preceding text is too wide is ignored so that text is wrapped by
                // width instead; a newline at position 0 leaves i at 0 and yields an empty line.
                if(i > 0){       
                    if(font.stringWidth(temp.substring(0, i)) > width){       
                        i = -1;       
                    }       
                }       
    
                if(i == -1){//无回行       
                    if(LastLength > temp.length())       
                        i  = temp.length();       
                    else{       
                        // The search starts from the previous line's length, walking down one
                        // character at a time if that prefix is too wide or up if it fits, until
                        // the prefix fits and one more character would not, or the text ends.
                        i  = LastLength;       
    
                        if(font.stringWidth(temp.substring(0, i)) > width)       
                            step = -1;       
                        else       
                            step = 1;       
                                
                        if(i < temp.length()){       
                            while(true){       
                                if((font.stringWidth(temp.substring(0, i)) <= width) && (font.stringWidth(temp.substring(0, i + 1)) > width))       
                                    break;       
    
                                i += step;       
    
                                if(i == temp.length())       
                                    break;           
                            }                                   
                        }       
                    }       
                           
                    //检查分隔符           
                    if(!strSplit.equals("")){       
                        int j = i;       
    
                        if(i < temp.length()){       
                            while(true){       
                                // Moves the break back until the character before it is a
                                // separator, so "ab cd" can break after the space; if no separator
                                // is found down to the start, the width-based break is kept.
                                if(strSplit.indexOf(temp.substring(i - 1, i)) == -1){//不在分隔符中       
                                    if(--i == 0){       
                                        i = j;       
    
                                        break;       
                                    }       
                                }       
                                else       
                                    break;       
                            }       
                        }           
                    }       
                }       
                           
                LastLength = i;           
    
                vector.addElement(temp.substring(0, i));       
                                
                if(i == temp.length())       
                    temp = "";       
                else{       
                    temp = temp.substring(i);       
                    // The newline that ended this line is removed so the next line does not begin
                    // with it.
                    if(temp.substring(0, 1).equals("\n"))       
                        temp = temp.substring(1);           
                }       
            }       
                           
            return vector;           
        }       
        catch(Exception e){       
            System.out.println("getSubsection:" + e);           
        }       
        return vector;       
    }
	
	public static void drawOutLineString(String str,int x,int y,int ank,Graphics g){
		// Draws the string once, in the fixed colour set here, with the caller's anchor.
		g.setColor(0x5C4033);
		g.drawString(str, x, y, ank);
	}
	
	
}
