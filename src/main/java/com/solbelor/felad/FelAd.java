/*
 * Wraps one banner AdView placed inside a RelativeLayout found by resource ID, and reads its
 * settings from FelAdManager's static fields. The build-wide disable switch gates every method,
 * the default ad unit ID set by FelAdManager.init names the unit, and the server-driven isEnableAd
 * flag gates dismiss and destroy. The banner starts GONE. showAd makes the container and banner
 * visible and sends one ad request. dismiss hides only the container, and callOnDestroy releases
 * the view so the next show requests again.
 */
package com.solbelor.felad;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FelAd {
	private RelativeLayout adContainer;
	private boolean adLoaded = false;

	private AdView adView;

	public FelAd(Activity activity, int adContainerResId) {
		if (!FelAdManager.isDisabledInBuild) {
			adContainer = activity.findViewById(adContainerResId);
			// Without the container no AdView is built, so adView stays null and the show path
			// falls through its null checks.
			if (adContainer == null) {
				FelDebug.e("AD wrapper doesn't exist!");
				return;
			}
			createAdView(activity);
		}
	}

	private void createAdView(Activity activity) {
		try {
			adView = new AdView(activity);
			adView.setAdUnitId(FelAdManager.defaultAdmobId);
			adView.setAdSize(AdSize.BANNER);
			adContainer.addView(adView);
			// Starts hidden so the banner takes no layout space until showAd runs.
			adView.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initConfiguredAdViews(Activity activity) {
		try {

			if (!FelAdManager.isDisabledInBuild) {
				createAdView(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showAdmobAd() {
		FelDebug.i("show admob ad");
		showView(adContainer);
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);

			// the ad request is only sent once until the view is destroyed
			if (!adLoaded) {
				FelDebug.e("Load Admob Ad");
				adView.loadAd(new AdRequest.Builder().build());
				adLoaded = true;
				
			}
		}

	}

	private void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	private void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public void show() {
		showAd();
	}

	public void showAd() {
		try {

			if (!FelAdManager.isDisabledInBuild)
			{
				showAdmobAd();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void dismiss() {

		if (!FelAdManager.isDisabledInBuild && FelAdManager.isEnableAd) {
			hideView(adContainer);
		}

	}

	public void callOnDestroy() {
		if (!FelAdManager.isDisabledInBuild && FelAdManager.isEnableAd && adView != null) {
			adView.destroy();
			// Cleared so the next showAd sends a fresh request.
			adLoaded = false;
		}
	}
}
