/*
 * View binding for the customise layout. inflate builds the view tree, and the private constructor
 * looks up every child once and stores it in a public final field. That includes nested bindings
 * for three collapsible sections and the loading bar. Screens read the fields instead of searching
 * the tree each time, and getRoot hands the top FrameLayout to the fragment.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.binding.ProgressBarBinding;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.DisclaimerImagesStackView;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

/**
 * Binds the item customise screen (customize_fragment): image, name, price and description, the
 * customisation steps, three collapsible sections, add-ons, the footer buttons and the loading bar.
 */
public final class CustomizeFragmentBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot, whose FrameLayout return type narrows ViewBinding's
     * View.
     */
    private final FrameLayout root;
    public final ScrollView scrollView;
    public final LinearLayout contentContainer;
    public final ImageView itemImage;
    public final Space imageBackground;
    public final StarButton favoriteButton;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView caloriesText;
    public final TextView shortDescriptionText;
    public final TextView descriptionText;
    public final View whoWantsItContainer;
    public final VerifiedEditText whoWantsItInput;
    public final View customizeContainer;
    public final LinearLayout customizationsLayout;
    public final View optionsHeader;
    public final LinearLayout optionsLayout;
    public final View sectionsContainer;
    public final CustomizeSectionBinding firstSection;
    public final CustomizeSectionBinding secondSection;
    public final CustomizeSectionBinding thirdSection;
    public final View addOnsTopDivider;
    public final View addOnsHeader;
    public final TextView addOnsTitle;
    public final LinearLayout addOnsLayout;
    public final View addOnsBottomDivider;
    public final DisclaimersStackView disclaimerText;
    public final DisclaimerImagesStackView disclaimerImages;
    public final View footer;
    public final View buttonDivider;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ProgressBarBinding loadingLayout;

    /**
     * Runs once per inflate and holds the views found at that moment.
     */
    private CustomizeFragmentBinding(FrameLayout root) {
        this.root = root;
        // Each lookup searches the whole tree below root; an id absent from the layout leaves its
        // field null.
        scrollView = root.findViewById(R.id.scrollView);
        contentContainer = root.findViewById(R.id.contentContainer);
        itemImage = root.findViewById(R.id.itemImage);
        imageBackground = root.findViewById(R.id.imageBackground);
        favoriteButton = root.findViewById(R.id.favoriteButton);
        nameText = root.findViewById(R.id.nameText);
        priceText = root.findViewById(R.id.priceText);
        caloriesText = root.findViewById(R.id.caloriesText);
        shortDescriptionText = root.findViewById(R.id.shortDescriptionText);
        descriptionText = root.findViewById(R.id.descriptionText);
        whoWantsItContainer = root.findViewById(R.id.whoWantsItContainer);
        whoWantsItInput = root.findViewById(R.id.whoWantsItInput);
        customizeContainer = root.findViewById(R.id.customizeContainer);
        customizationsLayout = root.findViewById(R.id.customizationsLayout);
        optionsHeader = root.findViewById(R.id.optionsHeader);
        optionsLayout = root.findViewById(R.id.optionsLayout);
        sectionsContainer = root.findViewById(R.id.sectionsContainer);
        // Each section include is found by its own id, then bind searches only inside it, so the
        // three sections can share child ids without clashing.
        firstSection = CustomizeSectionBinding.bind(root.findViewById(R.id.firstSection));
        secondSection = CustomizeSectionBinding.bind(root.findViewById(R.id.secondSection));
        thirdSection = CustomizeSectionBinding.bind(root.findViewById(R.id.thirdSection));
        addOnsTopDivider = root.findViewById(R.id.addOnsTopDivider);
        addOnsHeader = root.findViewById(R.id.addOnsHeader);
        addOnsTitle = root.findViewById(R.id.addOnsTitle);
        addOnsLayout = root.findViewById(R.id.addOnsLayout);
        addOnsBottomDivider = root.findViewById(R.id.addOnsBottomDivider);
        disclaimerText = root.findViewById(R.id.disclaimerText);
        disclaimerImages = root.findViewById(R.id.disclaimerImages);
        footer = root.findViewById(R.id.footer);
        buttonDivider = root.findViewById(R.id.buttonDivider);
        primaryButton = root.findViewById(R.id.primaryButton);
        secondaryButton = root.findViewById(R.id.secondaryButton);
        // The loading bar is another nested binding, over the subtree found by its id.
        loadingLayout = ProgressBarBinding.bind(root.findViewById(R.id.loadingLayout));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static CustomizeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, while
        // parent, if given, still supplies layout params. attachToParent then adds the view by
        // hand and needs a non-null parent.
        View view = inflater.inflate(R.layout.customize_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The layout's root must be a FrameLayout or this cast throws ClassCastException.
        return new CustomizeFragmentBinding((FrameLayout) view);
    }
}
