package app.analytics5;

import model.EventModel;

/**
 * Wraps an EventModel and returns the same reference it was given.
 */
public class ModelProperty implements AnalyticsProperty {
    private final EventModel model;

    public ModelProperty(EventModel model) {
        this.model = model;
    }

    public EventModel getModel() {
        return this.model;
    }
}
