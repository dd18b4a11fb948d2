/*
 * Routes widget broadcasts to the shared BrazilWidgetApp. WIDGET_CONTROL taps carry their command
 * in the data URI fragment and become paging, selection or buy calls. WIDGET_UPDATE, sent by the
 * daily alarm, reloads the feed. Every other action goes to AppWidgetProvider, whose update path
 * reaches onUpdate and then start.
 */
package com.pelvazo;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BrazilWidgetReceiver
  extends AppWidgetProvider
{
  static final ComponentName component = new ComponentName("com.pelvazo", "com.pelvazo.BrazilWidgetReceiver");
  private BrazilWidgetApp app;
  
  public BrazilWidgetReceiver() {}
  
  /**
   * Caches the application object, which must be a BrazilWidgetApp for the cast to succeed.
   */
  private BrazilWidgetApp getApp(Context context)
  {
    if (this.app == null) {
      this.app = ((BrazilWidgetApp)context.getApplicationContext());
    }
    return this.app;
  }
  
  public void onDisabled(Context context)
  {
    super.onDisabled(context);
  }
  
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ("com.pelvazo.BrazilWidget.WIDGET_CONTROL".equals(action))
    {
      int widgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
      // A missing widget id reads as INVALID_APPWIDGET_ID, and the tap is dropped.
      if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
      {
        String fragment = intent.getData().getFragment();
        // forward passes false and backward passes true, matching the back flag of navigatePage.
        if ("forward".equals(fragment))
        {
          getApp(context).navigatePage(false);
          return;
        }
        if ("backward".equals(fragment))
        {
          getApp(context).navigatePage(true);
          return;
        }
        if ("activateItem".equals(fragment))
        {
          // A missing ItemId reads as -1, which the app's range checks reject.
          getApp(context).selectItem(intent.getIntExtra("ItemId", -1));
          return;
        }
        if ("buyItem".equals(fragment))
        {
          getApp(context).showBuyPopup(intent.getIntExtra("ItemId", -1));
          return;
        }
        if ("buyItemCancel".equals(fragment))
        {
          getApp(context).confirmBuy(intent.getIntExtra("ItemId", -1), false);
          return;
        }
        if ("buyItemOk".equals(fragment))
        {
          getApp(context).confirmBuy(intent.getIntExtra("ItemId", -1), true);
          return;
        }
        if ("refreshGlobalError".equals(fragment))
        {
          getApp(context).loadFeed();
          return;
        }
      }
      // Unknown commands end here and never reach AppWidgetProvider.
      return;
    }
    else if ("com.pelvazo.BrazilWidget.WIDGET_UPDATE".equals(action))
    {
      getApp(context).loadFeed();
      return;
    }
    super.onReceive(context, intent);
  }
  
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
  {
    Log.d("Brazil widget", "onUpdate");
    getApp(context).start();
  }
}
