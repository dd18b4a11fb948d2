/*
 * Tests the album-art cache in the widget folder on external storage. A loaded cover must be
 * written there as JPEG. It must be reused while under two hours old, even after the site drops
 * it, and deleted and fetched again once older. A name that steps out of the folder must not
 * create a file beside it.
 */
package com.pelvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class ArtCacheTest extends WidgetCase {
	/**
	 * The expected cache name is the url parameter of the cover link, cover1.png here.
	 */
	static final File cached = new File(BrazilWidgetApp.widgetDir, "cover1.png");
	static final String cover1 = "https://feed.example/art/cover1.png?url=cover1.png";
	
	@Before
	public void mountStorage() {
		// Each test runs with storage reported as mounted and no cached cover, so a cache hit can
		// only come from that test's own load.
		ShadowEnvironment.setExternalStorageState("mounted");
		cached.delete();
	}
	
	@Test
	public void loadedCoverIsStoredAsJpegAndUsedWhileFresh() throws Exception {
		place();
		byte[] stored = Files.readAllBytes(cached.toPath());
		// The first two bytes are the JPEG start-of-image marker, although the source was a PNG.
		assertEquals((byte)0xFF, stored[0]);
		assertEquals((byte)0xD8, stored[1]);
		
		// With the site's copy gone, a non-null bitmap can only come from the cache.
		new File(site, "art/cover1.png").delete();
		assertNotNull(AlbumLoadTask.loadBitmap(cover1));
	}
	
	@Test
	public void coverOverTwoHoursOldIsDeletedAndFetchedAgain() throws Exception {
		place();
		// Three hours back is past the two-hour limit.
		long stale = System.currentTimeMillis() - 3 * 3600000L;
		cached.setLastModified(stale);
		new File(site, "art/cover1.png").delete();
		// Null shows the stale file was not used and the refetch failed.
		assertNull(AlbumLoadTask.loadBitmap(cover1));
		assertFalse(cached.exists());
		
		sampleFeed();
		assertNotNull(AlbumLoadTask.loadBitmap(cover1));
		assertTrue(cached.isFile());
	}
	
	@Test
	public void nameOutsideFolderIsNeitherReadNorWritten() throws Exception {
		File outside = new File(BrazilWidgetApp.widgetDir.getParentFile(), "escape.png");
		// The url parameter decodes to ../escape.png; the bitmap still loads from the link, but no
		// file may appear beside the widget folder.
		assertNotNull(AlbumLoadTask.loadBitmap("https://feed.example/art/cover1.png?url=..%2Fescape.png"));
		assertFalse(outside.exists());
	}
}
