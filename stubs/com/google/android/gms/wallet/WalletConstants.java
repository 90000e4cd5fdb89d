// Stand-in for the Google Pay (wallet) SDK's constants: the one the app reads.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;

    private WalletConstants() {}
}
