/*
 * Request body with a single private message field.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public class CustomerArrivalNotificationRequest {

    private String message;
}
