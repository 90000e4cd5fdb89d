/*
 * Request body whose single flag the constructor always sets to true.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public class SetDefaultBillingAccountRequest {

    private boolean isdefault;

    public SetDefaultBillingAccountRequest() {
        isdefault = true;
    }
}
