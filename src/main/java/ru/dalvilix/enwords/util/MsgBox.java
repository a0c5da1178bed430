/*
 * Instance form of an OK/No message box: a non-cancelable AlertDialog showing an HTML message in
 * the msgbox_ok_no layout. The OK button is always present and calls ok_listener if one is set.
 * The No button is added only when no_listener is given.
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

import ru.dalvilix.enwords.R;

public class MsgBox {

	private Activity mA;

	public MsgBox(Activity a) {
		mA = a;
	}

	/**
	 * Takes no arguments, so a separate instance for each button tells which one was pressed.
	 */
	public interface IMsgboxBnClickListener {
		public void on_bn_click();
	}

	public void show_msgbox_ok_no(String html_msg,
			final IMsgboxBnClickListener ok_listener, final IMsgboxBnClickListener no_listener) {
		LayoutInflater inflater = mA.getLayoutInflater();
		View root = inflater.inflate(R.layout.msgbox_ok_no,
				(ViewGroup) mA.findViewById(R.id.msgbox_ll_root));
		// set msg
		TextView tv = (TextView) root.findViewById(R.id.msgbox_tv_content);
		tv.setText(Html.fromHtml(html_msg));
		// set buttons
		AlertDialog.Builder builder = new AlertDialog.Builder(mA);
		builder.setView(root);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (ok_listener != null)
							ok_listener.on_bn_click();
						dialog.cancel();
					}
				});
		if (no_listener != null)
			builder.setNegativeButton(R.string.no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							no_listener.on_bn_click();
							dialog.cancel();
						}
					});
		builder.create().show();
	}
}
