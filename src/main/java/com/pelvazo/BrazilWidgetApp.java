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
import android.view.View;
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
  static final int[] circleIds = { R.id.circle_one, R.id.circle_two, R.id.circle_three };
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
  
  public BrazilWidgetApp() {}
  
  private void advancePage(boolean backward)
  {
    boolean moved = true;
    if (this.feed != null)
    {
      if (backward)
      {
        if (this.pageIndex > 0) {
          this.pageIndex -= 1;
        } else {
          moved = false;
        }
      }
      else if (this.pageIndex < this.pageCount - 1) {
        this.pageIndex += 1;
      } else {
        moved = false;
      }
      // Selection and pending buy are dropped, images requested and widgets redrawn only when the
      // page really changed; at either end nothing happens.
      if (moved)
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
  static boolean isOnScreen(int slot)
  {
    return (slot >= 0) && (slot < pageSize);
  }
  
  private static boolean isNetworkAvailable(Context context)
  {
    try
    {
      // Needs an active network that is both available and connected; a failure during the lookup
      // is logged and counts as offline.
      NetworkInfo info = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
      if ((info != null) && (info.isAvailable()) && (info.isConnected())) {
        return true;
      }
    }
    catch (Exception e)
    {
      Log.v("connectivity", e.toString());
    }
    return false;
  }
  
  /**
   * Downloads the feed with the short timeouts and parses it; any failure, from the network to the
   * parse, is printed and yields null.
   */
  public static RssFeed parseFeed(String url)
  {
    RssFeed feed = null;
    try
    {
      XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
      // Turns off external entity loading; a parser without these features throws SAXException,
      // which is ignored so parsing still goes ahead.
      try
      {
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (SAXException ignored) {}
      RssHandler handler = new RssHandler();
      reader.setContentHandler(handler);
      reader.parse(new InputSource(fetchStream(url, false)));
      feed = handler.getFeed();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      feed = null;
    }
    return feed;
  }
  
  public static InputStream fetchStream(String url, boolean longTimeouts)
    throws IOException
  {
    // The longer setting waits 25 s to connect and 30 s for data, the shorter 15 s for both; the
    // same values go on the client and on the request.
    BasicHttpParams params = new BasicHttpParams();
    if (longTimeouts)
    {
      HttpConnectionParams.setConnectionTimeout(params, 25000);
      HttpConnectionParams.setSoTimeout(params, 30000);
    }
    else
    {
      HttpConnectionParams.setConnectionTimeout(params, 15000);
      HttpConnectionParams.setSoTimeout(params, 15000);
    }
    HttpClient client = new DefaultHttpClient(params);
    HttpGet request = new HttpGet(url);
    if (longTimeouts)
    {
      HttpConnectionParams.setConnectionTimeout(request.getParams(), 25000);
      HttpConnectionParams.setSoTimeout(request.getParams(), 30000);
    }
    else
    {
      HttpConnectionParams.setConnectionTimeout(request.getParams(), 15000);
      HttpConnectionParams.setSoTimeout(request.getParams(), 15000);
    }
    return client.execute(request).getEntity().getContent();
  }
  
  /**
   * Builds the broadcast a widget tap sends to BrazilWidgetReceiver, with widget id, command and
   * item id as extras.
   */
  final PendingIntent createActionPendingIntent(int widgetId, String command, int itemId)
  {
    Intent intent = new Intent(this, BrazilWidgetReceiver.class);
    intent.setAction("com.pelvazo.BrazilWidget.WIDGET_CONTROL");
    intent.putExtra("appWidgetId", widgetId);
    intent.putExtra("com.pelvazo.BrazilWidget.ACTION_COMMAND", command);
    intent.putExtra("ItemId", itemId);
    // Intent matching ignores extras, so the command and both ids also go into the data URI, which
    // keeps each tap's PendingIntent distinct. For command activateItem, widget 5 and item 7, the
    // path ends in 5&itemId=7 and the fragment stays activateItem, the part the receiver reads.
    Uri uri = Uri.parse("brazil_widget://widget/id/#" + command);
    uri = Uri.withAppendedPath(uri, String.valueOf(widgetId) + "&itemId=" + String.valueOf(itemId));
    intent.setData(uri);
    return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
  
  /**
   * Item id -1 marks a command that is not about one item.
   */
  static PendingIntent createCommandIntent(BrazilWidgetApp app, int widgetId, String command)
  {
    return app.createActionPendingIntent(widgetId, command, -1);
  }
  
  // shows the buy confirmation popup while the selected item is marked for buying
  static void updatePopup(BrazilWidgetApp app, int widgetId, RemoteViews views)
  {
    // The popup shows only while buyIndex equals a selectedIndex that lies inside the feed;
    // otherwise the only change made is hiding the fade view.
    if ((app.feed != null) && (app.selectedIndex >= 0) && (app.selectedIndex < app.feed.size()) && (app.buyIndex == app.selectedIndex))
    {
      String title = app.getResources().getString(R.string.popupbuy_title);
      String cancelText = app.getResources().getString(R.string.btn_cancel);
      String okText = app.getResources().getString(R.string.btn_ok);
      views.setTextViewText(R.id.popup_title, title);
      views.setOnClickPendingIntent(R.id.popup_title, app.createActionPendingIntent(widgetId, "buyItemCancel", -1));
      if (!TextUtils.isEmpty(cancelText))
      {
        views.setTextViewText(R.id.popup_btn1, cancelText);
        views.setViewVisibility(R.id.popup_btn1, View.VISIBLE);
        views.setOnClickPendingIntent(R.id.popup_btn1, app.createActionPendingIntent(widgetId, "buyItemCancel", app.buyIndex));
      }
      else
      {
        views.setViewVisibility(R.id.popup_btn1, View.INVISIBLE);
      }
      if (!TextUtils.isEmpty(okText))
      {
        views.setTextViewText(R.id.popup_btn2, okText);
        views.setViewVisibility(R.id.popup_btn2, View.VISIBLE);
        views.setOnClickPendingIntent(R.id.popup_btn2, app.createActionPendingIntent(widgetId, "buyItemOk", app.buyIndex));
      }
      else
      {
        views.setViewVisibility(R.id.popup_btn2, View.INVISIBLE);
      }
      // Tapping the faded background counts as cancel, the same as the first button.
      views.setOnClickPendingIntent(R.id.popup_fade, app.createActionPendingIntent(widgetId, "buyItemCancel", app.buyIndex));
      views.setViewVisibility(R.id.popup_fade, View.VISIBLE);
    }
    else
    {
      views.setViewVisibility(R.id.popup_fade, View.INVISIBLE);
    }
  }
  
  // fills the views of one cell (slot is the position on the current page)
  static void updateItemViews(BrazilWidgetApp app, int widgetId, RemoteViews views, int slot)
  {
    PendingIntent buyIntent = null;
    // With pageSize 3 and pageIndex 2, slot 1 maps to item 7.
    // feed must be non-null here, since its size is read without a check.
    int itemIndex = app.toGlobalIndex(slot);
    RssItem item;
    if ((itemIndex >= 0) && (itemIndex < app.feed.size())) {
      item = app.feed.get(itemIndex);
    } else {
      item = null;
    }
    boolean selected = (item != null) && (itemIndex == app.selectedIndex);
    // A ready item shows its circle and its 1-based number instead of the page indicator, so item
    // 7 shows 8.
    if ((item != null) && (!item.isLoading()))
    {
      views.setViewVisibility(pageIndicatorIds[slot], View.INVISIBLE);
      views.setViewVisibility(circleIds[slot], View.VISIBLE);
      views.setTextViewText(numberIds[slot], String.valueOf(itemIndex + 1));
      views.setViewVisibility(numberIds[slot], View.VISIBLE);
      // The art and the buy button of a selected item both open PopupActivity with the item's
      // link; the art of an unselected item sends activateItem to select it.
      if (selected)
      {
        Tracker.getInstance();
        buyIntent = PopupActivity.createPendingIntent(app, item.getLink());
      }
      Bitmap bitmap = item.getImage();
      if (bitmap != null)
      {
        views.setImageViewBitmap(albumArtIds[slot], bitmap);
        views.setOnClickPendingIntent(albumArtIds[slot], selected ? buyIntent : app.createActionPendingIntent(widgetId, "activateItem", itemIndex));
        views.setViewVisibility(albumArtIds[slot], View.VISIBLE);
      }
      else
      {
        views.setViewVisibility(albumArtIds[slot], View.INVISIBLE);
      }
      // Highlight, buy button, title and price appear only on the selected cell, and the title or
      // price is hidden when it is empty.
      if (!selected)
      {
        views.setViewVisibility(highlightIds[slot], View.INVISIBLE);
        views.setViewVisibility(buyButtonIds[slot], View.INVISIBLE);
        views.setViewVisibility(songTitleIds[slot], View.INVISIBLE);
        views.setViewVisibility(songCostIds[slot], View.INVISIBLE);
      }
      else
      {
        views.setViewVisibility(highlightIds[slot], View.VISIBLE);
        views.setViewVisibility(buyButtonIds[slot], View.VISIBLE);
        views.setOnClickPendingIntent(buyButtonIds[slot], buyIntent);
        String title = item.getTitle();
        String amountText = item.getAmountText();
        if (!TextUtils.isEmpty(title))
        {
          views.setViewVisibility(songTitleIds[slot], View.VISIBLE);
          views.setTextViewText(songTitleIds[slot], title);
        }
        else
        {
          views.setViewVisibility(songTitleIds[slot], View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(amountText))
        {
          views.setViewVisibility(songCostIds[slot], View.VISIBLE);
          views.setTextViewText(songCostIds[slot], amountText);
        }
        else
        {
          views.setViewVisibility(songCostIds[slot], View.INVISIBLE);
        }
      }
    }
    else
    {
      // A slot past the end of the feed hides everything; a still-loading item shows only the page
      // indicator in its place.
      views.setViewVisibility(pageIndicatorIds[slot], item != null ? View.VISIBLE : View.INVISIBLE);
      views.setViewVisibility(albumArtIds[slot], View.INVISIBLE);
      views.setViewVisibility(circleIds[slot], View.INVISIBLE);
      views.setViewVisibility(numberIds[slot], View.INVISIBLE);
      views.setViewVisibility(highlightIds[slot], View.INVISIBLE);
      views.setViewVisibility(buyButtonIds[slot], View.INVISIBLE);
      views.setViewVisibility(songTitleIds[slot], View.INVISIBLE);
      views.setViewVisibility(songCostIds[slot], View.INVISIBLE);
    }
  }
  
  static void clearFeedLoader(BrazilWidgetApp app)
  {
    app.feedLoader = null;
  }
  
  /**
   * itemIndex is a global index; the widgets are redrawn only if that item sits on the current
   * page.
   */
  static void onItemLoaded(BrazilWidgetApp app, int itemIndex)
  {
    if (isOnScreen(app.toLocalIndex(itemIndex))) {
      app.updateAllWidgets();
    }
  }
  
  static void clearSelection(BrazilWidgetApp app)
  {
    app.selectedIndex = -1;
  }
  
  static void clearBuyIndex(BrazilWidgetApp app)
  {
    app.buyIndex = -1;
  }
  
  static void resumeScroll(BrazilWidgetApp app)
  {
    app.scheduleScroll(0, false);
  }
  
  /**
   * Clears any pending message 1, the one scheduleScroll posts, moves a page in scrollDirection,
   * then posts again with the short delay. On the last page advancePage does nothing and
   * scheduleScroll turns the direction around, so paging bounces between the two ends.
   */
  static void autoScroll(BrazilWidgetApp app)
  {
    app.mHandler.removeMessages(1);
    if ((app.feed != null) && ((app.pageCount > 1) || (app.scrollDirection != 0))) {
      app.advancePage(app.scrollDirection < 0);
      app.scheduleScroll(0, false);
    }
  }
  
  /**
   * Converts a page slot to a feed index as pageIndex * pageSize + slot: with pageSize 2 and
   * pageIndex 3, slot 1 gives 7. toLocalIndex is the inverse and can return slots off the page.
   */
  final int toGlobalIndex(int slot)
  {
    return this.pageIndex * pageSize + slot;
  }
  
  final int toLocalIndex(int itemIndex)
  {
    return itemIndex - this.pageIndex * pageSize;
  }
  
  final void refreshItems()
  {
    // Counts the items on the current page: with 7 items, pageSize 3 and pageIndex 2, min(3, 7 -
    // 6) = 1. With no feed the count is zero or less, so nothing loads.
    int count = Math.min(pageSize, (this.feed != null ? this.feed.size() : 0) - toGlobalIndex(0));
    for (int slot = 0; slot < count; slot++)
    {
      int itemIndex = toGlobalIndex(slot);
      // Each image request carries the item's global index and a callback bound to this app.
      this.feed.get(itemIndex).loadImage(itemIndex, new ImageCallback(this));
    }
  }
  
  /**
   * Sets a one-shot alarm 24 hours ahead that sends WIDGET_UPDATE to the receiver, which calls
   * loadFeed. The request code and intent are the same on every call, so a new call replaces the
   * earlier alarm rather than adding another.
   */
  final void scheduleDailyUpdate()
  {
    long now = Calendar.getInstance().getTimeInMillis();
    AlarmManager alarmManager = (AlarmManager)getSystemService("alarm");
    if (alarmManager != null)
    {
      Intent intent = new Intent(this, BrazilWidgetReceiver.class);
      intent.setAction("com.pelvazo.BrazilWidget.WIDGET_UPDATE");
      alarmManager.set(AlarmManager.RTC_WAKEUP, now + AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
  }
  
  // direction 0 keeps the current direction; the direction turns around at either end
  final void scheduleScroll(int direction, boolean userAction)
  {
    // -1 is the fallback, so reaching an end turns the direction around.
    int newDirection = -1;
    this.mHandler.removeMessages(1);
    // With no feed or only one page, the direction becomes 0 and nothing is posted.
    if ((this.feed != null) && (this.pageCount > 1))
    {
      // With pageCount 3: direction 1 on page 2 becomes -1, direction -1 on page 0 becomes 1, and
      // direction 0 means forward unless already on the last page.
      if (direction == 0) {
        direction = this.scrollDirection;
      }
      if (direction == 0)
      {
        if (this.pageIndex != this.pageCount - 1) {
          newDirection = 1;
        }
      }
      else if (direction > 0)
      {
        if (this.pageIndex < this.pageCount - 1) {
          newDirection = direction;
        }
      }
      else if (this.pageIndex <= 0) {
        newDirection = 1;
      } else {
        newDirection = direction;
      }
    }
    else
    {
      newDirection = 0;
    }
    this.scrollDirection = newDirection;
    if (this.scrollDirection != 0) {
      // User actions pass true for a 60 s pause before paging resumes; automatic steps wait 10 s.
      this.mHandler.sendEmptyMessageDelayed(1, userAction ? 60000L : 10000L);
    }
  }
  
  final void updateAllWidgets()
  {
    ViewUpdater updater = new ViewUpdater(this);
    AppWidgetManager manager = AppWidgetManager.getInstance(this);
    int[] widgetIds = manager.getAppWidgetIds(BrazilWidgetReceiver.component);
    if ((widgetIds == null) || (widgetIds.length == 0)) {
      return;
    }
    // Every instance gets fresh RemoteViews; if filling one fails, the error is logged and that
    // update is skipped while the rest go on.
    for (int widgetId : widgetIds)
    {
      RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget);
      try
      {
        updater.updateViews(widgetId, views);
      }
      catch (Exception e)
      {
        Log.e("BrazilWidgetApp", "BrazilWidgetApp::updateWidget: doUpdate failed", e);
        continue;
      }
      manager.updateAppWidget(widgetId, views);
    }
  }
  
  public final void confirmBuy(int itemIndex, boolean accepted)
  {
    // Acts only when itemIndex is both the selected and the pending-buy item and lies inside the
    // feed, so stale taps do nothing. Cancel keeps the selection and closes the popup. OK reads
    // the link before clearing both indexes, redraws, then starts a view activity for that link.
    if ((this.buyIndex == itemIndex) && (this.selectedIndex == itemIndex) && (this.feed != null) && (this.selectedIndex >= 0) && (this.selectedIndex < this.feed.size()))
    {
      if (!accepted)
      {
        this.buyIndex = -1;
        updateAllWidgets();
      }
      else
      {
        String link = this.feed.get(this.buyIndex).getLink();
        this.buyIndex = -1;
        this.selectedIndex = -1;
        updateAllWidgets();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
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
  public final void navigatePage(boolean backward)
  {
    advancePage(backward);
    scheduleScroll(backward ? -1 : 1, true);
  }
  
  public final void selectItem(int itemIndex)
  {
    // Only an item on the current page that is not already selected can be selected, and selecting
    // it drops any pending buy. Widgets redraw when the old or the new slot is visible, and the
    // long scroll pause is set even when the tap is ignored.
    if ((this.selectedIndex != itemIndex) && (this.feed != null) && (itemIndex >= 0) && (itemIndex < this.feed.size()) && (isOnScreen(toLocalIndex(itemIndex))))
    {
      int previous = this.selectedIndex;
      this.selectedIndex = itemIndex;
      this.buyIndex = -1;
      if (isOnScreen(toLocalIndex(previous)) || isOnScreen(toLocalIndex(itemIndex))) {
        updateAllWidgets();
      }
    }
    scheduleScroll(0, true);
  }
  
  public final void showBuyPopup(int itemIndex)
  {
    // A buy can start only on the item that is already selected; repeated taps on it change
    // nothing.
    if ((this.buyIndex != itemIndex) && (this.selectedIndex == itemIndex) && (this.feed != null) && (this.selectedIndex >= 0) && (this.selectedIndex < this.feed.size()))
    {
      this.buyIndex = itemIndex;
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
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // densityDpi 120, 160 and 240 get square cells of 73 units with three per page; any other
    // density gets 110 units with two per page. pageSize is static and all the index math depends
    // on it.
    switch (metrics.densityDpi)
    {
    case DisplayMetrics.DENSITY_LOW: 
    case DisplayMetrics.DENSITY_MEDIUM: 
    case DisplayMetrics.DENSITY_HIGH: 
      cellWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 73.0F, metrics);
      cellHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 73.0F, metrics);
      pageSize = 3;
      break;
    default: 
      cellWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110.0F, metrics);
      cellHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110.0F, metrics);
      pageSize = 2;
      break;
    }
    // mHandler must exist before scheduleScroll or autoScroll runs.
    this.mHandler = new UpdateHandler(this);
    scheduleDailyUpdate();
  }
}
