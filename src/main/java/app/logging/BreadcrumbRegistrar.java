package app.logging;

import app.process.CrashLogger;

/**
 * This registrar does nothing other than log that no handler will be added
 * for breadcrumb events.
 */
public class BreadcrumbRegistrar implements BreadcrumbProvider {

    @Override
    public void registerBreadcrumbHandler(BreadcrumbListener listener) {
        // The listener is never stored or called; this message is the only effect.
        CrashLogger.getLogger()
                .log("Could not register handler for breadcrumbs events.");
    }
}
