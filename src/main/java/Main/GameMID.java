/*
 * MIDlet entry point: builds the single MainCanvas, shows it, and forwards pause and start to its
 * hide and show notifications.
 */
package Main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMID extends MIDlet{
    
	Display d;
	
    static GameMID gm;	
    static MainCanvas sc;
	
    
	public GameMID() {
		// Static references let other classes reach the MIDlet and its canvas.
		gm = this;

		d = Display.getDisplay(this);

		sc = new MainCanvas(false);
		d.setCurrent(sc);		
	}

	protected void destroyApp(boolean arg0) throws MIDletStateChangeException {	}

	protected void pauseApp() {
		sc.hideNotify();
	}

	protected void startApp() throws MIDletStateChangeException {
		sc.showNotify();
	}
}
