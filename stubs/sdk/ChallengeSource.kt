// Stand-in for the bot-defence SDK's challenge source (the SDK is not served): what found the
// challenge.
package sdk

enum class ChallengeSource {
    INTERCEPTOR,
    WEB_VIEW
}
