/*
 * Thank-you screen that plays confetti. Half a second after creation, one burst starts from above
 * the top of the parent layout, and every touch-down starts another burst, configured with
 * different values, at the touch point. Both bursts use a sprite factory that picks a random
 * bitmap from a lazily loaded cache of five drawables and a random colour from three. Each piece
 * then draws its bitmap tinted with that colour. Close, Got it and Back go to the presenter, which
 * calls openRewardsTab to move on.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.data.host.RewardsSignUpHost;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabType;
import com.welrovan.jimmyjohns.ui.base.BaseActivity;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import d.b.a.a.b;
import d.b.a.a.d_2;
import d.b.a.a.f_2;

import java.util.ArrayList;
import java.util.List;

public class RewardsConfirmationActivity extends BaseActivity<RewardsConfirmationPresenter> implements
        RewardsConfirmationPresenter.RewardsConfirmationView {

    @BindView(R.id.confirmation_parent) ViewGroup confirmationParent;
    @BindView(R.id.rewardsFailureProgressBar) View progressBar;
    @BindView(R.id.btnClose) ImageView closeButton;
    @BindView(R.id.btnGotIt) StarButton gotItButton;

    /**
     * Filled on first use by getBitmaps and then shared by every piece of every burst, so the five
     * drawables are decoded once per activity instance.
     */
    private List<Bitmap> bitmapCache;

    public static void start(Context context) {
        Intent starter = new Intent(context, RewardsConfirmationActivity.class);
        context.startActivity(starter);
    }

    @Nullable
    @Override
    public String getScreenName() {
        return "Rewards Thanks For Joining";
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_confirmation);
        ButterKnife.bind(this);

        // startConfetti reads confirmationParent.getWidth(), which is 0 before the first layout
        // pass; the 500 ms delay gives layout time to run first.
        new Handler().postDelayed(() -> RewardsConfirmationActivity.this.startConfetti(), 500);
    }

    @Override
    public RewardsConfirmationPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        return new RewardsConfirmationPresenter(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN starts a burst, so a drag or long press gives one burst rather than one
        // per move event. The event is still passed on afterwards, so buttons keep receiving their
        // taps.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Down-click occurred; launch particles
            int xPos = (int)ev.getX();
            int yPos = (int)ev.getY();
            startConfettiAt(xPos, yPos);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * These are colour resource ids, not colour values; the sprite factory resolves the chosen id
     * with getColor each time it makes a piece.
     */
    private static final int[] confettiColors = {
            R.color.confetti_color_1,
            R.color.confetti_color_2,
            R.color.confetti_color_3
    };

    // Confetti shape drawables
    @NonNull
    private List<Bitmap> loadBitmaps() {
        // Five bitmaps are decoded here. Adding another drawable needs no other change, because
        // the factory picks its index from bitmaps.size().
        Resources rxs = getResources();
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(BitmapFactory.decodeResource(rxs, R.drawable.confetti_piece_1));
        bitmaps.add(BitmapFactory.decodeResource(rxs, R.drawable.confetti_piece_2));
        bitmaps.add(BitmapFactory.decodeResource(rxs, R.drawable.confetti_piece_3));
        bitmaps.add(BitmapFactory.decodeResource(rxs, R.drawable.confetti_piece_4));
        bitmaps.add(BitmapFactory.decodeResource(rxs, R.drawable.confetti_piece_5));
        return bitmaps;
    }

    private List<Bitmap> getBitmaps() {
        if (bitmapCache == null) {
            bitmapCache = loadBitmaps();
        }

        return bitmapCache;
    }

    @NonNull
    private d_2 createSpriteFactory() {
        // Called with a Random for each new piece. For example, if nextInt returns 3 and then 1,
        // the piece uses confetti_piece_4 tinted with confetti_color_2.
        return random -> {
            Resources rxs = RewardsConfirmationActivity.this.getResources();
            List<Bitmap> bitmaps = RewardsConfirmationActivity.this.getBitmaps();

            Bitmap bitmap = bitmaps.get(random.nextInt(bitmaps.size()));
            int color = confettiColors[random.nextInt(confettiColors.length)];
            return new ConfettiPiece(bitmap, rxs.getColor(color));
        };
    }

    private void startConfetti() {
        d_2 factory = createSpriteFactory();
        // emitterArea is built from x values 0 and the parent's current width, with -200 for both
        // y values. The width is read at call time, so the parent must already be laid out.
        b emitterArea = new b(0, -200, confirmationParent.getWidth(), -200);

        // A new object is built on each call, tied to this activity and confirmationParent. It is
        // configured with the fixed numbers below, and a() is called only after all of them.
        d.b.a.a.a system = new d.b.a.a.a(this, factory, emitterArea, confirmationParent);
        system.a(4000L);
        system.a(150.0F);
        system.h(0.0F, 100.0F);
        system.a(0.0F, 100.0F);
        system.f(0.0F, 250.0F);
        system.i(400.0F, 200.0F);
        system.b(0.0F, 100.0F);
        system.c(500.0F);
        system.d(180.0F, 180.0F);
        system.c(180.0F, 180.0F);
        system.b(360.0F);
        system.a(f_2.a());
        system.b(7000L);
        system.a();
    }

    private void startConfettiAt(int x, int y) {
        d_2 factory = createSpriteFactory();
        // Built from the single touch point, cast to int, in the coordinates that
        // dispatchTouchEvent received.
        b emitterArea = new b(x, y);

        d.b.a.a.a system = new d.b.a.a.a(this, factory, emitterArea, confirmationParent);
        system.a(200L);
        system.a(100.0F);
        system.h(0.0F, 500.0F);
        system.a(100.0F, 50.0F);
        system.f(0.0F, 150.0F);
        system.i(0.0F, 500.0F);
        system.b(100.0F, 50.0F);
        system.g(0.0F, 150.0F);
        system.d(180.0F, 180.0F);
        system.c(180.0F, 180.0F);
        system.b(360.0F);
        system.a(f_2.a());
        system.b(3000L);
        system.a();
    }

    // Click handlers

    @OnClick(R.id.btnClose)
    void closeButtonTapped() {
        getPresenter().onCloseClicked();
    }

    @OnClick(R.id.btnGotIt)
    void gotItButtonTapped() {
        getPresenter().onGotItClicked();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not close the activity unless the presenter acts.
        getPresenter().onBackPressed();
    }

    // RewardsConfirmationView impl

    @Override
    public void openRewardsTab() {
        // The rewards tab starts first and the pass-save screen second, so with default launch
        // modes the pass offer ends up on top and closing it returns to the rewards tab. This
        // activity finishes so Back does not lead back to it.
        MainTabActivity.start(this, MainTabType.Tab.REWARDS);
        GooglePassSaveActivity.start(this);
        finish();
    }

    @Nullable
    @Override
    public RewardsSignUpHost getFragmentHost() {
        return this;
    }

    /**
     * Overrides a(Paint) to call the parent version and then set a SRC_IN colour filter. That
     * keeps the bitmap's alpha shape but replaces its colours with the chosen one, so the five
     * drawables and three colours give fifteen combinations.
     */
    private class ConfettiPiece extends d.b.a.a.g.a {
        final int color;

        ConfettiPiece(Bitmap bitmap, @ColorInt int color) {
            super(bitmap);
            this.color = color;
        }

        @Override
        protected void a(Paint p) {
            super.a(p);
            // A new filter object is created on every call. With SRC_IN and a solid colour, fully
            // transparent pixels stay transparent.
            ColorFilter cf = new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_IN);
            p.setColorFilter(cf);
        }
    }
}
