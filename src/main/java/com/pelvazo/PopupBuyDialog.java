/*
 * Confirmation dialog showing the popupbuy_title message, whose OK and Cancel buttons both report
 * to onClick on this object. show creates a new instance and hands it to the owner's transaction,
 * tagged with this class's canonical name. onClick reduces the pressed button to a boolean for
 * onDialogCompleted, which requires the object returned by h() to be a PopupActivity.
 */
package com.pelvazo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.q;
import android.util.Log;
import android.view.View;

/**
 * Modal to prompt user to continue to buy page
 *
 */
public final class PopupBuyDialog extends android.support.v4.app.d implements DialogInterface.OnClickListener {
	public static void show( PopupActivity owner ) {
		PopupBuyDialog dialog = new PopupBuyDialog();
		dialog.a();
		
		// Show as new fragment to get life cycle
		android.support.v4.app.j manager = owner.c();
		String tag = dialog.getClass().getCanonicalName();
		q transaction = manager.a();
		transaction.a(dialog, tag);
		transaction.a();
	}

	@Override
	public final Dialog b() {
		AlertDialog.Builder b = new AlertDialog.Builder(h());
		b.setMessage(R.string.popupbuy_title);
		b.setNegativeButton(R.string.btn_cancel, this);
		b.setPositiveButton(R.string.btn_ok, this);
		return b.create();
	}
	
	@Override
	public final View n() {
		// No contents
		return null;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		// Which button of the Android standard
		boolean acc = (which == DialogInterface.BUTTON_POSITIVE);
		Log.v("BrazilWidgetApp", "PopupActivity::PopupDialogFragment::onClick: acc=" + acc);
		((PopupActivity)h()).onDialogCompleted(acc);
	}
}
