/*
 * Carries the selected item's index and list name for analytics; both may be null, and Gson writes
 * the list name under the item_list_name key.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class OloCustomDataAnalytics {
    @Nullable
    private Integer index;
    @SerializedName("item_list_name")
    @Nullable
    private String itemListName;

    public OloCustomDataAnalytics(@Nullable Integer index, @Nullable String itemListName) {
        this.index = index;
        this.itemListName = itemListName;
    }

    @Nullable
    public Integer getIndex() {
        return index;
    }

    @Nullable
    public String getItemListName() {
        return itemListName;
    }
}
