/*
 * Copies a bundled asset image to a fixed path on external storage so other apps can read it for
 * sharing, and returns that file's absolute path, or null on an I/O failure. The copy is named
 * after the package, not the asset. The first call in a process compares the sizes of the stored
 * copy and the asset and rewrites the copy when they differ. After that, the static _isChecked
 * flag returns any existing file at once. The folder is created on demand and given a .nomedia
 * marker.
 */
package com.solbelor.econquer.Util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileUtil
{
	private static boolean _isChecked;
	private static final String FILE_FOLDER = "gamepromote/promptImgs/";
	private static final String FILE_NOMEDIA = ".nomedia";

	private static void closeQuietly(final Closeable closeable)
	{
		try
		{
			closeable.close();
		}
		catch (final IOException e)
		{
		}

	}

	public static String getShareFileFromAsset(Context context, String fileName)
	{
		try
		{
			File file = new File(Environment.getExternalStorageDirectory(), FILE_FOLDER + context.getPackageName() + ".jpg");
			// Once checked, an existing file is returned without opening the asset, so a different
			// fileName still yields the earlier copy.
			if (_isChecked && file.exists())
			{
				return file.getAbsolutePath();
			}
			_isChecked = true;
			InputStream inputStream = context.getResources().getAssets().open(fileName);
			if (file.exists())
			{
				// Reuse the existing copy when its size matches the asset
				int assetSize = inputStream.available();
				InputStream input = new FileInputStream(file);
				int fileSize = input.available();
				closeQuietly(input);

				// Both sizes come from available(), and equal values are taken to mean the copy is
				// unchanged.
				if (assetSize == fileSize)
				{
					closeQuietly(inputStream);
					return file.getAbsolutePath();
				}
				else
				{
					file.delete();
				}
			}
			if (!file.exists())
			{
				prepareDirectory();
				
				byte[] bytes = new byte[4096];
				InputStream bufferedInput = new BufferedInputStream(inputStream, 8192);
				OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file), 8192);

				try
				{
					int read;
					while ((read = bufferedInput.read(bytes)) != -1)
					{
						outputStream.write(bytes, 0, read);
					}
					outputStream.flush();
				}
				finally
				{
					closeQuietly(bufferedInput);
					closeQuietly(outputStream);
				}
			}
			return file.getAbsolutePath();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static void prepareDirectory() throws IOException
	{
		File file = new File(Environment.getExternalStorageDirectory(), FILE_FOLDER);
		prepareNoMediaDirectory(file);
	}

	public static void prepareNoMediaDirectory(File directory) throws IOException
	{
		if (!directory.exists())
		{
			directory.mkdirs();
		}
		else if (directory.isFile())
		{
			// A plain file sitting at the folder path is removed so that mkdirs can create the
			// directory in its place.
			directory.delete();
			directory.mkdirs();
		}

		// Keep the images out of the media scanner
		File file = new File(directory, FILE_NOMEDIA);
		if (!file.exists())
		{
			file.createNewFile();
		}
	}
}
