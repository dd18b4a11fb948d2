/*
 * Tests selecting and buying songs. Tapping art highlights the song and shows its title, price and
 * buy button, while a select for an item on another page is ignored. The buy button starts a popup
 * activity whose OK opens the song's link. The widget's own popup opens only for the selected
 * song, keeps the selection on Cancel and opens the link on OK.
 */
package com.pelvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvazo.host.HomeScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectBuyTest extends WidgetCase {
	/**
	 * The second song's buy link in the sample feed.
	 */
	static final String link = "https://feed.example/buy/song2";
	
	/**
	 * Pops the next activity start recorded by Robolectric, or null when none is left, so each
	 * call consumes one.
	 */
	static Intent started() {
		return shadowOf(app()).getNextStartedActivity();
	}
	
	@Test
	public void tapOnArtSelectsSongOnPageOnly() throws Exception {
		place();
		tap("album_art2");
		assertTrue(shown("album_highlight2"));
		assertEquals("Chega de Saudade", text("song2"));
		assertEquals("($1.29 + 0.10)", text("songCost2"));
		assertTrue(shown("album_buy2"));
		assertFalse(shown("album_highlight1"));
		
		// Song 4 is on the next page.
		send("activateItem", 3);
		// The off-page select leaves the earlier choice in place.
		assertTrue(shown("album_highlight2"));
		assertEquals(1, app().selectedIndex);
	}
	
	@Test
	public void buyButtonOpensPopupActivityWhoseOkOpensLink() throws Exception {
		place();
		tap("album_art2");
		tap("album_buy2");
		Intent popup = started();
		assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
		assertEquals(link, popup.getStringExtra("url"));
		
		// Runs the popup activity from the recorded intent so that its dialog is shown.
		Robolectric.buildActivity(PopupActivity.class, popup).setup();
		HomeScreen.settle();
		HomeScreen.press(DialogInterface.BUTTON_POSITIVE);
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(link, view.getDataString());
	}
	
	@Test
	public void popupActivityCancelOpensNothingAndNoLinkFinishes() throws Exception {
		PopupActivity activity = Robolectric.buildActivity(PopupActivity.class, new Intent().putExtra("url", link)).setup().get();
		HomeScreen.settle();
		HomeScreen.press(DialogInterface.BUTTON_NEGATIVE);
		assertNull(started());
		assertTrue(activity.isFinishing());
		
		// Without a url extra the activity must finish as soon as it is created.
		assertTrue(Robolectric.buildActivity(PopupActivity.class).create().get().isFinishing());
	}
	
	@Test
	public void widgetPopupCancelKeepsSelectionAndOkOpensLink() throws Exception {
		place();
		// With nothing selected the buy command must show no popup.
		send("buyItem", 1);
		assertFalse(shown("popup_fade"));
		
		tap("album_art2");
		send("buyItem", 1);
		assertTrue(shown("popup_fade"));
		assertEquals(app().getString(R.string.popupbuy_title), text("popup_title"));
		assertEquals("Cancel", text("popup_btn1"));
		assertEquals("OK", text("popup_btn2"));
		
		tap("popup_btn1");
		assertFalse(shown("popup_fade"));
		assertTrue(shown("album_highlight2"));
		assertNull(started());
		
		send("buyItem", 1);
		tap("popup_btn2");
		assertFalse(shown("popup_fade"));
		// OK clears the selection as well as opening the link.
		assertFalse(shown("album_highlight2"));
		assertEquals(link, started().getDataString());
	}
}
