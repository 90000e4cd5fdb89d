/*
 * Exposes the primary ProviderService as a factory; get delegates to getService, which fetches
 * ServiceLocator.primary() again through Checks.checkProvided on every call.
 */
package app.providers;

import inject.Checks;
import inject.InstanceFactory;

public final class PrimaryProvider implements InstanceFactory<ProviderService> {

    public static PrimaryProvider getInstance() {
        return PrimaryHolder.instance;
    }

    public static ProviderService getService() {
        return (ProviderService) Checks.checkProvided(ServiceLocator.primary());
    }

    @Override
    public ProviderService get() {
        return getService();
    }

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * lazily.
     */
    private static abstract class PrimaryHolder {
        private static final PrimaryProvider instance = new PrimaryProvider();
    }
}
