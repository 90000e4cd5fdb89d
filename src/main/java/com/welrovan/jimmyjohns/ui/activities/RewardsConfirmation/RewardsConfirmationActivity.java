/*
 * Screen shown after a rewards step. Button presses and back presses go to the presenter, which
 * calls back through proceed or showRewardsTab. Half a second after creation it runs a T.a_2 chain
 * along a line across the confetti container. Every touch-down runs a second chain at the touch
 * point. Both chains build pieces through the same factory, which draws a random cached bitmap and
 * a random color from the arrays below.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsConfirmation;

import res.ColorIds;
import res.DrawableIds;

import T.d_2;

import U.b_2;

import databinding.ActivityRewardsConfirmationBinding;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import base.BasePresenterActivity;

import com.welrovan.jimmyjohns.ui.activities.Rewards.GooglePassSaveActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter.MainTabType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import navigation.Navigator;

public class RewardsConfirmationActivity extends BasePresenterActivity implements RewardsConfirmationPresenter.RewardsConfirmationView {
  /**
   * Color resources from which each piece picks one at random.
   */
  private static final int[] burstColors = {
      ColorIds.confetti_color_first,
      ColorIds.confetti_color_second,
      ColorIds.confetti_color_third
  };

  /**
   * Decoded once on the first piece built, then reused for every later piece.
   */
  private List burstBitmaps;

  @Override
  public RewardsConfirmationPresenter createPresenter(Bundle savedInstanceState) {
    return new RewardsConfirmationPresenter(this);
  }

  @Override
  public ActivityRewardsConfirmationBinding createBinding(LayoutInflater layoutInflater) {
    return ActivityRewardsConfirmationBinding.inflate(layoutInflater);
  }

  @Override
  public Toolbar getToolbar() {
    return null;
  }

  @Override
  public void proceed() {
    getNavigator().proceedFromRewardsConfirmation(this);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Only the initial press triggers a burst, not moves or releases. The event still goes to
    // super, so the buttons keep receiving it.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      playBurstAt((int) event.getX(), (int) event.getY());
    }

    return super.dispatchTouchEvent(event);
  }

  @Override
  public void showRewardsTab() {
    // Opens the main tab on rewards, then the pass-save screen, then finishes this activity so
    // back does not return here.
    MainTabActivity.startOnTab(this, MainTabType.REWARDS);
    GooglePassSaveActivity.start(this);
    finish();
  }

  @Override
  public void onBackPressed() {
    ((RewardsConfirmationPresenter) getPresenter()).onBackRequested();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ((ActivityRewardsConfirmationBinding) getBinding()).buttonOne.setOnClickListener(v -> onButtonOneClicked(v));
    ((ActivityRewardsConfirmationBinding) getBinding()).buttonTwo.setOnClickListener(v -> onButtonTwoClicked(v));

    // The delay gives the container time to be laid out before playIntroAnimation reads its width,
    // which is 0 before layout. The Handler uses the current (main) thread's looper.
    new Handler().postDelayed(this::playIntroAnimation, 500L);
  }

  public Navigator getNavigator() {
    return Navigator.getInstance();
  }

  private d_2 createRandomFactory() {
    RewardsConfirmationActivity activity = this;
    // The factory builds a new piece from whatever Random it is handed.
    return (random) -> {
      return activity.buildRandomBurst(random);
    };
  }

  private b_2 buildRandomBurst(Random random) {
    Resources resources = getResources();

    List<Bitmap> bitmaps = getBurstBitmaps();
    // With the five loaded bitmaps, nextInt(5) picks an index from 0 to 4.
    Bitmap bitmap = bitmaps.get(random.nextInt(bitmaps.size()));

    int color = resources.getColor(burstColors[random.nextInt(burstColors.length)]);

    return new TintedBitmapDrawable(bitmap, color);
  }

  private void onButtonOneClicked(View view) {
    ((RewardsConfirmationPresenter) getPresenter()).onButtonOneSelected();
  }

  private void onButtonTwoClicked(View view) {
    ((RewardsConfirmationPresenter) getPresenter()).onButtonTwoSelected();
  }

  private void playIntroAnimation() {
    d_2 randomFactory = createRandomFactory();
    // Runs from x 0 to the container's current width, with y -200 at both ends.
    T.b_2 path = new T.b_2(0, -200, ((ActivityRewardsConfirmationBinding) getBinding()).confettiContainer.getWidth(), -200);

    // Uses the same factory and container as playBurstAt, but with a two-point path and different
    // values. It calls z where playBurstAt calls A, and h comes last in both chains.
    new T.a_2(this, randomFactory, path, ((ActivityRewardsConfirmationBinding) getBinding()).confettiContainer)
        .r(4000L)
        .s(150.0f)
        .B(0.0f, 100.0f)
        .p(0.0f, 100.0f)
        .y(0.0f, 250.0f)
        .C(400.0f, 200.0f)
        .q(0.0f, 100.0f)
        .z(500.0f)
        .u(180.0f, 180.0f)
        .t(180.0f, 180.0f)
        .w(360.0f)
        .l(T.f.a())
        .v(7000L)
        .h();
  }

  private void playBurstAt(int x, int y) {
    d_2 randomFactory = createRandomFactory();
    // A single point at the touch coordinates, in the coordinates of the dispatched event.
    T.b_2 path = new T.b_2(x, y);

    new T.a_2(this, randomFactory, path, ((ActivityRewardsConfirmationBinding) getBinding()).confettiContainer)
        .r(200L)
        .s(100.0f)
        .B(0.0f, 500.0f)
        .p(100.0f, 50.0f)
        .y(0.0f, 150.0f)
        .C(0.0f, 500.0f)
        .q(100.0f, 50.0f)
        .A(0.0f, 150.0f)
        .u(180.0f, 180.0f)
        .t(180.0f, 180.0f)
        .w(360.0f)
        .l(T.f.a())
        .v(3000L)
        .h();
  }

  public static void launch(Context context) {
    // No extras are passed, so the screen needs no input.
    Intent intent = new Intent(context, RewardsConfirmationActivity.class);
    context.startActivity(intent);
  }

  /**
   * Loads five drawables in a fixed order; getBurstBitmaps makes sure this runs only once.
   */
  private List loadBurstBitmaps() {
    Resources resources = getResources();

    List<Bitmap> bitmaps = new ArrayList<>();
    bitmaps.add(BitmapFactory.decodeResource(resources, DrawableIds.confetti_piece_first));
    bitmaps.add(BitmapFactory.decodeResource(resources, DrawableIds.confetti_piece_second));
    bitmaps.add(BitmapFactory.decodeResource(resources, DrawableIds.confetti_piece_third));
    bitmaps.add(BitmapFactory.decodeResource(resources, DrawableIds.confetti_piece_fourth));
    bitmaps.add(BitmapFactory.decodeResource(resources, DrawableIds.confetti_piece_fifth));

    return bitmaps;
  }

  private List getBurstBitmaps() {
    if (burstBitmaps == null) {
      burstBitmaps = loadBurstBitmaps();
    }

    return burstBitmaps;
  }

  /**
   * Tints a shared bitmap without changing it by putting a color filter on the paint. Each
   * instance keeps its own color, so pieces that share a bitmap can differ in color.
   */
  private class TintedBitmapDrawable extends U.a_2 {
    final int color;

    TintedBitmapDrawable(Bitmap bitmap, int color) {
      super(bitmap);
      this.color = color;
    }

    @Override
    protected void e(Paint paint) {
      super.e(paint);
      // Set after super.e so that nothing super.e does to the paint replaces the filter. SRC_IN
      // keeps the bitmap's alpha and replaces its color with the tint.
      paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
  }
}
