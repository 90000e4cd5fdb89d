/*
 * Shows the settings rows in a ListView using two row layouts: a plain row for navigation entries
 * and a switch row for the biometric toggle. Each row is an Item made through Item.ItemBuilder,
 * whose view type defaults to the plain type, and getView chooses the layout from that type. The
 * switch's checked state is read from the BiometricAuthenticator each time the row is bound, not
 * from the item. Changes the user makes to the switch go to the checkedListener passed to the
 * constructor.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import app.biometric.BiometricAuthenticator;
import app.resources.ColorIds;
import app.resources.ResourceIds;

public class SettingsAdapter extends ArrayAdapter<SettingsAdapter.Item> {
    /**
     * Package-visible so the presenter can mark the switch row through withViewType. ListView
     * needs every view type in the range 0 to getViewTypeCount()-1, so this value and baseViewType
     * must stay 1 and 0.
     */
    static int toggleViewType = 1;
    private static int baseViewType = 0;
    /**
     * Asked on every bind of the switch row whether credentials are stored, and that answer sets
     * the switch state.
     */
    private BiometricAuthenticator biometricAuthenticator;
    /**
     * Attached to the switch only after its state has been set, so only changes made by the user
     * reach it.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    SettingsAdapter(Context context,
                    BiometricAuthenticator biometricAuthenticator,
                    CompoundButton.OnCheckedChangeListener checkedListener) {
        // The layout id 0 is never used because getView inflates its own layouts. The list starts
        // empty and is filled later through clear and addAll.
        super(context, 0, new ArrayList<>());
        this.biometricAuthenticator = biometricAuthenticator;
        this.checkedListener = checkedListener;
    }

    static int getBaseViewType() {
        return baseViewType;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView only passes a recycled convertView of the same type back into getView, so a
        // plain row is never rebound as a switch row.
        return getItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Must count both type values, 0 and 1. A smaller count would let ListView recycle a plain
        // row into the switch position.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsAdapter.Item item = getItem(position);
        // Layouts are inflated only for new rows. Recycled rows reach the binding code below as
        // well, so all per-row state has to be set again on every call.
        if (convertView == null) {
            if (getItemViewType(position) == SettingsAdapter.toggleViewType) {
                convertView = LayoutInflater.from(getContext()).inflate(ColorIds.settingsSwitchItem, parent, false);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(ColorIds.settingsListItem, parent, false);
            }
        }
        convertView.setEnabled(item.isEnabled());
        convertView.setFocusableInTouchMode(!Item.isEnabledFlag(item));

        TextView title = convertView.findViewById(ResourceIds.itemTitle);
        title.setText(item.getTitle());

        if (getItemViewType(position) == SettingsAdapter.toggleViewType) {
            SwitchCompat toggleButton = convertView.findViewById(ResourceIds.itemSwitch);
            View toggleLayout = convertView.findViewById(ResourceIds.itemSwitchContainer);
            // The switch follows the ListView's enabled state. setLoading turns that state off
            // during a request, and its notifyDataSetChanged causes this rebind.
            toggleLayout.setEnabled(parent.isEnabled());
            toggleButton.setEnabled(parent.isEnabled());
            // Removing the listener first keeps the setChecked below from reporting a change the
            // code made itself, for example when a row is rebound after refreshList. The listener
            // is attached again once the state is set.
            toggleButton.setOnCheckedChangeListener(null);
            toggleButton.setChecked(biometricAuthenticator.hasStoredCredentials());
            // A tap anywhere on the container flips the switch, and checkedListener then fires
            // just as it does for a direct tap.
            toggleLayout.setOnClickListener((v) -> toggleButton.setChecked(!toggleButton.isChecked()));
            toggleButton.setOnCheckedChangeListener(checkedListener);
        }
        return convertView;
    }

    /**
     * Holds one row's data. The constructor is private and the fields are written only through the
     * static setters, which the builder calls in build.
     */
    public static class Item {
        private boolean checked;
        private boolean enabled;
        private String title;
        private Bundle arguments;
        private Class targetClass;
        private int viewType;

        private Item() {
        }

        public Bundle getArguments() {
            return arguments;
        }

        public Class getTargetClass() {
            return targetClass;
        }

        public int getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public static class ItemBuilder {
            private String title;
            private boolean checked = false;
            private boolean enabled;
            private Class targetClass;
            private Bundle arguments;
            /**
             * New items use the plain row layout unless withViewType sets another type.
             */
            private int viewType = SettingsAdapter.getBaseViewType();

            public ItemBuilder withTitle(String title) {
                this.title = title;
                return this;
            }

            public ItemBuilder withChecked(boolean checked) {
                this.checked = checked;
                return this;
            }

            public ItemBuilder withEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public ItemBuilder withTargetClass(Class targetClass) {
                this.targetClass = targetClass;
                return this;
            }

            public ItemBuilder withViewType(int viewType) {
                this.viewType = viewType;
                return this;
            }

            /**
             * Copies each builder field into a new Item. The builder has no method that sets
             * arguments, so items made here carry null arguments to the fragments they open.
             */
            public Item build() {
                Item item = new Item();
                Item.setTitle(item, this.title);
                Item.setTargetClass(item, this.targetClass);
                Item.setArguments(item, this.arguments);
                Item.setEnabled(item, this.enabled);
                Item.setChecked(item, this.checked);
                Item.setViewType(item, this.viewType);
                return item;
            }
        }


        /**
         * Returns the same enabled flag as isEnabled, reached through a static call.
         */
        static boolean isEnabledFlag(Item item) {
            return item.enabled;
        }

        static void setArguments(Item item, Bundle arguments) {
            item.arguments = arguments;
        }

        static void setTargetClass(Item item, Class targetClass) {
            item.targetClass = targetClass;
        }

        static void setChecked(Item item, boolean checked) {
            item.checked = checked;
        }

        static void setEnabled(Item item, boolean enabled) {
            item.enabled = enabled;
        }

        static void setViewType(Item item, int viewType) {
            item.viewType = viewType;
        }

        static void setTitle(Item item, String title) {
            item.title = title;
        }
    }
}
