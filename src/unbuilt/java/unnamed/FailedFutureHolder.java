/*
 * Wraps a Throwable as a future's failure cause. The static block builds one instance eagerly.
 */
package unnamed;

public final class FailedFutureHolder
{
  public final Throwable cause;

  static
  {
    new FailedFutureHolder(new FailureException("Failure occurred while trying to finish a future.", 3));
  }

  public FailedFutureHolder(Throwable cause)
  {
    boolean isDebug = ConfigFlags2.debugEnabled;
    this.cause = cause;
  }
}
