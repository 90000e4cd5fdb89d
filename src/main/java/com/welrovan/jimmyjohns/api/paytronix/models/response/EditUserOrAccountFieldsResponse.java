/*
 * Adds nothing to the base response; only the result and error fields are read.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

public class EditUserOrAccountFieldsResponse extends BasePaytronixResponse {
}
