/*
 * Shows a full-screen list picker built from the dlg_list layout and reports the user's choice to
 * an IResult listener. A tap on a row passes that row's index to the listener, and the cancel
 * button calls onBnCancel. Either action then closes the dialog.
 */
package ru.dalvilix.enwords.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ru.dalvilix.enwords.R;

public class DlgList {
	public static interface IResult {
		public void onItemClick(int pos);

		public void onBnCancel();
	}

	/**
	 * Same as the titled form with a null title, which hides the title view.
	 */
	public static void show(final Activity activity, final String[] items,
			final IResult listener) {
		show(activity, null, items, listener);
	}

	public static void show(final Activity activity, String title,
			final String[] items, final IResult listener) {
		final Dialog dialog;
		dialog = new Dialog(activity, android.R.style.Theme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // убираем заголовок
		dialog.setContentView(R.layout.dlg_list);
		// The back key cannot dismiss the dialog, so it ends only through the cancel button or a
		// row tap, and each of these reports to the listener.
		dialog.setCancelable(false);

		Button cancel = (Button) dialog.findViewById(R.id.dlg_list_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onBnCancel();
				dialog.cancel();
			}
		});
		TextView tvtitle = (TextView) dialog.findViewById(R.id.dlg_list_title);
		// A null or empty title sets the view to GONE, so it takes no space in the layout.
		if (title != null && !title.equals(""))
			tvtitle.setText(title);
		else
			tvtitle.setVisibility(View.GONE);

		ListView lv = (ListView) dialog.findViewById(R.id.dlg_list_list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.list_item_textview_row, items);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos is the index into items, so a tap on the third row passes 2.
				listener.onItemClick(pos);
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
