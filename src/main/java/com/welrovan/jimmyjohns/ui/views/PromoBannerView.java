/*
 * Banner that inflates its layout into itself and shows one promo line set through setPromoText.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public class PromoBannerView extends LinearLayout {

    private TextView promoText;

    public PromoBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ColorIds.promoBannerView, this, true);
        promoText = view.findViewById(ResourceIds.promoText);
    }

    /**
     * Relies on the constructor having run, since promoText is looked up once during inflation.
     */
    public void setPromoText(final String promo) {
        promoText.setText(promo);
    }
}
