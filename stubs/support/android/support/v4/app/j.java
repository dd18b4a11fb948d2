/*
 * Stand-in for the support library's fragment manager j, which no registry serves under this
 * name: a() begins a transaction on the platform's android.app.FragmentManager, wrapped as q.
 */
package android.support.v4.app;

import android.app.FragmentManager;

public final class j
{
  private final FragmentManager manager;
  
  j(FragmentManager paramFragmentManager)
  {
    this.manager = paramFragmentManager;
  }
  
  public q a()
  {
    return new q(this.manager.beginTransaction());
  }
}
