/*
 * Uploads at most one crash dump zip per run from the activity's search directory to Parse, then
 * deletes it locally. run lists the directory and reads the first .zip whole with readFile. It
 * saves the bytes as a ParseFile, and that save's callback creates a CrashDump object holding
 * version and device fields plus the file. Any exception, including a null listing for a missing
 * directory, ends the run quietly.
 */
package com.solbelor.econquer;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class UploadDumpService implements Runnable {
	private final static String CRASH_DUMP_ZIP_EXT = ".zip";

	/**
	 * Reads in 4 KiB blocks into memory and returns null on an IO error or a zero-length array for
	 * an empty file; the stream is closed in every case.
	 */
	private byte[] readFile(File file) {
		byte[] buffer = null;
		BufferedInputStream bufis = null;
		try {
			byte[] block = new byte[1024 * 4];
			bufis = new BufferedInputStream(new FileInputStream(file));
			ByteArrayOutputStream bufos = new ByteArrayOutputStream();
			int readin = bufis.read(block);
			while (readin != -1) {
				bufos.write(block, 0, readin);
				readin = bufis.read(block);
			}
			buffer = bufos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufis != null) {
					bufis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return buffer;
	}

	@Override
	public void run() {
		try {
			final AppActivity activity = AppActivity.getInstance();
			File parentdir = new File(activity._searchDir);
			File[] files = parentdir.listFiles();
			ArrayList<File> zipfiles = new ArrayList<File>();
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().endsWith(CRASH_DUMP_ZIP_EXT))
					zipfiles.add(files[i]);
			}
			// Only the first zip is handled, so any others wait for later runs.
			if (zipfiles.size() > 0) {
				final File f = zipfiles.get(0);
				byte[] content = this.readFile(f);
				if (content != null) {
					final ParseFile dumpFile = new ParseFile(f.getName(),
							content);
					dumpFile
							.saveInBackground(new com.parse.SaveCallback() {
								@Override
								public void done(ParseException pe) {
									if (pe == null) {
										ParseObject dumpObj = new ParseObject(
												"CrashDump");
										dumpObj.put("AppVersion",
												activity.getAppVersion());
										dumpObj.put("OsVersion",
												activity.getAndroidOsVersion());
										dumpObj.put("SDKVersion",
												activity.getAndroidSdkVersion());
										dumpObj.put("DeviceType",
												activity.getDeviceType());
										dumpObj.put("DumpFile", dumpFile);
										dumpObj
												.saveInBackground(new com.parse.SaveCallback() {
													@Override
													public void done(
															ParseException err) {
														// Deletion waits until both the file and the object
														// are saved, so a failed upload leaves the zip in
														// place for a later run.
														if (err == null) {
															f.delete();
														}
													}
												});
									}
								}
							});
				}
			}
		} catch (Exception e) {
		}
	}
}
