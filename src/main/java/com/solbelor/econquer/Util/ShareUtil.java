/*
 * Builds and starts ACTION_SEND intents that share a text message and an optional JPEG. Each
 * overload picks a ShareMsgType (Empty, Score or ScoreMode), which formats the message from the
 * name and score. It then hands off to shareInternal or, when given a request code, to
 * shareInternalForResult. The two differ only in calling startActivity or startActivityForResult.
 */
package com.solbelor.econquer.Util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareUtil
{
	public static void share(Activity activity, String imgPath)
	{
		share(activity, null, null, ShareMsgType.Empty, imgPath);
	}

	public static void share(Activity activity, String score, String imgPath)
	{
		// For the Score type, the score is passed in the name position and the score argument
		// stays null.
		share(activity, score, null, ShareMsgType.Score, imgPath);
	}

	public static void share(Activity activity, String name, String score, ShareMsgType type, String imgPath)
	{
		String shareMsg = type.format(activity, name, score);
		ShareUtil.shareInternal(activity, shareMsg, imgPath);
	}

	public static void share(Activity activity, String name, String score, String imgPath)
	{
		share(activity, name, score, ShareMsgType.ScoreMode, imgPath);
	}

	public static void shareForResult(Activity activity, String imgPath, int code)
	{
		shareForResult(activity, null, null, ShareMsgType.Empty, imgPath, code);
	}

	public static void shareForResult(Activity activity, String score, String imgPath, int code)
	{
		// As in share, the score travels in the name slot for ShareMsgType.Score.
		shareForResult(activity, score, null, ShareMsgType.Score, imgPath, code);
	}

	public static void shareForResult(Activity activity, String name, String score, ShareMsgType type, String imgPath, int code)
	{
		String shareMsg = type.format(activity, name, score);
		ShareUtil.shareInternalForResult(activity, shareMsg, imgPath, code);
	}

	public static void shareForResult(Activity activity, String name, String score, String imgPath, int code)
	{
		shareForResult(activity, name, score, ShareMsgType.ScoreMode, imgPath, code);
	}

	public static void shareInternal(Activity activity, String shareMsg, String imgPath)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imgPath != null)
		{
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imgPath));
		}
		else
		{
			intent.setType("text/plain");
		}
		// A null message leaves EXTRA_TEXT unset instead of storing a null extra.
		if (shareMsg != null)
		{
			intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
		}
		activity.startActivity(intent);
	}

	public static void shareInternalForResult(Activity activity, String shareMsg, String imgPath, int code)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imgPath != null)
		{
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imgPath));
		}
		else
		{
			intent.setType("text/plain");
		}
		if (shareMsg != null)
		{
			intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
		}
		activity.startActivityForResult(intent, code);
	}
}
