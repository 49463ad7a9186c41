/*
 * Turns a CidGameSetupConfig into concrete values for the setup screen: strings, colours, drawable
 * ids and a CidSetupConfig. Each getter walks a fixed precedence chain over the config's
 * overlapping fields and falls back to an SDK resource when none is set, so callers only need a
 * Context. The back-button helpers give null whenever includeBackButton is false.
 * toRegularSetupConfig gives null unless both legal links are non-blank. No helper keeps state;
 * each reads the immutable data class on every call.
 */
package me.sync.callerid.sdk

import android.content.Context
import androidx.core.content.ContextCompat
import me.sync.callerid.AppDependencies
import me.sync.callerid.calls.common.getSdkApplicationName
import me.sync.callerid.calls.theme.scheme.CidColor
import me.sync.callerid.calls.theme.scheme.fromHex
import me.sync.sdkcallerid.R

/**
 * Only the last extension is dropped, so "logo.anim.png" becomes "logo.anim", and a name with no
 * dot comes back unchanged.
 */
val CidGameSetupConfig.customRawResourceImageFileNameWithoutExtension: String? get() =
    customRawResourceImageFileName?.substringBeforeLast(".")

val CidGameSetupConfig.customRawBackgroundResourceImageFileNameWithoutExtension: String? get() =
    customRawBackgroundResourceImageFileName?.substringBeforeLast(".")

/**
 * Derived from the raw font file name by the same last-dot rule, so "brand.ttf" yields "brand".
 */
val CidGameSetupConfig.customFontName: String? get() =
    customRawResourceTextFontFileName?.substringBeforeLast(".")

/**
 * An explicit hex colour wins only while the back button is shown. Otherwise the tint resource or
 * its default is resolved, and with the button hidden both paths give null.
 */
fun CidGameSetupConfig.getBackButtonColor(context: Context): Int? {
    val backButtonColor = backButtonColor
    return if (backButtonColor != null && includeBackButton)
        backButtonColor.fromHex().color
    else
        getBackButtonTintColorResId()?.let { context.getColor(it) }
}

/**
 * A literal subtitle overrides subtitleText, and a null subtitleText is treated as Default.
 */
fun CidGameSetupConfig.getSubtitleText(context: Context): String =
    subtitle
        ?: when (val value = subtitleText ?: SubtitleText.Default) {
            is SubtitleText.Custom -> context.getString(value.subtitleResId)
            is SubtitleText.Default -> context.getString(R.string.cid_caller_id_subtitle)
            is SubtitleText.EarnFreeReward -> {
                // The reward text embeds the host app name from appConfig, or the SDK's
                // cid_app_name string when no id is configured.
                context.getString(
                    R.string.cid_earn_a_free_reward,
                    context.getString(AppDependencies.appConfig.appNameResId ?: R.string.cid_app_name),
                )
            }

            is SubtitleText.EarnNumberOfCoins ->
                context.getString(
                    R.string.cid_earn_number_of_coins,
                    value.numberOfCoins.toString(),
                    context.getSdkApplicationName(),
                )
        }

/**
 * The order is the type string, then the literal name, then the enum, then the resource id, and
 * finally cid_turn_on. A type string outside the three listed values throws
 * IllegalArgumentException instead of falling through, so "turnOn" with a lowercase t fails the
 * call.
 */
fun CidGameSetupConfig.getTurnOnButtonTitle(context: Context): String =
    turnOnButtonTitleType
        ?.let { titleType ->
            when (titleType) {
                "TurnOn" -> R.string.cid_turn_on
                "YesFreeReward" -> R.string.cid_yes_free_reward
                "YesFreeCoins" -> R.string.cid_yes_free_coins
                else -> throw IllegalArgumentException("Unknown turnOnButtonTitleType: $turnOnButtonTitleType!")
            }
        }
        ?.let { context.getString(it) }
        ?: turnOnButtonTitleName
        ?: turnOnButtonTitle?.let {
            when (it) {
                TurnOnButtonTitle.TurnOn -> R.string.cid_turn_on
                TurnOnButtonTitle.YesFreeReward -> R.string.cid_yes_free_reward
                TurnOnButtonTitle.YesFreeCoins -> R.string.cid_yes_free_coins
            }
        }?.let { context.getString(it) }
        ?: context.getString(turnOnButtonTitleResId ?: R.string.cid_turn_on)

/**
 * This uses the same chain as the turn-on title: type string, literal name, enum, resource id,
 * then cid_skip. Any type other than "Skip" or "MaybeLater" throws.
 */
fun CidGameSetupConfig.getSkipButtonTitle(context: Context): String =
    skipButtonTitleType
        ?.let { titleType ->
            when (titleType) {
                "Skip" -> R.string.cid_skip
                "MaybeLater" -> R.string.cid_maybe_later
                else -> throw IllegalArgumentException("Unknown skipButtonTitleType: $skipButtonTitleType!")
            }
        }
        ?.let { context.getString(it) }
        ?: skipButtonTitleName
        ?: skipButtonTitle?.let {
            when (it) {
                SkipButtonTitle.Skip -> R.string.cid_skip
                SkipButtonTitle.MaybeLater -> R.string.cid_maybe_later
            }
        }?.let { context.getString(it) }
        ?: context.getString(skipButtonTitleResId ?: R.string.cid_skip)

/**
 * Gives the custom icon, or cid_ic_back when none is set, but only while includeBackButton is
 * true; with the button excluded it is null even if an icon id is set.
 */
val CidGameSetupConfig.backButtonResId: Int? get() =
    if (includeBackButton) {
        backButtonIconResId ?: R.drawable.cid_ic_back
    } else {
        null
    }

/**
 * The tint falls back to cid_white_black, so a shown back button always resolves to some colour in
 * getBackButtonColor.
 */
private fun CidGameSetupConfig.getBackButtonTintColorResId(): Int? =
    if (includeBackButton) {
        backButtonTintColorResId ?: R.color.cid_white_black
    } else {
        null
    }

/**
 * Returns null if either link is null or blank (for example "  "), so a config carrying only one
 * link produces no regular config at all.
 */
fun CidGameSetupConfig.toRegularSetupConfig(context: Context): CidSetupConfig? {
    val safePrivacyPolicyLink = privacyPolicyLink ?: return null
    if (safePrivacyPolicyLink.isBlank()) return null

    val safeTermsOfUseLink = termsOfUseLink ?: return null
    if (safeTermsOfUseLink.isBlank()) return null

    val textLinkColorResId = textLinkColorResId
    val textLinkColor = textLinkColor

    // A colour resource id outranks the hex string when both are set. With neither, textLinkColor
    // is passed on as null.
    val rgbColor = when {
        textLinkColorResId != null -> CidColor(ContextCompat.getColor(context, textLinkColorResId))
        textLinkColor != null -> textLinkColor.fromHex()
        else -> null
    }

    return CidSetupConfig(
        privacyPolicyLink = safePrivacyPolicyLink,
        termsOfUseLink = safeTermsOfUseLink,
        textLinkColor = rgbColor
    )
}

/**
 * How a game styles the setup screen. Every field is optional: a null resource id or colour keeps
 * the layout's own, and a hex colour is "#RRGGBB" or "#AARRGGBB".
 */
data class CidGameSetupConfig(
    val privacyPolicyLink: String? = null,
    val termsOfUseLink: String? = null,
    val textLinkColor: String? = null,
    val textLinkColorResId: Int? = null,
    val subtitle: String? = null,
    val subtitleText: SubtitleText? = null,
    val turnOnButtonTitleType: String? = null,
    val turnOnButtonTitleName: String? = null,
    val turnOnButtonTitle: TurnOnButtonTitle? = null,
    val turnOnButtonTitleResId: Int? = null,
    val skipButtonTitleType: String? = null,
    val skipButtonTitleName: String? = null,
    val skipButtonTitle: SkipButtonTitle? = null,
    val skipButtonTitleResId: Int? = null,
    val includeBackButton: Boolean = false,
    val backButtonIconResId: Int? = null,
    val backButtonColor: String? = null,
    val backButtonTintColorResId: Int? = null,
    val includeSkipButton: Boolean = true,
    val includeAppIcon: Boolean = false,
    val appIconDrawableResId: Int? = null,
    val includePrivacyPolicyText: Boolean = true,
    val backgroundColor: String? = null,
    val backgroundColorResId: Int? = null,
    val backgroundDrawableResId: Int? = null,
    val useCustomRawBackgroundResourceImage: Boolean = false,
    val customRawBackgroundResourceImageFileName: String? = null,
    val useCustomRawResourceImage: Boolean = false,
    val customRawResourceImageFileName: String? = null,
    val useCustomRawResourceTextFont: Boolean = false,
    val customRawResourceTextFontFileName: String? = null,
    val textFontResId: Int? = null,
    val textColorResId: Int? = null,
    val textButtonColor: String? = null,
    val turnOnButtonColor: String? = null,
    val turnOnButtonColorResId: Int? = null,
    val turnOnButtonBackgroundDrawableResId: Int? = null,
)
