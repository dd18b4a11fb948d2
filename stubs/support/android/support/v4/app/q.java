/*
 * Stand-in for the support library's fragment transaction q, which no registry serves under this
 * name: a(d, tag) adds a fragment and a() commits, both on the platform's FragmentTransaction.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public final class q
{
  private final FragmentTransaction transaction;
  
  q(FragmentTransaction paramFragmentTransaction)
  {
    this.transaction = paramFragmentTransaction;
  }
  
  public q a(d paramd, String paramString)
  {
    this.transaction.add(paramd, paramString);
    return this;
  }
  
  public int a()
  {
    return this.transaction.commit();
  }
}
