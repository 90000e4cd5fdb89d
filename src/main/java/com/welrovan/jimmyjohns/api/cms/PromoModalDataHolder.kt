/*
 * Holds one optional global promo modal, null by default.
 */
package com.welrovan.jimmyjohns.api.cms

class PromoModalDataHolder(val globalPromoModalData: PromoModalData? = null)
