/*
 * Parses the feed on a worker thread and, back on the main thread, swaps it into the app when it
 * differs from the feed already shown. A null result covers every case that is not an update:
 * parse failure, an empty or unchanged feed, cancellation, or an item whose album art could not be
 * loaded. Art is preloaded only when an existing feed is being replaced; a first load is accepted
 * without images.
 */
package com.pelvazo;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

/**
 * Background RSS loading
 *
 */
final class RssLoadTask extends BackgroundTask {
	final BrazilWidgetApp app;
	private RssFeed feed;
	
	RssLoadTask( BrazilWidgetApp app ) {
		this.app = app;
	}
		
	private TaskResult loadRss( String... inputs ) {
		TaskResult result = null;
		
		try {
			feed = BrazilWidgetApp.parseFeed(inputs[0]);

			if( !isCancelled() ) {
				if( RssFeed.isEmpty(feed) ) {
					feed = null;
				} else if( null != app.feed ) {
					// Compare with previous loaded
					if( feed.equals(app.feed) ) {
						// No change
						feed = null;
					} else {
						int count = feed.size();
						Bitmap bitmap = null;
						String imageLink;
						RssItem item;
						
						// Since there is a change we need to verify
						// that each item has album art.  Prevents update
						// when there's no album art.
						int i = 0;
						// Stops at the first item with no image link or with an image that fails
						// to load, leaving i below count.
						for( ; i < count && !isCancelled(); ++i ) {
							item = feed.get(i);
							
							// Empty image link for new item?
							if( (imageLink = item.getImageLink()) == null || TextUtils.isEmpty(imageLink) ) {
								break;
							}
							
							// Try to load the asset
							if( null == (bitmap = AlbumLoadTask.loadBitmap(imageLink)) ) {
								break;
							}
							
							// Set it on new item
							item.setImage(bitmap);
						}
						
						// Such a partial feed is dropped, so the feed already shown stays in
						// place.
						if( isCancelled() ) {
							feed = null;
						} else if( i < count ) {
							// Something failed during value-adds
							feed = null;
						}
					}
				}
			}
			
			result = new TaskResult(feed);
		} catch( Exception e ) {
			Log.e("BrazilWidgetApp", "BrazilWidgetApp::RSSReadAsyncTask::doInBackground: failed", e);
			result = new TaskResult(e);
		}
		
		return result;
	}
	
	@Override
	protected final void onResult( Object r ) {
		final TaskResult tr = (TaskResult)r;
		boolean dirty = false;
		
		if( !isCancelled() ) {
			// Global loading stops
			BrazilWidgetApp.clearFeedLoader(app);
			
			// Switch
			if( null == tr.result ) {
				// Error case
				
				// Show global error indicator if something was not already loaded
				if( null == app.feed ) {
					// With a feed already shown, a null result changes nothing visible, so no
					// widget update is sent.
					dirty = true;
				}
			} else {
				// Success case
				
				// If we have an old feed around, unlink it the old items as they
				// may have queued image loads pending.
				if( null != app.feed ) {
					// Pending image loads of the old items are cancelled before the feed is
					// swapped.
					app.feed.cancelAll();
					app.feed = null;
				}
				
				// Switch out new feed
				app.feed = (RssFeed)tr.result;
				
				// Compute new feed page size
				int newSize = 0;
				
				if( null != app.feed ) {
					newSize = app.feed.size();
				}
								
				// Final page count
				app.pageCount = ((newSize + BrazilWidgetApp.pageSize - 1) / BrazilWidgetApp.pageSize);
				
				// pageCount is the ceiling of newSize / pageSize: with pageSize 4, 9 items give (9
				// + 3) / 4 = 3 pages, and a pageIndex of 5 is clamped to 2.
				if( app.pageIndex >= app.pageCount ) {
					app.pageIndex = (app.pageCount - 1);
				}
				
				if( app.pageIndex < 0 ) {
					app.pageIndex = 0;
				}
								
				BrazilWidgetApp.clearSelection(app);
								
				// These run only after pageCount and pageIndex are settled, so they see the new
				// feed.
				BrazilWidgetApp.clearBuyIndex(app);
				
				// Sync items after new load
				app.refreshItems();
				
				BrazilWidgetApp.resumeScroll(app);
								
				// Update all widgets in the system
				dirty = true;
			}
			
			if( dirty ) {
				app.updateAllWidgets();
			}
			
			// Scheduled after every completion that was not cancelled, whether or not it
			// succeeded.
			app.scheduleDailyUpdate();
		}
	}

	@Override
	protected final Object runInBackground( Object... args ) {
		return loadRss((String[])args);
	}
}
