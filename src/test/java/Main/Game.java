package Main;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once per test JVM in MicroEmulator's headless mode, drives it as the
 * emulator does and reads its state by reflection, since the emulator loads its classes.
 */
final class Game {

	/**
	 * These are the emulator's key codes. The last six are the ASCII codes of the keypad digits 5,
	 * 2, 4, 6, 8 and the star.
	 */
	static final int SOFT_L = 113, SOFT_R = 112, FIRE = 53, UP = 50, LEFT = 52, RIGHT = 54, DOWN = 56, STAR = 42;

	static MIDlet midlet;
	static Object canvas;
	static Object menu;
	static DisplayAccess display;

	/**
	 * The game starts only once per JVM, so every test class shares one running game and sees the
	 * state earlier tests left. Width and height take effect only on the first call.
	 */
	static synchronized void start(String width, String height) {
		if (midlet != null)
			return;
		Headless.main(new String[] { "--resizableDevice", width, height, "Main.GameMID" });
		// The class is matched by name because the emulator loads Main.GameMID in its own class
		// loader.
		until("the MIDlet starts", () -> MIDletBridge.getCurrentMIDlet() != null
				&& MIDletBridge.getCurrentMIDlet().getClass().getName().equals("Main.GameMID"));
		midlet = MIDletBridge.getCurrentMIDlet();
		// The field sc is read from the MIDlet's class, so it is a static field.
		canvas = get(midlet.getClass(), "sc");
		menu = get(canvas, "menu");
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static void start() {
		start("360", "480");
	}

	/**
	 * This polls every 20 ms for up to 60 s. A timeout fails the test through the assertion.
	 */
	static void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
			sleep(20);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The search goes from the class up through its superclasses, so inherited fields are found. A
	 * Class target stands for a static field.
	 */
	private static Field field(Object target, String name) throws NoSuchFieldException {
		for (Class c = target instanceof Class ? (Class) target : target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	static Object get(Object target, String name) {
		try {
			return field(target, name).get(target instanceof Class ? null : target);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static void set(Object target, String name, Object value) {
		try {
			field(target, name).set(target instanceof Class ? null : target, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static int num(Object target, String name) {
		return ((Number) get(target, name)).intValue();
	}

	static boolean is(Object target, String name) {
		return ((Boolean) get(target, name)).booleanValue();
	}

	/**
	 * Unlike field(), this looks only in the class itself, and the types must match the declared
	 * parameters exactly. What the method throws arrives as the cause of an
	 * InvocationTargetException, which is itself wrapped in a RuntimeException.
	 */
	static Object call(Object target, String name, Class[] types, Object... args) {
		try {
			Class c = target instanceof Class ? (Class) target : target.getClass();
			Method m = c.getDeclaredMethod(name, types);
			m.setAccessible(true);
			return m.invoke(target instanceof Class ? null : target, args);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static Class gameClass(String name) {
		try {
			// Loading through the MIDlet's loader reaches the same classes and statics the game
			// uses.
			return Class.forName("Main." + name, true, midlet.getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	static int status() {
		return num(canvas, "status");
	}

	static int menuStatus() {
		return num(menu, "status");
	}

	/** Waits until the emulator's event thread has handled every input given so far. */
	static void settle() {
		AtomicBoolean done = new AtomicBoolean();
		Display.getDisplay(midlet).callSerially(() -> done.set(true));
		until("the game takes the input", done::get);
	}

	/** A key press and release, as the emulator delivers a typed key. */
	static void key(int code) {
		display.keyPressed(code);
		display.keyReleased(code);
		settle();
	}

	static void tap(int x, int y) {
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
		settle();
	}

	/** A drag in steps of 30 pixels, each step taken before the next, since the emulator merges waiting drags. */
	static void swipe(int fromX, int toX, int y) {
		display.pointerPressed(fromX, y);
		// For swipe(20, 340, y) the drags go to 50, 80 and so on up to 320, then a last one to
		// 340. The loop test holds in either direction until x reaches toX.
		int step = toX > fromX ? 30 : -30;
		for (int x = fromX + step; (toX - x) * step > 0; x += step) {
			display.pointerDragged(x, y);
			settle();
		}
		display.pointerDragged(toX, y);
		display.pointerReleased(toX, y);
		settle();
	}

	static int pixel(Object image, int x, int y) {
		int[] rgb = new int[1];
		((Image) image).getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is masked off so colours compare as 0xRRGGBB.
		return rgb[0] & 0xffffff;
	}

	/** The screen the game has drawn. */
	static int pixel(int x, int y) {
		return pixel(get(canvas, "offscreenBuffer"), x, y);
	}

	/** The flat colour of a placeholder image. */
	static int colour(Object image) {
		return pixel(image, 0, 0);
	}

	/** Back to the main menu from wherever the game stands, the way a player goes. */
	static void toMainMenu() {
		long end = System.currentTimeMillis() + 60000;
		// Each pass handles one state, and some states take several passes. Canvas status 1 is
		// mode select, 2 a mode, 12 the loading bar and 13 Options. Menu status 2 to 5 are the
		// main menu's entries.
		while (status() != 0 || menuStatus() != 0) {
			assertTrue("could not return to the main menu", System.currentTimeMillis() < end);
			int s = status(), m = menuStatus();
			if (s == 2) {
				// In a mode the first SOFT_R brings out the menu bar and the next one leaves. If
				// the bar is already out, that first press is skipped.
				if (num(canvas, "buttonY") != num(canvas, "buttonH"))
					key(SOFT_R);
				until("the menu bar shows", () -> status() != 2 || num(canvas, "buttonY") == num(canvas, "buttonH"));
				key(SOFT_R);
				until("the mode unloads", () -> status() != 2 && status() != 12);
			} else if (s == 13 || s == 1) {
				key(SOFT_R);
			} else if (s == 0 && m == 2) {
				// Music is left with FIRE, while About, Help and Exit are left with the right soft
				// key.
				key(FIRE);
			} else if (s == 0 && m >= 3 && m <= 5) {
				key(SOFT_R);
			} else {
				// Other states, such as the logos, move on by themselves.
				sleep(50);
			}
		}
	}

	/** Picks an entry of the main menu. */
	static void open(int menuId) {
		toMainMenu();
		// menuId must be one the carousel holds, since this loop has no time limit.
		while (num(menu, "menuId") != menuId)
			key(RIGHT);
		key(FIRE);
		until("the screen opens", () -> menuStatus() == menuId);
	}

	/** From the main menu's Start into a mode, behind the loading bar. */
	static void toMode(int mode) {
		open(1);
		// The mode must exist, for the same reason.
		while (num(canvas, "modeId") != mode)
			key(DOWN);
		// The mode reaches status 2 only after the loading bar.
		key(SOFT_L);
		until("the mode starts", () -> status() == 2);
	}
}
