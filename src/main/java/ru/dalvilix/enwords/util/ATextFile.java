/*
 * Reads and writes one named text file in the app's private internal storage, opened through the
 * Context passed to the constructor.
 */
package ru.dalvilix.enwords.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ATextFile {
	Context mContext;
	String mFile;

	public ATextFile(String file, Context context) {
		mFile = file;
		mContext = context;
	}

	public String read() throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(
					mContext.openFileInput(mFile)));
			String s;
			// Every line, the last one included, gets a "\n" appended, so an empty file gives ""
			// and a file holding "a\r\nb" gives "a\nb\n".
			while ((s = br.readLine()) != null)
				sb.append(s).append("\n");
		} finally {
			if (br != null)
				br.close();
		}
		return sb.toString();
	}

	public void write(String s) throws IOException {
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new OutputStreamWriter(
					mContext.openFileOutput(mFile, Context.MODE_PRIVATE)));
			bw.write(s);
			bw.flush();

		} finally {
			if (bw != null)
				bw.close();
		}
	}
}
