/*
 * Ordered list of items built by add during parsing and compared item by item to detect whether a
 * newly loaded feed differs from the previous one.
 */
package com.pelvazo;

import java.util.ArrayList;

/**
 * Aggregated RSS page
 */
public final class RssFeed {
	private ArrayList items = new ArrayList();

	RssFeed() {
	}

	// True when the feed is missing or has no items
	public static boolean isEmpty( RssFeed feed ) {
		// Null-safe, so callers can test a parse result without checking it first.
		return feed == null || feed.items.size() <= 0;
	}
	
	final int size() {
		return items.size();
	}
	
	final RssItem get( int index ) {
		return (RssItem)items.get(index);
	}
	
	final void add( RssItem item ) {
		items.add(item);
	}
	
	public final void cancelAll() {
		// Stops each item's pending image load; the items themselves stay in the list.
		for( int i = items.size() - 1; i >= 0; --i ) {
			((RssItem)items.get(i)).cancelLoad();
		}
	}
	
	@Override
	public final boolean equals(Object a) {
		boolean eq = false;
		
		// Reference or simplistic object equality
		if( a == this ) {
			eq = true;
		} else if( null != a && a instanceof RssFeed ) {
			// Compare item count
			RssFeed other = (RssFeed)a;
			
			// Equal only with the same size and pairwise-equal items in the same order, so a
			// reordered feed counts as changed.
			if( items.size() == other.items.size() ) {
				int size = items.size();
				eq = true;
				
				// Compare item by item - predetermined count
				for( int i = 0; i < size; ++i ) {
					if( !((RssItem)items.get(i)).equals(other.items.get(i)) ) {
						eq = false;
						break;
					}
				}				
			}
		}
		
		return eq;
	}
}
