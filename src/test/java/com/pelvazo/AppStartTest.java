/*
 * Checks what the app sets up when it starts under Robolectric: the page size taken from screen
 * density, an update alarm about a day ahead aimed at the widget receiver, one shared tracker, and
 * the layout of a widget placed without a network. Each test reads state left by the application
 * object created for that test.
 */
package com.pelvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import com.pelvazo.host.HomeScreen;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void startGivesThreeCellsAtDefaultDensityAndDailyAlarm() {
		assertEquals(3, BrazilWidgetApp.pageSize);
		
		// The alarm is read from the shadow of the system alarm service, which records what the
		// app scheduled instead of firing it.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		// The trigger must fall in the last minute before a full day (86400000 ms) from now, which
		// allows for time passing between scheduling and this check; scheduled 2 s earlier gives
		// ahead = 86398000, which passes.
		long ahead = alarm.getTriggerAtMs() - Calendar.getInstance().getTimeInMillis();
		assertTrue(ahead > 86400000L - 60000L && ahead <= 86400000L);
		// The pending intent is unwrapped to the broadcast it would send, so its action and target
		// class can be checked.
		Intent sent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("com.pelvazo.BrazilWidget.WIDGET_UPDATE", sent.getAction());
		assertEquals(BrazilWidgetReceiver.class.getName(), sent.getComponent().getClassName());
	}
	
	@Test
	@Config(qualifiers = "xhdpi")
	public void startGivesTwoCellsAtOtherDensity() {
		// The xhdpi qualifier raises the display density, and the test expects two cells per page
		// instead of three.
		assertEquals(2, BrazilWidgetApp.pageSize);
	}
	
	@Test
	public void trackerIsShared() {
		assertSame(Tracker.getInstance(), Tracker.getInstance());
	}
	
	@Test
	public void widgetPlacedOfflineShowsRefresh() {
		// place(false) clears the active network, and the widget is checked straight away without
		// waiting for loads.
		int widget = HomeScreen.place(false);
		assertTrue(HomeScreen.shown(widget, "errorLayout"));
		assertTrue(HomeScreen.shown(widget, "refresh"));
		assertFalse(HomeScreen.shown(widget, "backward"));
		assertFalse(HomeScreen.shown(widget, "forward"));
	}
}
