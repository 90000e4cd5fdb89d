/*
 * Binds a RelativeLayout-rooted screen with a title text and a body text (both emoji-capable), an
 * icon, a scroll view and an included section wrapped by ProgressBarBinding. inflate creates the
 * tree from LayoutIds.emojiTextScroll and passes it to bind. bind looks up the five children in
 * order and builds the nested binding as soon as the included view is found. It constructs the
 * binding only when all five are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class EmojiTextScrollBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    /**
     * EmojiAppCompatTextView from the androidx emoji library draws emoji through EmojiCompat.
     */
    public final EmojiAppCompatTextView titleText;

    public final ImageView iconImage;

    /**
     * A nested binding object for the included layout, not the included View itself.
     */
    public final ProgressBarBinding actionSection;

    public final ScrollView scrollContent;

    public final EmojiAppCompatTextView bodyText;

    private EmojiTextScrollBinding(RelativeLayout rootLayout, EmojiAppCompatTextView titleText,
                                   ImageView iconImage, ProgressBarBinding actionSection,
                                   ScrollView scrollContent, EmojiAppCompatTextView bodyText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.actionSection = actionSection;
        this.scrollContent = scrollContent;
        this.bodyText = bodyText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EmojiTextScrollBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the new root, which bind needs.
        // attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(LayoutIds.emojiTextScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiTextScrollBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up; when a lookup fails, this is the ID named in the
        // exception.
        int id;
        missingId: {
            id = ResourceIds.emojiTitleText;
            EmojiAppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.emojiIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.progressBarInclude;
            // The include's ID resolves to the included layout's root view, which is handed to
            // ProgressBarBinding.bind.
            View actionSection = ViewBindings.findChildViewById(rootView, id);
            if (actionSection == null) {
                break missingId;
            }
            ProgressBarBinding binding_actionSection = ProgressBarBinding.bind(actionSection);

            id = ResourceIds.scrollContent;
            // This view must be a ScrollView. The same ID names a NestedScrollView in
            // ComposeCardBinding, and each binding sees only its own layout.
            ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = ResourceIds.emojiBodyText;
            EmojiAppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            return new EmojiTextScrollBinding((RelativeLayout) rootView, titleText, iconImage,
                    binding_actionSection, scrollContent, bodyText);
        }
        // Example: if the icon is missing, id is ResourceIds.emojiIconImage, and neither the
        // included section nor the later views are looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
