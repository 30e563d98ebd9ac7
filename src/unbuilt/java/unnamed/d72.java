/*
 * A collection view whose membership test uses k.get and whose size reads k.m, while iteration,
 * array copying and e() all delegate to l.
 */
package unnamed;

import java.util.Iterator;

public final class d72 extends i32
{
  public final transient d82 k;
  public final transient o72 l;

  public d72(d82 k, o72 l)
  {
    this.k = k;
    this.l = l;
  }

  @Override
  public final int b(Object[] dst)
  {
    return l.b(dst);
  }

  @Override
  public final boolean contains(Object key)
  {
    // A key for which k.get returns null counts as absent.
    return k.get(key) != null;
  }

  @Override
  public final n02 e()
  {
    return l;
  }

  @Override
  public final Iterator iterator()
  {
    return l.listIterator(0);
  }

  @Override
  public final int size()
  {
    return k.m;
  }
}
