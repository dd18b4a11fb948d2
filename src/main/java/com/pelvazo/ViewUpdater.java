/*
 * Fills one widget's RemoteViews from the app's shared state. With no feed it shows either a
 * loading state or the error layout, and otherwise the page buttons and the items of the current
 * page. A running load is inferred from app.feedLoader being non-null. Item rendering and the buy
 * popup are delegated back to the app, the popup on both paths.
 */
package com.pelvazo;

import android.app.PendingIntent;
import android.view.View;
import android.widget.RemoteViews;

/**
 * Updates the base layer views in the widget and applies click handlers for
 * page navigation.
 */
final class ViewUpdater implements RemoteViewsUpdater {
	final BrazilWidgetApp app;
	
	ViewUpdater( BrazilWidgetApp app ) {
		this.app = app;
	}
	
	@Override
	public final void updateViews( int widgetId, RemoteViews views ) {
		if( null == app.feed ) {
			// No feed and no loader means there is nothing to show and nothing on the way, so the
			// error layout appears instead of the indicators.
			boolean loading = (null != app.feedLoader);
			
			// Hide previous/next buttons
			views.setViewVisibility(R.id.backward, View.INVISIBLE);
			views.setViewVisibility(R.id.forward, View.INVISIBLE);
			
			// Show global error layout unless loading
			if( !loading ) {
				views.setViewVisibility(R.id.errorLayout, View.VISIBLE);

				// Trigger refresh of data from network
                PendingIntent intent = BrazilWidgetApp.createCommandIntent(app, widgetId, "refreshGlobalError");
				// The refresh button gets its intent only on this path, with the action
				// refreshGlobalError.
				views.setOnClickPendingIntent(R.id.refresh, intent);
			} else {
				views.setViewVisibility(R.id.errorLayout, View.INVISIBLE);
			}

			// Every item slot is hidden so content from an earlier feed cannot remain; only the
			// page indicators stay visible, and only while loading.
			int visibility;
			
			// Explicitly reset all item components
			for( int i = 0; i < BrazilWidgetApp.pageSize; ++i ) {
				// Visible only while loading
				visibility = (loading ? View.VISIBLE : View.INVISIBLE);
				
				// Page indicator visibility
				views.setViewVisibility(BrazilWidgetApp.pageIndicatorIds[i], visibility);

				// UI components in loading / failure mode
				views.setViewVisibility(BrazilWidgetApp.albumArtIds[i], View.INVISIBLE);
				views.setViewVisibility(BrazilWidgetApp.circleIds[i], View.INVISIBLE);
				views.setViewVisibility(BrazilWidgetApp.numberIds[i], View.INVISIBLE);
				views.setViewVisibility(BrazilWidgetApp.highlightIds[i], View.INVISIBLE);
				views.setViewVisibility(BrazilWidgetApp.buyButtonIds[i], View.INVISIBLE);
				views.setViewVisibility(BrazilWidgetApp.songTitleIds[i], View.INVISIBLE);
				views.setViewVisibility(BrazilWidgetApp.songCostIds[i], View.INVISIBLE);					
			}
		} else {
			boolean atStart = app.pageIndex <= 0;
			// Example: with pageCount 3, pageIndex 0 hides backward and 2 hides forward; with
			// pageCount 1 both buttons are hidden.
			boolean atEnd = app.pageIndex >= app.pageCount - 1;
			
			// Page navigation buttons
			views.setViewVisibility(R.id.backward, (atStart ? View.INVISIBLE : View.VISIBLE));
            // Click intents are bound even while a button is hidden.
            views.setOnClickPendingIntent(R.id.backward, BrazilWidgetApp.createCommandIntent(app, widgetId, "backward"));

            views.setViewVisibility(R.id.forward, (atEnd ? View.INVISIBLE : View.VISIBLE));
            views.setOnClickPendingIntent(R.id.forward, BrazilWidgetApp.createCommandIntent(app, widgetId, "forward"));

            // Hide global error layout
			views.setViewVisibility(R.id.errorLayout, View.INVISIBLE);
			
			// Render specific items for current page
			for( int i = 0; i < BrazilWidgetApp.pageSize; ++i ) {
				BrazilWidgetApp.updateItemViews(app, widgetId, views, i);
			}
		}
		
		// Apply buy popup, shown or hidden
		BrazilWidgetApp.updatePopup(app, widgetId, views);
	}
}
