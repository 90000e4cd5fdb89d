/*
 * Shared color strings and preference key names for the CMS models.
 */
package com.welrovan.jimmyjohns.api.cms

/**
 * ARGB hex strings in the form that Color.parseColor accepts.
 */
const val COLOR_WHITE = "#ffffffff"
const val COLOR_CARDINAL = "#ffe4002b"

const val COLOR_WHITE_DISABLED = "#ffececec"
const val COLOR_CARDINAL_DISABLED = "#ffd7969b"

private const val PREF_LAST_SEEN_GLOBAL_PROMO_ID = "last_seen_global_promo_id"
private const val PREF_LAST_SEEN_GLOBAL_PROMO_TIMESTAMP = "last_seen_global_promo_timestamp"

private const val PREF_LAST_SEEN_CUSTOM_PROMO_ID = "last_seen_custom_promo_id"
private const val PREF_LAST_SEEN_CUSTOM_PROMO_TIMESTAMP = "last_seen_custom_promo_timestamp"
