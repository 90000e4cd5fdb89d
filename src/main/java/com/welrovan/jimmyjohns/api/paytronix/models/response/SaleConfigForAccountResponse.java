/*
 * Converts a sale-configuration response into UnclaimedReward objects. getUnclaimedRewards first
 * checks the program with hasValidProgram and reads the base URL once from ApiConfig. It then
 * converts each ItemConfig and drops any item that lacks a field. Image paths get that base URL as
 * a prefix, so the rewards carry full image addresses.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.ApiConfig;

import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class SaleConfigForAccountResponse extends BasePaytronixResponse {

    @Nullable
    private Program program;

    /**
     * Always returns a new list. It is empty when the program is missing or has no item configs,
     * and items that fail conversion are skipped rather than added as null.
     */
    @NonNull
    public List<UnclaimedReward> getUnclaimedRewards() {
        List<UnclaimedReward> unclaimedRewards = new ArrayList<>();

        if (!hasValidProgram()) return unclaimedRewards;

        String paytronixUrl = ApiConfig.getInstance().getPaytronixUrl();
        for (ItemConfig itemConfig : Program.getItemConfigs(program)) {
            UnclaimedReward unclaimedReward = ItemConfig.toUnclaimedRewardFor(itemConfig, paytronixUrl);
            if (unclaimedReward != null) {
                unclaimedRewards.add(unclaimedReward);
            }
        }

        return unclaimedRewards;
    }

    /**
     * True only when program exists and its itemConfigs list is non-null with at least one entry.
     * getUnclaimedRewards needs this check before iterating, because Program.getItemConfigs
     * returns the raw list, which may be null.
     */
    public boolean hasValidProgram() {
        return program != null
                && Program.getItemConfigs(program) != null
                && !Program.getItemConfigs(program).isEmpty();
    }

    private static class Program {
        @Nullable
        private List<ItemConfig> itemConfigs;

        static List<ItemConfig> getItemConfigs(Program program) {
            return program.itemConfigs;
        }
    }

    private static class ItemConfig {
        @Nullable
        private String code;
        @Nullable
        private Integer onCardRewardWalletCode;
        @Nullable
        private String label;
        @Nullable
        private String description;
        @Nullable
        private String imageUrl;
        @Nullable
        private String thumbnailImageUrl;
        @Nullable
        private Double price;

        static UnclaimedReward toUnclaimedRewardFor(ItemConfig itemConfig, String paytronixUrl) {
            return itemConfig.toUnclaimedReward(paytronixUrl);
        }

        /**
         * All seven fields must be non-null for an item to become a reward, so one missing field
         * drops the whole item.
         */
        private boolean containsUnclaimedReward() {
            return code != null
                    && onCardRewardWalletCode != null
                    && label != null
                    && description != null
                    && imageUrl != null
                    && thumbnailImageUrl != null
                    && price != null;
        }

        @Nullable
        private UnclaimedReward toUnclaimedReward(@NonNull String paytronixUrl) {
            if (!containsUnclaimedReward()) return null;

            // containsUnclaimedReward has already required both URLs, so nullToEmpty leaves them
            // unchanged here. An empty imageUrl skips the prefix, so neither field ends up holding
            // only the base URL. Example: base "B" and imageUrl "/a.png" give "B/a.png".
            String image = StringUtils.nullToEmpty(imageUrl);
            String thumbnailImage = StringUtils.nullToEmpty(thumbnailImageUrl);
            if (!image.isEmpty()) {
                image = paytronixUrl + imageUrl;
                thumbnailImage = paytronixUrl + thumbnailImage;
            }

            // The price is truncated by intValue, so 4.99 becomes 4.
            return new UnclaimedReward(
                    code,
                    onCardRewardWalletCode.toString(),
                    label,
                    description,
                    image,
                    thumbnailImage,
                    price.intValue()
            );
        }
    }

}
