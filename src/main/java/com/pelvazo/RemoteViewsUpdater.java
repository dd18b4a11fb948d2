/*
 * Implemented to apply one widget's state, by its id, to its RemoteViews.
 */
package com.pelvazo;

import android.widget.RemoteViews;

/**
 * Callback for refreshing view state of a widget
 */
interface RemoteViewsUpdater {
	public void updateViews( int id, RemoteViews views );
}
