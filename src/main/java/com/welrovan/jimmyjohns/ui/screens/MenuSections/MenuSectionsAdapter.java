/*
 * Supplies the rows of a menu sections list, with an optional extra first row for customer
 * favorites ahead of the sections. The fragment sets the data through `updateSections`;
 * `getItemCount` and `onBindViewHolder` then shift positions by one whenever the favorites row is
 * on. Each row holder is an inner class, so it reads the adapter's current section type and uses
 * its image loader directly. Taps on a row go back to the `MenuSectionListener` passed in at
 * construction, sending either the favorites callback or the tapped section.
 */
package com.welrovan.jimmyjohns.ui.screens.MenuSections;

import config.MenuConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;
import com.welrovan.jimmyjohns.ui.screens.MenuTab.MenuTabPresenter;

import java.util.ArrayList;
import java.util.List;

import helpers.ImageLoader;

public class MenuSectionsAdapter extends RecyclerView.Adapter<MenuSectionsAdapter.MenuSectionViewHolder> {

    @NonNull
    private final Context context;

    @NonNull
    private final List<MenuSection> sections;

    private MenuSectionListener listener;

    /**
     * When true, adapter position 0 is the favorites row and every section sits one position
     * later.
     */
    private boolean hasFavoritesHeader;

    /**
     * Read by each holder's `bind` to decide on images; it holds whatever the last
     * `updateSections` call passed in.
     */
    MenuTabPresenter.MenuSectionType menuSectionType;

    MenuSectionsAdapter(@NonNull Context context, MenuSectionListener listener) {
        // The adapter owns this list; `updateSections` copies elements into it, so the caller's
        // list is not kept.
        this.sections = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    public interface MenuSectionListener {
        void onFavoritesClicked();
        void onSectionClicked(@NonNull MenuSection menuSection);
    }

    /**
     * Looks the image view up again by id under the row. The last argument to `loadImage` is true
     * only when the thumbnail URL is non-empty.
     */
    private void loadSectionImage(@NonNull View itemView, @NonNull MenuSection section) {
        ImageView imageView = itemView.findViewById(R.id.menuSectionImage);
        String imageUrl = section.getImages().getThumbnail();
        ImageLoader.loadImage(context, imageView, imageUrl, !imageUrl.isEmpty());
    }

    /**
     * Non-static so `bind` can read `menuSectionType` and call `loadSectionImage` on the enclosing
     * adapter.
     */
    class MenuSectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.menuSectionImage)
        ImageView menuSectionImage;

        @BindView(R.id.menuSectionName)
        TextView menuSectionName;

        @BindView(R.id.menuSectionDescription)
        TextView menuSectionDescription;

        @BindView(R.id.menuSectionChevron)
        ImageView menuSectionChevron;

        MenuSectionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private static void onSectionItemClick(MenuSectionListener listener, MenuSection section, View v) {
            listener.onSectionClicked(section);
        }

        private static void onFavoritesClick(MenuSectionListener listener, View v) {
            listener.onFavoritesClicked();
        }

        private void setItemClickListener(@NonNull View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }

        /**
         * Holders are recycled between the favorites row and section rows, so every visibility is
         * set explicitly here. The favorites binding hides the description and image, and this
         * method must show them again.
         */
        void bind(@NonNull MenuSection section, @NonNull MenuSectionListener listener, @NonNull MenuConfig config) {
            menuSectionName.setText(section.getName());

            menuSectionDescription.setVisibility(View.VISIBLE);
            menuSectionDescription.setText(section.getDescription());

            // Catering sections always get images; other types get them only when the config
            // enables section images.
            if (menuSectionType == MenuTabPresenter.MenuSectionType.CATERING || config.showsSectionImages()) {
                menuSectionImage.setVisibility(View.VISIBLE);
                loadSectionImage(itemView, section);
            } else {
                menuSectionImage.setVisibility(View.GONE);
            }

            if (config.showsChevrons()) {
                menuSectionChevron.setVisibility(View.VISIBLE);
            } else {
                menuSectionChevron.setVisibility(View.GONE);
            }

            // The lambda captures this section, so a recycled holder's old listener is replaced on
            // every bind.
            setItemClickListener(v -> onSectionItemClick(listener, section, v));
        }

        void bindFavoritesHeader(@NonNull Context context, @NonNull MenuSectionListener listener, @NonNull MenuConfig config) {
            menuSectionName.setText(context.getString(R.string.label_customer_faves));

            menuSectionDescription.setVisibility(View.GONE);
            // Text is cleared as well as hidden, so stale section text is not left on a recycled
            // row.
            menuSectionDescription.setText("");

            menuSectionImage.setVisibility(View.GONE);

            if (config.showsChevrons()) {
                menuSectionChevron.setVisibility(View.VISIBLE);
            } else {
                menuSectionChevron.setVisibility(View.GONE);
            }

            setItemClickListener(v -> onFavoritesClick(listener, v));
        }
    }

    void updateSections(@NonNull List<MenuSection> sections, boolean hasFavoritesHeader, MenuTabPresenter.MenuSectionType menuSectionType) {
        this.hasFavoritesHeader = hasFavoritesHeader;

        this.sections.clear();
        this.sections.addAll(sections);

        this.menuSectionType = menuSectionType;

        // A full refresh, since the section list, the header flag and the section type may all
        // change at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: three sections with the favorites header gives 4 rows; without it, 3.
        if (hasFavoritesHeader) {
            return sections.size() + 1;
        } else {
            return sections.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MenuSectionViewHolder holder, int position) {
        // With the favorites header, position 0 is that row and sections start at 1
        if (hasFavoritesHeader) {
            // Example: with the header on, position 2 binds `sections.get(1)`, the second section.
            if (position == 0) {
                holder.bindFavoritesHeader(context, listener, MenuConfig.getInstance());
            } else {
                holder.bind(sections.get(position - 1), listener, MenuConfig.getInstance());
            }
        } else {
            holder.bind(sections.get(position), listener, MenuConfig.getInstance());
        }
    }

    @NonNull
    @Override
    public MenuSectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // `attachToRoot` is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater
                .from(context)
                        .inflate(R.layout.recycler_item_menu_section, parent, false);
        return new MenuSectionViewHolder(view);
    }
}
