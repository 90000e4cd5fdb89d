/*
 * Connects a PickupLocationFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it in the fragment. It also wires click
 * listeners on seven views to the fragment's handler methods. Those seven views are kept in this
 * object's own fields so unbind can detach their listeners later. unbind may run only once: it
 * sets all fourteen view fields of the fragment to null, clears the listeners and drops its own
 * references.
 */
package com.welrovan.jimmyjohns.ui.screens.PickupLocation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.SelfSelectSpinner;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class PickupLocationFragment_ViewBinding
        implements Unbinder
{
    /**
     * Non-null while bound. unbind sets it to null first, and a second unbind detects that.
     */
    private PickupLocationFragment fragment;
    private View recentStoreSectionStarView;
    private View singleSavedRecentAddressView;
    private View largeUseMyLocationButtonView;
    private View newLocationSectionStarView;
    private View gpsButtonView;
    private View continueButtonView;
    private View confirmLocationButtonView;

    /**
     * Each required lookup throws if the id is missing or the view has the wrong type. The message
     * text names the field, and the method where one is wired.
     */
    @UiThread
    public PickupLocationFragment_ViewBinding(final PickupLocationFragment target, View source)
    {
        this.fragment = target;

        target.recentStoreSection = Utils.findRequiredView(
                source, R.id.recentStoreSection, "field 'recentStoreSection'");
        // This local is reused for each clickable view in turn, then saved into the matching field
        // for unbind.
        View view = Utils.findRequiredView(
                source, R.id.recentStoreSectionStar, "field 'recentStoreSectionStar' and method \'recentStoreSectionStarClicked\'");
        target.recentStoreSectionStar = Utils.castView(view,
                R.id.recentStoreSectionStar, "field 'recentStoreSectionStar'", ImageView.class);
        this.recentStoreSectionStarView = view;
        // DebouncingOnClickListener drops a click that arrives too soon after one it has just
        // handled, so rapid repeat taps do not fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.recentStoreSectionStarClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.singleSavedRecentAddress, "field \'singleSavedRecentAddress\' and method \'singleSavedRecentAddressClicked\'");
        target.singleSavedRecentAddress = Utils.castView(view, R.id.singleSavedRecentAddress, "field \'singleSavedRecentAddress\'", TextView.class);
        this.singleSavedRecentAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.singleSavedRecentAddressClicked();
            }
        });
        // The spinner gets no click handler here; the fragment attaches its touch and selection
        // listeners itself.
        target.spinnerRecentStores = Utils.findRequiredViewAsType(source, R.id.recentStores, "field \'spinnerRecentStores\'", SelfSelectSpinner.class);
        view = Utils.findRequiredView(source, R.id.largeUseMyLocationButton, "field \'largeUseMyLocationButton\' and method \'largeUseMyLocationButtonClicked\'");
        target.largeUseMyLocationButton = Utils.castView(view, R.id.largeUseMyLocationButton, "field \'largeUseMyLocationButton\'", StarButton.class);
        this.largeUseMyLocationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.largeUseMyLocationButtonClicked();
            }
        });
        target.newLocationSection = Utils.
                findRequiredViewAsType(source, R.id.newLocationSection, "field \'newLocationSection\'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.newLocationSectionStar, "field \'newLocationSectionStar\' and method \'zipCodeSectionStarClicked\'");
        target.newLocationSectionStar = Utils.castView(view, R.id.newLocationSectionStar, "field \'newLocationSectionStar\'", ImageView.class);
        this.newLocationSectionStarView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.zipCodeSectionStarClicked();
            }
        });
        target.zipSearchLabel = Utils.findRequiredViewAsType(source, R.id.zipSearchLabel, "field \'zipSearchLabel\'", TextView.class);
        target.editTextZipcode = Utils.findRequiredViewAsType(source, R.id.editTextZipcode, "field \'editTextZipcode\'", VerifiedEditText.class);
        view = Utils.findRequiredView(source, R.id.addressGpsButton, "field \'gpsButton\' and method \'onGpsButtonClicked\'");
        target.gpsButton = Utils.castView(view, R.id.addressGpsButton, "field \'gpsButton\'", ImageButton.class);
        this.gpsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onGpsButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnContinue, "field \'btnContinue\' and method \'continueButtonClicked\'");
        // Stored as a plain View with no cast, matching the fragment field's type.
        target.btnContinue = view;
        this.continueButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.continueButtonClicked();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field \'progressBar\'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btnConfirmLocation, "field \'confirmLocationButton\' and method \'confirmLocationButtonClicked\'");
        target.confirmLocationButton = Utils.castView(view, R.id.btnConfirmLocation, "field \'confirmLocationButton\'", StarButton.class);
        this.confirmLocationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.confirmLocationButtonClicked();
            }
        });
        // Last lookup. After this, every fragment field used by PickupLocationFragment is non-null
        // until unbind.
        target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field \'scrollView\'");
    }

    @Override
    public void unbind()
    {
        // Throws IllegalStateException on a second call. Otherwise it clears the fragment's
        // fields, then removes each saved view's click listener.
        PickupLocationFragment target = this.fragment;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.fragment = null;
            target.recentStoreSection = null;
            target.recentStoreSectionStar = null;
            target.singleSavedRecentAddress = null;
            target.spinnerRecentStores = null;
            target.largeUseMyLocationButton = null;
            target.newLocationSection = null;
            target.newLocationSectionStar = null;
            target.zipSearchLabel = null;
            target.editTextZipcode = null;
            target.gpsButton = null;
            target.btnContinue = null;
            target.progressBar = null;
            target.confirmLocationButton = null;
            target.scrollView = null;
            // Removing the listeners leaves the views no longer holding handlers that point back
            // at the fragment.
            this.recentStoreSectionStarView.setOnClickListener(null);
            this.recentStoreSectionStarView = null;
            this.singleSavedRecentAddressView.setOnClickListener(null);
            this.singleSavedRecentAddressView = null;
            this.largeUseMyLocationButtonView.setOnClickListener(null);
            this.largeUseMyLocationButtonView = null;
            this.newLocationSectionStarView.setOnClickListener(null);
            this.newLocationSectionStarView = null;
            this.gpsButtonView.setOnClickListener(null);
            this.gpsButtonView = null;
            this.continueButtonView.setOnClickListener(null);
            this.continueButtonView = null;
            this.confirmLocationButtonView.setOnClickListener(null);
            this.confirmLocationButtonView = null;
        }
    }
}
