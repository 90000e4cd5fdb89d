/*
 * Checkable card for applying a reward to the order. It chooses its icon, label and accessibility
 * text by whether AppConfigStore enables rewards for the session's customer, and keeps its checked
 * state in the inner checkbox. Every click on the card toggles that checkbox before any outside
 * listener runs. showRedeemed swaps the checkbox for an image and shows redeemed text.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import app.binding.CheckableCardBinding;
import app.network.AppConfigStore;
import app.resources.AppContext;
import app.resources.DrawableIds;
import app.resources.StringIds2;
import app.session.SessionManager;

public class RewardsCheckboxView extends RelativeLayout implements Checkable {

    private CheckableCardBinding binding;
    // Set only by RewardsCheckboxView_ViewBinding; this class uses binding.
    CheckBox checkbox;
    TextView rewardsCheckboxSubtitle;
    TextView rewardsSeeDetails;
    ImageView rewardsSuccessCheck;

    /**
     * Cached singletons that both init and showRedeemed read for the rewards-enabled check.
     */
    private AppConfigStore settings;

    private SessionManager account;

    public RewardsCheckboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        this.settings = AppConfigStore.getInstance();
        this.account = SessionManager.getInstance();
        // Read once here for the initial look; showRedeemed reads it again, so it picks up the
        // setting as it is at that time.
        boolean isRewardsEnabled = settings.isRewardsEnabledFor(account.getCustomer());

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = CheckableCardBinding.inflate(inflater, this, true);


        // The content description joins the title and the apply label with a newline, so
        // accessibility services get both.
        String a11y = isRewardsEnabled ? AppContext.getStringById(StringIds2.rewardsTitleEnabled) + "\n" + AppContext.getStringById(StringIds2.rewardsApplyLabelEnabled) : AppContext.getStringById(StringIds2.rewardsTitleDefault) + "\n" + AppContext.getStringById(StringIds2.rewardsApplyLabelDefault);

        setContentDescription(a11y);

        // Calls super directly so the default handler only toggles, without passing through the
        // wrapping override below.
        super.setOnClickListener(this::onCheckboxClick);

        Drawable currentRewardsIcon = AppCompatResources.getDrawable(context, isRewardsEnabled ? DrawableIds.rewardsIconEnabled : DrawableIds.rewardsIconDefault);

        binding.checkableCardIcon.setImageDrawable(currentRewardsIcon);

        binding.checkableCardImage.setVisibility(View.GONE);

        String label = AppContext.getStringById(isRewardsEnabled ? StringIds2.rewardsApplyLabelEnabled : StringIds2.rewardsApplyLabelDefault);

        binding.checkableCardLabel.setText(label);
    }

    @Override
    public boolean isChecked() {
        // The three Checkable methods read and write the inner checkbox, which holds the only
        // checked state.
        return binding.checkableCardCheckBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        binding.checkableCardCheckBox.setChecked(checked);
    }

    @Override
    public void toggle() {
        binding.checkableCardCheckBox.setChecked(!binding.checkableCardCheckBox.isChecked());
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Wraps any listener so the card toggles first and then calls it; passing null still
        // installs the toggle-only wrapper.
        super.setOnClickListener(view -> onClickWithListener(l, view));
    }

    private void onCheckboxClick(View view) {
        toggle();
    }

    private void onClickWithListener(@Nullable View.OnClickListener l, View view) {
        toggle();
        if (l != null) {
            l.onClick(view);
        }
    }


    public void showRedeemed(Context context) {

        boolean isRewardsEnabled = settings.isRewardsEnabledFor(account.getCustomer());

        binding.checkableCardCheckBox.setVisibility(View.GONE);
        binding.checkableCardImage.setVisibility(View.VISIBLE);

        // Goes through the override, so the card keeps a click handler that toggles the now hidden
        // checkbox but calls no outside listener.
        setOnClickListener(null);

        Drawable icon = AppCompatResources.getDrawable(context,  isRewardsEnabled ? DrawableIds.rewardsIconEnabled : DrawableIds.rewardsIconDefault);

        binding.checkableCardIcon.setImageDrawable(icon);

        // Set from the resource id directly, while init resolves its label through AppContext.
        binding.checkableCardLabel.setText(isRewardsEnabled ? StringIds2.rewardsRedeemedLabelEnabled : StringIds2.rewardsRedeemedLabelDefault);

        String a11y = isRewardsEnabled ? AppContext.getStringById(StringIds2.rewardsTitleEnabled) + "\n" + AppContext.getStringById(StringIds2.rewardsRedeemedLabelEnabled) : AppContext.getStringById(StringIds2.rewardsTitleDefault) + "\n" + AppContext.getStringById(StringIds2.rewardsRedeemedLabelDefault);

        setContentDescription(a11y);
    }
}
