/*
 * File helpers around the app's internal files directory. They build paths, make directories and
 * files, open streams, copy streams to streams or files, and read a stream into a String. The
 * createFileFor methods create the file first, and the writers overwrite earlier content.
 */
package ru.dalvilix.enwords.util;

import android.app.Activity;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

public class InternalIO {
	private Activity mA;

	public InternalIO(Activity mA) {
		this.mA = mA;
	}

	public File getAppFilesDir() {
		return mA.getFilesDir();
	}

	public File getDataDirectory() {
		return Environment.getDataDirectory();
	}

	/**
	 * Does nothing if the directory already exists. Otherwise mkdirs also builds any missing
	 * parents, and a false result becomes an Exception that names the path.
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
	 * A missing file is created empty and then reads as zero bytes. createNewFile throws
	 * IOException if the parent directory is absent.
	 */
	public FileInputStream createFileForInput(File file) throws IOException {
		createFile(file);
		return new FileInputStream(file.getAbsolutePath());
	}

	/**
	 * Создаёт файл (если его нет) и открывает его для записи
	 */
	public FileOutputStream createFileForOutput(File file) throws IOException {
		createFile(file);
		return new FileOutputStream(file.getAbsolutePath());
	}

	public File combine(File dir, String name) {
		return new File(dir, name);
	}

	public void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// do nothing
			}
		}
	}

	private static final int BUFFER_SIZE = 2048;
	private static final int EOF_MARK = -1;

	public String streamToString(InputStream is) {
		// "\\A" делает весь поток одним токеном
		Scanner s = new Scanner(is).useDelimiter("\\A");
		// An empty stream has no token, which gives "". Scanner decodes with the platform default
		// charset.
		return s.hasNext() ? s.next() : "";
	}

	/**
	 * Copies in 2048-byte chunks until read returns -1, then returns the total. For example, 5000
	 * bytes are written as 2048, 2048 and 904. Neither stream is closed here.
	 */
	public int write(InputStream from, OutputStream to) throws IOException {
		int cumulate = 0;
		int read;
		byte[] buffer = new byte[BUFFER_SIZE];
		while ((read = from.read(buffer)) != EOF_MARK) {
			to.write(buffer, 0, read);
			cumulate += read;
		}
		return cumulate;
	}

	public int write(InputStream from, File to) throws IOException {
		int cumulate = 0;
		int read;
		byte[] buffer = new byte[BUFFER_SIZE];
		FileOutputStream mOutput = null;
		try {
			to.createNewFile();
			// copy the input stream into the file
			mOutput = new FileOutputStream(to.getAbsolutePath());
			while ((read = from.read(buffer)) != EOF_MARK) {
				mOutput.write(buffer, 0, read);
				cumulate += read;
			}
		} finally {
			close(mOutput);
		}
		return cumulate;
	}

	public void write(String content, File file) throws IOException {
		FileOutputStream mOutput = null;
		try {
			file.createNewFile();
			mOutput = new FileOutputStream(file.getAbsolutePath());
			mOutput.write(content.getBytes());
		} finally {
			close(mOutput);
		}
	}

	public boolean isDirectoryExists(File dir) {
		return dir.isDirectory();
	}

	public boolean isFileExists(File path) {
		return path.isFile();
	}

	public void deleteFile(File file) throws Exception {
		if (isFileExists(file))
			if (!file.delete())
				throw new Exception("Cant delete file.");
	}

	public String LastErrors;
	public static final String LINE_SEPARTOR = System
			.getProperty("line.separator");
}
