package me.sync.admob.sdk

/**
 * The outcome of a request for the ads consent.
 */
enum class ConsentResult {
    Success,
    NotGdprCountry,
    Denied,
    Error,
}
