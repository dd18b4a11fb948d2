/*
 * Hosts the buy dialog opened from a selected widget cell. onCreate reads the link from the url
 * extra and finishes at once if it is missing; otherwise it sets pendingDialog so that onResume
 * shows PopupBuyDialog. The dialog's answer comes back through onDialogCompleted, which opens the
 * link on acceptance and finishes either way. onPause finishes the activity whenever it leaves the
 * foreground.
 */
package com.pelvazo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class PopupActivity
  extends Activity
{
  private boolean pendingDialog;
  private String url;
  
  public PopupActivity() {}
  
  /**
   * Every call uses request code 0 and the same component and action, so for the system all calls
   * match one PendingIntent.
   */
  public static PendingIntent createPendingIntent(Context context, String url)
  {
    Intent intent = new Intent(context, PopupActivity.class);
    intent.setAction("android.intent.action.MAIN");
    intent.putExtra("url", url);
    return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
  }
  
  final void onDialogCompleted(boolean accepted)
  {
    Log.v("BrazilWidgetApp", "PopupActivity::dialogCompleted: acc=" + accepted);
    if (accepted)
    {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    }
    finish();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    boolean finishNow = true;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fade);
    // A restored instance, with a non-null bundle, neither reads the extras nor finishes.
    if (savedInstanceState == null)
    {
      Bundle extras = getIntent().getExtras();
      if (extras == null)
      {
        Log.v("BrazilWidgetApp", "PopupActivity::onCreate: no args");
      }
      else
      {
        this.url = extras.getString("url");
        if (TextUtils.isEmpty(this.url))
        {
          Log.v("BrazilWidgetApp", "PopupActivity::onCreate: no URL");
        }
        else
        {
          this.pendingDialog = true;
          finishNow = false;
        }
      }
    }
    else
    {
      finishNow = false;
    }
    if (finishNow)
    {
      Log.v("BrazilWidgetApp", "PopupActivity::onCreate: finish");
      finish();
    }
  }
  
  protected void onDestroy()
  {
    Log.v("BrazilWidgetApp", "PopupActivity::onDestroy:");
    super.onDestroy();
  }
  
  protected void onPause()
  {
    if (!isFinishing())
    {
      Log.v("BrazilWidgetApp", "PopupActivity::onPause: finish");
      finish();
    }
    super.onPause();
  }
  
  protected void onResume()
  {
    super.onResume();
    if (this.pendingDialog)
    {
      // Cleared before showing, so a later resume does not open a second dialog.
      this.pendingDialog = false;
      PopupBuyDialog.show(this);
    }
  }
}
