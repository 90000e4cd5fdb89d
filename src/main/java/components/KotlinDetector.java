package components;

import kotlin.KotlinVersion;

public abstract class KotlinDetector {

    /**
     * @return the kotlin version of the compiled project or null if the project is not kotlin
     */
    public static String getKotlinVersion() {
        String kotlinVersion = null;
        try {
            // Touching KotlinVersion throws NoClassDefFoundError without the Kotlin runtime,
            // leaving the result null.
            kotlinVersion = KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            // do nothing, kotlin is not included in the project
        }
        return kotlinVersion;
    }
}
