package cart;

/**
 * CartPresenter.trackPromoModalClick forwards this value along with the modal data it describes.
 */
public enum PromoAction {
    PRIMARY_CTA_CLICKED,
    CLOSE_BUTTON_CLICKED
}
