/*
 * The two captions offered for a skip button.
 */
package me.sync.callerid.sdk

enum class SkipButtonTitle {
    Skip,
    MaybeLater,
}
