/*
 * Shows menu sections as cards in a RecyclerView, with an optional favorites row at the top.
 * updateSections copies in the list, header flag and menu type, then rebinds everything; when the
 * header shows, section positions shift down by one. The header and the sections share one view
 * type and layout, so each bind sets every view it touches. Taps go to SectionListener: the header
 * row calls onFavoritesClick, and a section row calls onSectionClick with its MenuSection.
 */
package menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PromoCardBinding;
import app.network.AppConfigStore;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;

import java.util.ArrayList;
import java.util.List;

import menu2.MenuPresenter.SectionType;

public class MenuSectionAdapter extends RecyclerView.Adapter {
    /**
     * Owned copy of the presenter's list, replaced only in updateSections.
     */
    private final List sections = new ArrayList();
    private final Context context;
    private boolean showHeader;
    private MenuSectionAdapter.SectionListener listener;
    /**
     * Package-private so SectionViewHolder can read it. It is null until the first updateSections,
     * and null counts as non-catering.
     */
    SectionType menuType;

    void updateSections(List sections, boolean showHeader, SectionType menuType) {
        this.showHeader = showHeader;
        // Contents are copied, so later changes to the caller's list do not reach the adapter
        // until the next update.
        this.sections.clear();
        this.sections.addAll(sections);
        this.menuType = menuType;
        this.notifyDataSetChanged();
    }

    MenuSectionAdapter(Context context, MenuSectionAdapter.SectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MenuSectionAdapter.SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PromoCardBinding binding = PromoCardBinding.inflate(LayoutInflater.from(this.context), parent, false);
        return new MenuSectionAdapter.SectionViewHolder(binding);
    }

    /**
     * Example: with the header and three sections, getItemCount is 4; position 0 binds favorites
     * and position 2 binds sections[1]. Without the header, position 2 binds sections[2].
     */
    public void bindViewHolder(SectionViewHolder sectionViewHolder, int position) {
        if (this.showHeader) {
            if (position == 0) {
                sectionViewHolder.bindHeader(this.context, this.listener, AppConfigStore.getInstance());
            } else {
                sectionViewHolder.bindSection((MenuSection)this.sections.get(position - 1), this.listener, AppConfigStore.getInstance());
            }
        } else {
            sectionViewHolder.bindSection((MenuSection)this.sections.get(position), this.listener, AppConfigStore.getInstance());
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((SectionViewHolder) holder, position);
    }

    /**
     * getThumbnail must be non-null, because isEmpty is called on it. The banner shows only when
     * there is both a thumbnail and a banner, so an empty URL hides the image and the banner
     * alike.
     */
    private void bindThumbnailAndBanner(PromoCardBinding binding, MenuSection section) {
        String imageUrl = section.getImages().getThumbnail();
        if (imageUrl.isEmpty()) {
            binding.promoImage.setVisibility(View.GONE);
        } else {
            binding.promoImage.setVisibility(View.VISIBLE);
            ImageLoader2.loadMenuItemThumbnail(binding.promoImage, imageUrl, true);
        }

        if (!imageUrl.isEmpty() && section.getBanner() != null) {
            binding.header.getRoot().setVisibility(View.VISIBLE);
            binding.header.titleText.setText(section.getBanner().getMessage());
            binding.header.contentLayout.setBackgroundColor(section.getBanner().getColor());
        } else {
            binding.header.getRoot().setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The header adds one row ahead of the sections.
        return this.showHeader ? this.sections.size() + 1 : this.sections.size();
    }

    public interface SectionListener {
        void onSectionClick(MenuSection section);

        void onFavoritesClick();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        final PromoCardBinding binding;

        SectionViewHolder(PromoCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void setItemClickListener(View.OnClickListener listener) {
            this.itemView.setOnClickListener(listener);
        }

        void bindSection(final MenuSection section, final MenuSectionAdapter.SectionListener listener, AppConfigStore appConfigStore) {
            this.binding.promoTextValue.setText(section.getName());
            this.binding.promoTag.setVisibility(View.VISIBLE);
            this.binding.promoTag.setText(section.getDescription());
            // Catering cards always try to show images. Other cards do so only when the app config
            // enables regular category images.
            if (menuType != SectionType.CATERING && !appConfigStore.isRegularMenuCategoryImagesEnabled()) {
                this.binding.promoImage.setVisibility(View.GONE);
                this.binding.header.getRoot().setVisibility(View.GONE);
            } else {
                // Made visible first; bindThumbnailAndBanner then hides it again when the URL is
                // empty.
                this.binding.promoImage.setVisibility(View.VISIBLE);
                MenuSectionAdapter.this.bindThumbnailAndBanner(this.binding, section);
            }

            if (appConfigStore.isMenuChevronsEnabled()) {
                this.binding.nextChevron.setVisibility(View.VISIBLE);
            } else {
                this.binding.nextChevron.setVisibility(View.GONE);
            }

            // Replaced on every bind, so a recycled holder reports its current section rather than
            // the one it showed before.
            this.setItemClickListener((v) -> {
                listener.onSectionClick(section);
            });
        }

        void bindHeader(Context context, final MenuSectionAdapter.SectionListener listener, AppConfigStore appConfigStore) {
            this.binding.promoTextValue.setText(context.getString(StringIds2.favoritesSectionTitle));
            // The header uses the section layout, so the views a section row would fill are
            // cleared and hidden here.
            this.binding.promoTag.setVisibility(View.GONE);
            this.binding.promoTag.setText("");
            this.binding.promoImage.setVisibility(View.GONE);
            this.binding.header.getRoot().setVisibility(View.GONE);
            if (appConfigStore.isMenuChevronsEnabled()) {
                this.binding.nextChevron.setVisibility(View.VISIBLE);
            } else {
                this.binding.nextChevron.setVisibility(View.GONE);
            }

            this.setItemClickListener((view) -> {
                listener.onFavoritesClick();
            });
        }
    }
}
