/*
 * Forwards each finished image load to the app by index only; the bitmap, null or not, is ignored.
 */
package com.pelvazo;

import android.graphics.Bitmap;

/**
 * Image loaded callback
 *
 */
final class ImageCallback implements BitmapCallback {
	final BrazilWidgetApp app;
	
	ImageCallback( BrazilWidgetApp app ) {
		this.app = app;
	}

	@Override
	public final void onBitmapLoaded( int index, Bitmap bitmap ) {
		// Notify the app which item finished loading
		BrazilWidgetApp.onItemLoaded(app, index);
	}
}
