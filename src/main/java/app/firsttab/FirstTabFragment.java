/*
 * Adds no code of its own: the layout-taking Fragment constructor inflates LayoutIds.guidedCard as
 * the page's view.
 */
package app.firsttab;

import androidx.fragment.app.Fragment;

import resources.LayoutIds;

/**
 * A still onboarding page of the pager: the guided card without the middle page's fade-in.
 */
public class FirstTabFragment extends Fragment {
  public FirstTabFragment() {
    super(LayoutIds.guidedCard);
  }
}
