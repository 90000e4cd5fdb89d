/*
 * Builds a small menu with three customizations and checks CustomizationHelper's price totals,
 * selection changes, required-choice checks, and the round trip between selections and saved
 * option ids. Bread allows one choice and extras allows several. The extras option cheese carries
 * the nested cheeseType choice, which the cut-and-restore test exercises. Selections map each
 * customization to its chosen options. observeSelectionChange returns a SelectionState holding
 * such a map plus the chains cut off by deselection, and the next change receives both back.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayFormat;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class CustomizationHelperTest {
    private final CustomizationOption white = option("white", 0.0, true);
    private final CustomizationOption wheat = option("wheat", 0.5, false);
    /**
     * The trailing true on bread is why collectMissingRequired reports bread below; extras and
     * cheeseType pass false and are never reported.
     */
    private final Customization bread = new Customization("bread", "Bread", Arrays.asList(white, wheat),
            CustomizationDisplayFormat.RADIO, CustomizationDisplayGroup.MAIN, true);
    private final CustomizationOption swiss = option("swiss", 0.5, true);
    private final CustomizationOption cheddar = option("cheddar", 0.75, false);
    private final Customization cheeseType = new Customization("cheeseType", "Cheese", Arrays.asList(swiss, cheddar),
            CustomizationDisplayFormat.RADIO, CustomizationDisplayGroup.INCLUDED, false);
    /**
     * cheese nests cheeseType, tying the cheese type choice to this option.
     */
    private final CustomizationOption cheese = option("cheese", 1.5, false, cheeseType);
    private final CustomizationOption bacon = option("bacon", 2.0, false);
    private final Customization extras = new Customization("extras", "Extras", Arrays.asList(cheese, bacon),
            CustomizationDisplayFormat.CHECKBOX, CustomizationDisplayGroup.ADD_ONS, false);
    /**
     * Only top-level customizations are listed; cheeseType is reached through cheese.
     */
    private final List<Customization> all = Arrays.asList(bread, extras);

    /**
     * The id fills all three string fields, the nested customizations are copied into a new list,
     * and the remaining flags and lists are the same for every option.
     */
    private static CustomizationOption option(String id, double price, boolean isDefault, Customization... nested) {
        return new CustomizationOption(id, id, id, price, "", "", new ArrayList<>(Arrays.asList(nested)),
                isDefault, true, false, true, new ArrayList<>());
    }

    /**
     * Arguments alternate a customization and a list of its options, so the count must be even;
     * each list is copied into a fresh HashSet.
     */
    private static HashMap<Customization, Set<CustomizationOption>> selections(Object... pairs) {
        HashMap<Customization, Set<CustomizationOption>> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((Customization) pairs[i], new HashSet<>((List<CustomizationOption>) pairs[i + 1]));
        }
        return map;
    }

    private CustomizationHelper.SelectionState change(Customization c, CustomizationOption o, boolean selected,
            HashMap<Customization, Set<CustomizationOption>> sel, Set<CustomizationHelper.OptionChain> cut) {
        // The fourth argument is true in every call here, and blockingFirst takes the first
        // emitted state.
        return CustomizationHelper.observeSelectionChange(c, o, selected, true, sel, cut).blockingFirst();
    }

    @Test
    public void totalPriceAddsSelectedOptionsAndWhatTheyInclude() {
        CustomizableMenuItem item = new CustomizableMenuItem.Builder().price(5.0).build();
        // With no customizations and no selections, the base price of 5.0 stands alone.
        assertEquals(5.0, CustomizationHelper.getTotalPrice(item, null, null), 0.0);
        // A null selection map adds nothing, even though swiss is a default priced at 0.5.
        assertEquals(5.0, CustomizationHelper.getTotalPrice(item, all, null), 0.0);
        // 5.0 + wheat 0.5 + cheese 1.5 = 7.5.
        assertEquals(7.5, CustomizationHelper.getTotalPrice(item, all, selections(bread, List.of(wheat), extras, List.of(cheese))), 1e-9);
        // 5.0 + cheese 1.5 + bacon 2.0 + cheddar 0.75 = 9.25; the nested cheddar is priced through
        // its own entry in the map.
        assertEquals(9.25, CustomizationHelper.getTotalPrice(item, all,
                selections(extras, List.of(cheese, bacon), cheeseType, List.of(cheddar))), 1e-9);
    }

    @Test
    public void singleSelectReplacesAndMultiSelectAccumulates() {
        Set<CustomizationHelper.OptionChain> none = Collections.emptySet();
        // A null map is treated as empty, so the first selection simply becomes the bread choice.
        assertEquals(Set.of(wheat), change(bread, wheat, true, null, none).getSelectedOptions().get(bread));
        // Bread is RADIO, so wheat replaces white instead of joining it.
        assertEquals(Set.of(wheat), change(bread, wheat, true, selections(bread, List.of(white)), none).getSelectedOptions().get(bread));
        // Extras is CHECKBOX, so bacon joins cheese, and deselecting cheese on the next line
        // leaves just bacon.
        assertEquals(Set.of(cheese, bacon), change(extras, bacon, true, selections(extras, List.of(cheese)), none).getSelectedOptions().get(extras));
        assertEquals(Set.of(bacon), change(extras, cheese, false, selections(extras, List.of(cheese, bacon)), none).getSelectedOptions().get(extras));
        // Deselecting the only bread leaves an empty set under bread rather than removing the key,
        // and collectMissingRequired reports that empty required group.
        HashMap<Customization, Set<CustomizationOption>> noBread = change(bread, white, false, null, none).getSelectedOptions();
        assertTrue(noBread.get(bread).isEmpty());
        assertEquals(Arrays.asList(bread), CustomizationHelper.collectMissingRequired(all, noBread));
        // A null selection map reports nothing missing, not every required group.
        assertTrue(CustomizationHelper.collectMissingRequired(all, null).isEmpty());
    }

    @Test
    public void droppingAnOptionCutsItsNestedChoiceAndReselectingRestoresIt() {
        // Deselecting cheese while cheddar is chosen for its nested cheeseType removes the
        // cheeseType entry and records one unavailable chain.
        CustomizationHelper.SelectionState cut = change(extras, cheese, false,
                selections(extras, List.of(cheese), cheeseType, List.of(cheddar)), Collections.emptySet());
        assertFalse(cut.getSelectedOptions().containsKey(cheeseType));
        assertEquals(1, cut.getUnavailableChains().size());
        // Passing the chains back and reselecting cheese restores cheddar from the chain and
        // leaves the chain set empty.
        CustomizationHelper.SelectionState back = change(extras, cheese, true, cut.getSelectedOptions(), cut.getUnavailableChains());
        assertEquals(Set.of(cheddar), back.getSelectedOptions().get(cheeseType));
        assertTrue(back.getUnavailableChains().isEmpty());
    }

    @Test
    public void savedOptionIdsRebuildTheSelections() {
        HashMap<Customization, Set<CustomizationOption>> sel =
                selections(bread, List.of(wheat), extras, List.of(cheese, bacon), cheeseType, List.of(cheddar));
        // Flattening to ids and rebuilding gives an equal map, including the nested cheeseType
        // entry.
        assertEquals(sel, CustomizationHelper.buildSelectionMap(CustomizationHelper.collectOptionIds(sel), all));
        // A single-select customization keeps only the first listed option.
        assertEquals(Set.of(white), CustomizationHelper.buildSelectionMap(List.of("wheat", "white"), all).get(bread));
        // A null map yields null ids, not an empty list.
        assertNull(CustomizationHelper.collectOptionIds(null));
    }
}
