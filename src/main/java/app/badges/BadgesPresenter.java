/*
 * Chooses between showing the badges and the empty-state message. It makes that check on create
 * and again on each updateBadges call, and it replaces the list each time.
 */
package app.badges;

import android.os.Bundle;

import app.lifecycle.BasePresenter;

import java.util.List;

public class BadgesPresenter extends BasePresenter {

  public interface BadgesView {
    void showBadges(List badges);

    void showEmptyState(String emptyStateMessage);
  }

  private final BadgesView fragment;
  private List badges;
  private final String emptyMessage;

  public BadgesPresenter(BadgesView badgesFragment, List badges, String emptyMessage) {
    this.fragment = badgesFragment;
    this.badges = badges;
    this.emptyMessage = emptyMessage;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    refresh();
  }

  private void refresh() {
    // An empty list shows the message; the list itself must not be null, or isEmpty throws.
    if (!badges.isEmpty()) {
      fragment.showBadges(badges);
    } else {
      fragment.showEmptyState(emptyMessage);
    }
  }

  void updateBadges(List badges) {
    this.badges = badges;
    refresh();
  }
}
