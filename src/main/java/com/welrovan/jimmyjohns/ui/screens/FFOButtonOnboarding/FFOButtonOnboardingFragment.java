/*
 * Onboarding screen that hides the animated logo and then, once the layout has run, decides
 * whether the FFO button hangs from the top of startSub or floats free. onViewCreated posts the
 * constraint work to the root view. updateFfoButtonConstraints then clones the current
 * constraints, changes only the button's bottom anchor and applies them back. The view fields it
 * reads are filled in by the view binding and can be cleared again before the posted runnable
 * runs.
 */
package com.welrovan.jimmyjohns.ui.screens.FFOButtonOnboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.AnimatingFFOButton;

import mvp.MvpFragment;

public class FFOButtonOnboardingFragment extends MvpFragment<FFOButtonOnboardingPresenter> implements FFOButtonOnboardingPresenter.FFOButtonOnboardingView {
    @BindView(R.id.ffo_button)
    View ffoButton;
    @BindView(R.id.jjLogo)
    AnimatingFFOButton animatingLogoFFO;
    @BindView(R.id.startSub)
    View startSub;

    @Override
    public FFOButtonOnboardingPresenter createPresenter(@Nullable Bundle bundle) {
        return new FFOButtonOnboardingPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animatingLogoFFO.animateVisibility(false);
        // The layout's root must be a ConstraintLayout; any other root makes this cast throw.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Posting defers the measurement until after the pending layout pass, so getHeight and
        // getTop below are not still zero.
        constraintLayout.post(() -> {
            if (startSub == null || constraintLayout == null) {
                // the views may already be unbound when this runs
                return;
            }
            updateFfoButtonConstraints(constraintLayout);
        });
    }

    @Nullable
    public String getScreenName() {
        return null;
    }

    @Nullable
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ffo_button_onboarding, container, false);
    }

    private void updateFfoButtonConstraints(@NonNull ConstraintLayout constraintLayout) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        // detach the ffo button from startSub if there is not enough room above startSub for it
        int logoFFOHeight = ffoButton.getHeight();
        int spaceBetweenTitleAndLogo = startSub.getTop() - constraintLayout.getTop();
        // Example: with startSub's top at 300, the layout's top at 0 and a button height of 120,
        // 300 is not below 120, so the button is pinned above startSub; with startSub's top at 80
        // the bottom anchor is cleared instead.
        if (spaceBetweenTitleAndLogo < logoFFOHeight) {
            constraintSet.clear(R.id.ffo_button, ConstraintSet.BOTTOM);
        } else {
            constraintSet.connect(R.id.ffo_button, ConstraintSet.BOTTOM, R.id.startSub, ConstraintSet.TOP);
        }
        constraintSet.applyTo(constraintLayout);
    }
}
