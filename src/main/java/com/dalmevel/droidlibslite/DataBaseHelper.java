/*
 * Copies each named database from the assets into the fixed databases folder the first time it is
 * asked for, and deletes numbered library files whose name differs from the current one. The two
 * methods share only the folder path; tests call startup once per launch, so copying must come
 * first and leave existing files untouched.
 */
package com.dalmevel.droidlibslite;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled databases from the assets into the folder that the activities open them
 * from, and removes library files left by other versions.
 */
public class DataBaseHelper {
	/**
	 * Fixed absolute folder; the tests delete and query files under this same path.
	 */
	private static final String DB_PATH = "/data/data/com.dalmevel.droidlibslite/databases/";
	private final Context myContext;

	public DataBaseHelper(Context context) {
		myContext = context;
	}

	// Copies assets/<name> into the databases folder unless the file is already there; an existing
	// file holds the user's saved and own stories and is never overwritten.
	public void createDataBase(String name) throws IOException {
		File db = new File(DB_PATH + name);
		if (db.exists()) {
			return;
		}
		// On a first start the folder may not exist yet, and opening the output stream would fail
		// without it.
		db.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(name);
		try {
			OutputStream out = new FileOutputStream(db);
			try {
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at the end of the asset, which ends the loop.
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	// Removes every library file droidlibs<N>.db other than the current one.
	public void cleanupDataBase(String current) {
		File[] files = new File(DB_PATH).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// With current "droidlibs1.db", "droidlibs0.db" matches and is deleted, while
			// "savedlibs.db" and "userlibs.db" never match the pattern.
			if (f.getName().matches("droidlibs\\d+\\.db") && !f.getName().equals(current)) {
				f.delete();
			}
		}
	}
}
