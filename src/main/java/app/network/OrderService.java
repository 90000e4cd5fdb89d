/*
 * Adds no members to the ordering facade; the protected constructor only forwards the
 * configuration, so only the package or subclasses can build it.
 */
package app.network;

import androidx.annotation.NonNull;

import app.session.ApiConfig;

/**
 * The ordering facade under the name the account and rewards screens use; the one instance is
 * OrderingService's (OrderService.getInstance() is its getInstance()).
 */
public class OrderService extends OrderingService {

    protected OrderService(@NonNull ApiConfig apiConfig) {
        super(apiConfig);
    }
}
