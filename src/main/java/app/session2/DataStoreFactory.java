/*
 * Builds SessionConfigStore instances from three injected providers, which supply a
 * CoroutineContext, a ConnectivityCheck and a DataStore. create is a static shortcut for the
 * constructor, and provide builds a store from ready values. get pulls a value from each provider
 * and passes them to provide, so each get returns a new store and nothing is cached.
 */
package app.session2;

import androidx.datastore.core.DataStore;

import app.platform.ConnectivityCheck;

import kotlin.coroutines.CoroutineContext;

public final class DataStoreFactory implements d5.b_2 {
  private final ff.a_2 coroutineContextProvider;

  private final ff.a_2 connectivityCheckProvider;

  private final ff.a_2 dataStoreProvider;

  public DataStoreFactory(ff.a_2 coroutineContextProvider,
      ff.a_2 connectivityCheckProvider, ff.a_2 dataStoreProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.connectivityCheckProvider = connectivityCheckProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  public static DataStoreFactory create(ff.a_2 coroutineContextProvider,
      ff.a_2 connectivityCheckProvider, ff.a_2 dataStoreProvider) {
    return new DataStoreFactory(coroutineContextProvider, connectivityCheckProvider, dataStoreProvider);
  }

  public static SessionConfigStore provide(CoroutineContext coroutineContext,
      ConnectivityCheck connectivityCheck, DataStore dataStore) {
    return new SessionConfigStore(coroutineContext, connectivityCheck, dataStore);
  }

  @Override
  public SessionConfigStore get() {
    // The casts are unchecked: a provider bound to the wrong type fails here with
    // ClassCastException, so the constructor's provider order must match these parameters.
    return provide((CoroutineContext) coroutineContextProvider.get(), (ConnectivityCheck) connectivityCheckProvider.get(), (DataStore) dataStoreProvider.get());
  }
}
