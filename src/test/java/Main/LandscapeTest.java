/*
 * Starts the game on a landscape 480 by 360 screen and checks that a black screen with white text
 * appears while the menu holds at status 21.
 */
package Main;

import static Main.Game.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LandscapeTest {

	private static int whitePixels() {
		// Reads the whole buffer, with a stride of 480 pixels per row.
		int[] rgb = new int[480 * 360];
		((Image) get(canvas, "offscreenBuffer")).getRGB(rgb, 0, 480, 0, 0, 480, 360);
		int white = 0;
		for (int p : rgb)
			if ((p & 0xffffff) == 0xffffff)
				white++;
		return white;
	}

	@Test
	public void aLandscapeScreenShowsTheNoticeToTurnThePhone() {
		start("480", "360");
		until("the notice is drawn", () -> pixel(5, 5) == 0 && whitePixels() > 100);
		sleep(1000);
		assertEquals("the game stands at its first logo", 21, menuStatus());
	}
}
