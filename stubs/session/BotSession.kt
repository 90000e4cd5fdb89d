// Stand-in for the bot-defence SDK's parsed challenge (the SDK is not served): the block answer of
// a protected endpoint, with the app id it was issued for.
package session

/**
 * Holds a blocked endpoint's response body and its possibly null app id.
 */
class BotSession(val appId: String?, val body: String)
