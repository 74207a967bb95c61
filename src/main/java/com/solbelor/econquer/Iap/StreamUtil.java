/*
 * Reads an input stream to its end into memory and decodes the bytes as a string in the platform
 * default charset. readData does the buffered copy and closes both streams.
 */
package com.solbelor.econquer.Iap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil
{
	private static void readData(final InputStream is, final OutputStream os) throws IOException
	{
		if (is != null && os != null)
		{
			BufferedInputStream bis = new BufferedInputStream(is);
			BufferedOutputStream bos = new BufferedOutputStream(os);

			try
			{
				int read;
				byte[] b = new byte[4 * 301];
				while ((read = bis.read(b)) != -1)
				{
					bos.write(b, 0, read);
					bos.flush();
				}
			}
			finally
			{
				// The finally block closes the caller's input stream too, even when reading
				// throws.
				bos.close();
				os.close();

				bis.close();
				is.close();
			}
		}
	}

	public static String toString(final InputStream is) throws IOException
	{
		// A null stream gives a null result, not an empty string.
		String result = null;
		if (is != null)
		{
			final ByteArrayOutputStream os = new ByteArrayOutputStream();
			readData(is, os);
			result = new String(os.toByteArray());
		}
		return result;
	}

}
