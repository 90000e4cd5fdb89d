/*
 * Asking ZoneRulesProvider for its zone ids forces the provider to load its rules. The returned
 * set is discarded because only that loading matters.
 */
package startup;

import android.content.Context;

import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Start-up set-up of the date-time library. Its time-zone rules ship inside the threetenbp jar,
 * so loading them here moves that cost to process start instead of the first date shown.
 */
public final class ModuleInitializer {
    private ModuleInitializer() {
    }

    public static void initialize(Context context) {
        ZoneRulesProvider.getAvailableZoneIds();
    }
}
