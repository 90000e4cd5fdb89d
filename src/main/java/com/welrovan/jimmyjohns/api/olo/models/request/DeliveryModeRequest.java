/*
 * Request body carrying one delivery mode string, set once in the constructor.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;

public class DeliveryModeRequest {

    @NonNull
    private String deliverymode;

    public DeliveryModeRequest(@NonNull String deliveryMode){
        deliverymode = deliveryMode;
    }
}
