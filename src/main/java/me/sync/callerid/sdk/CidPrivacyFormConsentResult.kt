package me.sync.callerid.sdk

/**
 * The outcome of the privacy options form shown from the after-call screen.
 */
enum class CidPrivacyFormConsentResult {
    Success,
    NotGdprCountry,
    Error,
}
