/*
 * Exposes the secondary ProviderService as a factory; get delegates to getService, which fetches
 * ServiceLocator.secondary() again through Checks.checkProvided on every call.
 */
package app.providers;

import inject.Checks;
import inject.InstanceFactory;

public final class SecondaryProvider implements InstanceFactory<ProviderService> {

    public static SecondaryProvider getInstance() {
        return SecondaryHolder.instance;
    }

    public static ProviderService getService() {
        return (ProviderService) Checks.checkProvided(ServiceLocator.secondary());
    }

    @Override
    public ProviderService get() {
        return getService();
    }

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * lazily.
     */
    private static abstract class SecondaryHolder {
        private static final SecondaryProvider instance = new SecondaryProvider();
    }
}
