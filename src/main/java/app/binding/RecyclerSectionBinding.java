/*
 * Binds a RelativeLayout with a header section, an inner RelativeLayout, a footer section and a
 * RecyclerView; the header and footer are includes wrapped in StarRatingBinding and
 * ProgressBarBinding. inflate creates the tree from LayoutIds.recyclerSection and passes it to
 * bind. bind looks up the four children in order and builds the binding only when all of them
 * exist. Apart from its layout resource, it differs from RecyclerListBinding2 only by the
 * contentLayout lookup between header and footer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class RecyclerSectionBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final StarRatingBinding headerSection;

    /**
     * A child RelativeLayout found by ResourceIds.contentLayout, separate from the root. Unlike
     * ComposeCardBinding, this contentLayout is looked up rather than taken from the root.
     */
    public final RelativeLayout contentLayout;

    public final ProgressBarBinding footerSection;

    public final RecyclerView recyclerList;

    private RecyclerSectionBinding(RelativeLayout rootLayout, StarRatingBinding headerSection,
                                   RelativeLayout contentLayout, ProgressBarBinding footerSection,
                                   RecyclerView recyclerList) {
        this.rootLayout = rootLayout;
        this.headerSection = headerSection;
        this.contentLayout = contentLayout;
        this.footerSection = footerSection;
        this.recyclerList = recyclerList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root for bind. addView attaches it only when
        // asked, and then parent must be non-null.
        View root = inflater.inflate(LayoutIds.recyclerSection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerSectionBinding bind(@NonNull View rootView) {
        // ID of the lookup in progress; after a break, it is the one named in the exception.
        int id;
        missingId: {
            id = ResourceIds.headerInclude;
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            StarRatingBinding binding_headerSection = StarRatingBinding.bind(headerSection);

            id = ResourceIds.contentLayout;
            // Looked up after the header binding is built, so a missing content layout is reported
            // only once the header include has been found.
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.progressBarInclude;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }
            ProgressBarBinding binding_footerSection = ProgressBarBinding.bind(footerSection);

            id = ResourceIds.recyclerList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            return new RecyclerSectionBinding((RelativeLayout) rootView, binding_headerSection,
                    contentLayout, binding_footerSection, recyclerList);
        }
        // Example: if the header is found but the content layout is missing, the message names
        // ResourceIds.contentLayout and the footer and list are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
