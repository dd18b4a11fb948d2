/*
 * Base of the tests that place a widget against the feed-site stand-in: each class serves a
 * temporary folder, which each test starts as a copy of the sample feed. Graphics are native, so
 * that art that fails to load decodes to null as on a phone.
 */
package com.pelvazo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pelvazo.host.FeedSite;
import com.pelvazo.host.HomeScreen;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class WidgetCase {
	static final File sample = new File("stubs/feed/sample");
	static File site;
	int widget;
	
	@BeforeClass
	public static void startSite() throws Exception {
		site = Files.createTempDirectory("feed-site").toFile();
		new File(site, "rss").mkdir();
		new File(site, "art").mkdir();
		FeedSite.start(site);
	}
	
	@AfterClass
	public static void stopSite() throws Exception {
		FeedSite.stop();
	}
	
	@Before
	public void sampleFeed() throws IOException {
		for( String name : new String[] { "rss/index.xml", "art/cover1.png", "art/cover2.png", "art/cover3.png", "art/cover4.png", "art/cover5.png" } ) {
			Files.copy(new File(sample, name).toPath(), new File(site, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
	
	static void write( String name, String text ) throws IOException {
		Files.write(new File(site, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
	
	/**
	 * Serves a feed of songs with these titles, song N with the sample's art coverN.
	 */
	static void feed( String... titles ) throws IOException {
		StringBuilder rss = new StringBuilder("<rss version=\"2.0\"><channel>");
		for( int n = 1; n <= titles.length; ++n ) {
			rss.append("<item><title>").append(titles[n - 1]).append("</title><link>https://feed.example/buy/song").append(n)
				.append("</link><description>&lt;img src='https://feed.example/art/cover").append(n).append(".png?url=cover").append(n)
				.append(".png'/&gt; ($0.99 + 0.10)</description></item>");
		}
		write("rss/index.xml", rss.append("</channel></rss>").toString());
	}
	
	static BrazilWidgetApp app() {
		return (BrazilWidgetApp)RuntimeEnvironment.getApplication();
	}
	
	void place() throws InterruptedException {
		widget = HomeScreen.place(true);
		HomeScreen.settle();
	}
	
	boolean shown( String name ) {
		return HomeScreen.shown(widget, name);
	}
	
	String text( String name ) {
		return ((TextView)HomeScreen.view(widget, name)).getText().toString();
	}
	
	void tap( String name ) throws InterruptedException {
		HomeScreen.tap(widget, name);
	}
	
	/**
	 * Sends a command as a tap on the widget would, for the item with this feed index.
	 */
	void send( String command, int item ) throws Exception {
		app().createActionPendingIntent(widget, command, item).send();
		HomeScreen.settle();
	}
	
	static void idleFor( int seconds ) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		HomeScreen.settle();
	}
}
