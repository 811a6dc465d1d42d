/*
 * Drives each of the three modes in the shared running game: falling leaves and wind in mode 0,
 * painting in mode 1, shooting in mode 2, then the in-mode menu bar, Options, the music volume and
 * pause and resume. Each test steers itself to the screen it needs with toMode or toOptions, since
 * the state left by the previous test is unknown. State is read, and written to force a case, by
 * reflection on the canvas. The music player's volume control is replaced with Level so the level
 * it receives can be checked.
 */
package Main;

import static Main.Game.*;
import static org.junit.Assert.*;

import javax.microedition.media.control.VolumeControl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ModesTest {

	@BeforeClass
	public static void startGame() {
		start();
	}

	private static Object leaf(int i) {
		// Index i must be below the length of the canvas's leaf array; leafindex picks the leaf in
		// play.
		return ((Object[]) get(canvas, "leavespr"))[i];
	}

	/** The emulator's MIDI volume control keeps no level, so the player gets one that does. */
	static class Level implements VolumeControl {
		/**
		 * Starts at -1 so a level that was never set differs from a set 0.
		 */
		int level = -1;

		public int setLevel(int level) {
			return this.level = level;
		}

		public int getLevel() {
			return level;
		}

		public boolean isMuted() {
			return false;
		}

		public void setMute(boolean mute) {
		}
	}

	private static Level level() {
		Level level = new Level();
		set(get(canvas, "mp"), "control", level);
		return level;
	}

	private static void toOptions() {
		if (status() != 2)
			toMode(0);
		// The first soft key only slides the menu bar out; a second press once it is fully shown
		// opens Options, status 13.
		key(SOFT_L);
		until("the menu bar shows", () -> num(canvas, "buttonY") == num(canvas, "buttonH"));
		key(SOFT_L);
		until("Options", () -> status() == 13);
	}

	@Test
	public void modeSelectWrapsTapsGoesBackAndLoadsTheModeWithMusic() {
		open(1);
		while (num(canvas, "modeId") != 0)
			key(DOWN);
		// From mode 0, UP wraps to the last mode, 2, and DOWN wraps back to 0.
		key(UP);
		assertEquals(2, num(canvas, "modeId"));
		key(DOWN);
		assertEquals(0, num(canvas, "modeId"));
		// A tap on an unselected row only selects it, here mode 1.
		tap(150, 290);
		assertEquals(1, num(canvas, "modeId"));
		// The right soft key leaves mode select for the main menu, and FIRE there reopens Start.
		key(SOFT_R);
		assertEquals(0, status());
		assertEquals(0, menuStatus());
		key(FIRE);
		until("mode select", () -> status() == 1);
		assertNull(get(canvas, "mp"));
		// A tap on the row already selected starts it, through the loading bar at status 12 to the
		// mode at status 2.
		tap(150, 290);
		until("the loading bar", () -> status() == 12);
		until("the mode starts", () -> status() == 2);
		// Loading creates the paint object and the music player with its underlying player, which
		// going back to mode select cleared.
		assertNotNull(get(canvas, "color"));
		assertNotNull(get(get(canvas, "mp"), "MP"));
	}

	@Test
	public void zenLeavesFallAndTheWindBlowsWhileFireIsHeld() {
		toMode(0);
		int y = num(leaf(num(canvas, "leafindex")), "y");
		// More than five pixels of drop rules out jitter around the start.
		until("the leaf falls", () -> num(leaf(num(canvas, "leafindex")), "y") > y + 5);
		display.keyPressed(FIRE);
		// Holding FIRE sets the wind flag and at least one non-zero wind speed; release clears all
		// three.
		until("the wind blows", () -> is(canvas, "boolfeng") && (num(canvas, "leaffeng") != 0 || num(canvas, "leaffengy") != 0));
		display.keyReleased(FIRE);
		until("the wind stops", () -> !is(canvas, "boolfeng") && num(canvas, "leaffeng") == 0 && num(canvas, "leaffengy") == 0);
		display.pointerPressed(180, 200);
		until("a press of the screen blows", () -> is(canvas, "boolfeng"));
		display.pointerReleased(180, 200);
		until("releasing stops it", () -> !is(canvas, "boolfeng"));
	}

	@Test
	public void aLeafInTheUrnSplashesAndALeafOnTheGroundRestsWhileTheNextFollows() {
		toMode(0);
		// Per-leaf offsets of the resting height above y 480.
		int[] lift = (int[]) get(canvas, "leafpiancha");
		int urn = num(canvas, "leafindex");
		until("a leaf in the urn splashes", () -> {
			if (num(canvas, "leafindex") == urn) {
				set(leaf(urn), "x", 200);
				set(leaf(urn), "y", 405);
			}
			return is(canvas, "boolwater");
		});
		// The splashed leaf is marked as done.
		assertTrue(((boolean[]) get(canvas, "boolluo"))[urn]);
		until("the splash ends", () -> !is(canvas, "boolwater"));
		until("the next leaf falls", () -> num(canvas, "leafindex") > urn);
		int ground = num(canvas, "leafindex");
		until("the leaf lands", () -> {
			if (num(canvas, "leafindex") == ground) {
				set(leaf(ground), "x", 30);
				set(leaf(ground), "y", 480 + lift[ground] + 3);
			}
			return num(canvas, "leafindex") > ground;
		});
		// The wait shows the landed leaf stays put while play moves on.
		sleep(500);
		assertEquals(480 + lift[ground], num(leaf(ground), "y"));
		assertEquals(30, num(leaf(ground), "x"));
		int next = num(leaf(ground + 1), "y");
		// The next leaf in the array falls once the landed one rests.
		until("the next leaf falls", () -> num(leaf(ground + 1), "y") > next);
	}

	@Test
	public void paintSplashesAtTheSightInTheCurrentColourOnThePicture() {
		toMode(1);
		int x = num(canvas, "focusX");
		key(LEFT);
		// A LEFT press and then a repeated RIGHT leave the sight five pixels right of where it
		// began.
		display.keyRepeated(RIGHT);
		settle();
		assertEquals(x + 5, num(canvas, "focusX"));
		int wall = colour(get(canvas, "wall"));
		int fx = x + 5, fy = num(canvas, "focusY");
		// Before firing, the picture buffer under the sight still shows the wall colour.
		assertEquals(wall, pixel(get(canvas, "buff"), fx, fy));
		// colorId is static, so it is read from the class, not the instance.
		int colour = num(canvas.getClass(), "colorId");
		key(STAR);
		// STAR steps the colour modulo 4, so from 3 it comes round to 0.
		assertEquals((colour + 1) % 4, num(canvas.getClass(), "colorId"));
		key(FIRE);
		until("the paint lands on the wall", () -> pixel(get(canvas, "buff"), fx, fy) != wall);
		Object paint = get(canvas, "color");
		assertEquals((colour + 1) % 4, num(paint, "colorIDS"));
		// The splash colour is the flat colour of the paint image chosen by the size index plus
		// one.
		assertEquals(colour(get(paint, "paint" + (num(paint, "sizeIDS") + 1))), pixel(get(canvas, "buff"), fx, fy));
		// A tap at this spot advances the colour once more.
		tap(181, 421);
		assertEquals((colour + 2) % 4, num(canvas.getClass(), "colorId"));
		// Keys 50, 51 and 49 switch the picture to the man, the woman and the wall, checked by the
		// pixel at x 5 y 200.
		key(50);
		until("the man", () -> pixel(5, 200) == colour(get(canvas, "men")));
		key(51);
		until("the woman", () -> pixel(5, 200) == colour(get(canvas, "woman")));
		key(49);
		until("the wall", () -> pixel(5, 200) == wall);
		// A swipe right sets the paint index to 1 and a swipe left puts it back to 0.
		swipe(20, 340, 200);
		assertEquals(1, num(canvas, "paintIds"));
		swipe(340, 20, 200);
		assertEquals(0, num(canvas, "paintIds"));
	}

	@Test
	public void theColourWrapsAfterTheFourth() {
		toMode(1);
		int colour = num(canvas.getClass(), "colorId");
		for (int i = 0; i < 4; i++)
			key(STAR);
		assertEquals(colour, num(canvas.getClass(), "colorId"));
	}

	@Test
	public void gingerbreadShotsDartsTargetsAndAHitWormHides() {
		toMode(2);
		key(49);
		until("the target board", () -> pixel(180, 120) == colour(get(canvas, "shooter")));
		// Waits for a worm fully inside the tappable area and early in its showing time, so the
		// tap lands before it hides on its own.
		until("the worm shows", () -> is(canvas, "showWorm") && num(canvas, "wormPX") < 320 && num(canvas, "wormPY") < 390 && num(canvas, "wormT") > 5 && num(canvas, "wormT") < 200);
		tap(num(canvas, "wormPX") + 1, num(canvas, "wormPY") + 1);
		until("the hit worm hides", () -> !is(canvas, "showWorm") && num(canvas, "wormT") > 260);
		int wx = num(canvas, "wormPX"), wy = num(canvas, "wormPY");
		// The buffer keeps a shot mark at the hit point and the worm's mark 30 pixels further down
		// and right.
		until("the shot and the worm's mark", () -> pixel(get(canvas, "buff"), wx, wy) == colour(get(get(canvas, "Boo"), "bullet"))
				&& pixel(get(canvas, "buff"), wx + 30, wy + 30) == colour(get(canvas, "worm")));
		key(50);
		until("the gingerbread man", () -> pixel(180, 240) == colour(get(canvas, "gingerbread")));
		key(FIRE);
		// The dart is fired while no target is hit, and browId must stay 0.
		until("the dart lands clear of him", () -> pixel(get(canvas, "buff"), 130, 50) == colour(get(canvas, "arrL")));
		assertEquals(0, num(canvas, "browId"));
		key(51);
		until("the second gingerbread man", () -> pixel(180, 300) == colour(get(canvas, "gingerbreadB")));
		swipe(20, 340, 240);
		// Swipes change shootIds, right to 0 and left to 2.
		assertEquals(0, num(canvas.getClass(), "shootIds"));
		swipe(340, 20, 240);
		assertEquals(2, num(canvas.getClass(), "shootIds"));
	}

	@Test
	public void theMenuBarHidesAfterFiveSecondsOpensOptionsAndLeavesTheMode() {
		toMode(0);
		key(SOFT_R);
		until("the menu bar shows", () -> num(canvas, "buttonY") == num(canvas, "buttonH"));
		// After four seconds the bar must still be shown; the poll then allows it to slide fully
		// away.
		sleep(4000);
		assertTrue(is(canvas, "showButton"));
		until("the menu bar hides", () -> num(canvas, "buttonY") == 0);
		toOptions();
		// The right soft key in Options returns to the running mode, status 2.
		key(SOFT_R);
		assertEquals(2, status());
		key(SOFT_R);
		until("the menu bar shows", () -> num(canvas, "buttonY") == num(canvas, "buttonH"));
		// With the bar fully out, the right soft key leaves the mode for mode select, which frees
		// windBack and the player.
		key(SOFT_R);
		until("mode select", () -> status() == 1);
		assertNull(get(canvas, "windBack"));
		assertNull(get(canvas, "mp"));
	}

	@Test
	public void optionsWrapAndOpenAboutHelpAndMusicThatReturnToThem() {
		toOptions();
		while (num(canvas, "optionId") != 0)
			key(UP);
		// From option 0, UP wraps to 2; two DOWNs then go 2 to 0 to 1.
		key(UP);
		assertEquals(2, num(canvas, "optionId"));
		key(DOWN);
		key(DOWN);
		assertEquals(1, num(canvas, "optionId"));
		// FIRE on option 1 opens About with its text wrapped, and the right soft key returns to
		// Options.
		key(FIRE);
		assertEquals(3, menuStatus());
		assertTrue(((java.util.Vector) get(menu, "lines")).size() > 1);
		key(SOFT_R);
		assertEquals(13, status());
		key(DOWN);
		// DOWN moves to option 2, and the left soft key opens Help, status 4.
		key(SOFT_L);
		assertEquals(4, menuStatus());
		key(SOFT_R);
		assertEquals(13, status());
		// The first tap selects option 0 and a second tap on it opens the music screen, menu
		// status 2 with the canvas at 0.
		tap(181, 131);
		assertEquals(0, num(canvas, "optionId"));
		tap(181, 131);
		assertEquals(2, menuStatus());
		assertEquals(0, status());
		key(FIRE);
		assertEquals(13, status());
		key(SOFT_R);
		assertEquals(2, status());
	}

	@Test
	public void musicInTheGameAppliesTheVolumeToThePlayer() {
		toOptions();
		Level level = level();
		while (num(canvas, "optionId") != 0)
			key(UP);
		key(FIRE);
		assertEquals(2, menuStatus());
		key(RIGHT);
		int vol = num(menu, "Vol");
		// Leaving the music screen hands the level to the player and returns to Options.
		key(SOFT_L);
		assertEquals(13, status());
		// The 0 to 6 volume maps to 0 to 100 with integer division: volume 3 gives 50, volume 1
		// gives 16.
		assertEquals(vol * 100 / 6, level.level);
	}

	@Test
	public void pauseMutesAndStopsTheGameAndResumeBringsTheVolumeBack() throws Exception {
		toMode(0);
		Level level = level();
		// Pausing stops the game loop and mutes the player at once.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		assertFalse(is(canvas, "isRUN"));
		assertEquals(0, level.level);
		sleep(200);
		Object leaf = leaf(num(canvas, "leafindex"));
		int y = num(leaf, "y");
		// The leaf's y must not change over half a second while paused.
		sleep(500);
		assertEquals(y, num(leaf, "y"));
		MIDletBridge.getMIDletAccess(midlet).startApp();
		// Resume restores the level from the menu's volume by the same mapping as the music
		// screen.
		assertEquals(num(menu, "Vol") * 100 / 6, level.level);
		until("the game goes on", () -> num(leaf, "y") > y);
	}
}
