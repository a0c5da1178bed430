/*
 * Shows a non-cancelable AlertDialog whose message is HTML-formatted text in the dlg_ok_no layout.
 * The pressed button is reported to IResult, with true for OK and false for No. The No button is
 * added only when a callback is given. Any exception the callback throws is caught and passed to
 * App.getApp(activity).e.
 */
package ru.dalvilix.enwords.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;

public class DlgOkNo {
	public static interface IResult {
		/**
		 * The method may throw checked exceptions, and both button handlers catch them.
		 */
		public void onBnOkNoClick(boolean ok) throws Exception;
	}

	public static void show(final Activity activity, String html_msg,
			final IResult response) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View root = inflater.inflate(R.layout.dlg_ok_no,
				(ViewGroup) activity.findViewById(R.id.msgbox_ll_root));
		// set msg
		TextView tv = (TextView) root.findViewById(R.id.msgbox_tv_content);
		tv.setText(Html.fromHtml(html_msg));
		// set buttons
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(root);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							if (response != null)
								response.onBnOkNoClick(true);
							// Runs after the callback, so it is skipped when the callback throws.
							dialog.cancel();
						} catch (Exception e) {
							App.getApp(activity).e(e);
						}
					}
				});
		// With no callback there is no one to tell about a No press, so the dialog offers only OK.
		if (response != null)
			builder.setNegativeButton(R.string.no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								response.onBnOkNoClick(false);
								dialog.cancel();
							} catch (Exception e) {
								App.getApp(activity).e(e);
							}
						}
					});
		builder.create().show();
	}
}
