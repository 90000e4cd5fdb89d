// Stand-in for the bot-defence SDK's challenge mode (the SDK is not served; only parts of it are
// vendored in the tree): how a challenge is shown.
package mode

enum class ChallengeMode {
    NATIVE,
    WEB_VIEW
}
