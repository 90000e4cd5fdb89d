/*
 * Shares one CryptoManager, made when the holder is first used, with every caller.
 */
package app.crypto

/** The one [CryptoManager] of the app, over the biometric credential key. */
object CryptoManagerHolder {
    private val instance = CryptoManager("biometric_key")

    @JvmStatic
    fun getInstance() = instance
}
