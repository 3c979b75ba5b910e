/*
 * Builds an AlertDialog with an EditText, and the one button passes the box's text to the caller's
 * OnDialogBtnClickListener.
 */
package com.dalranix.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Dialogs that take text from the user.
 */
public class DialogUtils {

	/**
	 * Extended by callers; it receives the dialog, the edit box and its text.
	 */
	public static abstract class OnDialogBtnClickListener {
		public abstract void onBtn1Click(DialogInterface dialog, View v, String text);
	}

	/**
	 * A dialog with a multi-line box holding defaultText; the button hands the text on.
	 */
	public static void ShowRichMutilineEditDialog(Activity activity, OnDialogBtnClickListener listener,
			String title, String defaultText, String btnText) {
		EditText editText = new EditText(activity);
		editText.setMinLines(3);
		editText.setText(defaultText);
		// There is only a positive button, so the dialog closes through that button, or through
		// back or a tap outside.
		new AlertDialog.Builder(activity).setTitle(title).setView(editText)
				.setPositiveButton(btnText, new EditButtonClickListener(listener, editText)).show();
	}

	static final class EditButtonClickListener implements DialogInterface.OnClickListener {
		final OnDialogBtnClickListener listener;
		final EditText editText;

		EditButtonClickListener(OnDialogBtnClickListener listener, EditText editText) {
			this.listener = listener;
			this.editText = editText;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The text is read at click time, so it includes the user's edits; v is the EditText
			// itself.
			listener.onBtn1Click(dialog, editText, editText.getText().toString());
		}
	}
}
