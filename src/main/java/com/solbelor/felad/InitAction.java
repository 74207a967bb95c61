/*
 * A single no-argument callback, run once initialisation has finished.
 */
package com.solbelor.felad;

public interface InitAction {
	void afterInit();
}
