/*
 * Wraps strings in HTML markup: light colours a name, and text makes it small, italic and grey.
 */
package ru.dalvilix.enwords.util;

import android.app.Activity;

public class HtmlStyle {
	Activity mActivity;

	public HtmlStyle(Activity activity) {
	}

	public String light(String wordset_name) {
		return "<font color=\"#F0E68C\">" + wordset_name + "</font>";
	}

	public String text(String text) {
		return "<i><small><font color=\"#c5c5c5\">" + text
				+ "</font></small></i>";
	}
}
