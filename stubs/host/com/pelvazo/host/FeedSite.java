/*
 * Test helper: runs the feed-site stand-in, stubs/feed/FeedServer.java, as its own process for a
 * folder, waits until it answers on 127.0.0.1:443, and stops it. Its log goes to
 * target/feed-server.log.
 */
package com.pelvazo.host;

import java.io.File;
import java.net.Socket;

public final class FeedSite {
	private static Process server;
	
	public static void start( File dir ) throws Exception {
		stop();
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		server = new ProcessBuilder(java, "stubs/feed/FeedServer.java", dir.getPath()).redirectErrorStream(true)
			.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/feed-server.log"))).start();
		for( int tries = 1; ; ++tries, Thread.sleep(100) ) {
			try( Socket socket = new Socket("127.0.0.1", 443) ) {
				return;
			} catch( Exception e ) {
				if( !server.isAlive() || tries == 600 ) {
					throw new IllegalStateException("FeedServer did not start for " + dir, e);
				}
			}
		}
	}
	
	public static void stop() throws InterruptedException {
		if( null != server ) {
			server.destroy();
			server.waitFor();
			server = null;
		}
	}
}
