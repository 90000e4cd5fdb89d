/*
 * Holds one shared, mutable bundle of policy state: a token that starts as an empty string, an
 * HSPolicy, a login flag, retry and timestamp counters, and collections that the instance
 * initializer creates empty. All fields are public and unsynchronized, so callers read and change
 * them directly.
 */
package app.analytics2;

import app.botdefense.BotSession;
import app.rewards.order.BadgeOrderComparatorFactory;
import app.rewards.order.BadgeOrderConfig;

import com.dalvitro.mobile_sdk.main.policy.HSPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class PolicyState {
  public String token = "";

  public HSPolicy policy = new HSPolicy();

  public boolean loggedIn;

  public final ArrayList pendingRequests;

  public HashMap cache;

  public HashMap headers;

  public Set excluded;

  public final ArrayList queue;

  public BadgeOrderConfig config;

  public BadgeOrderComparatorFactory state;

  public HashMap extras;

  public BotSession listener;

  public int retryCount;

  public long lastUpdated;

  public boolean dirty;

  {
    ArrayList arrayList = new ArrayList();
    this.pendingRequests = arrayList;
    this.cache = new HashMap();
    this.headers = new HashMap();
    // Kotlin's emptySet is read-only, so this set must be replaced rather than added to, and
    // pendingRequests and queue are final, so they can be cleared but never swapped.
    this.excluded = SetsKt.emptySet();
    this.queue = new ArrayList();
    this.extras = new HashMap();
  }
}
