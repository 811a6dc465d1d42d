// Stand-in for the BlackBerry device API (net.rim.device.api), which no registry serves.
// It holds only what MainCanvas calls; this host has no BlackBerry keypad, so nothing here sends keys.
package net.rim.device.api.system;

import java.util.Vector;

public class Application {

	private static final Application application = new Application();

	private final Vector keyListeners = new Vector();

	public static Application getApplication() {
		return application;
	}

	public void addKeyListener(KeyListener listener) {
		keyListeners.addElement(listener);
	}
}
