/*
 * Keeps each word set as one file in an internal "wordset" directory, writing Wordset objects as
 * XML with XStream and reading them back. Names are lowercased with the default locale before use
 * as file names, and lookups compare lowercased names, so names differing only in case resolve to
 * the same file. A reserved favorites set lives in the same directory but is left out of listings
 * and external copies, and it is created when first needed. Whole-directory copies move set files
 * between internal storage and an external directory. The methods share only the stored activity
 * and build fresh IO helpers on each call.
 */
package ru.dalvilix.enwords.model;

import android.app.Activity;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.util.ExternalIO;
import ru.dalvilix.enwords.util.InternalIO;

public class Wordsets {
	
	public static final String FAVORITES_WORDSET_NAME = "favorites";
	
	/**
	 * Activity used for raw resources, string resources and the IO helpers.
	 */
	Activity mA;
	
	public Wordsets(Activity context){
		mA = context;
	}

	/**
	 * Deletion goes through deleteWordset, which lowercases the listed file name before building
	 * the path.
	 */
	public void deleteBrokenWordsets() throws Exception{
		String[] filenames = getWordsetDir().list();
		InternalIO io = new InternalIO(mA);
		for (int i = 0; i < filenames.length; i++) {
			File f = io.combine(getWordsetDir(), filenames[i]);
			if (f.length() == 0)//пустой файл набора считаем повреждённым
				deleteWordset(filenames[i]);
		}
	}
	
	/**
	 * InternalIO is asked to create the directory before it is returned, so callers can list or
	 * write into it without their own existence check.
	 */
	public File getWordsetDir() throws Exception{
		InternalIO io = new InternalIO(mA);
		File appFilesDir = io.getAppFilesDir();
		File wsDir = io.combine(appFilesDir, "wordset");
		io.createDirs(wsDir);
		return wsDir;
	}
	
	public File getDicListDir() throws Exception{
		InternalIO io = new InternalIO(mA);
		File appFilesDir = io.getAppFilesDir();
		File wsDir = io.combine(appFilesDir, "model");
		
		io.createDirs(wsDir);
		return wsDir;
	}
	
	/**
	 * Upgrading from version 6 copies all five bundled sets. Upgrading from version 7 or later
	 * copies none.
	 */
	public void copyDefaultWordsetsFromResource(int oldVersionCode) throws Exception{
		if (oldVersionCode < 7) {//стандартные наборы копируются только при обновлении с версии ниже 7
			doCopy(R.raw.appearance,"внешность");
		
			doCopy(R.raw.basic,"базовый");
		
			doCopy(R.raw.airport,"аэропорт");
		
			doCopy(R.raw.game,"игра");
		
			doCopy(R.raw.foods,"продукты");
		}
		
	}
	
	/**
	 * Errors are logged through App instead of thrown, so one failing resource does not stop the
	 * remaining copies. A taken name grows by "a" until it is free, for example "базовый", then
	 * "базовыйa", then "базовыйaa".
	 */
	private void doCopy(Integer rawid, String filename){
		try {
			String lowerCaseFilename = toLower(filename);
			InputStream is = mA.getResources().openRawResource(rawid);
			InternalIO iio = new InternalIO(mA);
			File f = iio.combine(getWordsetDir(), lowerCaseFilename);
			while(iio.isFileExists(f)){
				lowerCaseFilename += "a";
				f = iio.combine(getWordsetDir(), lowerCaseFilename);
			}
			FileOutputStream fos = null;
			try {
				fos = iio.createFileForOutput(f);
				iio.write(is, fos);
			} finally {
				iio.close(fos);
				iio.close(is);
			}
		} catch (Exception e) {
			App.getApp(mA).e(e, Wordsets.class + ".doCopy()");
		}
	}
	
	/**
	 * Returns null when no file matches or the file is empty. The existence check ignores case,
	 * but the file is then opened at the lowercased path.
	 */
	public Wordset getWordset(String wordsetname) throws Exception{
		Wordset ret = null;
		String lowerCaseName = toLower(wordsetname);
		if (isWordsetExists(lowerCaseName)) {
			InternalIO iio = new InternalIO(mA);
			File f = iio.combine(getWordsetDir(), lowerCaseName);
			if (f.length() != 0){//пустой файл не разбираем
				InputStream is = iio.createFileForInput(f);
				try {
					ret = (Wordset) getXStream().fromXML(is);
				} finally {
					is.close();
				}
				ret.setName(lowerCaseName);//имя набора берётся из имени файла
			}
		}
		return ret;
	}

	/**
	 * Default security is switched on first, then only types from the model package are allowed.
	 * The aliases map the full class names written in the files to Wordset and Word.
	 */
	XStream getXStream() {
		XStream xstream = new XStream();
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] {"ru.dalvilix.enwords.model.*"});
		xstream.alias("ru.dalvilix.enwords.model.Wordset", Wordset.class);
		xstream.alias("ru.dalvilix.enwords.model.Word", Word.class);
		return xstream;
	}
	
	/**
	 * Returns raw file names. The remove call drops only an exact "favorites" entry, while
	 * getWordsetsInfo skips any case variant.
	 */
	public ArrayList<String> getWordsetNames() throws Exception{
		ArrayList<String> ret = new ArrayList<String>();
		String[] filenames = getWordsetDir().list();
		if (filenames.length != 0) {
			Collections.addAll(ret, filenames);
		}
		ret.remove(FAVORITES_WORDSET_NAME);//служебный набор
		return ret;
	}
	
	public ArrayList<WordsetInfo> getWordsetsInfo() throws Exception{
		ArrayList<WordsetInfo> ret = new ArrayList<WordsetInfo>();
		String[] filenames = getWordsetDir().list();
		for (int i = 0; i < filenames.length; i++) {
			if (!filenames[i].equalsIgnoreCase(FAVORITES_WORDSET_NAME)) {//служебный набор
				WordsetInfo wi = new WordsetInfo();
				wi.name = filenames[i];
				ret.add(wi);
			}
		}
		return ret;
	}
	
	/**
	 * A null or empty name is treated as absent. Otherwise it scans every file, comparing
	 * lowercased names.
	 */
	public boolean isWordsetExists (String wordsetname) throws Exception{
		if (wordsetname == null || wordsetname.equals("")) return false;
		File[] files = getWordsetDir().listFiles();
		String f = toLower(wordsetname);
		for (int i = 0; i < files.length; i++) {
			String n = toLower(files[i].getName());
			if (n.equals(f)) {
				return true;
			}
		}
		return false;
	}
	
	private String toLower (String s){
		return s.toLowerCase(Locale.getDefault());
	}
	
	/**
	 * Only the first matching file is renamed, and the target name is lowercased. When no file
	 * matches, nothing happens.
	 */
	public void renameWordset(String oldName, String newName) throws Exception{
		File[] files = getWordsetDir().listFiles();
		String f = toLower(oldName);
		for (int i = 0; i < files.length; i++) {
			String n = toLower(files[i].getName());
			if (n.equals(f)) {
				File src = files[i];
				File dst = new File(getWordsetDir(), toLower(newName));
				src.renameTo(dst);
				break;
			}
		}
	}
	
	public void deleteWordset(String oldName) throws Exception{
		InternalIO io = new InternalIO(mA);
		File file = io.combine(getWordsetDir(), toLower(oldName));
		io.deleteFile(file);
	}
	
	/**
	 * An empty Wordset is still written as XML, so the new file is not zero-length and getWordset
	 * will parse it rather than return null.
	 */
	public void addNewWordset(String newWordsetName) throws IOException, Exception {
		InternalIO io = new InternalIO(mA);
		FileOutputStream fos = null;
		try {
			fos = io.createFileForOutput(io.combine(getWordsetDir(), toLower(newWordsetName)));
			Wordset ws = new Wordset();
			XStream xstream = getXStream();
			xstream.toXML(ws, fos);
		} finally{
			io.close(fos);
		}
	}
	
	/**
	 * The old file is deleted first and the whole set is written again, so the file always holds
	 * exactly the given object.
	 */
	public void setWordset(String wordsetname, Wordset ws) throws Exception{
		InternalIO io = new InternalIO(mA);
		File src = io.combine(getWordsetDir(), toLower(wordsetname));
		io.deleteFile(src);
		FileOutputStream fos = null;
		try {
			fos = io.createFileForOutput(src);
			XStream xstream = getXStream();
			xstream.toXML(ws, fos);
		} finally{
			io.close(fos);
		}
	}
	
	/**
	 * Throws if external storage is unavailable. A file that fails is printed and skipped, and the
	 * loop goes on. Files already on external storage are overwritten, and favorites is never copied.
	 */
	public String copyWordsetDirFromInternalToExternalStorage (String externalDirName) throws Exception {
		ExternalIO eio = new ExternalIO(mA);
		// The target reference is built before the availability check, and its path is returned
		// even when some files failed to copy.
		File externalAppFilesDirRef = new File (eio.getExternalStorageDirectory(), externalDirName);
		if (eio.isExternalAvailable()) {
			InternalIO iio = new InternalIO(mA);
			
			String[] wordsetFileNames = getWordsetDir().list();
			
			for (int i = 0; i < wordsetFileNames.length; i++) {
				if (!wordsetFileNames[i].equalsIgnoreCase(FAVORITES_WORDSET_NAME)) {
					File src = new File(getWordsetDir(), wordsetFileNames[i]);
					InputStream is = null;
					FileOutputStream fos = null;
					try {
						is = iio.createFileForInput(src);
						if (!externalAppFilesDirRef.exists()) {
							eio.createDirs(externalAppFilesDirRef);
						}
						if (!eio.isDirectoryExists(externalAppFilesDirRef)) {
							eio.createDirs(externalAppFilesDirRef);
						}
						File dst = eio.combine(externalAppFilesDirRef, src.getName());
						// Passing false opens the file in truncate mode, which is how existing
						// external copies get replaced.
						fos = new FileOutputStream(dst, false);
						iio.write(is, fos);
						
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						iio.close(fos);
						iio.close(is);
					}
				}
			}
		} else {
			throw new Exception(mA.getString(R.string.io_external_storage_not_available));
		}
		
		return externalAppFilesDirRef.getAbsolutePath();
	}
	
	/**
	 * The source set is read through getWordset and written unchanged under the lowercased new
	 * name.
	 */
	public void cloneWordset(String oldName, String newName) throws Exception{
		Wordset wsfrom = getWordset(toLower(oldName));
		InternalIO io = new InternalIO(mA);
		FileOutputStream fos = null;
		try {
			fos = io.createFileForOutput(io.combine(getWordsetDir(), toLower(newName)));
			XStream xs = getXStream();
			xs.toXML(wsfrom, fos);
		} finally{
			io.close(fos);
		}
	}
	
	/**
	 * A word counts as already present when its English and Russian forms each occur at least
	 * once, and these may come from different entries. Either way the current size is returned,
	 * and the file is rewritten only when a word is added.
	 */
	public int addNewWordToFavorites(Word w) throws Exception{
		int ret = 0;
		if (!isWordsetExists(FAVORITES_WORDSET_NAME)) {
			addNewWordset(FAVORITES_WORDSET_NAME);
		}
		Wordset ws = getWordset(FAVORITES_WORDSET_NAME);
		Integer countByEnWord = ws.countByEnWord(w.en);
		Integer countByRuWord = ws.countByRuWord(w.ru);
		boolean alreadyInFav = countByEnWord > 0 && countByRuWord > 0;
		if (alreadyInFav) {
			ret = ws.getSize();
		} else {
			ws.addWordUnique(w);
			setWordset(FAVORITES_WORDSET_NAME, ws);
			ret = ws.getSize();
		}
		
		return ret;
	}

	public void deleteFavoritesWordset() throws Exception {
		deleteWordset(FAVORITES_WORDSET_NAME);
	}
	
	/**
	 * The favorites file is created first when missing, so getWordset finds a non-empty file and
	 * does not return null.
	 */
	public Wordset getFavoritesWordset() throws Exception {
		if (!isWordsetExists(FAVORITES_WORDSET_NAME)) {
			addNewWordset(FAVORITES_WORDSET_NAME);
		}
		return getWordset(FAVORITES_WORDSET_NAME);
	}
	
	/**
	 * Clearing means deleting the file and writing an empty set under the same name.
	 */
	public void clearWordset(String m_ws_name) throws Exception {
		deleteWordset(m_ws_name);
		addNewWordset(m_ws_name);
	}

	/**
	 * The second set is merged into the first in memory and saved under the new name. If the new
	 * name equals one of the sources, that file is overwritten.
	 */
	public void addJoinedWordset(String m_ws_name_one_to_join, String m_ws_name_two_to_join, String s_new_joined_wordset_name) throws Exception {
		Wordset wsf = getWordset(m_ws_name_one_to_join);
		Wordset wst = getWordset(m_ws_name_two_to_join);
		wsf.joinWordset(wst);
		setWordset(s_new_joined_wordset_name, wsf);
	}
	
	/**
	 * Throws if external storage is unavailable. Imported files are named in lowercase and never
	 * replace internal ones: a taken name gets "a" appended until it is free.
	 */
	public String copyWordsetDirFromExternalToInternalStorage () throws Exception {
		ExternalIO eio = new ExternalIO(mA);
		InternalIO iio = new InternalIO(mA);
		if (!eio.isExternalAvailable()) {
			throw new Exception(mA.getString(R.string.io_external_storage_not_available));
		}
		// The directory is created when missing so the listing below has a directory to read.
		if (!getExternalAppFilesDir().exists()) {
			eio.createDirs(getExternalAppFilesDir());
		}
		String[] wordsetFileNames = getExternalAppFilesDir().list();
		for (String filename : wordsetFileNames) {
			if (!filename.equalsIgnoreCase(FAVORITES_WORDSET_NAME)) {
				File src = eio.combine(getExternalAppFilesDir(), filename);
				// The name is lowercased before the collision loop, so an external "Foods" that
				// meets an internal "foods" becomes "foodsa".
				filename = toLower(filename);
				File dst = iio.combine(getWordsetDir(), filename);
				
				while(iio.isFileExists(dst)){
					filename += "a";
					dst = eio.combine(getWordsetDir(), filename);
				}
				
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					is = iio.createFileForInput(src);
					fos = new FileOutputStream(dst, false);
					iio.write(is, fos);
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					iio.close(fos);
					iio.close(is);
				}
			}
		}
		// The path is returned even when individual files failed to copy.
		return getExternalAppFilesDir().getAbsolutePath();
	}

	/**
	 * Import reads from the directory named by this string resource, while export takes its
	 * directory name as an argument.
	 */
	public File getExternalAppFilesDir() {
		ExternalIO eio = new ExternalIO(mA);
		File ret = new File(eio.getExternalStorageDirectory(),
				mA.getString(R.string.io_external_app_files_dir_name));
		return ret;
	}

}
