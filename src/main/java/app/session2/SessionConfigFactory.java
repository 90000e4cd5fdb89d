/*
 * Builds a new ContextSettings on each get from the Context its provider supplies; provide does
 * the same for a caller that already has a Context.
 */
package app.session2;

import android.content.Context;

public final class SessionConfigFactory implements d5.b_2 {
  private final ff.a_2 contextProvider;

  public SessionConfigFactory(ff.a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SessionConfigFactory create(ff.a_2 contextProvider) {
    return new SessionConfigFactory(contextProvider);
  }

  public static ContextSettings provide(Context context) {
    return new ContextSettings(context);
  }

  @Override
  public ContextSettings get() {
    return provide((Context) contextProvider.get());
  }
}
