/*
 * Inflates the guided card layout through Fragment's layout-id constructor and adds no behaviour
 * of its own.
 */
package app.thirdtab;

import androidx.fragment.app.Fragment;

import resources.LayoutIds;

/**
 * A still onboarding page of the pager: the guided card without the middle page's fade-in.
 */
public class ThirdTabFragment extends Fragment {
  public ThirdTabFragment() {
    super(LayoutIds.guidedCard);
  }
}
