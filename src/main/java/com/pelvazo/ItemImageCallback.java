/*
 * Wraps a listener for one item: on completion it clears the item's loader so another load may
 * start, keeps any non-null bitmap on the item, and forwards item.image, which may be an earlier
 * bitmap or null.
 */
package com.pelvazo;

import android.graphics.Bitmap;

/**
 * Image loaded callback
 *
 */
final class ItemImageCallback implements BitmapCallback {
	final RssItem item;
	private final BitmapCallback listener;
	
	ItemImageCallback( RssItem item, BitmapCallback listener ) {
		// Hold on to current item data
		this.item = item;
		this.listener = listener;
	}

	@Override
	public final void onBitmapLoaded( int index, Bitmap bitmap ) {
		// Set on item loader
		item.loader = null;
		
		// Image value-add
		if( null != bitmap ) {
			item.image = bitmap;
		}
		
		// Delegate to listener
		if( null != listener ) {
			listener.onBitmapLoaded(index, item.image);
		}
	}
}
