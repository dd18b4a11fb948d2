/*
 * Tests paging through the five sample songs, three per page. Forward and backward move one page,
 * hide at the ends and drop both the selection and an open buy popup. Automatic paging turns
 * within ten seconds and wraps to the first page, but waits longer after a manual move.
 */
package com.pelvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PagingTest extends WidgetCase {
	@Test
	public void pagingMovesOnePageHidesButtonAtEndsAndDropsSelectionAndBuy() throws Exception {
		place();
		tap("album_art1");
		send("buyItem", 0);
		assertTrue(shown("popup_fade"));
		
		tap("forward");
		// The second page holds only songs 4 and 5, so the third cell is hidden.
		assertEquals("4", text("number_one"));
		assertEquals("5", text("number_two"));
		assertFalse(shown("album_art3"));
		assertFalse(shown("album_highlight1"));
		assertFalse(shown("popup_fade"));
		assertFalse(shown("forward"));
		assertTrue(shown("backward"));
		
		tap("backward");
		assertEquals("1", text("number_one"));
		assertFalse(shown("album_highlight1"));
		assertFalse(shown("backward"));
		assertTrue(shown("forward"));
	}
	
	@Test
	public void autoPagingTurnsRoundAndWaitsAfterManualMove() throws Exception {
		place();
		idleFor(10);
		assertEquals("4", text("number_one"));
		idleFor(10);
		assertEquals("1", text("number_one"));
		
		tap("forward");
		// Fifty idle seconds after the tap still show page 2 at this check; ten more then return
		// to page 1.
		idleFor(50);
		assertEquals("4", text("number_one"));
		idleFor(10);
		assertEquals("1", text("number_one"));
	}
}
