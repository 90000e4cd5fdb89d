/*
 * Supplies a map that holds an experiment key and a variation key under fixed names.
 */
package app.notification;

import java.util.HashMap;
import java.util.Map;

public class VariationKeysProvider
      implements MapProvider {

    private String experimentKey;

    private String variationKey;

    public VariationKeysProvider(
          String experimentKey,
          String variationKey) {
      this.experimentKey = experimentKey;
      this.variationKey = variationKey;
    }

    /**
     * A new HashMap is built on each call, so a caller can change it without affecting later
     * calls; null keys are kept as null values.
     */
    @Override public Map get() {
      Map result = new HashMap<>();
      result.put("experimentKey", experimentKey);
      result.put("variationKey", variationKey);
      return result;
    }
  }
