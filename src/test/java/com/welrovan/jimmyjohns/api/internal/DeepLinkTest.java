/*
 * Exercises DeepLink's factory methods (fromUri, fromCustomSchemePathOnly, fromContentfulHref and
 * fromBranchUniversalObject) by checking the Type each link maps to and the menu section and item
 * paths it extracts. Custom-scheme links and web links on the site's hosts are covered, along with
 * the cases that fall back to UNKNOWN.
 */
package com.welrovan.jimmyjohns.api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.welrovan.jimmyjohns.api.internal.DeepLink.Type;

import io.branch.indexing.BranchUniversalObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Every fromUri case goes through this, so the Uri is always parsed from a full string.
     */
    private static DeepLink parse(String uri) {
        return DeepLink.fromUri(Uri.parse(uri));
    }

    @Test
    public void customSchemeLinksGiveTypeAndPaths() {
        // For a menu link the segment after menu is the section path and the one after that is the
        // item path, here "subs" and "club".
        DeepLink item = parse("sandwichshop://menu/subs/club");
        assertEquals(Type.MENU_ITEM, item.getType());
        assertEquals("subs", item.getMenuSectionPath());
        assertEquals("club", item.getMenuItemPath());
        assertEquals(Type.CATERING_MENU_SECTION, parse("sandwichshop://catering/boxes").getType());
        assertEquals(Type.DELIVERY, parse("sandwichshop://order/delivery").getType());
        // An extra segment after pickup still maps to HOME.
        assertEquals(Type.HOME, parse("sandwichshop://order/pickup/now").getType());
        assertEquals(Type.RECENT_ORDERS, parse("sandwichshop://account/order-history").getType());
        assertEquals(Type.REWARDS_BADGES, DeepLink.fromCustomSchemePathOnly("/rewards/badges").getType());
        assertEquals(Type.REWARDS, parse("sandwichshop://rewards/points").getType());
        // A custom-scheme path with no route gives UNKNOWN, yet keeps its original Uri and reports
        // an empty item path rather than null.
        DeepLink unknown = parse("sandwichshop://cart");
        assertEquals(Type.UNKNOWN, unknown.getType());
        assertEquals(Uri.parse("sandwichshop://cart"), unknown.getAssociatedUri());
        assertEquals("", unknown.getMenuItemPath());
    }

    @Test
    public void webLinksGiveTypeOnlyOnTheSiteHosts() {
        DeepLink item = parse("https://www.sandwichshop.example/menu/subs/club");
        assertEquals(Type.MENU_ITEM, item.getType());
        assertEquals("club", item.getMenuItemPath());
        // The bare host with no path maps to HOME.
        assertEquals(Type.HOME, parse("https://sandwichshop.example").getType());
        assertEquals(Type.PICKUP, parse("https://sandwichshop.example/locations?method=pickup").getType());
        // The method query value is compared case-sensitively: "pickup" gives PICKUP while
        // "Pickup" falls through to FIND_A_JJ.
        assertEquals(Type.FIND_A_JJ, parse("https://sandwichshop.example/locations?method=Pickup").getType());
        assertEquals(Type.RECENT_ORDERS, parse("https://sandwichshop.example/my-account/recent-orders").getType());
        assertEquals(Type.REWARDS_FAQ, parse("https://sandwichshop.example/rewards/faq").getType());
        // Another subdomain of the same site is not recognised, even with a menu path.
        assertEquals(Type.UNKNOWN, parse("https://shop.sandwichshop.example/menu").getType());
        DeepLink section = DeepLink.fromContentfulHref("/menu/wraps");
        assertEquals(Type.MENU_SECTION, section.getType());
        assertEquals("wraps", section.getMenuSectionPath());
        // A relative Uri with no scheme or host gives UNKNOWN and, unlike the unknown
        // custom-scheme link, a null associated Uri.
        DeepLink none = DeepLink.fromUri(Uri.parse("menu/subs"));
        assertEquals(Type.UNKNOWN, none.getType());
        assertNull(none.getAssociatedUri());
    }

    @Test
    public void branchObjectPrefersItsDeepLinkPath() {
        // With only a canonical URL set, the type comes from that URL's path.
        BranchUniversalObject link = new BranchUniversalObject().setCanonicalUrl("https://sandwichshop.example/favorites");
        assertEquals(Type.FAVES, DeepLink.fromBranchUniversalObject(link).getType());
        // Once $deeplink_path is in the custom metadata it wins over the canonical URL.
        link.getContentMetadata().getCustomMetadata().put("$deeplink_path", "/find-a-jjs");
        assertEquals(Type.FIND_A_JJ, DeepLink.fromBranchUniversalObject(link).getType());
        // An object with neither a canonical URL nor a deep-link path maps to UNKNOWN.
        assertEquals(Type.UNKNOWN, DeepLink.fromBranchUniversalObject(new BranchUniversalObject()).getType());
    }
}
