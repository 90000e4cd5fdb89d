/*
 * Wraps an Optimizely client that may be null or invalid, so every call first checks readiness and
 * otherwise logs a warning and returns a neutral value: -1 for listener ids, null for objects, or
 * nothing for events. Readiness means the client exists and reports itself valid. Construction
 * with an SDK key sends a client_initialized ODP event through the same readiness-guarded path.
 * refreshConfig chains the notification center and project config getters, pushing one
 * config-update notification first to the client's own center and then to the internal center
 * registered for the config's SDK key.
 */
package optimizely;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.optimizely.ab.Optimizely;
import com.optimizely.ab.OptimizelyUserContext;
import com.optimizely.ab.config.ProjectConfig;

import com.optimizely.ab.internal.NotificationRegistry;
import com.optimizely.ab.notification.NotificationCenter;
import com.optimizely.ab.notification.NotificationHandler;
import com.optimizely.ab.notification.UpdateConfigNotification;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

public class OptimizelyWrapper {
    private final Logger logger;

    /**
     * May be null; isReady and each public method test it before use.
     */
    private Optimizely optimizely;
    private Map attributeCache = new HashMap();
    private String sdkKey;

    /**
     * Passes a null SDK key, so this constructor never sends the client_initialized event.
     */
    OptimizelyWrapper(Optimizely optimizely, Logger logger) {
        this(optimizely, logger, null);
    }

    OptimizelyWrapper(@Nullable Optimizely optimizely, Logger logger, @Nullable String sdkKey) {
        this.optimizely = optimizely;
        this.logger = logger;
        this.sdkKey = sdkKey;
        // Both conditions must hold: a valid client and a non-null key; sendOdpEvent would also
        // just warn if the client were not ready.
        if (isReady() && sdkKey != null) {
            sendOdpEvent(null,  "client_initialized", null, null);
        }
    }

    /**
     * Returns the handler id from the client, or -1 when not ready; the other two add methods
     * follow the same pattern.
     */
    public int addDecisionListener(NotificationHandler listener) {
        if (isReady()) {
            return optimizely.addDecisionNotificationHandler(listener);
        } else {
            logger.warn("Optimizely is not initialized, could not add the notification listener");
            return -1;
        }
    }

    public int addLogEventListener(NotificationHandler listener) {
        if (isReady()) {
            return optimizely.addLogEventNotificationHandler(listener);
        } else {
            logger.warn("Optimizely is not initialized, could not add the notification listener");
            return -1;
        }
    }

    public int addTrackListener(NotificationHandler listener) {
        if (isReady()) {
            return optimizely.addTrackNotificationHandler(listener);
        } else {
            logger.warn("Optimizely is not initialized, could not add the notification listener");
            return -1;
        }
    }

    @Nullable
    public OptimizelyUserContext createUserContext(@NonNull String userId) {
        return createUserContextWithAttributes(userId, Collections.EMPTY_MAP);
    }

    @Nullable
    public OptimizelyUserContext createUserContextWithAttributes(@NonNull String userId, Map attributes) {
        if (optimizely != null) {
            return optimizely.createUserContext(userId, attributes);
        } else {
            logger.warn("Optimizely is not initialized, could not create a user context");
            return null;
        }
    }

    public NotificationCenter getNotificationCenter() {
        if (isReady()) {
            return optimizely.notificationCenter;
        } else {
            logger.warn("Optimizely is not initialized, could not get the notification listener");
            return null;
        }
    }

    @Nullable
    public ProjectConfig getProjectConfig() {
        if (isReady()) {
            return optimizely.getProjectConfig();
        } else {
            logger.warn("Optimizely is not initialized, could not get project config");
            return null;
        }
    }

    /**
     * False for a null client, otherwise whatever the client's own isValid reports.
     */
    public boolean isReady() {
        if (optimizely != null) {
            return optimizely.isValid();
        } else {
            return false;
        }
    }

    public void sendOdpEvent(@Nullable String action,
                             @NonNull String type,
                             @Nullable Map<String, String> identifiers,
                             @Nullable Map<String, Object> data) {
        if (!isReady()) {
            logger.warn("Optimizely is not initialized. The ODP event cannot be sent.");
            return;
        }

        optimizely.sendODPEvent(action, type, identifiers, data);
    }

    /**
     * Sends an UpdateConfigNotification to the notification center and to the internal one for the SDK key.
     */
    void refreshConfig() {
        UpdateConfigNotification notification = new UpdateConfigNotification();
        NotificationCenter optimizelyNotificationCenter = getNotificationCenter();
        if (optimizelyNotificationCenter == null) {
            logger.debug("NotificationCenter null, not sending notification");
            return;
        }
        optimizelyNotificationCenter.send(notification);

        // Public listeners have already been notified at this point, so a missing config or key
        // skips only the internal send.
        ProjectConfig projectConfig = getProjectConfig();
        if (projectConfig == null) {
            logger.warn("ProjectConfig null, not sending internal UpdateConfigNotification");
            return;
        }

        // This local sdkKey comes from the project config and shadows the field; the field value
        // is not consulted here.
        String sdkKey = projectConfig.getSdkKey();
        if (sdkKey == null) {
            logger.warn("sdkKey null, not sending internal UpdateConfigNotification");
            return;
        }

        NotificationRegistry.getInternalNotificationCenter(sdkKey).send(notification);
    }

    protected void setAttributeCache(Map attributeCache) {
        this.attributeCache = attributeCache;
    }

}
