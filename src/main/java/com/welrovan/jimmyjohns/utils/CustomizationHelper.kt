/*
 * Turns a menu item's tree of customizations and options into selection maps, prices, display
 * lists and order payloads, and works out the new selections when one option changes. A selection
 * map keys each customization to its chosen option set; in most walks here, a customization with
 * no entry or a null entry falls back to its default options. Most helpers walk the tree
 * depth-first and descend only through options that the map or the defaults select.
 * observeSelectionChange builds a fresh map from a single change. It uses findOptionChain and
 * OptionChain to remember selections cut off under a deselected option, propagateChainChanges
 * reapplies matching ones by name beneath a newly selected option, and SelectionState carries both
 * results across a Parcel.
 */
package com.welrovan.jimmyjohns.utils

import android.os.Parcel
import android.os.Parcelable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem
import com.welrovan.jimmyjohns.api.internal.menu.Customization
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayFormat
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayGroup
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption
import com.welrovan.jimmyjohns.api.internal.order.OrderItem
import kotlin.jvm.JvmField

/**
 * Holds no state: every function takes the tree and the selection map as arguments and keeps
 * nothing between calls.
 */
object CustomizationHelper {

    // Path of customization/option links leading down to [customization] and [option]
    class OptionChain : Parcelable {
        /**
         * Parallel lists, with index i holding the customization and the option chosen in it at
         * depth i, outermost first; addLink prepends to both so they stay the same length.
         */
        private val customizations: MutableList<Customization>
        private val options: MutableList<CustomizationOption>

        /**
         * The innermost target pair, fixed at construction. addLink never changes it, so after
         * links are prepended it still names the last entry of the lists; both are null for an
         * empty chain.
         */
        val customization: Customization?
        val option: CustomizationOption?


        constructor(customization: Customization?, option: CustomizationOption?) {
            customizations = ArrayList<Customization>()
            options = ArrayList<CustomizationOption>()
            this.customization = customization
            this.option = option
            // Only a full pair becomes a link; a null on either side gives the empty chain that
            // findOptionChain uses to mean not found.
            if (customization != null && option != null) {
                addLink(customization, option)
            }
        }

        /**
         * Prepends because findOptionChain finds the deepest link first and adds each parent link
         * on the way back up its recursion.
         */
        fun addLink(customization: Customization, option: CustomizationOption) {
            customizations.add(0, customization)
            options.add(0, option)
        }

        /**
         * Counts links; an empty chain has size 0 and null target fields.
         */
        fun size(): Int {
            return customizations.size
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order must match the Parcel constructor: both lists first, then the two target
         * values.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeTypedList(customizations)
            dest.writeTypedList(options)
            dest.writeParcelable(customization, flags)
            dest.writeParcelable(option, flags)
        }

        fun isEmpty(): Boolean {
            return customizations.isEmpty() && options.isEmpty()
        }

        /**
         * Chains match when they have the same length and their names agree position by position,
         * ignoring case, so a chain recorded in one option's subtree can match a parallel subtree
         * made of different objects. Example: [C1/O1, C2/O2] matches [c1/Ox, C2/o2] when C1 and c1
         * share a display format, because the first link ignores option names while the last
         * compares customization and option names.
         */
        fun matches(chainToMatch: OptionChain): Boolean {
            val chainLength = size()
            if (chainLength == chainToMatch.size()) {
                for (i in 0..<chainLength) {
                    val customization = customizations[i]
                    val customizationToMatch = chainToMatch.customizations[i]
                    val option = options[i]
                    val optionToMatch = chainToMatch.options[i]
                    if (i < chainLength - 1) {
                        // Intermediate links are compared by name and format only, not by option.
                        // Customizations with a single option that cannot be deselected are skipped
                        if (!customization.hasSingleOptionThatCannotBeDeselected() &&
                            !customizationToMatch.hasSingleOptionThatCannotBeDeselected()
                        ) {
                            if (!customization.getName()
                                    .equals(customizationToMatch.getName(), ignoreCase = true) ||
                                customization.displayFormat != customizationToMatch.displayFormat
                            ) {
                                return false
                            }
                        }
                    } else if (!customization.getName()
                            .equals(customizationToMatch.getName(), ignoreCase = true) ||
                        !option.getName().equals(optionToMatch.getName(), ignoreCase = true) ||
                        customization.displayFormat != customizationToMatch.displayFormat
                    ) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * Reads in the order writeToParcel wrote; a list that comes back null becomes an empty
         * list.
         */
        protected constructor(`in`: Parcel) {
            customizations = `in`.createTypedArrayList(Customization.CREATOR) ?: ArrayList()
            options = `in`.createTypedArrayList(CustomizationOption.CREATOR) ?: ArrayList()
            customization = `in`.readParcelable(
                Customization::class.java.getClassLoader()
            )
            option = `in`.readParcelable(
                CustomizationOption::class.java.getClassLoader()
            )
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OptionChain> = object : Parcelable.Creator<OptionChain> {
                override fun createFromParcel(source: Parcel): OptionChain {
                    return OptionChain(source)
                }

                override fun newArray(size: Int): Array<OptionChain?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Finds the links from parentOption down to the given customization and option;
    // the chain is empty when they can't be reached
    @JvmStatic
    private fun findOptionChain(
        parentOption: CustomizationOption,
        customization: Customization?,
        option: CustomizationOption?,
    ): OptionChain {
        if (customization == null || option == null) {
            // Nothing to look for: return an empty chain
            return OptionChain(null, null)
        }
        // Depth-first over every option of every customization of parentOption, recursing before
        // testing the pair itself; parentOption is not part of the returned chain. Example: P →
        // C1/O1 → C2/O2 with target C2/O2: the call on O1 returns [C2/O2], this level prepends
        // C1/O1, and the two-link chain keeps C2 and O2 as its target fields.
        for (customizationDescription in parentOption.customizations) {
            for (optionDescription in customizationDescription.options) {
                val foundChain = findOptionChain(optionDescription, customization, option)
                if (!foundChain.isEmpty()) {
                    foundChain.addLink(customizationDescription, optionDescription)
                    return foundChain
                } else if (customizationDescription == customization &&
                    optionDescription == option
                ) {
                    // Reached only after nothing was found below this option; pairs are compared
                    // with ==, so the target must equal an object in this subtree, not merely
                    // share its name.
                    return OptionChain(customizationDescription, optionDescription)
                }
            }
        }
        // The first chain found wins, and the remaining branches are not searched.
        return OptionChain(null, null)
    }

    /**
     * Searches only the customizations below the given option.
     */
    @JvmStatic
    fun findCustomizationsGroup(
        customizationOption: CustomizationOption,
        newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
    ): Customization? {
        return findCustomizationsGroupIn(customizationOption.customizations, newSelections)
    }

    /**
     * Returns the first customization, in depth-first order, whose display group is
     * CUSTOMIZATIONS, descending only through effective options. Returns null when none can be
     * reached or when the list is null.
     */
    @JvmStatic
    fun findCustomizationsGroupIn(
        customizationDescriptions: MutableList<Customization>?,
        newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
    ): Customization? {
        if (customizationDescriptions == null) {
            return null
        }
        for (customizationDescription in customizationDescriptions) {
            if (customizationDescription.displayGroup ==
                CustomizationDisplayGroup.CUSTOMIZATIONS
            ) {
                return customizationDescription
            }
            // ?.get yields null when the map is null, lacks the key or stores null, and all three
            // cases fall back to the defaults.
            val presetOptions = newSelections
                ?.get(customizationDescription)
                ?: customizationDescription.defaultOptions
            // Each effective option's nested customizations are searched before moving on to the
            // next sibling customization.
            for (presetOption in presetOptions) {
                val group = findCustomizationsGroupIn(presetOption.customizations, newSelections)
                if (group != null) {
                    return group
                }
            }
        }
        return null
    }

    /**
     * Adds each effective option's price plus, recursively, the prices chosen beneath it;
     * unselected options add nothing. Example: with options priced 0.5 and 1.0 selected, and the
     * 1.0 option's nested customization defaulting to a 0.25 option, the result is 1.75.
     */
    @JvmStatic
    private fun sumSelectedPrices(
        customizationDescriptions: MutableList<Customization>,
        newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
    ): Double {
        var price = 0.0
        for (customizationDescription in customizationDescriptions) {
            val presetOptions =
                newSelections?.get(customizationDescription) ?: customizationDescription.defaultOptions
            for (presetOption in presetOptions) {
                price += presetOption.price +
                    sumSelectedPrices(presetOption.customizations, newSelections)
            }
        }
        return price
    }

    /**
     * Copies one level deep: each set is new, so edits to the copy's entries or sets don't reach
     * the source, but customizations and options are shared. Entries holding null are left out,
     * which reads the same as a null value to every ?.get lookup here. A null input gives an empty
     * map.
     */
    @JvmStatic
    fun copySelections(
        newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
    ): HashMap<Customization, Set<CustomizationOption>?> {
        val copy = HashMap<Customization, Set<CustomizationOption>?>()
        if (newSelections != null) {
            for (key in newSelections.keys) {
                val originalOptionsList = newSelections.get(key)
                if (originalOptionsList != null) {
                    copy.put(key, HashSet<CustomizationOption>(originalOptionsList))
                }
            }
        }
        return copy
    }

    /**
     * Collects customizations below the option that are shown as included, freebies or add-ons,
     * placing each one before its nested results and descending through effective options.
     */
    @JvmStatic
    fun collectIncludedCustomizations(
        customizationOption: CustomizationOption,
        newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
    ): MutableList<Customization> {
        val customizations = ArrayList<Customization>()
        for (customizationDescription in customizationOption.customizations) {
            val description = customizationDescription.displayGroup
            val format = customizationDescription.displayFormat
            // && binds tighter than ||, so the NONE check applies only to INCLUDED; FREEBIES and
            // ADD_ONS are collected whatever their format.
            if (format != CustomizationDisplayFormat.NONE &&
                description == CustomizationDisplayGroup.INCLUDED
                || description == CustomizationDisplayGroup.FREEBIES
                || description == CustomizationDisplayGroup.ADD_ONS
            ) {
                customizations.add(customizationDescription)
            }

            val presetOptions =
                newSelections?.get(customizationDescription)
                    ?: customizationDescription.defaultOptions
            // Walks the customization's options in declared order and keeps the effective ones, so
            // results follow menu order rather than the set's iteration order.
            for (nestedPresetOption in customizationDescription.options) {
                if (presetOptions.contains(nestedPresetOption)) {
                    customizations.addAll(
                        collectIncludedCustomizations(nestedPresetOption, newSelections)
                    )
                }
            }
        }
        return customizations
    }

    /**
     * Same walk as collectIncludedCustomizations, but it starts from a list and keeps MAIN
     * customizations whose format isn't NONE; a null list gives an empty list.
     */
    @JvmStatic
    fun collectMainCustomizations(
        customizationDescriptions: MutableList<Customization>?,
        newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
    ): MutableList<Customization?> {
        if (customizationDescriptions == null) {
            return ArrayList<Customization?>()
        }
        val customizations = ArrayList<Customization?>()
        for (customizationDescription in customizationDescriptions) {
            val description = customizationDescription.displayGroup
            val format = customizationDescription.displayFormat
            if (description == CustomizationDisplayGroup.MAIN &&
                format != CustomizationDisplayFormat.NONE
            ) {
                customizations.add(customizationDescription)
            }

            // Don't descend into the customizations group
            if (description != CustomizationDisplayGroup.CUSTOMIZATIONS) {
                val presetOptions =
                    newSelections?.get(customizationDescription)
                        ?: customizationDescription.defaultOptions
                for (nestedPresetOption in customizationDescription.options) {
                    if (presetOptions.contains(nestedPresetOption)) {
                        customizations.addAll(
                            collectMainCustomizations(
                                nestedPresetOption.customizations,
                                newSelections,
                            )
                        )
                    }
                }
            }
        }
        return customizations
    }

    /**
     * Reads only explicit map entries, so a customization still on its defaults adds nothing here,
     * even though the defaults decided which customizations were visited. Keeps options flagged
     * displayable in the cart, in each set's iteration order.
     */
    @JvmStatic
    fun collectCartOptions(
        customizationOption: CustomizationOption,
        newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
    ): MutableList<CustomizationOption> {
        val customizations =
            collectIncludedCustomizations(customizationOption, newSelections)
        val options = ArrayList<CustomizationOption>()
        for (customization in customizations) {
            val presetOptions = newSelections?.get(customization)
            if (presetOptions != null) {
                for (presetOption in presetOptions) {
                    if (presetOption.isDisplayableInCart) {
                        options.add(presetOption)
                    }
                }
            }
        }
        return options
    }

        /**
         * The menu item's base price plus sumSelectedPrices over the list; a null list gives the
         * base price alone. Example: a base of 6.0 plus 1.75 of selected options gives 7.75.
         */
        @JvmStatic
        fun getTotalPrice(
            menuItem: CustomizableMenuItem,
            customizationDescriptions: MutableList<Customization>?,
            newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
        ): Double {
            var price = menuItem.getPrice()
            if (customizationDescriptions != null) {
                price += sumSelectedPrices(
                    customizationDescriptions,
                    newSelections,
                )
            }
            return price
        }

        /**
         * Builds the set a customization should hold after one option is selected or deselected,
         * without touching the map; the starting set is the explicit entry if there is one, else
         * the defaults.
         */
        @JvmStatic
        private fun computeSelection(
            customizationDescription: Customization,
            optionDescription: CustomizationOption?,
            isSelected: Boolean,
            newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
        ): Set<CustomizationOption> {
            // A null map and a missing or null entry both mean nothing has been chosen explicitly
            // yet.
            val prevMatchingOptions =
                if (newSelections == null) null else newSelections.get(customizationDescription)

            val computedSelections = java.util.HashSet<CustomizationOption>()
            // observeSelectionChange returns early on a null option when deselecting, so from
            // there this branch only runs when selecting and yields an empty set.
            if (optionDescription == null) {
                if (isSelected) {
                    return computedSelections
                } else {
                    // No option given while deselecting: return all options of this customization
                    return java.util.HashSet<CustomizationOption>(
                        customizationDescription.options
                    )
                }
            } else if (prevMatchingOptions == null) {
                // Nothing selected yet, so start from the default selection
                val defaultOptions: Set<CustomizationOption> =
                    customizationDescription.defaultOptions
                // If options can be multi-selected, select all the default options
                if (customizationDescription.supportsMultipleSelectedOptions()) {
                    // Example: with defaults {A, B}, deselecting B gives {A} and selecting C gives
                    // {A, B, C}.
                    computedSelections.addAll(defaultOptions)
                    if (isSelected) {
                        computedSelections.add(optionDescription)
                    } else {
                        computedSelections.remove(optionDescription)
                    }
                    return computedSelections
                } else if (isSelected) {
                    // Select the issued option
                    computedSelections.add(optionDescription)
                    return computedSelections
                } else if (defaultOptions.contains(optionDescription)) {
                    for (computedOption in defaultOptions) {
                        if (computedOption != optionDescription) {
                            computedSelections.add(computedOption)
                        }
                    }
                    return computedSelections
                }
            } else {
                // With an earlier entry, multi-select edits a copy of it, while single-select
                // starts empty, so selecting replaces the set with that one option and deselecting
                // clears it. Example: single-select with {A}, selecting B gives {B}.
                if (customizationDescription.supportsMultipleSelectedOptions()) {
                    computedSelections.addAll(prevMatchingOptions)
                }
                if (isSelected) {
                    computedSelections.add(optionDescription)
                    return computedSelections
                } else {
                    computedSelections.remove(optionDescription)
                    return computedSelections
                }
            }
            return computedSelections
    }

    /**
     * Returns required customizations whose effective set is empty, also checking nested ones
     * below every effective option. An explicit empty set counts as empty and does not fall back
     * to the defaults; only a missing or null entry does.
     */
    @JvmStatic
    fun collectMissingRequired(
        customizationDescriptions: MutableList<Customization>?,
        newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
    ): MutableList<Customization?> {
        val missingCustomizations = ArrayList<Customization?>()
        if (customizationDescriptions != null) {
            for (customizationDescription in customizationDescriptions) {
                val presetOptions =
                    newSelections?.get(customizationDescription) ?: customizationDescription.defaultOptions
                // If a customization is required but not selected, add it to missing list
                if (customizationDescription.isRequired() && presetOptions.isEmpty()) {
                    missingCustomizations.add(customizationDescription)
                }
                for (nestedPresetOption in presetOptions) {
                    missingCustomizations.addAll(
                        collectMissingRequired(
                            nestedPresetOption.customizations,
                            newSelections,
                        )
                    )
                }
            }
        }
        return missingCustomizations
    }

    /**
     * Lists the ids of explicitly selected options across all entries, skipping null entries;
     * defaults are not included. An option held in several sets is listed once per set. A null map
     * gives null and an empty map gives an empty list.
     */
    @JvmStatic
    fun collectOptionIds(
        newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
    ): ArrayList<String>? {
        if (newSelections == null) {
            return null
        }
        val ids = ArrayList<String>()
        for (selectedOptions in newSelections.values) {
            if (selectedOptions == null) {
                continue
            }
            for (option in selectedOptions) {
                ids.add(option.id)
            }
        }
        return ids
    }

    /**
     * Gathers effective options for the whole tree. For each customization, the options nested
     * below its effective options come before its own; a null list gives null.
     */
    @JvmStatic
    fun collectSelectedCustomizations(
        customizationDescriptions: MutableList<Customization>?,
        newSelections: HashMap<Customization, Set<CustomizationOption>?>?,
    ): MutableList<CustomizationOption>? {
        if (customizationDescriptions == null) {
            return null
        }
        val selectedCustomizations = ArrayList<CustomizationOption>()
        for (customizationDescription in customizationDescriptions) {
            val presetOptions: Set<CustomizationOption> =
                newSelections?.get(customizationDescription) ?: customizationDescription.defaultOptions
            for (nestedPresetOption in presetOptions) {
                // The !! rests on the recursive call returning null only for a null list.
                val nestedArray: MutableList<CustomizationOption> =
                    collectSelectedCustomizations(
                        nestedPresetOption.customizations,
                        newSelections,
                    )!!
                selectedCustomizations.addAll(nestedArray)
            }
            selectedCustomizations.addAll(presetOptions)
        }
        return selectedCustomizations
    }

    /**
     * Rebuilds a selection map by matching each option's id against optionIds. Unlike
     * buildSelectionsFromIds, it recurses below every option, selected or not, so ids found under
     * unselected options still produce entries.
     */
    @JvmStatic
    fun buildSelectionMap(
        optionIds: MutableList<String>?,
        customizationDescriptions: MutableList<Customization>?,
    ): HashMap<Customization, Set<CustomizationOption>> {
        val menuSelections = HashMap<Customization, Set<CustomizationOption>>()
        if (optionIds == null || customizationDescriptions == null) {
            return menuSelections
        }

        for (customizationDescription in customizationDescriptions) {
            // For single-select, the first id match in declared option order wins; for example,
            // options A and B both listed gives {A}.
            val selectedOptions = HashSet<CustomizationOption>()
            for (optionDescription in customizationDescription.options) {
                if (optionIds.contains(optionDescription.id)) {
                    // Check if this customization allows more than one addition and add accordingly
                    if (customizationDescription.supportsMultipleSelectedOptions() || selectedOptions.isEmpty()) {
                        selectedOptions.add(optionDescription)
                    }
                }

                // Nested maps are merged before this customization's own entry is stored, and
                // putAll overwrites any key already present.
                val nestedSelectedOptionsMap = buildSelectionMap(
                    optionIds,
                    optionDescription.customizations,
                )
                menuSelections.putAll(nestedSelectedOptionsMap)
            }
            // Empty sets are not stored, so the customization keeps falling back to its defaults.
            if (!selectedOptions.isEmpty()) {
                menuSelections[customizationDescription] = selectedOptions
            }
        }
        return menuSelections
    }

    /**
     * Resolves the ids of the order item's selected options against the menu item's tree, so the
     * result holds the menu's own customization and option objects.
     */
    @JvmStatic
    fun buildSelectionsFromOrder(
        orderItem: OrderItem,
        menuItemCustomizations: MutableList<Customization>,
    ): HashMap<Customization, Set<CustomizationOption>> {
        val optionIds = ArrayList<String>()
        for (option in orderItem.selectedOptions) {
            optionIds.add(option.id)
        }
        return buildSelectionsFromIds(optionIds, menuItemCustomizations)
    }

    /**
     * Same id matching as buildSelectionMap, but it descends only below options it actually
     * selected, so ids under an unselected or skipped option are ignored.
     */
    @JvmStatic
    private fun buildSelectionsFromIds(
        optionIds: MutableList<String>?,
        customizationDescriptions: MutableList<Customization>?,
    ): HashMap<Customization, Set<CustomizationOption>> {
        val menuSelections = HashMap<Customization, Set<CustomizationOption>>()
        if (optionIds == null || customizationDescriptions == null) {
            return menuSelections
        }

        for (customizationDescription in customizationDescriptions) {
            val selectedOptions = HashSet<CustomizationOption>()
            for (optionDescription in customizationDescription.options) {
                if (optionIds.contains(optionDescription.id)) {
                    // First check if this customization allows more than one addition
                    if (customizationDescription.supportsMultipleSelectedOptions() || selectedOptions.isEmpty()) {
                        selectedOptions.add(optionDescription)
                        val nestedSelectedOptionsMap = buildSelectionsFromIds(
                            optionIds,
                            optionDescription.customizations,
                        )
                        menuSelections.putAll(nestedSelectedOptionsMap)
                    }
                }
            }
            if (!selectedOptions.isEmpty()) {
                menuSelections[customizationDescription] = selectedOptions
            }
        }
        return menuSelections
    }

    /**
     * Result of one selection change: the new selection map and the chains now unavailable. The
     * getters return the held objects themselves, not copies.
     */
    class SelectionState : Parcelable {

        fun getSelectedOptions(): HashMap<Customization, Set<CustomizationOption>?> {
            return selectedOptions
        }

        fun getUnavailableChains(): Set<OptionChain> {
            return unavailableChains
        }

        private val selectedOptions: HashMap<Customization, Set<CustomizationOption>?>
        private val unavailableChains: Set<OptionChain>

        constructor(
            selectedOptions: HashMap<Customization, Set<CustomizationOption>?>,
            unavailableOptionSelectionChains: Set<OptionChain>,
        ) {
            this.selectedOptions = selectedOptions
            unavailableChains = unavailableOptionSelectionChains
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The map goes through Java serialization, so its keys, sets and options must be
         * Serializable at runtime, while the chains are written as a Parcelable array; the order
         * must match the Parcel constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(selectedOptions)
            dest.writeParcelableArray(
                unavailableChains.toTypedArray(),
                flags
            )
        }

        /**
         * Reads back in write order with an unchecked cast for the map. The restored chains are
         * new objects, so identity-based set lookups against chains from before parceling will not
         * find them.
         */
        protected constructor(`in`: Parcel) {
            selectedOptions =
                `in`.readSerializable() as HashMap<Customization, Set<CustomizationOption>?>
            val unavailableOptions =
                HashSet<OptionChain>()
            val parcelOptions =
                `in`.readParcelableArray(OptionChain::class.java.getClassLoader())
            if (parcelOptions != null) {
                // Each element is cast back to OptionChain; a null array leaves the set empty.
                for (option in parcelOptions) {
                    unavailableOptions.add(option as OptionChain)
                }
            }
            unavailableChains = unavailableOptions
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectionState> = object : Parcelable.Creator<SelectionState> {
                override fun createFromParcel(source: Parcel): SelectionState {
                    return SelectionState(source)
                }

                override fun newArray(size: Int): Array<SelectionState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Walks the customizations below optionDescription and reselects options whose path from the
     * root newOptionDescription matches, by name and depth, a chain that was unavailable earlier
     * (prevUnavailableChains) or was just cut off (unavailableChains). newSelections,
     * matchedUnavailableChains and newUnavailableChains are shared and mutated across the whole
     * recursion.
     */
    @JvmStatic
    private fun propagateChainChanges(
        newOptionDescription: CustomizationOption,
        optionDescription: CustomizationOption,
        selections: HashMap<Customization, Set<CustomizationOption>?>?,
        prevUnavailableChains: Set<OptionChain>,
        unavailableChains: Set<OptionChain>,
        matchedUnavailableChains: MutableSet<OptionChain>,
        newUnavailableChains: MutableSet<OptionChain>,
        newSelections: HashMap<Customization, Set<CustomizationOption>?>,
    ) {
        for (nestedCustomizationDescription in optionDescription.customizations) {
            val optionsToSelect = ArrayList<OptionChain>()
            for (nestedOptionDescription in nestedCustomizationDescription.options) {
                // The chain is measured from the root option, so its length equals this option's
                // depth below the root, and it can only match an unavailable chain of that same
                // depth.
                val matchingChain = findOptionChain(
                    newOptionDescription,
                    nestedCustomizationDescription,
                    nestedOptionDescription,
                )
                if (!matchingChain.isEmpty()) {
                    // Check if previously unavailable and newly cut off chains match this chain
                    for (unavailableChain in prevUnavailableChains) {
                        if (unavailableChain.matches(matchingChain)) {
                            newUnavailableChains.remove(unavailableChain)
                            // Single-select customizations only take the first match
                            if (optionsToSelect.isEmpty() ||
                                nestedCustomizationDescription.supportsMultipleSelectedOptions()
                            ) {
                                optionsToSelect.add(matchingChain)
                            }
                        }
                    }
                    // Example: deselecting A cut off the chain [C1/O1] under A; newly selected B
                    // has its own C1 with an O1, so the one-link chain from B matches by name and
                    // B's O1 is selected.
                    for (unavailableChain in unavailableChains) {
                        if (unavailableChain.matches(matchingChain)) {
                            matchedUnavailableChains.add(unavailableChain)
                            // Single-select customizations only take the first match
                            if (optionsToSelect.isEmpty() ||
                                nestedCustomizationDescription.supportsMultipleSelectedOptions()
                            ) {
                                optionsToSelect.add(matchingChain)
                            }
                        }
                    }
                }
            }

            if (!optionsToSelect.isEmpty()) {
                // Select the matched options
                for (option in optionsToSelect) {
                    // A non-empty chain is always built from a full pair, so both fields are set
                    // here.
                    if (option.customization != null &&
                        option.option != null
                    ) {
                        // computeSelection reads newSelections as the previous state, so
                        // multi-select choices pile up across the matches of this pass.
                        val computedSelection = computeSelection(
                            option.customization,
                            option.option,
                            true,
                            newSelections,
                        )
                        newSelections[option.customization] = computedSelection
                        // In case this selection brings more available chains, recurse
                        propagateChainChanges(
                            newOptionDescription,
                            option.option,
                            selections,
                            prevUnavailableChains,
                            unavailableChains,
                            matchedUnavailableChains,
                            newUnavailableChains,
                            newSelections,
                        )
                    }
                }
                continue
            } else if (selections != null) {
                if (selections[nestedCustomizationDescription] != null) {
                    // Customization already had a selection: don't descend into its defaults
                    continue
                }
            }

            // Otherwise keep looking for unavailable chains below the default options
            val defaultOptions: Set<CustomizationOption> =
                nestedCustomizationDescription.defaultOptions
            // Descends through the defaults because this customization has no explicit entry in
            // the original map and nothing matched here.
            for (nestedDefaultOption in defaultOptions) {
                propagateChainChanges(
                    newOptionDescription,
                    nestedDefaultOption,
                    selections,
                    prevUnavailableChains,
                    unavailableChains,
                    matchedUnavailableChains,
                    newUnavailableChains,
                    newSelections,
                )
            }
        }
    }

    /**
     * Returns a cold Observable. Each subscription computes the change synchronously inside
     * subscribeActual, emits one SelectionState and completes; the empty Disposable means
     * disposing does not stop that work. The caller's map and chain set are read but never
     * modified, and every change goes into copies.
     */
    @JvmStatic
    fun observeSelectionChange(
        changedCustomization: Customization,
        optionDescription: CustomizationOption?,
        isSelected: Boolean,
        shouldAddChainOptions: Boolean,
        selections: HashMap<Customization, Set<CustomizationOption>?>?,
        previouslyUnavailableOptionSelectionChains: Set<OptionChain>,
    ): Observable<SelectionState> {
        return object : Observable<SelectionState>() {
            override fun subscribeActual(observer: Observer<in SelectionState>) {
                // The Observable contract asks for onSubscribe before any other signal.
                observer.onSubscribe(Disposable.empty())
                // No option given and nothing to select: emit the current state unchanged
                if (optionDescription == null && !isSelected) {
                    // The emitted state holds the caller's own map rather than a copy.
                    if (selections != null) {
                        observer.onNext(
                            SelectionState(
                                selections,
                                previouslyUnavailableOptionSelectionChains,
                            )
                        )
                    } else {
                        observer.onNext(
                            SelectionState(
                                HashMap<Customization, Set<CustomizationOption>?>(),
                                previouslyUnavailableOptionSelectionChains,
                            )
                        )
                    }
                    observer.onComplete()
                    return
                }

                // Copying keeps the caller's map unchanged; copySelections also drops null
                // entries.
                val newSelections = if (selections != null) {
                    copySelections(selections)
                } else {
                    HashMap<Customization, Set<CustomizationOption>?>()
                }

                // Starts from every earlier unavailable chain; later steps add newly cut-off
                // chains or remove restored ones.
                val newUnavailableChains = HashSet<OptionChain>(previouslyUnavailableOptionSelectionChains)

                // The original map is passed here, and its entry for this customization reads the
                // same as the copy's, so the result doesn't depend on which one is used.
                val computedSelections = computeSelection(
                    changedCustomization,
                    optionDescription,
                    isSelected,
                    selections,
                )
                newSelections.put(changedCustomization, computedSelections)

                // The set before the change, either the explicit entry or the defaults; comparing
                // it with computedSelections shows which options were just removed or added.
                val prevSelections =
                    if (selections == null) null else selections[changedCustomization]
                val prevDefaultSelections =
                    prevSelections ?: changedCustomization.defaultOptions
                val newlySelectedOptions =
                    ArrayList<CustomizationOption>()
                // unavailableChains collects chains cut off by this change, measured from the
                // removed option; prevUnavailableChains collects earlier unavailable chains lying
                // below an option that wasn't selected before.
                val unavailableChains = HashSet<OptionChain>()
                val prevUnavailableChains = HashSet<OptionChain>()
                for (presetOption in changedCustomization.options) {
                    // Check if any of the options from the previous selections is missing
                    if (selections != null && prevDefaultSelections.contains(presetOption) &&
                        !computedSelections.contains(presetOption)
                    ) {
                        // If any of the current options were unselected, check which chains are affected
                        for (customizations in selections.keys) {
                            // A null entry counts as the customization's default options here.
                            for (options in selections.get(customizations)
                                ?: customizations.defaultOptions) {
                                // Only customizations that are keys of the original map are
                                // searched, so nested customizations still on implicit defaults
                                // record no chain. Example: removing A, with C1 under A holding
                                // {O1, O2}, records [C1/O1] and [C1/O2] and drops C1's entry.
                                val chain = findOptionChain(
                                    presetOption,
                                    customizations,
                                    options,
                                )
                                if (!chain.isEmpty()) {
                                    unavailableChains.add(chain)
                                    // Without its entry, the cut-off customization falls back to
                                    // its defaults in later reads.
                                    chain.customization?.let { newSelections.remove(it) }
                                }
                            }
                        }
                    } else if (shouldAddChainOptions) {
                        // Check if a new option got selected for automatic propagation
                        if (!prevDefaultSelections.contains(presetOption) &&
                            computedSelections.contains(presetOption)
                        ) {
                            newlySelectedOptions.add(presetOption)
                        }
                    }

                    // For options that weren't selected before, find the previously unavailable
                    // chains that run through them
                    if (!prevDefaultSelections.contains(presetOption)) {
                        // findOptionChain compares with ==, so this picks only chains whose target
                        // objects sit below this very option, which are the ones that reselecting
                        // it could restore.
                        for (chain in previouslyUnavailableOptionSelectionChains) {
                            val matchingPrevChain =
                                findOptionChain(presetOption, chain.customization, chain.option)
                            if (!matchingPrevChain.isEmpty()) {
                                prevUnavailableChains.add(chain)
                            }
                        }
                    }
                }

                // Check if we need to add options to cover a missing chain
                if (shouldAddChainOptions) {
                    // Shared by every propagation call, so a cut-off chain restored under any
                    // newly selected option is kept out of the unavailable set.
                    val matchedUnavailableChains = HashSet<OptionChain>()
                    for (optionDescription in newlySelectedOptions) {
                        propagateChainChanges(
                            optionDescription,
                            optionDescription,
                            selections,
                            prevUnavailableChains,
                            unavailableChains,
                            matchedUnavailableChains,
                            newUnavailableChains,
                            newSelections,
                        )
                    }

                    // Chains that got cut off and weren't restored become unavailable
                    for (chain in unavailableChains) {
                        if (!matchedUnavailableChains.contains(chain)) {
                            newUnavailableChains.add(chain)
                        }
                    }
                } else {
                    // Without propagation, the chains just cut off are not recorded, and earlier
                    // unavailable chains lying below an option that wasn't selected before are
                    // dropped. Removal by identity works because both sets hold the same chain
                    // objects.
                    for (optionNode in prevUnavailableChains) {
                        newUnavailableChains.remove(optionNode)
                    }
                }
                observer.onNext(
                    CustomizationHelper.SelectionState(
                        newSelections,
                        newUnavailableChains,
                    )
                )
                observer.onComplete()
            }
        }
    }

    /**
     * True only when an option is being selected, the customization's name contains the phrase
     * checked below, and the option's name contains "yes", both after lowercase(), which uses the
     * invariant locale. Example: an option named "Yes" under a customization named "Make It A
     * Combo" gives true, while deselecting it gives false.
     */
    @JvmStatic
    fun isComboYesSelection(
        changedCustomization: Customization,
        optionDescription: CustomizationOption?,
        isSelected: Boolean,
    ): Boolean {
        if (optionDescription != null && isSelected) {
            val customizationName: String =
                changedCustomization.getName().lowercase()
            if (customizationName.contains("make it a combo")) {
                val optionName: String = optionDescription.getName().lowercase()
                if (optionName.contains("yes")) {
                    return true
                }
            }
        }
        return false
    }
}
