/*
 * Callbacks for the outcome of loading the ad configuration, one per result.
 */
package com.solbelor.felad;

public interface ConfigListener {
	void onConfigLoadSuccess();

	void onConfigLoadFailed();
}
