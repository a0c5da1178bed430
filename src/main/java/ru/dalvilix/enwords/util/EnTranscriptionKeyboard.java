/*
 * Replaces the system soft keyboard with an in-layout KeyboardView for the fields passed to
 * registerEditText. When such a field gains focus, the base layout is loaded and shown. When it
 * loses focus, the keyboard is hidden. Touches are passed on while the input type is TYPE_NULL, so
 * the system keyboard stays down. The shared action listener edits whichever EditText has focus:
 * it deletes, clears, moves the cursor or focus, toggles between the base and shifted layouts, or
 * inserts characters.
 */
package ru.dalvilix.enwords.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EnTranscriptionKeyboard {
	/**
	 * SOFT_INPUT_STATE_ALWAYS_HIDDEN on the window stops the system keyboard from opening by
	 * itself for any field in the activity.
	 */
	public EnTranscriptionKeyboard(Activity host_activity, View root_view,
			int kb_view_id, int kb_layout_id, Integer shifted_kb_layout_id) {
		mHostActivity = host_activity;
		mView = root_view;
		mKeyboardViewId = kb_view_id;
		mKeyboardLayoutId = kb_layout_id;
		mShiftedKeyboardLayoutId = shifted_kb_layout_id;

		// Отключить стандартную клавиатуру для всего Activity
		mHostActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private Activity mHostActivity;
	private View mView;
	private KeyboardView mKeyboardView;
	private int mKeyboardViewId, mKeyboardLayoutId;
	private Integer mShiftedKeyboardLayoutId;
	/**
	 * Not set in this class. While it is null, or while the keyboard is shifted, a key inserts the
	 * character with its own code.
	 */
	public SparseArray<String> mEnRuCodes;

	private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
		public static final int CodeCancel = Keyboard.KEYCODE_CANCEL;
		public static final int CodeDelete = Keyboard.KEYCODE_DELETE;
		// A layout key reaches the matching branch below only if its code equals one of these
		// values.
		public static final int CodePrev = 55000;
		public static final int CodeAllLeft = 55001;
		public static final int CodeLeft = 55002;
		public static final int CodeRight = 55003;
		public static final int CodeAllRight = 55004;
		public static final int CodeNext = 55005;
		public static final int CodeClear = 55006;
		public static final int CodeShift = Keyboard.KEYCODE_SHIFT;

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			View focusCurrent = mView.findFocus();
			// The class must be exactly EditText, so a press is ignored when a subclass has focus.
			if (focusCurrent == null || focusCurrent.getClass() != EditText.class)
				return;
			EditText edittext = (EditText) focusCurrent;
			Editable editable = edittext.getText();
			int start = edittext.getSelectionStart();
			if (primaryCode == CodeCancel) {
				hideCustomKeyboard();
			} else if (primaryCode == CodeDelete) {
				// Removes the character before the cursor, so a cursor at 3 in "cat" leaves "ca".
				// At position 0 nothing is removed.
				if (editable != null && start > 0)
					editable.delete(start - 1, start);
			} else if (primaryCode == CodeClear) {
				if (editable != null)
					editable.clear();
			} else if (primaryCode == CodeLeft) {
				if (start > 0)
					edittext.setSelection(start - 1);
			} else if (primaryCode == CodeRight) {
				if (start < edittext.length())
					edittext.setSelection(start + 1);
			} else if (primaryCode == CodeAllLeft) {
				edittext.setSelection(0);
			} else if (primaryCode == CodeAllRight) {
				edittext.setSelection(edittext.length());
			} else if (primaryCode == CodePrev) {
				// Moves focus to the neighbouring view, and the fields' focus listeners then hide
				// the keyboard or show it again.
				View focusNew = edittext.focusSearch(View.FOCUS_BACKWARD);
				if (focusNew != null)
					focusNew.requestFocus();
			} else if (primaryCode == CodeNext) {
				View focusNew = edittext.focusSearch(View.FOCUS_FORWARD);
				if (focusNew != null)
					focusNew.requestFocus();
			} else if (primaryCode == CodeShift) {
				// The flag is read before the swap and set after it, so it tracks which layout is
				// loaded. The base layout switches to the shifted one, and the shifted one
				// switches back.
				boolean wasShifted = mKeyboardView.isShifted();
				mKeyboardView.setKeyboard(new Keyboard(mHostActivity, wasShifted ? mKeyboardLayoutId : mShiftedKeyboardLayoutId)); 
				mKeyboardView.setShifted(!wasShifted);
			} else {
				// For example, code 97 gives "a". The text is inserted at the selection start.
				String value = Character.toString((char) primaryCode);
				if (mEnRuCodes != null && !mKeyboardView.isShifted())
					value = mEnRuCodes.get(primaryCode);
				editable.insert(start, value);
			}
		}

		@Override
		public void onPress(int arg0) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeUp() {
		}
	};

	public boolean isCustomKeyboardVisible() {
		// Returns false until a registered field first gains focus, because mKeyboardView stays
		// null until then.
		return mKeyboardView != null
				&& mKeyboardView.getVisibility() == View.VISIBLE;
	}

	public void showCustomKeyboard(View v) {
		mKeyboardView.setVisibility(View.VISIBLE);
		mKeyboardView.setEnabled(true);
		if (v != null)
			((InputMethodManager) mHostActivity
					.getSystemService(Activity.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void hideCustomKeyboard() {
		mKeyboardView.setVisibility(View.GONE);
		mKeyboardView.setEnabled(false);
	}

	public void registerEditText(int resid) {
		EditText edittext = (EditText) mView.findViewById(resid);
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The base layout is reloaded on each focus gain, so each newly focused field
					// starts unshifted.
					mKeyboardView = (KeyboardView) mView
							.findViewById(mKeyboardViewId);
					Keyboard k = new Keyboard(mHostActivity, mKeyboardLayoutId);
					mKeyboardView.setKeyboard(k);
					mKeyboardView.setPreviewEnabled(false);
					mKeyboardView
							.setOnKeyboardActionListener(mOnKeyboardActionListener);
					showCustomKeyboard(v);
				} else {
					hideCustomKeyboard();
				}
			}
		});
		// A click on a field that already has focus fires no focus change, so this handler brings
		// the keyboard back after Cancel has hidden it.
		edittext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCustomKeyboard(v);
			}
		});
		edittext.setOnTouchListener(new View.OnTouchListener() {
			// Handle the touch without letting the system keyboard appear
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditText edittext = (EditText) v;

				// TYPE_NULL is set only while the touch is dispatched. This lets the field place
				// the cursor and take focus without raising the system keyboard. The original type
				// is then restored, and the touch is reported as consumed.
				int inType = edittext.getInputType();
				edittext.setInputType(InputType.TYPE_NULL);
				edittext.onTouchEvent(event);
				edittext.setInputType(inType);

				return true;
			}
		});

		edittext.setInputType(edittext.getInputType()
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}
}
