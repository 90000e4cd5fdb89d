/*
 * Gives typed access to the compose_list layout. Its ConstraintLayout root mixes plain views, a
 * RecyclerView, a ComposeView and three included sections, each wrapped in its own binding.
 * inflate produces the tree and calls bind. bind looks up the twelve children in a fixed order and
 * either builds the holder or throws, naming the first missing ID. The nested header,
 * header-section and footer-section bindings are created during that same pass, so any holder that
 * exists has every section resolved.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ComposeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The included header_section, exposed as its own binding rather than as a View.
   */
  @NonNull
  public final ImageOnlyBinding headerSection;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final LinearLayout footerRow;

  /**
   * The included footer_section, exposed as its own binding rather than as a View.
   */
  @NonNull
  public final StarRatingBinding footerSection;

  @NonNull
  public final CardView card;

  @NonNull
  public final ComposeView composeView;

  /**
   * Shares its HeaderBinding type with SettingsFormBinding, so both layouts expose the same header
   * fields.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final ConstraintLayout content;

  private ComposeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageOnlyBinding headerSection, @NonNull FrameLayout listContainer,
      @NonNull LinearLayout footerRow, @NonNull StarRatingBinding footerSection,
      @NonNull CardView card, @NonNull ComposeView composeView, @NonNull HeaderBinding header,
      @NonNull FrameLayout overlay, @NonNull RecyclerView list, @NonNull TextView emptyTitle,
      @NonNull TextView emptyMessage, @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.listContainer = listContainer;
    this.footerRow = footerRow;
    this.footerSection = footerSection;
    this.card = card;
    this.composeView = composeView;
    this.header = header;
    this.overlay = overlay;
    this.list = list;
    this.emptyTitle = emptyTitle;
    this.emptyMessage = emptyMessage;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with parent's layout params but is not attached here. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.compose_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the constructor call with id holding the failed ID. For example,
    // if card and list are both missing, card is checked first, so only card is named in the
    // exception.
    missingId: {
      id = R.id.header_section;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The raw View is kept only long enough to build the nested binding; the holder stores the
      // binding.
      ImageOnlyBinding binding_headerSection = ImageOnlyBinding.bind(headerSection);

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.footer_row;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.footer_section;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // Built right after footer_section is found, so anything its bind throws comes before card,
      // compose_view and the later IDs are checked.
      StarRatingBinding binding_footerSection = StarRatingBinding.bind(footerSection);

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Resolved from this layout's own header ID; the resulting HeaderBinding is what the header
      // field holds.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's order. The three sections are passed as
      // bindings, not Views, and the cast requires a ConstraintLayout root, otherwise
      // ClassCastException.
      return new ComposeListBinding((ConstraintLayout) rootView, binding_headerSection, listContainer,
          footerRow, binding_footerSection, card, composeView, binding_header, overlay, list,
          emptyTitle, emptyMessage, content);
    }
    // Reached only through a break. id then names the first child not found, and getResourceName
    // renders it as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
