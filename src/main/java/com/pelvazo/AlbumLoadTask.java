/*
 * Loads album art for one item index. loadBitmap takes a decoded cache key from the link's query,
 * serves a cached file from the widget directory if it is under two hours old, and otherwise
 * downloads the image, downsamples it to the cell size and writes it back to the cache.
 * runInBackground calls it through decodeAlbum on a worker thread, which wraps the bitmap or the
 * exception in a TaskResult. onResult then gives the listener the stored index and the bitmap
 * unless the task was cancelled.
 */
package com.pelvazo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Asynchronous download and decode operation
 */
public final class AlbumLoadTask extends BackgroundTask {
	private BitmapCallback listener;
	private int index;
	
	public AlbumLoadTask( int index, BitmapCallback listener ) {
		this.listener = listener;
		this.index = index;
	}

    private static Bitmap decodeSampled( InputStream is, int width, int height ) {
		final BufferedInputStream bufferedInput = new BufferedInputStream(is, 32768);

		try {
			BitmapFactory.Options finalOptions = new BitmapFactory.Options();

			// Detect image dimensions and decode downsized
			if (width > 0 && height > 0) {
				BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
				boundsOptions.inJustDecodeBounds = true;
				// The bounds pass reads from a mark so reset can rewind the stream; if it consumes
				// more than 32768 bytes the mark is lost and reset throws, which surfaces as a
				// RuntimeException.
				bufferedInput.mark(32768);
				BitmapFactory.decodeStream(bufferedInput, null, boundsOptions);
				bufferedInput.reset();
				
				// Actual dimensions from image decoder
				int imageWidth = boundsOptions.outWidth;
				int imageHeight = boundsOptions.outHeight;
				
				// Example: a 1000x800 image for a 300x200 cell gives min(3, 4) = 3; an image
				// smaller than the cell gives 0, which is raised to 1.
				int scale = Math.max(1, Math.min(imageWidth / width, imageHeight / height));
				
				// Computed scale
				finalOptions.inSampleSize = scale;
			}
		
			return BitmapFactory.decodeStream(bufferedInput, null, finalOptions);
		} catch( IOException e ) {
			throw new RuntimeException(e);
		} finally {
			try {
				bufferedInput.close();
			} catch( IOException e ) {}
		}
    }
	
	public static Bitmap loadBitmap( String imageLink ) {
		String url = null;
		Bitmap b = null;
		
		// Source URL extracted from the values
		if( !TextUtils.isEmpty(imageLink) ) {
			url = extractUrl(imageLink);
		}
		
		// First check for cache presence
		if( !TextUtils.isEmpty(url) && BrazilWidgetApp.isExternalStorageMounted() ) {
			String cachePath = cachePath(url);
			File cacheFile = (null != cachePath) ? new File(cachePath) : null;
			
			// Check cache file exists? Exit... if fail
			if( null != cacheFile && cacheFile.exists() && cacheFile.isFile() ) {
				long timeDiff = System.currentTimeMillis() - cacheFile.lastModified();
				
				// Well if below TTL serve from cache else evict to refresh
				if( timeDiff < 7200000L ) {
					b = BitmapFactory.decodeFile(cachePath);
				} else {
					// Delete stale cache
					cacheFile.delete();
				}
			}
		}
		
		// No cache hit then hit the network
		if( null == b && !TextUtils.isEmpty(imageLink) ) {
			// Download network resource
			b = downloadBitmap(imageLink);
			
			// Write through to cache if enabled and present
			if( null != b && !TextUtils.isEmpty(url) && BrazilWidgetApp.isExternalStorageMounted() ) {
				
				// Widget cache directory check and initialize
				if( !BrazilWidgetApp.widgetDir.exists() ) {
					BrazilWidgetApp.widgetDir.mkdirs();
				}
				
				// Output file
				String cachePath = cachePath(url);
				
				if( null != cachePath ) {
					File cacheFile = new File(cachePath);
					
					OutputStream out = null;
					try {
						// The bitmap is stored as JPEG at quality 85 whatever its source format; a
						// write failure is only printed and the bitmap is still returned.
						out = new FileOutputStream(cacheFile);
					    b.compress(Bitmap.CompressFormat.JPEG, 85, out);
						out.flush();
					} catch( Exception e ) {
						e.printStackTrace();
					} finally {
						try {
							if( null != out ) {
								out.close();
							}
						} catch( IOException e ) {}
					}
				}
			}
		}
		
		return b;
	}
	
	private static TaskResult decodeAlbum( String... args ) {
		TaskResult r = null;
		
		try {
			r = new TaskResult(loadBitmap(args[0]));
		} catch( Exception e ) {
			Log.e("BrazilWidgetApp", "AlbumLoadTask::doInBackground: failed", e);
			r = new TaskResult(e);
		}
		
		return r;
	}
	
	private static String extractUrl( String imageLink ) {
		int a = imageLink.indexOf("?");
		String url = null;
		
		if( a >= 0 ) {
			// Image link with url formatted
			String[] tokens = imageLink.substring(a + 1).split("=");
			try {
				url = tokens.length > 1 ? URLDecoder.decode(tokens[1], "UTF-8") : null;
			} catch( UnsupportedEncodingException e1 ) {}
		}			
		
		return url;
	}

	/**
	 * Once-off download and decode operation
	 */
	private static Bitmap downloadBitmap( String link ) {
		Bitmap bitmap = null;
		
		// The full link is downloaded, not the extracted key; any exception from fetching or
		// decoding yields null.
		try {
			// Fetch stream
			InputStream is = BrazilWidgetApp.fetchStream(link, true);
			
			// Decode to max cell size
			bitmap = decodeSampled(is, BrazilWidgetApp.cellWidth, BrazilWidgetApp.cellHeight);			
		} catch( Exception e ) {
			e.printStackTrace();
		}

		return bitmap;
	}

	private static String cachePath( String url ) {
		if( TextUtils.isEmpty(url) ) {
			return null;
		}
		
		String path = new StringBuilder(BrazilWidgetApp.widgetDir.getAbsolutePath()).append(File.separatorChar).append(url).toString();
		
		// Cache entries must resolve inside the widget directory
		try {
			String basePath = BrazilWidgetApp.widgetDir.getCanonicalPath();
			// Example: a key of ../x resolves to the directory's parent, fails the prefix check
			// and returns null, so nothing is read or written for it.
			String filePath = new File(path).getCanonicalPath();
			
			if( !filePath.startsWith(basePath + File.separator) ) {
				return null;
			}
		} catch( IOException e ) {
			return null;
		}
		
		return path;
	}

	@Override
	protected final void onResult( Object r ) {
		final TaskResult tr = (TaskResult)r;
		
		// A failed task carries a null result, so the listener then receives a null bitmap.
		if( !isCancelled() && null != listener ) {
			listener.onBitmapLoaded(index, (Bitmap)tr.result);			
		}
	}

	@Override
	protected final Object runInBackground( Object... args ) {
		// The cast succeeds only when execute was given a String[] as its varargs array, as
		// RssItem.loadImage does.
		return decodeAlbum((String[])args);
	}
}
