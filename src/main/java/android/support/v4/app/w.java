/*
 * Wraps a view in a FrameLayout that saves and restores only its own state, so the save and
 * restore dispatch never goes down into the wrapped view.
 */
package android.support.v4.app;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class w
  extends FrameLayout
{
  private w(Context context)
  {
    super(context);
  }
  
  static ViewGroup a(View paramView)
  {
    w localw = new w(paramView.getContext());
    ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
    if (localLayoutParams != null) {
      localw.setLayoutParams(localLayoutParams);
    }
    // The old params were already moved to the wrapper, so the child now fills the wrapper in both
    // directions.
    paramView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    localw.addView(paramView);
    return localw;
  }
  
  protected final void dispatchRestoreInstanceState(SparseArray paramSparseArray)
  {
    dispatchThawSelfOnly(paramSparseArray);
  }
  
  protected final void dispatchSaveInstanceState(SparseArray paramSparseArray)
  {
    dispatchFreezeSelfOnly(paramSparseArray);
  }
}
