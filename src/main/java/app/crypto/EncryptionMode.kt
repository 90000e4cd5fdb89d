package app.crypto

/** Whether a biometric prompt was started to store (encrypt) or to read back (decrypt) a secret. */
enum class EncryptionMode { ENCRYPT, DECRYPT }
