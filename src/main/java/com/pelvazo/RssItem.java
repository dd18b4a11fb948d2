/*
 * Holds one feed entry's text fields, the image link taken from its description, and an optional
 * bitmap with its in-flight loader. loadImage starts at most one AlbumLoadTask at a time;
 * ItemImageCallback clears the loader and stores the bitmap when it finishes, and cancelLoad stops
 * it. equals compares the text fields and image link but not the bitmap or amount text, which is
 * how feeds are checked for changes.
 */
package com.pelvazo;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Element in RSS feed
 *
 */
public final class RssItem {
	private String title;
	private String description;
	private String link;
	private String category;
	private String pubDate;
	private String imageLink;
	private String amountText = "";
	
	/**
	 * Package-private because ItemImageCallback writes image and loader directly.
	 */
	Bitmap image;
	AlbumLoadTask loader;
	
	RssItem() {}
	
	public final Bitmap getImage() {
		return image;
	}
	
	public final void setImage( Bitmap arg ) {
		image = arg;
	}
	
	final void setTitle( String arg ) {
		title = arg;
	}

	/**
	 * Returns true when a load is started or already running, and false when the image is present
	 * or there is no link.
	 */
	public final boolean loadImage( int index, BitmapCallback listener ) {
		boolean success = false;
		
		// Load image if present
		if( null == image && null != imageLink ) {
			// Create loader if none existing
			if( null == loader ) {
				// The index and listener are taken only on the first call; later calls during the
				// same load ignore their arguments.
				loader = new AlbumLoadTask(index, new ItemImageCallback(this, listener));
				loader.execute(new String[] { imageLink });
			}
		
			// Load is successful if beginning operation or in asynch
			if( null != loader ) {
				success = true;
			}
		}
		
		return success;
	}
	
	public final boolean isLoading() {
		return null != loader;
	}

	public final void cancelLoad() {
		if( null != loader ) {
			// Nulled after cancelling so a later loadImage can start a new load.
			loader.cancel();
			loader = null;
		}
	}
	
	final void setLink( String arg ) {
		link = arg;
	}
	
	final String getTitle() {
		return title;
	}
	
	final void setCategory( String arg ) {
		category = arg;
	}
	
	final String getImageLink() {
		return imageLink;
	}
	
	final String getLink() {
		return link;
	}

	public final void setAmountText( String arg ) {
		amountText = arg;
	}
	
	final String getAmountText() {
		return amountText;
	}
	
	final void setPubDate( String arg ) {
		pubDate = arg;
	}
	
	final void setDescription( String arg ) {
		description = arg;
		
		// Extract optional image link from the first <img> tag
		if( description.contains("<img ") ) {
			String temp = description.substring(description.indexOf("<img "));
			temp = temp.substring(temp.indexOf("src=") + 4);
			
			// A quoted link ends at its own closing quote, an unquoted one at a space or the tag's end
			if( temp.startsWith("'") || temp.startsWith("\"") ) {
				imageLink = temp.substring(1).split(temp.substring(0, 1), 2)[0];
			} else {
				imageLink = temp.split("[\\s>]", 2)[0];
			}
		}		
	}
	
	@Override
	public final boolean equals( Object a ) {
		boolean eq = false;
		
		if( a == this ) {
			eq = true;
		} else if( null != a && a instanceof RssItem ) {
			RssItem b = (RssItem)a;
			
			// TextUtils.equals treats two nulls as equal.
			if( !TextUtils.equals(title, b.title) ) {
				return false;
			}
			
			if( !TextUtils.equals(description, b.description) ) {
				return false;
			}
			
			if( !TextUtils.equals(link, b.link) ) {
				return false;
			}
			
			if( !TextUtils.equals(category, b.category) ) {
				return false;
			}
			
			if( !TextUtils.equals(pubDate, b.pubDate) ) {
				return false;
			}
			
			if( !TextUtils.equals(imageLink, b.imageLink) ) {
				return false;
			}
			
			// Exact match - simplistic test
			eq = true;
		}
		
		return eq;
	}
	
	@Override
	public final String toString() {
		StringBuilder b = new StringBuilder();
		
		b.append("Title: ").append(title).append("\n");
		b.append("Description: ").append(description).append("\n");
		b.append("Link: ").append(link).append("\n");
		b.append("Category: ").append(category).append("\n");
		b.append("Pubdate: ").append(pubDate).append("\n");
		b.append("ImageLink: ").append(imageLink).append("\n");
		b.append("AmountText: ").append(amountText).append("\n");
		
		return b.toString();
	}
}
