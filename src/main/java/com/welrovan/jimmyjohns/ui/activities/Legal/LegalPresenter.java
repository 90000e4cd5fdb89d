/*
 * Drives the legal screen from one LegalData. start pushes the title, description and button text
 * to the view in that order, and skips any empty string so the layout keeps its existing text.
 * Dismissal marks the notice viewed before closing the screen, and each resume calls the view's
 * onAction.
 */
package com.welrovan.jimmyjohns.ui.activities.Legal;

import com.welrovan.jimmyjohns.api.remoteconfig.models.LegalData;

import app.lifecycle.BasePresenter;
import cart.Callback;

import java.util.Map;

class LegalPresenter extends BasePresenter {
    interface LegalView extends Callback {
        void closeScreen();

        void setTitleText(String title);

        void setDescriptionText(String description, Map<String, String> links);

        void setButtonText(String text);

        void markViewed();
    }

    private final LegalView view;
    private final LegalData legalData;

    LegalPresenter(LegalView view, LegalData legalData) {
        this.view = view;
        this.legalData = legalData;
    }

    private void showDescription() {
        String description = legalData.getDescription();
        // An empty description sends nothing, so the links map is ignored as well.
        if (!description.isEmpty()) {
            view.setDescriptionText(description, legalData.getLinks());
        }
    }

    private void loadContent() {
        showTitle();
        showDescription();
        showButton();
    }

    private void showButton() {
        String text = legalData.getButtonText();
        if (!text.isEmpty()) {
            view.setButtonText(text);
        }
    }

    private void showTitle() {
        String title = legalData.getTitle();
        if (!title.isEmpty()) {
            view.setTitleText(title);
        }
    }

    void onLegalDismissed() {
        // Marking comes first because closeScreen finishes the activity.
        view.markViewed();
        view.closeScreen();
    }

    void start() {
        loadContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not only the first, so the view's tracking runs again each time
        // the screen comes back.
        view.onAction();
    }
}
