/*
 * Builds a new SessionRepository on each get from an AppInfo and a CoroutineContext, each taken
 * from its own provider.
 */
package app.session2;

import app.platform.AppInfo;

import kotlin.coroutines.CoroutineContext;

public final class SessionRepositoryFactory implements d5.b_2 {
  /**
   * Supplies the AppInfo, which is passed first to SessionRepository.
   */
  private final ff.a_2 sessionRepositoryProvider;

  private final ff.a_2 coroutineContextProvider;

  public SessionRepositoryFactory(ff.a_2 sessionRepositoryProvider,
      ff.a_2 coroutineContextProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  public static SessionRepositoryFactory create(ff.a_2 sessionRepositoryProvider,
      ff.a_2 coroutineContextProvider) {
    return new SessionRepositoryFactory(sessionRepositoryProvider, coroutineContextProvider);
  }

  public static SessionRepository provide(AppInfo sessionRepository,
      CoroutineContext coroutineContext) {
    return new SessionRepository(sessionRepository, coroutineContext);
  }

  @Override
  public SessionRepository get() {
    // The casts are unchecked, so a provider bound to the wrong type fails here with
    // ClassCastException instead of at construction.
    return provide((AppInfo) sessionRepositoryProvider.get(), (CoroutineContext) coroutineContextProvider.get());
  }
}
