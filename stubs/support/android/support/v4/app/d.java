/*
 * Stand-in for the support library's dialog fragment d, which no registry serves under this name:
 * the platform's android.app.DialogFragment under the support library's short names. a() marks it
 * to show as a dialog, b() creates that dialog, h() is its activity, and n() its content view,
 * wrapped by w when there is one.
 */
package android.support.v4.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class d
  extends DialogFragment
{
  public void a()
  {
    setShowsDialog(true);
  }
  
  public Dialog b()
  {
    return super.onCreateDialog(null);
  }
  
  public final FragmentActivity h()
  {
    return (FragmentActivity)getActivity();
  }
  
  public View n()
  {
    return null;
  }
  
  public Dialog onCreateDialog(Bundle paramBundle)
  {
    return b();
  }
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = n();
    return localView != null ? w.a(localView) : null;
  }
}
