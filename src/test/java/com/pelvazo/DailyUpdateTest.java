/*
 * Tests the update that the scheduled alarm triggers, and the feed equality it relies on. An
 * unchanged feed must keep the widget's selection. A changed feed must replace the shown one only
 * when every cover loads. Feeds compare item by item in order, ignoring art and price.
 */
package com.pelvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.graphics.Bitmap;

import com.pelvazo.host.HomeScreen;

import java.io.File;

import org.junit.Test;

public class DailyUpdateTest extends WidgetCase {
	static void alarm() throws Exception {
		// Sending the alarm's pending intent fires the update broadcast at once; settle then waits
		// for its loads.
		shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
		HomeScreen.settle();
	}
	
	static RssFeed feedOf( String... titles ) {
		RssFeed feed = new RssFeed();
		for( String title : titles ) {
			RssItem item = new RssItem();
			item.setTitle(title);
			feed.add(item);
		}
		return feed;
	}
	
	@Test
	public void unchangedFeedLeavesWidgetAsItWas() throws Exception {
		place();
		tap("album_art1");
		alarm();
		// The selection made before the alarm is still highlighted.
		assertTrue(shown("album_highlight1"));
	}
	
	@Test
	public void changedFeedReplacesOnlyWhenAllArtLoads() throws Exception {
		place();
		feed("One", "Two", "Three");
		// With cover2 missing the new feed is not taken: the sample's five songs remain, so
		// forward is still shown.
		new File(site, "art/cover2.png").delete();
		alarm();
		assertTrue(shown("forward"));
		assertEquals(5, app().feed.size());
		
		// sampleFeed restores cover2 but also the sample index, so feed must write the three-title
		// index again.
		sampleFeed();
		feed("One", "Two", "Three");
		alarm();
		// Three songs fit on one page, so there is nothing to page forward to.
		assertFalse(shown("forward"));
		tap("album_art1");
		assertEquals("One", text("song1"));
	}
	
	@Test
	public void feedsCompareItemByItemInOrderWithoutArtOrPrice() {
		RssFeed feed = feedOf("One", "Two");
		RssFeed same = feedOf("One", "Two");
		// Price text and image differ, yet the feeds must stay equal.
		same.get(0).setAmountText("($0.99 + 0.10)");
		same.get(0).setImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		assertEquals(feed, same);
		assertNotEquals(feed, feedOf("Two", "One"));
		assertNotEquals(feed, feedOf("One"));
	}
}
