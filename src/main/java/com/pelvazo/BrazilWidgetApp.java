/*
 * Holds the state of a home-screen widget that pages through feed items, a few per page, and
 * redraws every widget instance from that state. Receiver commands call the public methods, which
 * change the page, selection and pending-buy indexes and then call updateAllWidgets; that method
 * hands each instance's RemoteViews to ViewUpdater, while updateItemViews and updatePopup fill
 * single cells and the buy popup. loadFeed starts an RssLoadTask and keeps it in feedLoader until
 * clearFeedLoader resets it. refreshItems asks the visible items to load their images, and
 * onItemLoaded redraws when an item on screen is ready. Automatic paging runs through mHandler:
 * scheduleScroll posts message 1, and autoScroll moves one page and posts again. onCreate must run
 * first, since it sets pageSize and creates mHandler.
 */
package com.pelvazo;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BrazilWidgetApp
  extends Application
{
  /**
   * Parallel view-id arrays, each indexed by a cell's slot on the current page; pageSize, set to 2
   * or 3 in onCreate, stays within their three entries.
   */
  static final int[] albumArtIds = { R.id.album_art1, R.id.album_art2, R.id.album_art3 };
  static final int[] buyButtonIds = { R.id.album_buy1, R.id.album_buy2, R.id.album_buy3 };
  static final int[] circleIds;
  public static int cellHeight;
  public static int cellWidth;
  static final int[] highlightIds = { R.id.album_highlight1, R.id.album_highlight2, R.id.album_highlight3 };
  static final int[] numberIds = { R.id.number_one, R.id.number_two, R.id.number_three };
  static final int[] pageIndicatorIds = { R.id.p1, R.id.p2, R.id.p3 };
  /**
   * Number of cells per page, shared by every index conversion; it is zero until onCreate sets it.
   */
  static int pageSize;
  static final int[] songCostIds = { R.id.songCost1, R.id.songCost2, R.id.songCost3 };
  static final int[] songTitleIds = { R.id.song1, R.id.song2, R.id.song3 };
  public static final File widgetDir = new File(Environment.getExternalStorageDirectory(), "BrazilWidget");
  /**
   * Global feed index whose buy confirmation is showing, or -1; showBuyPopup only sets it to the
   * selected item.
   */
  int buyIndex = -1;
  RssFeed feed;
  RssLoadTask feedLoader;
  /**
   * Zero until loadFeed first starts a fetch; start reads it so that it fetches on its own only
   * once.
   */
  private long lastFetchTime;
  Handler mHandler;
  int pageCount;
  int pageIndex;
  /**
   * Holds -1, 0 or 1: the way the next automatic page move goes, with 0 meaning no automatic
   * paging.
   */
  int scrollDirection;
  /**
   * Global feed index of the highlighted item, or -1 for none.
   */
  int selectedIndex = -1;
  
  static
  {
    int[] arrayOfInt = new int[3];
    arrayOfInt[0] = R.id.circle_one;
    arrayOfInt[1] = R.id.circle_two;
    arrayOfInt[2] = R.id.circle_three;
    circleIds = arrayOfInt;
  }
  
  public BrazilWidgetApp() {}
  
  // paramBoolean: true moves one page back, false one page forward
  private void advancePage(boolean paramBoolean)
  {
    boolean bool = true;
    if (this.feed != null)
    {
      if (paramBoolean)
      {
        if (this.pageIndex > 0) {
          this.pageIndex -= 1;
        } else {
          bool = false;
        }
      }
      else if (this.pageIndex < -1 + this.pageCount) {
        this.pageIndex = (1 + this.pageIndex);
      } else {
        bool = false;
      }
      // Selection and pending buy are dropped, images requested and widgets redrawn only when the
      // page really changed; at either end nothing happens.
      if (bool)
      {
        this.selectedIndex = -1;
        this.buyIndex = -1;
        refreshItems();
        updateAllWidgets();
      }
    }
  }
  
  public static boolean isExternalStorageMounted()
  {
    return Environment.getExternalStorageState().equals("mounted");
  }
  
  /**
   * Tells whether a page-relative slot falls on the visible page: with pageSize 3, slots 0 to 2
   * pass and -1 or 3 fail.
   */
  static boolean isOnScreen(int paramInt)
  {
    boolean bool = false;
    if ((paramInt >= 0) && (paramInt < pageSize)) {
      bool = true;
    }
    return bool;
  }
  
  private static boolean isNetworkAvailable(Context paramContext)
  {
    try
    {
      // Needs an active network that is both available and connected; a failure during the lookup
      // is logged and counts as offline.
      NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
      if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.isConnected())) {
        return true;
      }
    }
    catch (Exception localException)
    {
      Log.v("connectivity", localException.toString());
    }
    return false;
  }
  
  /**
   * Downloads the feed with the short timeouts and parses it; any failure, from the network to the
   * parse, is printed and yields null.
   */
  public static RssFeed parseFeed(String paramString)
  {
    RssFeed localRssFeed = null;
    try
    {
      XMLReader localXMLReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
      // Turns off external entity loading; a parser without these features throws SAXException,
      // which is ignored so parsing still goes ahead.
      try
      {
        localXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        localXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (SAXException localSAXException) {}
      RssHandler localRssHandler = new RssHandler();
      localXMLReader.setContentHandler(localRssHandler);
      localXMLReader.parse(new InputSource(fetchStream(paramString, false)));
      localRssFeed = localRssHandler.getFeed();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localRssFeed = null;
    }
    return localRssFeed;
  }
  
  // paramBoolean selects the longer timeouts
  public static InputStream fetchStream(String paramString, boolean paramBoolean)
    throws IOException
  {
    // The longer setting waits 25 s to connect and 30 s for data, the shorter 15 s for both; the
    // same values go on the client and on the request.
    BasicHttpParams localBasicHttpParams = new BasicHttpParams();
    if (paramBoolean)
    {
      HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 25000);
      HttpConnectionParams.setSoTimeout(localBasicHttpParams, 30000);
    }
    else
    {
      HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 15000);
      HttpConnectionParams.setSoTimeout(localBasicHttpParams, 15000);
    }
    HttpClient localHttpClient = new DefaultHttpClient(localBasicHttpParams);
    HttpGet localHttpGet = new HttpGet(paramString);
    if (paramBoolean)
    {
      HttpConnectionParams.setConnectionTimeout(localHttpGet.getParams(), 25000);
      HttpConnectionParams.setSoTimeout(localHttpGet.getParams(), 30000);
    }
    else
    {
      HttpConnectionParams.setConnectionTimeout(localHttpGet.getParams(), 15000);
      HttpConnectionParams.setSoTimeout(localHttpGet.getParams(), 15000);
    }
    return localHttpClient.execute(localHttpGet).getEntity().getContent();
  }
  
  /**
   * Builds the broadcast a widget tap sends to BrazilWidgetReceiver, with widget id, command and
   * item id as extras.
   */
  final PendingIntent createActionPendingIntent(int paramInt1, String paramString, int paramInt2)
  {
    Object localObject = new Intent(this, BrazilWidgetReceiver.class);
    ((Intent)localObject).setAction("com.pelvazo.BrazilWidget.WIDGET_CONTROL");
    ((Intent)localObject).putExtra("appWidgetId", paramInt1);
    ((Intent)localObject).putExtra("com.pelvazo.BrazilWidget.ACTION_COMMAND", paramString);
    ((Intent)localObject).putExtra("ItemId", paramInt2);
    // Intent matching ignores extras, so the command and both ids also go into the data URI, which
    // keeps each tap's PendingIntent distinct. For command activateItem, widget 5 and item 7, the
    // path ends in 5&itemId=7 and the fragment stays activateItem, the part the receiver reads.
    Uri localUri = Uri.parse("brazil_widget://widget/id/#" + paramString);
    localUri = Uri.withAppendedPath(localUri, String.valueOf(String.valueOf(paramInt1)) + "&itemId=" + String.valueOf(paramInt2));
    ((Intent)localObject).setData(localUri);
    return PendingIntent.getBroadcast(this, 0, (Intent)localObject, 134217728);
  }
  
  /**
   * Item id -1 marks a command that is not about one item.
   */
  static PendingIntent createCommandIntent(BrazilWidgetApp paramApp, int paramInt, String paramString)
  {
    return paramApp.createActionPendingIntent(paramInt, paramString, -1);
  }
  
  // shows the buy confirmation popup while the selected item is marked for buying
  static void updatePopup(BrazilWidgetApp paramApp, int paramInt, RemoteViews paramRemoteViews)
  {
    String str1 = null;
    String str2 = null;
    String str3 = null;
    int i;
    // The popup shows only while buyIndex equals a selectedIndex that lies inside the feed;
    // otherwise the only change made is hiding the fade view.
    if ((paramApp.feed != null) && (paramApp.selectedIndex >= 0) && (paramApp.selectedIndex < paramApp.feed.size()) && (paramApp.buyIndex == paramApp.selectedIndex))
    {
      str1 = paramApp.getResources().getString(R.string.popupbuy_title);
      str2 = paramApp.getResources().getString(R.string.btn_cancel);
      str3 = paramApp.getResources().getString(R.string.btn_ok);
      i = 1;
    }
    else
    {
      i = 0;
    }
    if (i != 0)
    {
      paramRemoteViews.setTextViewText(R.id.popup_title, str1);
      paramRemoteViews.setOnClickPendingIntent(R.id.popup_title, paramApp.createActionPendingIntent(paramInt, "buyItemCancel", -1));
      if (!TextUtils.isEmpty(str2))
      {
        paramRemoteViews.setTextViewText(R.id.popup_btn1, str2);
        paramRemoteViews.setViewVisibility(R.id.popup_btn1, 0);
        paramRemoteViews.setOnClickPendingIntent(R.id.popup_btn1, paramApp.createActionPendingIntent(paramInt, "buyItemCancel", paramApp.buyIndex));
      }
      else
      {
        paramRemoteViews.setViewVisibility(R.id.popup_btn1, 4);
      }
      if (!TextUtils.isEmpty(str3))
      {
        paramRemoteViews.setTextViewText(R.id.popup_btn2, str3);
        paramRemoteViews.setViewVisibility(R.id.popup_btn2, 0);
        paramRemoteViews.setOnClickPendingIntent(R.id.popup_btn2, paramApp.createActionPendingIntent(paramInt, "buyItemOk", paramApp.buyIndex));
      }
      else
      {
        paramRemoteViews.setViewVisibility(R.id.popup_btn2, 4);
      }
      // Tapping the faded background counts as cancel, the same as the first button.
      paramRemoteViews.setOnClickPendingIntent(R.id.popup_fade, paramApp.createActionPendingIntent(paramInt, "buyItemCancel", paramApp.buyIndex));
      paramRemoteViews.setViewVisibility(R.id.popup_fade, 0);
    }
    else
    {
      paramRemoteViews.setViewVisibility(R.id.popup_fade, 4);
    }
  }
  
  // fills the views of one cell (paramInt2 is the position on the current page)
  static void updateItemViews(BrazilWidgetApp paramApp, int paramInt1, RemoteViews paramRemoteViews, int paramInt2)
  {
    PendingIntent localPendingIntent = null;
    // paramInt2 is the slot on the page: with pageSize 3 and pageIndex 2, slot 1 maps to item 7.
    // feed must be non-null here, since its size is read without a check.
    int i = paramApp.toGlobalIndex(paramInt2);
    RssItem localRssItem;
    if ((i >= 0) && (i < paramApp.feed.size())) {
      localRssItem = paramApp.feed.get(i);
    } else {
      localRssItem = null;
    }
    int j;
    if ((localRssItem != null) && (i == paramApp.selectedIndex)) {
      j = 1;
    } else {
      j = 0;
    }
    // A ready item shows its circle and its 1-based number instead of the page indicator, so item
    // 7 shows 8.
    if ((localRssItem != null) && (!localRssItem.isLoading()))
    {
      paramRemoteViews.setViewVisibility(pageIndicatorIds[paramInt2], 4);
      paramRemoteViews.setViewVisibility(circleIds[paramInt2], 0);
      paramRemoteViews.setTextViewText(numberIds[paramInt2], String.valueOf(i + 1));
      paramRemoteViews.setViewVisibility(numberIds[paramInt2], 0);
      // The art and the buy button of a selected item both open PopupActivity with the item's
      // link; the art of an unselected item sends activateItem to select it.
      if (j != 0)
      {
        Tracker.getInstance();
        localPendingIntent = PopupActivity.createPendingIntent(paramApp, localRssItem.getLink());
      }
      Bitmap localBitmap = localRssItem.getImage();
      if (localBitmap != null)
      {
        paramRemoteViews.setImageViewBitmap(albumArtIds[paramInt2], localBitmap);
        paramRemoteViews.setOnClickPendingIntent(albumArtIds[paramInt2], j != 0 ? localPendingIntent : paramApp.createActionPendingIntent(paramInt1, "activateItem", i));
        paramRemoteViews.setViewVisibility(albumArtIds[paramInt2], 0);
      }
      else
      {
        paramRemoteViews.setViewVisibility(albumArtIds[paramInt2], 4);
      }
      // Highlight, buy button, title and price appear only on the selected cell, and the title or
      // price is hidden when it is empty.
      if (j == 0)
      {
        paramRemoteViews.setViewVisibility(highlightIds[paramInt2], 4);
        paramRemoteViews.setViewVisibility(buyButtonIds[paramInt2], 4);
        paramRemoteViews.setViewVisibility(songTitleIds[paramInt2], 4);
        paramRemoteViews.setViewVisibility(songCostIds[paramInt2], 4);
      }
      else
      {
        paramRemoteViews.setViewVisibility(highlightIds[paramInt2], 0);
        paramRemoteViews.setViewVisibility(buyButtonIds[paramInt2], 0);
        paramRemoteViews.setOnClickPendingIntent(buyButtonIds[paramInt2], localPendingIntent);
        String str1 = localRssItem.getTitle();
        String str2 = localRssItem.getAmountText();
        if (!TextUtils.isEmpty(str1))
        {
          paramRemoteViews.setViewVisibility(songTitleIds[paramInt2], 0);
          paramRemoteViews.setTextViewText(songTitleIds[paramInt2], str1);
        }
        else
        {
          paramRemoteViews.setViewVisibility(songTitleIds[paramInt2], 4);
        }
        if (!TextUtils.isEmpty(str2))
        {
          paramRemoteViews.setViewVisibility(songCostIds[paramInt2], 0);
          paramRemoteViews.setTextViewText(songCostIds[paramInt2], str2);
        }
        else
        {
          paramRemoteViews.setViewVisibility(songCostIds[paramInt2], 4);
        }
      }
    }
    else
    {
      // A slot past the end of the feed hides everything; a still-loading item shows only the page
      // indicator in its place.
      paramRemoteViews.setViewVisibility(pageIndicatorIds[paramInt2], localRssItem != null ? 0 : 4);
      paramRemoteViews.setViewVisibility(albumArtIds[paramInt2], 4);
      paramRemoteViews.setViewVisibility(circleIds[paramInt2], 4);
      paramRemoteViews.setViewVisibility(numberIds[paramInt2], 4);
      paramRemoteViews.setViewVisibility(highlightIds[paramInt2], 4);
      paramRemoteViews.setViewVisibility(buyButtonIds[paramInt2], 4);
      paramRemoteViews.setViewVisibility(songTitleIds[paramInt2], 4);
      paramRemoteViews.setViewVisibility(songCostIds[paramInt2], 4);
    }
  }
  
  static void clearFeedLoader(BrazilWidgetApp paramApp)
  {
    paramApp.feedLoader = null;
  }
  
  /**
   * paramInt is a global index; the widgets are redrawn only if that item sits on the current
   * page.
   */
  static void onItemLoaded(BrazilWidgetApp paramApp, int paramInt)
  {
    if (isOnScreen(paramApp.toLocalIndex(paramInt))) {
      paramApp.updateAllWidgets();
    }
  }
  
  static void clearSelection(BrazilWidgetApp paramApp)
  {
    paramApp.selectedIndex = -1;
  }
  
  static void clearBuyIndex(BrazilWidgetApp paramApp)
  {
    paramApp.buyIndex = -1;
  }
  
  static void resumeScroll(BrazilWidgetApp paramApp)
  {
    paramApp.scheduleScroll(0, false);
  }
  
  /**
   * Clears any pending message 1, the one scheduleScroll posts, moves a page in scrollDirection,
   * then posts again with the short delay. On the last page advancePage does nothing and
   * scheduleScroll turns the direction around, so paging bounces between the two ends.
   */
  static void autoScroll(BrazilWidgetApp paramApp)
  {
    int i = 1;
    paramApp.mHandler.removeMessages(1);
    if ((paramApp.feed != null) && ((paramApp.pageCount > 1) || (paramApp.scrollDirection != 0))) {
      paramApp.advancePage(paramApp.scrollDirection < 0);
    } else {
      i = 0;
    }
    if (i != 0) {
      paramApp.scheduleScroll(0, false);
    }
  }
  
  /**
   * Converts a page slot to a feed index as pageIndex * pageSize + slot: with pageSize 2 and
   * pageIndex 3, slot 1 gives 7. toLocalIndex is the inverse and can return slots off the page.
   */
  final int toGlobalIndex(int paramInt)
  {
    return this.pageIndex * pageSize + paramInt;
  }
  
  final int toLocalIndex(int paramInt)
  {
    return paramInt - this.pageIndex * pageSize;
  }
  
  final void refreshItems()
  {
    // Counts the items on the current page: with 7 items, pageSize 3 and pageIndex 2, min(3, 7 -
    // 6) = 1. With no feed the count is zero or less, so nothing loads.
    int i = Math.min(pageSize, (this.feed != null ? this.feed.size() : 0) - toGlobalIndex(0));
    for (int j = 0; j < i; j++)
    {
      int k = toGlobalIndex(j);
      // Each image request carries the item's global index and a callback bound to this app.
      this.feed.get(k).loadImage(k, new ImageCallback(this));
    }
  }
  
  /**
   * Sets a one-shot alarm 24 hours ahead that sends WIDGET_UPDATE to the receiver, which calls
   * loadFeed. The request code and intent are the same on every call, so a new call replaces the
   * earlier alarm rather than adding another.
   */
  final void scheduleDailyUpdate()
  {
    long l = Calendar.getInstance().getTimeInMillis();
    AlarmManager localAlarmManager = (AlarmManager)getSystemService("alarm");
    if (localAlarmManager != null)
    {
      Intent localIntent = new Intent(this, BrazilWidgetReceiver.class);
      localIntent.setAction("com.pelvazo.BrazilWidget.WIDGET_UPDATE");
      localAlarmManager.set(0, l + 86400000L, PendingIntent.getBroadcast(this, 0, localIntent, 134217728));
    }
  }
  
  // paramInt 0 keeps the current direction; the direction turns around at either end
  final void scheduleScroll(int paramInt, boolean paramBoolean)
  {
    // -1 is the fallback, so reaching an end turns the direction around.
    int i = -1;
    this.mHandler.removeMessages(1);
    // With no feed or only one page, the direction becomes 0 and nothing is posted.
    if ((this.feed != null) && (this.pageCount > 1))
    {
      // With pageCount 3: direction 1 on page 2 becomes -1, direction -1 on page 0 becomes 1, and
      // direction 0 means forward unless already on the last page.
      if (paramInt == 0) {
        paramInt = this.scrollDirection;
      }
      if (paramInt == 0)
      {
        if (this.pageIndex != -1 + this.pageCount) {
          i = 1;
        }
      }
      else if (paramInt > 0)
      {
        if (this.pageIndex < -1 + this.pageCount) {
          i = paramInt;
        }
      }
      else if (this.pageIndex <= 0) {
        i = 1;
      } else {
        i = paramInt;
      }
    }
    else
    {
      i = 0;
    }
    this.scrollDirection = i;
    if (this.scrollDirection != 0) {
      // User actions pass true for a 60 s pause before paging resumes; automatic steps wait 10 s.
      this.mHandler.sendEmptyMessageDelayed(1, paramBoolean ? 60000L : 10000L);
    }
  }
  
  final void updateAllWidgets()
  {
    ViewUpdater localViewUpdater = new ViewUpdater(this);
    AppWidgetManager localAppWidgetManager = AppWidgetManager.getInstance(this);
    int[] arrayOfInt = localAppWidgetManager.getAppWidgetIds(BrazilWidgetReceiver.component);
    if ((arrayOfInt == null) || (arrayOfInt.length == 0)) {
      return;
    }
    // Every instance gets fresh RemoteViews; if filling one fails, the error is logged and that
    // update is skipped while the rest go on.
    for (int j : arrayOfInt)
    {
      RemoteViews localRemoteViews = new RemoteViews(getPackageName(), R.layout.widget);
      try
      {
        localViewUpdater.updateViews(j, localRemoteViews);
      }
      catch (Exception localException)
      {
        Log.e("BrazilWidgetApp", "BrazilWidgetApp::updateWidget: doUpdate failed", localException);
        continue;
      }
      localAppWidgetManager.updateAppWidget(j, localRemoteViews);
    }
  }
  
  public final void confirmBuy(int paramInt, boolean paramBoolean)
  {
    // Acts only when paramInt is both the selected and the pending-buy item and lies inside the
    // feed, so stale taps do nothing. Cancel keeps the selection and closes the popup. OK reads
    // the link before clearing both indexes, redraws, then starts a view activity for that link.
    if ((this.buyIndex == paramInt) && (this.selectedIndex == paramInt) && (this.feed != null) && (this.selectedIndex >= 0) && (this.selectedIndex < this.feed.size()))
    {
      if (!paramBoolean)
      {
        this.buyIndex = -1;
        updateAllWidgets();
      }
      else
      {
        String str = this.feed.get(this.buyIndex).getLink();
        this.buyIndex = -1;
        this.selectedIndex = -1;
        updateAllWidgets();
        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        localIntent.setFlags(268435456);
        startActivity(localIntent);
      }
    }
  }
  
  public final void loadFeed()
  {
    // Does nothing while a fetch is running; feedLoader stays set until clearFeedLoader runs.
    if (this.feedLoader == null)
    {
      // When offline it only sets the daily alarm, so the next attempt comes a day later.
      if (!isNetworkAvailable(this))
      {
        scheduleDailyUpdate();
      }
      else
      {
        this.lastFetchTime = System.currentTimeMillis();
        this.feedLoader = new RssLoadTask(this);
        this.feedLoader.execute(new String[] { "https://feed.example/rss/" });
        // With no feed yet, the widgets are redrawn at once rather than after the fetch.
        if (this.feed == null) {
          updateAllWidgets();
        }
      }
    }
  }
  
  /**
   * Manual paging also points automatic paging the same way and pauses it for the long delay.
   */
  public final void navigatePage(boolean paramBoolean)
  {
    advancePage(paramBoolean);
    scheduleScroll(paramBoolean ? -1 : 1, true);
  }
  
  public final void selectItem(int paramInt)
  {
    // Only an item on the current page that is not already selected can be selected, and selecting
    // it drops any pending buy. Widgets redraw when the old or the new slot is visible, and the
    // long scroll pause is set even when the tap is ignored.
    if ((this.selectedIndex != paramInt) && (this.feed != null) && (paramInt >= 0) && (paramInt < this.feed.size()) && (isOnScreen(toLocalIndex(paramInt))))
    {
      int i = this.selectedIndex;
      this.selectedIndex = paramInt;
      this.buyIndex = -1;
      paramInt = this.selectedIndex;
      int j = toLocalIndex(i);
      int k = toLocalIndex(paramInt);
      boolean bool1 = isOnScreen(j);
      boolean bool2 = isOnScreen(k);
      if ((bool1) || (bool2)) {
        updateAllWidgets();
      }
    }
    scheduleScroll(0, true);
  }
  
  public final void showBuyPopup(int paramInt)
  {
    // A buy can start only on the item that is already selected; repeated taps on it change
    // nothing.
    if ((this.buyIndex != paramInt) && (this.selectedIndex == paramInt) && (this.feed != null) && (this.selectedIndex >= 0) && (this.selectedIndex < this.feed.size()))
    {
      this.buyIndex = paramInt;
      updateAllWidgets();
    }
    scheduleScroll(0, true);
  }
  
  public final void start()
  {
    Log.d("BrazilWidgetApp", "BrazilWidgetApp start");
    updateAllWidgets();
    // Fetches only the first time: never when a feed exists, a fetch is running or one was ever
    // started, so later calls just redraw.
    if ((this.feed == null) && (this.feedLoader == null) && (this.lastFetchTime <= 0L)) {
      loadFeed();
    }
  }
  
  public void onCreate()
  {
    super.onCreate();
    Log.d("BrazilWidgetApp", "onCreate");
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    // densityDpi 120, 160 and 240 get square cells of 73 units with three per page; any other
    // density gets 110 units with two per page. pageSize is static and all the index math depends
    // on it.
    switch (localDisplayMetrics.densityDpi)
    {
    case 120: 
    case 160: 
    case 240: 
      cellWidth = (int)TypedValue.applyDimension(1, 73.0F, localDisplayMetrics);
      cellHeight = (int)TypedValue.applyDimension(1, 73.0F, localDisplayMetrics);
      pageSize = 3;
      break;
    default: 
      cellWidth = (int)TypedValue.applyDimension(1, 110.0F, localDisplayMetrics);
      cellHeight = (int)TypedValue.applyDimension(1, 110.0F, localDisplayMetrics);
      pageSize = 2;
      break;
    }
    // mHandler must exist before scheduleScroll or autoScroll runs.
    this.mHandler = new UpdateHandler(this);
    scheduleDailyUpdate();
  }
}
