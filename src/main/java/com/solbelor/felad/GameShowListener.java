/*
 * A single callback asking its owner to show the game-show dialog.
 */
package com.solbelor.felad;

public interface GameShowListener {
	void showGameShowDialog();
}
