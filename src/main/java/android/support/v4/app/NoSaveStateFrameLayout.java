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

final class NoSaveStateFrameLayout
  extends FrameLayout
{
  private NoSaveStateFrameLayout(Context context)
  {
    super(context);
  }
  
  static ViewGroup wrap(View child)
  {
    NoSaveStateFrameLayout wrapper = new NoSaveStateFrameLayout(child.getContext());
    ViewGroup.LayoutParams params = child.getLayoutParams();
    if (params != null) {
      wrapper.setLayoutParams(params);
    }
    // The old params were already moved to the wrapper, so the child now fills the wrapper in both
    // directions.
    child.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    wrapper.addView(child);
    return wrapper;
  }
  
  protected final void dispatchRestoreInstanceState(SparseArray container)
  {
    dispatchThawSelfOnly(container);
  }
  
  protected final void dispatchSaveInstanceState(SparseArray container)
  {
    dispatchFreezeSelfOnly(container);
  }
}
