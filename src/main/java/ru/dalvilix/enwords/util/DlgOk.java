/*
 * Delegates to DlgOkNo.show. A null response gives an OK-only dialog, and a non-null one also adds
 * a No button.
 */
package ru.dalvilix.enwords.util;

import android.app.Activity;

public class DlgOk {
	public static void show(final Activity activity, String html_msg) {
		DlgOkNo.show(activity, html_msg, null);
	}

	public static void show(final Activity activity, String html_msg,
			DlgOkNo.IResult response) {
		DlgOkNo.show(activity, html_msg, response);
	}
}
