/*
 * Styles the caller-id setup and overlay screens from the application type and the game setup
 * config held by gameSetupConfigProvider. For CallerId, bindGameHeader, applyItemStyle,
 * applyBackground, applyBackButton and applyEnhancedImage do nothing, and applyFooterStyle and
 * applyButtonStyle return at once. For Game, they set icons, texts, fonts, colors, backgrounds and
 * back or skip button visibility. applyItemStyle runs the per-item path: back button, then main
 * image, then applyFooterStyle, then applyButtonStyle. Raw-resource images load asynchronously
 * through Glide, so a true result or a normal return only means a load was started.
 */
package me.sync.callerid

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import me.sync.callerid.calls.common.changeVisibility
import me.sync.callerid.calls.common.getRawIdentifier
import me.sync.callerid.calls.common.getRawResourceUri
import me.sync.callerid.calls.common.getSdkApplicationName
import me.sync.callerid.calls.common.setSdkAppIcon
import me.sync.callerid.calls.common.toPx
import me.sync.callerid.calls.setup.view.CidGameSetupDescriptionView
import me.sync.callerid.calls.theme.scheme.fromHex
import me.sync.callerid.sdk.CidApplicationType
import me.sync.callerid.sdk.CidGameSetupConfigProvider
import me.sync.callerid.sdk.backButtonResId
import me.sync.callerid.sdk.customFontName
import me.sync.callerid.sdk.customRawBackgroundResourceImageFileNameWithoutExtension
import me.sync.callerid.sdk.customRawResourceImageFileNameWithoutExtension
import me.sync.callerid.sdk.getBackButtonColor
import me.sync.callerid.sdk.getSkipButtonTitle
import me.sync.callerid.sdk.getSubtitleText
import me.sync.callerid.sdk.getTurnOnButtonTitle
import me.sync.sdkcallerid.R

/**
 * One shared instance per Hilt component, so applicationType and both layout fields stay fixed for
 * its lifetime, while the config is read through the provider on every call.
 */
@Singleton
class CallerIdSetupStyler @Inject constructor(
    @ApplicationContext val appContext: Context,
    val applicationType: CidApplicationType,
    val gameSetupConfigProvider: CidGameSetupConfigProvider
) {

    /**
     * Evaluated once at construction; the when has no else branch, so a new CidApplicationType
     * value will not compile until a layout is chosen for it here and below.
     */
    val setupLayoutRes: Int = when (applicationType) {
        CidApplicationType.CallerId -> R.layout.cid_fragment_setup
        CidApplicationType.Game -> R.layout.cid_fragment_game_setup
    }

    val overlayLayoutRes: Int = when (applicationType) {
        CidApplicationType.CallerId -> R.layout.cid_fragment_overlay_setup
        CidApplicationType.Game -> R.layout.cid_fragment_game_overlay_setup
    }

    /**
     * Loads background image from raw resources.
     *
     * @param view The background view to load image into.
     * @return true if image was loaded and applied; false otherwise.
     */
    fun loadBackgroundImage(view: View?): Boolean {
        // Returning false here, before any resource lookup, lets applyBackground fall back to a
        // drawable or a color.
        if (view == null) return false

        // A file name from the config overrides the default raw resource name; either name is
        // given without an extension.
        val fileName = gameSetupConfigProvider.gameSetupConfig.customRawBackgroundResourceImageFileNameWithoutExtension
            ?: "cid_setup_caller_id_background_image"

        // A null URI also gives false, so the caller's fallback runs instead of an empty load.
        val imageUri = getRawResourceUri(appContext, fileName) ?: return false

        // The result goes into BackgroundTarget rather than straight into the view, because the
        // destination may be any View, such as a ViewFlipper, not an ImageView.
        Glide.with(view.context)
            .load(imageUri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions().centerInside())
            .into(BackgroundTarget(view))

        return true
    }

    /**
     * Only the Game type fills the header; the view must contain the app name text, the
     * description text and the cid_ic_logo image.
     */
    fun bindGameHeader(view: View) {
        when (applicationType) {
            CidApplicationType.Game -> {
                val ctx = view.context
                val appName = view.findViewById<TextView>(R.id.cid_display_over_other_apps_app_name)
                val description = view.findViewById<TextView>(R.id.cid_display_over_other_apps_text)
                val logo = view.findViewById<RoundedImageView>(R.id.cid_ic_logo)

                logo.setSdkAppIcon()

                val applicationName = ctx.getSdkApplicationName()
                appName.text = applicationName

                // The application name is passed as the format argument, so the description names
                // the same app as the header.
                description.text = ctx.getString(
                    R.string.cid_game_permission_caller_id_description,
                    applicationName
                )
            }
            else -> {}
        }
    }

    /**
     * A color resource id wins over the hex string in backgroundColor; with neither set the result
     * is null and callers leave the background alone.
     */
    fun resolveBackgroundColor(): Int? {
        val backgroundColorResId = gameSetupConfigProvider.gameSetupConfig.backgroundColorResId
        val backgroundColor = gameSetupConfigProvider.gameSetupConfig.backgroundColor
        return when {
            backgroundColorResId != null
            -> ContextCompat.getColor(appContext, backgroundColorResId)

            backgroundColor != null
            -> backgroundColor.fromHex().color

            else -> null
        }
    }

    /**
     * Priority is textFontResId, then a raw font only when useCustomRawResourceTextFont is set,
     * using customFontName or the default name; with neither the result is null.
     */
    fun resolveTypeface(context: Context): Typeface? {
        val resId = gameSetupConfigProvider.gameSetupConfig.textFontResId

        val fileName = if (gameSetupConfigProvider.gameSetupConfig.useCustomRawResourceTextFont) {
            gameSetupConfigProvider.gameSetupConfig.customFontName
                ?: "cid_setup_caller_id_text_font"
        } else {
            null
        }
        return when {
            resId != null
            -> ResourcesCompat.getFont(context, resId)

            fileName != null -> {
                val fileNameResId = context.getRawIdentifier(fileName)
                // An id of 0 is treated as no such raw resource and gives null instead of calling
                // getFont with it.
                if (fileNameResId != 0)
                    ResourcesCompat.getFont(context, fileNameResId)
                else
                    null
            }

            else -> null
        }
    }

    /**
     * Only the Game type is styled; the back button is styled without a click callback, so any
     * existing listener on it stays as it is.
     */
    fun applyItemStyle(vh: PermissionItemView) {
        when (applicationType) {
            CidApplicationType.Game -> {

                applyBackButton(
                    vh.view,
                    vh.getBackButton(),
                    vh.titleTextView,
                )

                // The custom image replaces the layout's image only when the flag is set,
                // mainImage exists and the URI resolves; otherwise the layout's image stays.
                if (gameSetupConfigProvider.gameSetupConfig.useCustomRawResourceImage) {
                    val target = vh.mainImage

                    if (target != null) {
                        val fileName =
                            gameSetupConfigProvider.gameSetupConfig.customRawResourceImageFileNameWithoutExtension
                                ?: "cid_setup_caller_id_image"

                        val imageUri: Uri? = getRawResourceUri(appContext, fileName)

                        if (imageUri != null) {
                            Glide.with(target)
                                .load(imageUri)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions().centerInside())
                                .into(target)
                        }
                    }
                }

                // Footer and buttons each resolve the typeface and text color themselves, with the
                // same priority rules.
                applyFooterStyle(vh, vh.getPermissionType())
                applyButtonStyle(vh.getPermissionType(), vh.getSubtitleView(), vh.getTitleView())
            }
            else -> {}
        }
    }

    /**
     * Priority: raw background image when its flag is set and a load starts, then
     * backgroundDrawableResId, then resolveBackgroundColor; if all fail the flipper keeps its
     * layout background.
     */
    fun applyBackground(flipper: ViewFlipper?) {
        when (applicationType) {
            CidApplicationType.Game -> {

                if (gameSetupConfigProvider.gameSetupConfig.useCustomRawBackgroundResourceImage) {
                    // Return only when a load actually started; a null flipper or missing image
                    // falls through to the drawable and color fallbacks.
                    if (loadBackgroundImage(flipper)) {
                        return
                    }
                }

                val bgResId = gameSetupConfigProvider.gameSetupConfig.backgroundDrawableResId

                when {
                    bgResId != null -> {
                        flipper?.setBackgroundResource(bgResId)
                    }

                    else -> {
                        val color = resolveBackgroundColor()
                        if (color != null) {
                            // The color is applied both as a background tint and as the background
                            // color itself.
                            flipper?.let { ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(color)) }
                            flipper?.setBackgroundColor(color)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The back button and description view default to lookups by id in view; returning this allows
     * chained calls.
     */
    fun applyBackButton(
        view: View,
        backButton: ImageView? = view.findViewById(R.id.cid_close_btn),
        descriptionView: View? = view.findViewById(R.id.cid_custom_game_setup_description),
        onBackClicked: (() -> Unit)? = null
    ): CallerIdSetupStyler {
        when (applicationType) {
            CidApplicationType.Game -> {
                val backButtonResId = gameSetupConfigProvider.gameSetupConfig.backButtonResId

                if (backButtonResId != null) {
                    backButton?.setImageResource(backButtonResId)
                }

                val backButtonColor =
                    gameSetupConfigProvider.gameSetupConfig.getBackButtonColor(appContext)

                if (backButtonColor != null) {
                    backButton?.let { ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(backButtonColor)) }
                }

                if (onBackClicked != null) {
                    // The listener is attached only when a callback is given.
                    backButton?.setDebounceClickListener { onBackClicked() }
                }

                // includeBackButton gives VISIBLE; otherwise portrait gives INVISIBLE, which still
                // holds its layout space, and landscape gives GONE, which frees it.
                val backBtnVisibility =
                    when {
                        gameSetupConfigProvider.gameSetupConfig.includeBackButton ->
                        {
                            View.VISIBLE
                        }
                        !isLandscape(view) ->
                        {
                            View.INVISIBLE
                        }
                        else ->
                        {
                            View.GONE
                        }
                    }

                backButton?.changeVisibility(backBtnVisibility)

                // In landscape with the back button included, toPx(20) is subtracted from the
                // description's current top margin; without it the margin is unchanged. The change
                // is relative, so each call subtracts again.
                if (isLandscape(view) && descriptionView != null) {
                    val margin = if (gameSetupConfigProvider.gameSetupConfig.includeBackButton) {
                        appContext.toPx(20)
                    } else {
                        0
                    }

                    descriptionView.updateMargin(
                        top = ((descriptionView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                            ?: 0) - margin
                    )
                }
            }
            else -> {}
        }
        return this
    }

    /**
     * Styles the shared footer views of a holder; every view is optional and skipped when null.
     */
    fun applyFooterStyle(
        viewHolder: CallerIdViewHolder,
        viewType: PermissionType
    ) {
        if (applicationType == CidApplicationType.CallerId) return

        viewHolder.logoImageView?.setSdkAppIcon()
        viewHolder.privacyPolicyTextView?.changeVisibility(
            if (gameSetupConfigProvider.gameSetupConfig.includePrivacyPolicyText) View.VISIBLE else View.GONE
        )

        // The subtitle text replaces the description only on the Setup permission type; other
        // types keep their own text.
        if (viewType == PermissionType.Setup) {
            viewHolder.descriptionTextView?.setText(gameSetupConfigProvider.gameSetupConfig.getSubtitleText(appContext))
        }

        val typeface: Typeface? = resolveTypeface(appContext)

        // A null typeface leaves the layout's fonts in place.
        typeface?.let { tf ->
            viewHolder.descriptionTextView?.typeface = tf
            viewHolder.privacyPolicyTextView?.typeface = tf
            viewHolder.titleTextView?.typeface = tf
        }

        val textColorResId = gameSetupConfigProvider.gameSetupConfig.textColorResId
        val textButtonColor = gameSetupConfigProvider.gameSetupConfig.textButtonColor
        // textColorResId wins over the hex textButtonColor; the same rule is repeated in
        // applyButtonStyle, so both places must change together.
        val textColor = when {
            textColorResId != null
            -> ContextCompat.getColor(appContext, textColorResId)

            textButtonColor != null
            -> textButtonColor.fromHex().color

            else -> null
        }

        textColor?.let {
            viewHolder.descriptionTextView?.setTextColor(textColor)
            viewHolder.privacyPolicyTextView?.setTextColor(textColor)
            viewHolder.titleTextView?.setTextColor(textColor)
        }
    }

    /**
     * Sets button titles, skip visibility, the turn-on background, typeface and text color; the
     * turn-on title is set only on the Setup type.
     */
    fun applyButtonStyle(
        viewType: PermissionType,
        turnOnButton: TextView?,
        skipButton: TextView?,
    ) {
        if (applicationType == CidApplicationType.CallerId) return

        if (viewType == PermissionType.Setup && turnOnButton != null) {
            turnOnButton.text =
                gameSetupConfigProvider.gameSetupConfig.getTurnOnButtonTitle(appContext)
        }

        skipButton?.text =
            gameSetupConfigProvider.gameSetupConfig.getSkipButtonTitle(appContext)

        if (skipButton != null) {
            // The skip button shows only in portrait with includeSkipButton set; in landscape it
            // is always hidden.
            skipButton.changeVisibility(
                when {
                    !isLandscape(skipButton) && gameSetupConfigProvider.gameSetupConfig.includeSkipButton
                    -> {
                        View.VISIBLE
                    }
                    else -> {
                        View.GONE
                    }
                }
            )
        }

        val bgResId = gameSetupConfigProvider.gameSetupConfig.turnOnButtonBackgroundDrawableResId

        val colorResId = gameSetupConfigProvider.gameSetupConfig.turnOnButtonColorResId

        val color = gameSetupConfigProvider.gameSetupConfig.turnOnButtonColor

        // Background priority is a drawable resource, then a tint from a color resource, then a
        // tint from the hex color; with none set the layout's background stays.
        when {

            bgResId != null -> {
                turnOnButton?.setBackgroundResource(bgResId)
            }

            colorResId != null -> {
                turnOnButton?.let {
                    ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(appContext.getColor(colorResId)))
                }
            }

            color != null -> {
                turnOnButton?.let {
                    ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(color.fromHex().color))
                }
            }
        }

        if (gameSetupConfigProvider.gameSetupConfig.includePrivacyPolicyText && skipButton != null && isLandscape(skipButton)) {
            skipButton.changeVisibility(View.GONE)
        }

        val typeface = resolveTypeface(appContext)

        typeface?.let { tf ->
            turnOnButton?.typeface = tf
            skipButton?.typeface = tf
        }

        val textColorResId = gameSetupConfigProvider.gameSetupConfig.textColorResId
        val textButtonColor = gameSetupConfigProvider.gameSetupConfig.textButtonColor
        val textColor = when {
            textColorResId != null
            -> ContextCompat.getColor(appContext, textColorResId)

            textButtonColor != null
            -> textButtonColor.fromHex().color

            else -> null
        }

        textColor?.let {
            turnOnButton?.setTextColor(textColor)
            skipButton?.setTextColor(textColor)
        }
    }

    companion object {

        /**
         * A description view brings its own title layout when it holds a cid_custom_title_layout;
         * the setup fragment then leaves the title's padding and gravity alone.
         */
        @JvmStatic
        fun usesCustomTitleLayout(view: CidGameSetupDescriptionView): Boolean =
            view.findViewById<View>(R.id.cid_custom_title_layout) != null

        /**
         * Reads the orientation from the view's own context configuration, so it reflects that
         * view's current resources.
         */
        @JvmStatic
        fun isLandscape(view: View): Boolean {
            val context = view.context
            return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        /**
         * Static form of the main-image logic in applyItemStyle, taking the styler explicitly and
         * targeting cid_enhanced_caller_id_image; a null view, missing image view or null URI
         * leaves the image untouched.
         */
        @JvmStatic
        fun applyEnhancedImage(styler: CallerIdSetupStyler, view: View?) {
            val enhancedCallerIdImage = view?.findViewById<ImageView>(R.id.cid_enhanced_caller_id_image)
            when (styler.applicationType) {
                CidApplicationType.Game -> {
                    if (styler.gameSetupConfigProvider.gameSetupConfig.useCustomRawResourceImage) {
                        if (enhancedCallerIdImage != null) {
                            val fileName =
                                styler.gameSetupConfigProvider.gameSetupConfig.customRawResourceImageFileNameWithoutExtension
                                    ?: "cid_setup_caller_id_image"

                            val imageUri = getRawResourceUri(styler.appContext, fileName) ?: return

                            Glide.with(enhancedCallerIdImage)
                                .load(imageUri)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions().centerInside())
                                .into(enhancedCallerIdImage)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Glide target that sets the loaded drawable as the view's background, for views that are not
     * ImageViews.
     */
    class BackgroundTarget(private val view: View) : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.background = resource
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }
}
