package app.rewards.order;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Sorts badge items by the order of their badge; items without a known badge count as 0
public final class BadgeOrderComparator implements Comparator {
    public BadgeOrderComparator(BadgeSorter sorter) {}

    /**
     * Both items must be BadgeSortItem. A badge id that BadgeCompanion.fromId cannot resolve sorts
     * as order 0, tied with any badge whose order is 0.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        Integer defaultOrder = 0;
        BadgeSortItem first = (BadgeSortItem) obj;
        Badge firstBadge = BadgeCompanion.fromId(first.badgeId);
        Integer firstOrder = firstBadge != null ? Integer.valueOf(firstBadge.order()) : defaultOrder;
        Badge secondBadge = BadgeCompanion.fromId(((BadgeSortItem) obj2).badgeId);
        return ComparisonsKt.compareValues(firstOrder, secondBadge != null ? Integer.valueOf(secondBadge.order()) : defaultOrder);
    }
}
