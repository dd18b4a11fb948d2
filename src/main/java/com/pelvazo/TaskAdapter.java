/*
 * Runs the owner's runInBackground from doInBackground on a worker thread and passes its return
 * value to the owner's onResult from onPostExecute on the main thread.
 */
package com.pelvazo;

import android.os.AsyncTask;

/**
 * AsyncTask adapter that forwards work and results to its BackgroundTask
 */
final class TaskAdapter extends AsyncTask<Object,Object,Object> {
	final BackgroundTask owner;
	
	// No public instantiation
	TaskAdapter( BackgroundTask owner ) {
		this.owner = owner;
	}
		
	@Override
	protected final Object doInBackground( Object... params ) {
		return owner.runInBackground(params);
	}

	/**
	 * A cancelled AsyncTask skips onPostExecute, so the owner then receives no result.
	 */
	@Override
	protected final void onCancelled() {}

	@Override
	protected final void onPostExecute( Object result ) {
		owner.onResult(result);
	}

	@Override
	protected final void onPreExecute() {}

	@Override
	protected final void onProgressUpdate( Object... values ) {}
}
