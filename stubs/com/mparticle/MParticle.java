// Stand-in for the mParticle Android SDK (com.mparticle:android-core, not served here): the members
// the app calls. Nothing is sent anywhere; start() only makes getInstance() non-null.
package com.mparticle;

public class MParticle {
    private static MParticle instance;
    private final Rokt rokt = new Rokt();

    public enum Environment { AutoDetect, Development, Production }

    public enum LogLevel { NONE, ERROR, WARNING, DEBUG, VERBOSE, INFO }

    /**
     * The options are ignored; the SDK sets itself up from them.
     */
    public static synchronized void start(MParticleOptions options) {
        if (instance == null) {
            instance = new MParticle();
        }
    }

    public static synchronized MParticle getInstance() {
        return instance;
    }

    public Rokt Rokt() {
        return rokt;
    }
}
