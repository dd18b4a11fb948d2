/*
 * Stand-in for the support library's FragmentActivity, which no registry serves under this name:
 * a plain Activity whose c() hands out its platform fragment manager, wrapped as j.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity
  extends Activity
{
  public j c()
  {
    return new j(getFragmentManager());
  }
}
