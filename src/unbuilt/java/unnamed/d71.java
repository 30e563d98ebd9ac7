/*
 * An ID3 GEOB frame holding a MIME type (b), a filename (c), a description (d) and the raw object
 * bytes (e). Only b may be null in equals and hashCode. c and d are dereferenced directly. The
 * bytes count by content in both equality and hashing.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class d71 extends e71
{
  public final String b;
  public final String c;
  public final String d;
  public final byte[] e;

  public d71(String b, String c, String d, byte[] e)
  {
    super("GEOB");
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    else if (obj == null || d71.class != obj.getClass())
    {
      return false;
    }

    d71 other = (d71)obj;

    // Objects.equals tolerates a null b, while c.equals throws if this frame's c is null.
    return Objects.equals(b, other.b)
      && c.equals(other.c)
      && d.equals(other.d)
      && Arrays.equals(e, other.e);
  }

  @Override
  public final int hashCode()
  {
    int result = 17;
    // hashCode uses the same four fields as equals, so equal frames hash alike.
    result = 31 * result + (b != null ? b.hashCode() : 0);
    result = 31 * result + c.hashCode();
    result = 31 * result + d.hashCode();
    return 31 * result + Arrays.hashCode(e);
  }

  @Override
  public final String toString()
  {
    // The byte payload is left out of the text, which shows only the inherited a and the three
    // strings.
    return "" + a + ": mimeType=" + b + ", filename=" + c
      + ", description=" + d;
  }
}
