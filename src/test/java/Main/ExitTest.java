/*
 * Checks the main menu's Exit entry: left from the menu lands on Exit, the right soft key backs
 * out to the menu and the left soft key ends the MIDlet.
 */
package Main;

import static Main.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitGoesBackWithTheRightSoftKeyAndEndsTheMidletWithTheLeft() {
		start();
		toMainMenu();
		key(LEFT);
		assertEquals(5, num(menu, "menuId"));
		key(FIRE);
		assertEquals(5, menuStatus());
		key(SOFT_R);
		assertEquals(0, menuStatus());
		key(FIRE);
		assertEquals(5, menuStatus());
		display.keyPressed(SOFT_L);
		until("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
