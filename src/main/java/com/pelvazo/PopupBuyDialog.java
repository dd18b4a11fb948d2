/*
 * Confirmation dialog showing the popupbuy_title message, whose OK and Cancel buttons both report
 * to onClick on this object. show creates a new instance and hands it to the owner's transaction,
 * tagged with this class's canonical name. onClick reduces the pressed button to a boolean for
 * onDialogCompleted, which requires the fragment's activity to be a PopupActivity.
 */
package com.pelvazo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Modal to prompt user to continue to buy page
 *
 */
public final class PopupBuyDialog extends DialogFragment implements DialogInterface.OnClickListener {
	public static void show( PopupActivity owner ) {
		PopupBuyDialog dialog = new PopupBuyDialog();
		dialog.setShowsDialog(true);
		
		// Show as new fragment to get life cycle
		FragmentManager manager = owner.getFragmentManager();
		String tag = dialog.getClass().getCanonicalName();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(dialog, tag);
		transaction.commit();
	}

	@Override
	public final Dialog onCreateDialog( Bundle savedInstanceState ) {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		b.setMessage(R.string.popupbuy_title);
		b.setNegativeButton(R.string.btn_cancel, this);
		b.setPositiveButton(R.string.btn_ok, this);
		return b.create();
	}
	
	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// No contents
		return null;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		// Which button of the Android standard
		boolean acc = (which == DialogInterface.BUTTON_POSITIVE);
		Log.v("BrazilWidgetApp", "PopupActivity::PopupDialogFragment::onClick: acc=" + acc);
		((PopupActivity)getActivity()).onDialogCompleted(acc);
	}
}
