package ru.dalvilix.enwords.util;

import android.app.Activity;
import android.os.Environment;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for shared external storage. The Activity supplies only the internal files path.
 */
public class ExternalIO {
	Activity mA;

	public ExternalIO(Activity mA) {
		this.mA = mA;
	}

	public boolean isExternalAvailable() {
		boolean mExternalStorageAvailable;
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so MEDIA_MOUNTED_READ_ONLY returns false even though reading
		// would work.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = true;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need
			// to know is we can neither read nor write
			mExternalStorageAvailable = false;
		}
		return mExternalStorageAvailable;
	}

	public File getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * Используется для доступа к файлу из контекста (получения файла
	 * внешнего(SD) хранилища)
	 * 
	 * @return файл (на SD) для приложения
	 */
	public File getExternalAppFilesDirRef() {
		// Mirrors the internal files path under the external root. For example, root /sdcard with
		// files dir /data/data/pkg/files gives /sdcard/data/data/pkg/files.
		return new File(getExternalStorageDirectory(), mA.getFilesDir()
				.getAbsolutePath());
	}

	public File combine(File subdir_on_filesdir_root, String filename) {
		return new File(subdir_on_filesdir_root, filename);
	}

	public void createNewFileAndWriteSomeData(File file, String data)
			throws IOException {
		FileOutputStream mOutput = null;
		try {

			mOutput = new FileOutputStream(file, false);
			// false truncates an existing file. getBytes() uses the platform default charset.
			mOutput.write(data.getBytes());
		} finally {
			close(mOutput);
		}
	}

	/**
	 * Открывает файл для записи, перезаписывая его содержимое
	 */
	public FileOutputStream createFileForOutput(File file) throws IOException {
		return new FileOutputStream(file, false);
	}

	public String readCreatedFile(File file) throws IOException {
		FileInputStream mInput = null;
		try {
			mInput = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			new DataInputStream(mInput).readFully(data);
			return new String(data);
		} finally {
			close(mInput);
		}
	}

	/**
	 * An existing directory is accepted as is. Only a failed mkdirs throws.
	 */
	public void createDirs(File dirs) throws Exception {
		if (!isDirectoryExists(dirs))
			if (!dirs.mkdirs())
				throw new Exception("Can't create directory <"
						+ dirs.getAbsolutePath() + ">");
	}

	public void createFile(File file) throws IOException {
		file.createNewFile();
	}

	/**
	 * A missing path or a directory is a no-op. Only a failed delete of an existing file throws.
	 */
	public void deleteFile(File file) throws Exception {
		if (isFileExists(file))
			if (!file.delete())
				throw new Exception("Cant delete file.");
	}

	public boolean isFileExists(File file) {
		return file.isFile();
	}

	public boolean isDirectoryExists(File dir) {
		return dir.isDirectory();
	}

	/**
	 * Close errors are swallowed so cleanup in finally cannot replace an exception already in
	 * flight.
	 */
	public void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// do nothing
			}
		}
	}

}
