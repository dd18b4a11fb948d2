/*
 * Base for one-shot background work; execute and cancel forward to a private AsyncTask adapter
 * created with each instance.
 */
package com.pelvazo;

import android.os.AsyncTask;

/**
 * Base class for common background task encapsulation
 */
public abstract class BackgroundTask {
	private boolean cancelled = false;

	protected void onResult( Object result ) {}
	protected abstract Object runInBackground( Object... args );
	
	private TaskAdapter task = new TaskAdapter(this);
	
	public final AsyncTask execute( Object... args ) {
		// Each instance owns a single adapter, and an AsyncTask runs only once, so a second
		// execute throws.
		return task.execute(args);
	}

	public final void cancel() {
		cancelled = true;
		task.cancel(true);
	}
	
	public final boolean isCancelled() {
		return (cancelled || task.isCancelled());
	}
}
