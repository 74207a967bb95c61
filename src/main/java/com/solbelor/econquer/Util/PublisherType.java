/*
 * Holds per-store settings: each constant carries two page names and a store URL prefix, and the
 * mutable static CURRENT picks the active store, Google by default. Only the share prefix has a
 * getter.
 */
package com.solbelor.econquer.Util;

public enum PublisherType
{
	Google("more.php", "prompt2.php", "https://play.google.com/store/apps/details?id="), Amazon("more-amazon.php", "prompt-amazon.php", "http://www.amazon.com/gp/mas/dl/android?p=");

	public static PublisherType CURRENT = Google;

	public String getSharePrefix()
	{
		return _sharePrefix;
	}

	private PublisherType(String morePage, String promptPage, String sharePrefix)
	{
		_morePage = morePage;
		_promptPage = promptPage;
		_sharePrefix = sharePrefix;
	}

	private String _morePage;
	private String _promptPage;
	private String _sharePrefix;
}
