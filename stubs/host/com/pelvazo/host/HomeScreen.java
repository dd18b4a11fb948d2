/*
 * Stand-in for the phone's home screen, which doesn't run here: Robolectric hosts the widget.
 * Run by mvn -q test -Dtest=HomeScreen, it serves -Dfeed (default: the sample feed), sets the
 * network connected, places one widget, waits for the loads and prints what the widget shows.
 * Then it taps the views named in -Dtaps one after another, printing after each; an activity
 * that a tap starts is run, and the taps ok and cancel press its dialog's buttons. Last it writes
 * target/home-screen.png. The tests place and tap widgets through the same static methods.
 */
package com.pelvazo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvazo.BrazilWidgetReceiver;
import com.pelvazo.PopupActivity;
import com.pelvazo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class HomeScreen {
	/**
	 * Places one widget, connected or offline, and returns its id; its loads go on until settle.
	 */
	public static int place( boolean online ) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		return shadowOf(AppWidgetManager.getInstance(app)).createWidget(BrazilWidgetReceiver.class, R.layout.widget);
	}
	
	/**
	 * Runs the main looper until no background task has run for two polls in a row.
	 */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor)AsyncTask.THREAD_POOL_EXECUTOR;
		for( int tries = 0, quiet = 0; quiet < 2; ++tries, Thread.sleep(50) ) {
			if( tries == 1200 ) {
				throw new AssertionError("background loads did not finish");
			}
			shadowOf(Looper.getMainLooper()).idle();
			boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
			quiet = idle ? quiet + 1 : 0;
		}
	}
	
	public static View view( int widgetId, String name ) {
		Application app = RuntimeEnvironment.getApplication();
		View root = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
		return root.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
	}
	
	/**
	 * True when the view and every view above it are visible.
	 */
	public static boolean shown( int widgetId, String name ) {
		for( View v = view(widgetId, name); v.getVisibility() == View.VISIBLE; v = (View)v.getParent() ) {
			if( !(v.getParent() instanceof View) ) {
				return true;
			}
		}
		return false;
	}
	
	public static void tap( int widgetId, String name ) throws InterruptedException {
		view(widgetId, name).performClick();
		settle();
	}
	
	/**
	 * Presses a button of the dialog shown last, such as DialogInterface.BUTTON_POSITIVE.
	 */
	public static void press( int button ) throws InterruptedException {
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(button).performClick();
		settle();
	}
	
	/**
	 * Each visible view with an id, by its id name, with its text or a mark for a shown image.
	 */
	static void list( View v, StringBuilder out ) {
		if( v.getVisibility() != View.VISIBLE ) {
			return;
		}
		if( v.getId() != View.NO_ID ) {
			out.append("  ").append(v.getResources().getResourceEntryName(v.getId()));
			if( v instanceof TextView ) {
				out.append(" \"").append(((TextView)v).getText()).append('"');
			}
			if( v instanceof ImageView && null != ((ImageView)v).getDrawable() ) {
				out.append(" [image]");
			}
			out.append('\n');
		}
		if( v instanceof ViewGroup ) {
			for( int i = 0; i < ((ViewGroup)v).getChildCount(); ++i ) {
				list(((ViewGroup)v).getChildAt(i), out);
			}
		}
	}
	
	@Test
	public void show() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FeedSite.start(new File(System.getProperty("feed", "stubs/feed/sample")));
		try {
			int widgetId = place(true);
			settle();
			View root = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
			StringBuilder out = new StringBuilder("placed:\n");
			list(root, out);
			for( String name : System.getProperty("taps", "").split(",") ) {
				if( name.isEmpty() ) {
					continue;
				}
				if( name.equals("ok") || name.equals("cancel") ) {
					press(name.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
				} else {
					tap(widgetId, name);
				}
				for( Intent started; null != (started = shadowOf(app).getNextStartedActivity()); ) {
					out.append("started ").append(started.toUri(0)).append('\n');
					if( null != started.getComponent() && started.getComponent().getClassName().equals(PopupActivity.class.getName()) ) {
						Robolectric.buildActivity(PopupActivity.class, started).setup();
						settle();
					}
				}
				out.append("after ").append(name).append(":\n");
				list(root, out);
			}
			System.out.print(out);
			
			float density = app.getResources().getDisplayMetrics().density;
			root.measure(View.MeasureSpec.makeMeasureSpec((int)(320 * density), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int)(110 * density), View.MeasureSpec.EXACTLY));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
			Bitmap picture = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			try( FileOutputStream png = new FileOutputStream("target/home-screen.png") ) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, png);
			}
		} finally {
			FeedSite.stop();
		}
	}
}
