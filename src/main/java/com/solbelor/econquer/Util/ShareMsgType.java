/*
 * Share message templates, each formatted and then suffixed with publisher data.
 */
package com.solbelor.econquer.Util;

import android.app.Activity;

/**
 * The share texts. Each ends with the store link of the current publisher for this package.
 */
public enum ShareMsgType
{
	Empty("Join me in Empire Conquest! "), Score("I scored %1$s in Empire Conquest! Can you beat it? "), ScoreMode("%1$s: I scored %2$s in Empire Conquest! Can you beat it? ");

	private ShareMsgType(String text)
	{
		_text = text;
	}

	public String format(Activity activity, String name, String score)
	{
		return String.format(_text, name, score) + PublisherType.CURRENT.getSharePrefix() + activity.getPackageName();
	}

	private String _text;
}
