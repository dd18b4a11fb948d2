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
  private BrazilWidgetApp getApp(Context paramContext)
  {
    if (this.app == null) {
      this.app = ((BrazilWidgetApp)paramContext.getApplicationContext());
    }
    return this.app;
  }
  
  public void onDisabled(Context paramContext)
  {
    super.onDisabled(paramContext);
  }
  
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if ("com.pelvazo.BrazilWidget.WIDGET_CONTROL".equals(str))
    {
      int i = paramIntent.getIntExtra("appWidgetId", 0);
      // A missing widget id reads as 0, and the tap is dropped.
      if (i != 0)
      {
        String fragment = paramIntent.getData().getFragment();
        // forward passes false and backward passes true, matching the back flag of navigatePage.
        if ("forward".equals(fragment))
        {
          getApp(paramContext).navigatePage(false);
          return;
        }
        if ("backward".equals(fragment))
        {
          getApp(paramContext).navigatePage(true);
          return;
        }
        if ("activateItem".equals(fragment))
        {
          // A missing ItemId reads as -1, which the app's range checks reject.
          i = paramIntent.getIntExtra("ItemId", -1);
          getApp(paramContext).selectItem(i);
          return;
        }
        if ("buyItem".equals(fragment))
        {
          i = paramIntent.getIntExtra("ItemId", -1);
          getApp(paramContext).showBuyPopup(i);
          return;
        }
        if ("buyItemCancel".equals(fragment))
        {
          i = paramIntent.getIntExtra("ItemId", -1);
          getApp(paramContext).confirmBuy(i, false);
          return;
        }
        if ("buyItemOk".equals(fragment))
        {
          i = paramIntent.getIntExtra("ItemId", -1);
          getApp(paramContext).confirmBuy(i, true);
          return;
        }
        if ("refreshGlobalError".equals(fragment))
        {
          getApp(paramContext).loadFeed();
          return;
        }
      }
      // Unknown commands end here and never reach AppWidgetProvider.
      return;
    }
    else if ("com.pelvazo.BrazilWidget.WIDGET_UPDATE".equals(str))
    {
      getApp(paramContext).loadFeed();
      return;
    }
    super.onReceive(paramContext, paramIntent);
  }
  
  public void onUpdate(Context paramContext, AppWidgetManager paramAppWidgetManager, int[] paramArrayOfInt)
  {
    Log.d("Brazil widget", "onUpdate");
    getApp(paramContext).start();
  }
}
