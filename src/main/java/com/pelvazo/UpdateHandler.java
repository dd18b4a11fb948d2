/*
 * Handles messages on its Looper's thread: code 1 calls BrazilWidgetApp.autoScroll, and any other
 * code goes to Handler's default handling.
 */
package com.pelvazo;

import android.os.Handler;
import android.os.Message;

/**
 * Handler dispatching widget refresh messages
 */
final class UpdateHandler extends Handler {
	final BrazilWidgetApp app;

	UpdateHandler( BrazilWidgetApp app ) {
		this.app = app;
	}

	@Override
	public final void handleMessage( Message msg ) {
		boolean dispatched = false;
		
		switch( msg.what ) {
		case 1:
			BrazilWidgetApp.autoScroll(app);
			dispatched = true;
			break;
		}
		
		if( !dispatched ) {
			super.handleMessage(msg);
		}
	}
}
