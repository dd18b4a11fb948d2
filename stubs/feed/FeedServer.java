/*
 * Stand-in for the feed site https://feed.example, which can't be had here. Run as its own JVM:
 * java stubs/feed/FeedServer.java DIR. It serves DIR's files over HTTPS on 127.0.0.1:443 with
 * the self-signed certificate in feed.p12 beside it; a path ending in / is that folder's
 * index.xml, so /rss/ is DIR/rss/index.xml. A missing file or a path outside DIR answers 404.
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedServer {
	public static void main( String[] args ) throws Exception {
		final File root = new File(args[0]).getCanonicalFile();
		char[] password = "feedpass".toCharArray();
		
		KeyStore keys = KeyStore.getInstance("PKCS12");
		File store = new File(new File(FeedServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "feed.p12");
		try( FileInputStream in = new FileInputStream(store) ) {
			keys.load(in, password);
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(managers.getKeyManagers(), null, null);
		
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File(root, path.endsWith("/") ? path + "index.xml" : path).getCanonicalFile();
			System.out.println("FeedServer: GET " + exchange.getRequestURI());
			
			if( !file.toPath().startsWith(root.toPath()) || !file.isFile() ) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/rss+xml");
				exchange.sendResponseHeaders(200, body.length);
				try( OutputStream out = exchange.getResponseBody() ) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
	}
}
