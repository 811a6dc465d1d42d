/*
 * Checks the main menu and its screens in the shared running game: the logos giving way to the
 * menu, the wrapping carousel and its taps, the music volume, About, Help, the BlackBerry key
 * handler, and helpers for text wrapping, silent music players and leaf frames. Screens are
 * reached with open, which goes through toMainMenu first, so each test can run after any other.
 * Game classes come from gameClass because the emulator loads them with its own class loader.
 */
package Main;

import static Main.Game.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	@BeforeClass
	public static void startGame() {
		// Game starts the MIDlet only once per JVM, so this reuses a running game if another test
		// class already started one.
		start();
	}

	@Test
	public void startShowsBothLogosThenTheMainMenu() {
		toMainMenu();
		assertNull("the first logo dissolved", get(menu, "logo1"));
		assertNull("the second logo dissolved", get(menu, "logo2"));
		assertNotNull(get(menu, "exit"));
		until("the main menu is drawn", () -> pixel(5, 5) == colour(get(menu, "mainback")));
	}

	@Test
	public void mainMenuCarouselWrapsAtBothEndsAndTapsMoveAndPick() {
		toMainMenu();
		// The carousel starts at entry 1 here, so one LEFT shows the wrap from 1 to 5 and one
		// RIGHT the wrap back from 5 to 1.
		while (num(menu, "menuId") != 1)
			key(RIGHT);
		key(LEFT);
		assertEquals(5, num(menu, "menuId"));
		key(RIGHT);
		assertEquals(1, num(menu, "menuId"));
		// Taps go ten pixels below the menu strip's top, so they land on the strip.
		int y = num(gameClass("Set"), "menuStrY") + 10;
		// A tap on the right edge steps one entry on, here from 1 to 2, without picking it.
		tap(340, y);
		assertEquals(2, num(menu, "menuId"));
		// Two taps on the left edge step back from 2 to 1 and then wrap to 5.
		tap(20, y);
		tap(20, y);
		assertEquals(5, num(menu, "menuId"));
		// A tap in the middle picks the shown entry, Exit, rather than moving.
		tap(180, y);
		until("Exit opens", () -> menuStatus() == 5);
	}

	@Test
	public void musicVolumeClampsAtZeroAndSixAndTapsOnTheBarsSetIt() {
		open(2);
		// Eight presses each way are more than the range needs, so the volume must stop at 0 and
		// at 6 rather than wrap.
		for (int i = 0; i < 8; i++)
			key(LEFT);
		assertEquals(0, num(menu, "Vol"));
		for (int i = 0; i < 8; i++)
			key(RIGHT);
		assertEquals(6, num(menu, "Vol"));
		// A tap on a bar sets the volume directly; this spot gives 2.
		tap(131, 240);
		assertEquals(2, num(menu, "Vol"));
		key(FIRE);
		until("back in the main menu", () -> menuStatus() == 0);
	}

	@Test
	public void aMusicPlayerWhoseTuneCannotBeLoadedStaysSilent() throws Exception {
		// Both constructors get tune paths that the test expects to fail to load; the test passes
		// if none of the level and play calls below throws.
		Class player = gameClass("MusicPlayer");
		for (Object mp : new Object[] { player.getConstructor(String.class).newInstance("/none.mid"),
				player.getConstructor(String.class, int.class).newInstance("/none.mp3", 0) }) {
			call(mp, "setLevel", new Class[] { int.class }, 50);
			call(mp, "setLevelA", new Class[] { int.class }, 50);
			call(mp, "play", new Class[0]);
			call(mp, "playA", new Class[0]);
		}
	}

	@Test
	public void aboutShowsItsTextWrappedToTheTextBox() {
		open(3);
		Vector lines = (Vector) get(menu, "lines");
		Font font = (Font) get(gameClass("Menu"), "font");
		String text = "";
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			// Every wrapped line must fit within the text box width measured with the menu's own
			// font.
			assertTrue(line, font.stringWidth(line) <= num(menu, "textW"));
			text += line;
		}
		// Joining the lines must give back the whole text minus its line feeds, so wrapping
		// neither drops nor repeats characters.
		assertEquals(((String) get(menu, "aboutStr")).replace("\n", ""), text);
		until("the text is drawn", () -> {
			// Waits until row 128 holds any pixel of the expected text colour, showing the text
			// has been drawn and not only laid out.
			for (int x = 0; x < 360; x++)
				if (pixel(x, 128) == 0x5c4033)
					return true;
			return false;
		});
		key(SOFT_R);
		until("back in the main menu", () -> menuStatus() == 0);
	}

	@Test
	public void helpScrollsWithTheArrowKeysAndADrag() {
		open(4);
		assertEquals(0, num(menu, "stringYOff"));
		// The key is held rather than typed, so the text keeps scrolling until the offset reaches
		// at least 100.
		display.keyPressed(-2);
		until("the text scrolls down", () -> num(menu, "stringYOff") >= 100);
		display.keyReleased(-2);
		// Lets scrolling stop after the release before the offset is read.
		sleep(300);
		int off = num(menu, "stringYOff");
		display.pointerPressed(180, 200);
		display.pointerDragged(180, 240);
		display.pointerReleased(180, 240);
		// A 40 pixel drag downward must move the offset back by exactly 50.
		until("a drag down scrolls up", () -> num(menu, "stringYOff") == off - 50);
		display.keyPressed(-1);
		until("the text scrolls back to the top", () -> num(menu, "stringYOff") == 0);
		display.keyReleased(-1);
		key(SOFT_R);
		until("back in the main menu", () -> menuStatus() == 0);
	}

	@Test
	public void blackBerryMenuAndEscapeKeysActAsTheSoftKeys() {
		Class[] ints = { int.class, int.class };
		open(1);
		assertEquals(Boolean.TRUE, call(canvas, "keyDown", ints, 27 << 16, 0));
		assertEquals(0, status());
		open(1);
		// An unhandled key returns false and leaves mode select open at status 1.
		assertEquals(Boolean.FALSE, call(canvas, "keyDown", ints, 'a' << 16, 0));
		assertEquals(1, status());
		// This code is handled as well and starts the chosen mode.
		assertEquals(Boolean.TRUE, call(canvas, "keyDown", ints, 4098 << 16, 0));
		until("the mode starts", () -> status() == 2);
	}

	@Test
	public void subsectionLinesFitTheWidthBreakAtTheSeparatorAndAtLineFeeds() {
		Font font = Font.getDefaultFont();
		String text = "alpha beta gamma delta epsilon zeta eta theta\niota kappa lambda";
		Vector lines = (Vector) call(gameClass("Func"), "getSubsection",
				new Class[] { String.class, Font.class, int.class, String.class }, text, font, 100, " ");
		assertTrue(lines.size() > 3);
		String joined = "";
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			assertTrue(line, font.stringWidth(line) <= 100);
			joined += line;
			if (line.startsWith("iota"))
				assertTrue("a line feed ends the line before", ((String) lines.elementAt(i - 1)).endsWith("theta"));
			// Every line but the last and the one ended by the line feed must break just after a
			// separator, so the separator stays at the line's end.
			if (i < lines.size() - 1 && !line.endsWith("theta"))
				assertTrue("breaks fall on the separator: " + line, line.endsWith(" "));
		}
		assertEquals(text.replace("\n", ""), joined);
	}

	@Test
	public void windLeafFramesWrapAndAFrameOutOfRangeThrows() {
		Object leaf = newLeaf();
		call(leaf, "setframeArray", new Class[] { int[].class }, new int[] { 0, 1, 2 });
		for (int i = 0; i < 3; i++)
			call(leaf, "nextFrame", new Class[0]);
		assertEquals(0, num(leaf, "frame"));
		for (int frame : new int[] { 3, -1 }) {
			try {
				call(leaf, "setFrame", new Class[] { int.class }, frame);
				fail("setFrame(" + frame + ") must throw");
			} catch (RuntimeException e) {
				// call wraps the InvocationTargetException in a RuntimeException, so the exception
				// thrown inside setFrame is the cause of the cause.
				assertTrue(e.getCause().getCause() instanceof NullPointerException);
			}
		}
	}

	private static Object newLeaf() {
		try {
			// Three frames of four values each over an 8 by 8 blank image.
			return gameClass("WindLeaf").getConstructor(Image.class, int[][].class)
					.newInstance(Image.createImage(8, 8), new int[][] { { 0, 0, 4, 4 }, { 4, 0, 4, 4 }, { 0, 4, 4, 4 } });
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
