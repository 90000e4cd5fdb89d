/*
 * A TimerTask that, on each run, passes a new ClearAndFlushJob built around the held
 * ChallengeHandler to of.i_2.f.
 */
package app.analytics2;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
  public final ChallengeHandler sessionFlags;

  public RefreshTask(ChallengeHandler sessionFlags) {
    super();
    this.sessionFlags = sessionFlags;
  }

  @Override
  public final void run() {
    of.i_2.f(null, new ClearAndFlushJob(sessionFlags), 1, null);
  }
}
