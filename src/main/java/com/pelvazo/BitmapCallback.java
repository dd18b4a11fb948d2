/*
 * Reports a finished image load with its index and its bitmap, which may be null.
 */
package com.pelvazo;

import android.graphics.Bitmap;

/**
 * Hook to notify when an image has been downloaded and decoded
 *
 */
public interface BitmapCallback {
	public void onBitmapLoaded( int index, Bitmap bitmap );
}
