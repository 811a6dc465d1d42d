// Stand-in for the BlackBerry device API (net.rim.device.api), which no registry serves.
// The five key callbacks that MainCanvas implements.
package net.rim.device.api.system;

public interface KeyListener {

	boolean keyChar(char ch, int keyCode, int flags);

	boolean keyDown(int keyCode, int flags);

	boolean keyRepeat(int keyCode, int flags);

	boolean keyStatus(int keyCode, int flags);

	boolean keyUp(int keyCode, int flags);
}
