/*
 * Redirects SQLite database files to a directory taken from a DatabaseConfig, and uses the wrapped
 * Context's normal location when that directory is empty. getDatabasePath builds the full file
 * path from the storage root, the configured directory and the configured database name, then
 * creates any missing parent directories. Both openOrCreateDatabase overloads open the file at
 * that path.
 */
package app.database.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

import app.util.StringUtils;

public class DatabaseContext extends ContextWrapper {

	public DatabaseConfig config;

	public DatabaseContext(Context base, DatabaseConfig config) {
		super(base);
		this.config = config;
	}

	/**
	 * Returns the path with its last segment removed, ignoring one trailing slash: "/a/b/" becomes
	 * "/a", while "/a" yields "", which is turned back into "/", and "/" itself is returned
	 * unchanged.
	 */
	public static String getParentPath(String path) {
		String parent = "/";
		if (parent.equals(path)) {
			return path;
		}
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}

		int index = path.lastIndexOf("/");
		parent = path.substring(0, index);
		if ("".equals(parent)) {
			parent = "/";
		}
		return parent;
	}

	/**
	 * Recurses up to the first existing ancestor, then creates each missing directory on the way
	 * back down, so every parent exists before mkdir runs; the last segment of path is never
	 * created.
	 */
	private void ensureDirectory(String path) {
		String parentPath = getParentPath(path);
		File file = new File(parentPath);
		if (!file.exists()) {
			ensureDirectory(parentPath);
			file.mkdir();
		}
	}

	@Override
	public File getDatabasePath(String name) {
		if (StringUtils.isEmpty(config.getDirPath())) {
			return super.getDatabasePath(name);
		}
		String storageRoot = getStorageRoot();
		boolean matched = false;
		String[] pathFragment;
		if (storageRoot.startsWith("/")) {
			pathFragment = storageRoot.substring(1).split("/");
		} else {
			pathFragment = storageRoot.split("/");
		}
		// The configured directory is taken as-is when it already contains part of the storage root
		for (int i = 0; i < pathFragment.length; i++) {
			if (config.getDirPath().contains(pathFragment[i])) {
				matched = true;
				break;
			}
		}
		String dirPath = config.getDirPath();
		if (!matched) {
			// The root is prefixed with no separator added, so root "/storage/emulated/0" and
			// directory "/app/db" give "/storage/emulated/0/app/db".
			dirPath = storageRoot + config.getDirPath();
		}
		if (!config.getDirPath().endsWith("/")) {
			dirPath += "/";
		}
		// The requested name is not used; the file name always comes from the config.
		dirPath += config.getDbName();
		ensureDirectory(dirPath);
		return new File(dirPath);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            SQLiteDatabase.CursorFactory factory) {
		if (StringUtils.isEmpty(config.getDirPath())) {
			return super.openOrCreateDatabase(name, mode, factory);
		}
		File databasePath = getDatabasePath(name);
		// Under a custom directory the mode and factory arguments are not passed on.
		return SQLiteDatabase.openOrCreateDatabase(databasePath, null);
	}

	@SuppressLint("NewApi")
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		if (StringUtils.isEmpty(config.getDirPath())) {
			return super.openOrCreateDatabase(name, mode, factory, errorHandler);
		} 
		File databasePath = getDatabasePath(name);
		return SQLiteDatabase.openOrCreateDatabase(databasePath, null);
	}

	public String getStorageRoot() {
		String rootPath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			rootPath = Environment.getExternalStorageDirectory().getPath();
		} else {
			rootPath = Environment.getDataDirectory().getAbsolutePath();
		}
		return rootPath;
	}
}
