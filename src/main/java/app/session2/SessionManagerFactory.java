/*
 * Builds a new SessionSettingsManager on each get from five providers. Their values are passed in
 * constructor order: ConnectivityCheck, IdentityService, AppInfo, SessionRunner and
 * SessionSettings. The casts in get, not the field names, define which provider supplies which
 * value.
 */
package app.session2;

import app.identity.IdentityService;
import app.platform.AppInfo;
import app.platform.ConnectivityCheck;

public final class SessionManagerFactory implements d5.b_2 {
  /**
   * Supplies the ConnectivityCheck, which is passed first to the manager.
   */
  private final ff.a_2 configProvider;

  /**
   * Supplies the IdentityService, which is passed second.
   */
  private final ff.a_2 sessionRepositoryProvider;

  /**
   * Supplies the AppInfo, which is passed third.
   */
  private final ff.a_2 sessionRepositoryProvider2;

  private final ff.a_2 sessionRunnerProvider;

  private final ff.a_2 sessionSettingsProvider;

  public SessionManagerFactory(ff.a_2 configProvider,
      ff.a_2 sessionRepositoryProvider, ff.a_2 sessionRepositoryProvider2,
      ff.a_2 sessionRunnerProvider, ff.a_2 sessionSettingsProvider) {
    this.configProvider = configProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.sessionRepositoryProvider2 = sessionRepositoryProvider2;
    this.sessionRunnerProvider = sessionRunnerProvider;
    this.sessionSettingsProvider = sessionSettingsProvider;
  }

  public static SessionManagerFactory create(ff.a_2 configProvider,
      ff.a_2 sessionRepositoryProvider, ff.a_2 sessionRepositoryProvider2,
      ff.a_2 sessionRunnerProvider, ff.a_2 sessionSettingsProvider) {
    return new SessionManagerFactory(configProvider, sessionRepositoryProvider, sessionRepositoryProvider2, sessionRunnerProvider, sessionSettingsProvider);
  }

  /**
   * Takes ready values in the same order as the constructor, so code without providers can build a
   * manager directly.
   */
  public static SessionSettingsManager provide(ConnectivityCheck config,
      IdentityService sessionRepository, AppInfo sessionRepository2,
      SessionRunner sessionRunner, SessionSettings sessionSettings) {
    return new SessionSettingsManager(config, sessionRepository, sessionRepository2, sessionRunner, sessionSettings);
  }

  @Override
  public SessionSettingsManager get() {
    // Calls each provider once per get; a provider bound to the wrong type fails here with
    // ClassCastException.
    return provide((ConnectivityCheck) configProvider.get(), (IdentityService) sessionRepositoryProvider.get(), (AppInfo) sessionRepositoryProvider2.get(), (SessionRunner) sessionRunnerProvider.get(), (SessionSettings) sessionSettingsProvider.get());
  }
}
