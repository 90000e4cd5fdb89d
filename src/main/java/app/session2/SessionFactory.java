/*
 * Combines two SessionFlags, each taken from its own provider, into a new MergedSessionFlags on
 * every get. The providers are passed by position, first to first, so swapping them at
 * construction swaps the pair inside MergedSessionFlags.
 */
package app.session2;

public final class SessionFactory implements d5.b_2 {
  private final ff.a_2 sessionFlagsProvider;

  private final ff.a_2 sessionFlagsProvider2;

  public SessionFactory(ff.a_2 sessionFlagsProvider,
      ff.a_2 sessionFlagsProvider2) {
    this.sessionFlagsProvider = sessionFlagsProvider;
    this.sessionFlagsProvider2 = sessionFlagsProvider2;
  }

  public static SessionFactory create(ff.a_2 sessionFlagsProvider,
      ff.a_2 sessionFlagsProvider2) {
    return new SessionFactory(sessionFlagsProvider, sessionFlagsProvider2);
  }

  public static MergedSessionFlags provide(SessionFlags sessionFlags,
      SessionFlags sessionFlags2) {
    return new MergedSessionFlags(sessionFlags, sessionFlags2);
  }

  @Override
  public MergedSessionFlags get() {
    return provide((SessionFlags) sessionFlagsProvider.get(), (SessionFlags) sessionFlagsProvider2.get());
  }
}
