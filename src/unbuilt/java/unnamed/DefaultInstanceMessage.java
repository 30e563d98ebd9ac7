package unnamed;

public final class DefaultInstanceMessage extends GeneratedMessageBase
{
  private static final DefaultInstanceMessage defaultInstance = new DefaultInstanceMessage();

  static
  {
    GeneratedMessageBase.l(DefaultInstanceMessage.class, defaultInstance);
  }

  @Override
  public final Object f(int methodToInvoke)
  {
    switch (methodToInvoke - 1)
    {
      case 0:
        return (byte)1;
      case 2:
        return new kg4(defaultInstance, "\u0004\0", null);
      case 3:
        return new DefaultInstanceMessage();
      case 4:
        return new ImmutableWrapper(defaultInstance);
      case 5:
        return defaultInstance;
      default:
        throw null;
    }
  }
}
