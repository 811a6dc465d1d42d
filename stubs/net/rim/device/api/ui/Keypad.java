// Stand-in for the BlackBerry device API (net.rim.device.api), which no registry serves.
// A raw key code carries the key in its upper 16 bits and the key's status in its lower 16 bits.
package net.rim.device.api.ui;

public final class Keypad {

	private Keypad() {
	}

	public static int key(int keyCode) {
		return keyCode >>> 16;
	}
}
