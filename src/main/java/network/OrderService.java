/*
 * Adds no behavior. Constructing it passes the ApiConfig straight to app.network.OrderService,
 * which supplies every method.
 */
package network;

import androidx.annotation.NonNull;

import app.session.ApiConfig;

/**
 * The ordering facade under the name the store and order screens use; the one instance is
 * OrderingService's (OrderService.getInstance() is its getInstance()).
 */
public class OrderService extends app.network.OrderService {

    public OrderService(@NonNull ApiConfig apiConfig) {
        super(apiConfig);
    }
}
