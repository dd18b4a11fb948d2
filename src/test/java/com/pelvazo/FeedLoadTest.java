/*
 * Tests the first feed load and the parser. A widget placed online shows p1 while loading, then a
 * first page of numbered cells with art. A failed load shows the error layout until a refresh
 * succeeds. The parser must take each item's title, link, price and image link from its
 * description.
 */
package com.pelvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.pelvazo.host.HomeScreen;

import java.io.File;

import org.junit.Test;

public class FeedLoadTest extends WidgetCase {
	@Test
	public void placedOnlineShowsLoadingThenFirstPage() throws Exception {
		widget = HomeScreen.place(true);
		// Checked before settle, while the loads are still running.
		assertTrue(shown("p1"));
		HomeScreen.settle();
		
		// Number and circle views are named by words, art views by digits; each of the three cells
		// must show its position and a loaded drawable.
		String[] words = { "one", "two", "three" };
		for( int n = 1; n <= 3; ++n ) {
			assertEquals(String.valueOf(n), text("number_" + words[n - 1]));
			assertTrue(shown("circle_" + words[n - 1]));
			assertTrue(shown("album_art" + n));
			assertNotNull(((ImageView)HomeScreen.view(widget, "album_art" + n)).getDrawable());
		}
		assertTrue(shown("forward"));
		assertFalse(shown("backward"));
		assertFalse(shown("errorLayout"));
	}
	
	@Test
	public void failedLoadShowsErrorUntilRefreshLoads() throws Exception {
		// Without the index the site answers 404 for the feed.
		new File(site, "rss/index.xml").delete();
		place();
		assertTrue(shown("errorLayout"));
		
		// sampleFeed restores the index, and the refresh tap must reload it.
		sampleFeed();
		tap("refresh");
		assertFalse(shown("errorLayout"));
		assertEquals("1", text("number_one"));
	}
	
	@Test
	public void parserTakesFieldsPriceAndImageLink() throws Exception {
		// The first item's image link is double-quoted and followed by an apostrophe in the text;
		// the second's is unquoted and ends at a space.
		write("rss/index.xml", "<rss><channel><title>Channel</title><item><title>One</title><link>https://feed.example/buy/one</link>"
			+ "<description>&lt;img src=\"https://feed.example/art/a.png?url=a.png\"/&gt; Jorge's hit ($1.29 + 0.10)</description></item>"
			+ "<item><title>Two</title><description>&lt;img src=https://feed.example/art/b.png?url=b.png&gt; ($0.99 + 0.10)\nsecond line</description></item></channel></rss>");
		// The link ends in a slash, which the site serves as rss/index.xml.
		RssFeed feed = BrazilWidgetApp.parseFeed("https://feed.example/rss/");
		
		assertEquals(2, feed.size());
		assertEquals("One", feed.get(0).getTitle());
		assertEquals("https://feed.example/buy/one", feed.get(0).getLink());
		// The price is the parenthesized amount, taken whole.
		assertEquals("($1.29 + 0.10)", feed.get(0).getAmountText());
		assertEquals("https://feed.example/art/a.png?url=a.png", feed.get(0).getImageLink());
		// An unquoted link ends at the space, and a double-quoted one at its quote, not at a later apostrophe.
		assertEquals("https://feed.example/art/b.png?url=b.png", feed.get(1).getImageLink());
		// The price pattern does not cross line breaks.
		assertEquals("", feed.get(1).getAmountText());
	}
}
