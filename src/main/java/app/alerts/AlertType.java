/*
 * Lists three alert kinds, single, multi and detail, with no data attached.
 */
package app.alerts;

public enum AlertType {

    SINGLE_ALERT,
    MULTI_ALERT,
    DETAIL
}
