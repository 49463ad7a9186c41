/*
 * Drives the caller ID setup screen. It injects its dependencies through a fragment subcomponent
 * built from the host CidSetupActivity, inflates the layout the styler names, and in onViewCreated
 * fills in the policy text, background, header and buttons. When the setup config is valid and
 * both links are non-blank, one spannable description gets two clickable spans that open those
 * links through openUrl, and it is shown in the views that the application type uses. The back
 * action and the decline button both set a canceled result, tell the Unity bridge, track the
 * cancel and finish the activity, while accept calls onAcceptClicked.
 */
package me.sync.callerid

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner

import dagger.internal.Preconditions

import me.sync.callerid.calls.common.addClickableSpan
import me.sync.callerid.calls.common.changeVisibility
import me.sync.callerid.calls.common.setBackgroundColorTint
import me.sync.callerid.calls.common.setSdkAppIcon
import me.sync.callerid.calls.common.toPx
import me.sync.callerid.calls.debug.Debug
import me.sync.callerid.calls.setup.view.CidDefaultGameSetupDescriptionView
import me.sync.callerid.calls.setup.view.CidGameSetupDescriptionView
import me.sync.callerid.calls.theme.SdkTheme
import me.sync.callerid.sdk.CidApplicationType
import me.sync.callerid.sdk.CidSetupActivity
import me.sync.callerid.sdk.isValid
import me.sync.callerid.sdk.trackSetupCanceled
import me.sync.callerid.sdk.unity.CidUnityBridge
import me.sync.sdkcallerid.R

/**
 * Setup screen fragment; the host activity must also implement IMainPermissionView for the
 * permission screen calls at the end.
 */
class CallerIdSetupFragment : CallEvent() {

    @JvmField
    val logTag = "CallerIdSetupFragment"

    companion object {
        /**
         * Alias for Activity.RESULT_CANCELED, sent both as the activity result and to
         * CidUnityBridge when setup is backed out of or declined.
         */
        const val RESULT_CODE_CANCELED = Activity.RESULT_CANCELED
    }

    /**
     * Opens the link with an ACTION_VIEW intent; any exception, such as no app being able to
     * handle the URI, is logged instead of being thrown from the click.
     */
    private fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            requireActivity().startActivity(intent)
        } catch (error: Exception) {
            logError(error)
        }
    }

    /**
     * The host activity must be a CidSetupActivity. Otherwise the cast throws
     * ClassCastException.
     */
    override fun injectDependencies() {
        // Builds the setup fragment subcomponent from the activity component and injects this fragment
        val activityComponent = (requireActivity() as CidSetupActivity).component
        val module = SetupFragmentModule(this)
        Preconditions.checkNotNull(module)
        val fragmentComponent = SetupFragmentComponentImpl(
            activityComponent.rootComponentImpl,
            activityComponent.activityComponentImpl,
            module
        )
        fragmentComponent.inject(this)
        fragmentComponent.inject(this)
    }

    /**
     * Returns the view lifecycle owner, so anything bound through it stops when the view is
     * destroyed rather than when the fragment is.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return viewLifecycleOwner
    }

    override fun getLogTag(): String {
        return logTag
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // When needsRebuild is set, prepareLayout runs before styler.setupLayoutRes is read for
        // inflation.
        if (needsRebuild) {
            prepareLayout()
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(styler.setupLayoutRes, container, false)

        applyEnhancedImage(rootView, setupConfig, savedInstanceState)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Copied into a local so the smart cast from the null and isValid check holds through the
        // rest of the method.
        val setupConfig = this.setupConfig

        listOf(
            privacyPolicyView,
            drawOnTopView,
            specialPermissionsView,
            autostartPermissionView
        ).forEach {
            // Only tinted with the theme background when the config brings no background color
            if (setupConfig?.backgroundColor == null) {
                // Throws when SdkTheme was never initialised and the config has no background
                // color; the tint is looked up under the name cid_theme_main_bg.
                val sdkTheme = SdkTheme.instance ?: throw IllegalStateException("Requires SdkTheme.init")
                it.setBackgroundColorTint(sdkTheme.getColor(requireContext(), "cid_theme_main_bg").color)
            }
        }

        // A valid config builds a clickable description only when both links are non-blank,
        // otherwise the layout text is left as it is; a null or invalid config only turns on link
        // handling for the existing text.
        if (setupConfig != null && setupConfig.isValid()) {
            val privacyPolicyLink = setupConfig.privacyPolicyLink
            val termsOfUseLink = setupConfig.termsOfUseLink

            if (!privacyPolicyLink.isNullOrBlank() && !termsOfUseLink.isNullOrBlank()) {

                // These labels are put into the template and then searched for in it, so the same
                // strings must be used in both places.
                val termOfUseText =
                    getText(R.string.cid_term_of_use).toString()
                val privacyPolicyText =
                    getText(R.string.cid_privacy_policy).toString()

                val template =
                    getString(
                        R.string.cid_caller_id_policy_description_template,
                        termOfUseText,
                        privacyPolicyText
                    )

                val descriptionStringBuilder = SpannableStringBuilder(template)

                run {
                    // The search ignores case and starts at 0, so it finds the first occurrence;
                    // for a template that yields "Accept Terms of Use and Privacy Policy", the
                    // label "Terms of Use" gives start 7 and end 7 + 12 = 19.
                    val startIndex = descriptionStringBuilder.indexOf(termOfUseText, 0, true)
                    val endIndex = startIndex + termOfUseText.length

                    // Passes the cid_theme_active resource and the config's optional
                    // textLinkColor; tapping the span opens termsOfUseLink through openUrl.
                    descriptionStringBuilder.addClickableSpan(
                        requireActivity(),
                        startIndex,
                        endIndex,
                        R.color.cid_theme_active,
                        setupConfig.textLinkColor?.color,
                        true
                    ) {
                        openUrl(termsOfUseLink)
                    }
                }
                // Same steps for the privacy label; tapping it opens privacyPolicyLink.
                run {
                    val startIndex = descriptionStringBuilder.indexOf(privacyPolicyText, 0, true)
                    val endIndex = startIndex + privacyPolicyText.length

                    descriptionStringBuilder.addClickableSpan(
                        requireActivity(),
                        startIndex,
                        endIndex,
                        R.color.cid_theme_active,
                        setupConfig.textLinkColor?.color,
                        true
                    ) {
                        openUrl(privacyPolicyLink)
                    }
                }

                // Game layouts hold two description views, custom and default, and both get the
                // text because the visibility is chosen later; CallerId has one TextView, and
                // other types get nothing.
                when (styler.applicationType) {
                    CidApplicationType.Game -> {
                        val customGameSetupView =
                            view.findViewById<CidGameSetupDescriptionView>(R.id.cid_custom_game_setup_description)
                        val defaultGameSetupView =
                            view.findViewById<CidDefaultGameSetupDescriptionView>(R.id.cid_default_game_setup_description)

                        // LinkMovementMethod is what makes the ClickableSpans react to taps;
                        // without it they would only be drawn.
                        customGameSetupView.privacyPolicyTextView.movementMethod = LinkMovementMethod.getInstance()
                        customGameSetupView.privacyPolicyTextView.text = descriptionStringBuilder
                        defaultGameSetupView.privacyPolicyTextView.movementMethod = LinkMovementMethod.getInstance()
                        defaultGameSetupView.privacyPolicyTextView.text = descriptionStringBuilder
                    }

                    CidApplicationType.CallerId -> {
                        val privacyPolicyAndTermsOfService =
                            view.findViewById<TextView>(R.id.cid_privacy_policy_and_terms_of_service)
                        privacyPolicyAndTermsOfService.movementMethod = LinkMovementMethod.getInstance()
                        privacyPolicyAndTermsOfService.text = descriptionStringBuilder
                    }

                    else -> Unit
                }
            }
        } else {
            // With no valid config the layout's own text keeps its links, which become tappable
            // through LinkMovementMethod and linksClickable.
            when (styler.applicationType) {
                CidApplicationType.CallerId -> view.findViewById<TextView>(R.id.cid_privacy_policy_and_terms_of_service)
                    .also {
                        it.movementMethod = LinkMovementMethod.getInstance()
                        it.linksClickable = true
                    }

                CidApplicationType.Game -> {
                    val customGameSetupView =
                        view.findViewById<CidGameSetupDescriptionView>(R.id.cid_custom_game_setup_description)
                    val defaultGameSetupView =
                        view.findViewById<CidDefaultGameSetupDescriptionView>(R.id.cid_default_game_setup_description)

                    customGameSetupView.privacyPolicyTextView.movementMethod = LinkMovementMethod.getInstance()
                    customGameSetupView.privacyPolicyTextView.linksClickable = true
                    defaultGameSetupView.privacyPolicyTextView.movementMethod = LinkMovementMethod.getInstance()
                    defaultGameSetupView.privacyPolicyTextView.linksClickable = true
                }

                else -> Unit
            }
        }

        val setupStyler = styler
        // The provider is called each time the container is needed and may return null, hence the
        // safe calls below.
        val containerViewProvider = ContainerViewProvider(view)

        when (setupStyler.applicationType) {
            CidApplicationType.Game -> {
                // Game background order: the custom raw image if the flag is set and
                // loadBackgroundImage reports success, else backgroundDrawableResId, else a tint
                // from resolveBackgroundColor, else nothing. Because of &&, loadBackgroundImage
                // runs only when the flag is set.
                if (!(setupStyler.gameSetupConfigProvider.gameSetupConfig.useCustomRawBackgroundResourceImage &&
                        setupStyler.loadBackgroundImage(containerViewProvider()))
                ) {
                    val backgroundDrawableResId =
                        setupStyler.gameSetupConfigProvider.gameSetupConfig.backgroundDrawableResId
                    if (backgroundDrawableResId != null) {
                        containerViewProvider()?.setBackgroundResource(backgroundDrawableResId)
                    } else {
                        val backgroundTintColor = setupStyler.resolveBackgroundColor()
                        if (backgroundTintColor != null) {
                            containerViewProvider()?.let {
                                ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(backgroundTintColor))
                            }
                        }
                    }
                }
            }

            else -> Unit
        }

        // Turns the speaker off, sets RESULT_CANCELED, notifies the Unity bridge, tracks the
        // cancel and finishes; setResult has to come before finish for the result to reach the
        // caller.
        val backAction: () -> Unit = {

            Debug.Log.v(logTag, "onBackClicked")
            privacySettingsRepository.setSpeakerOn(false)
            Debug.Log.d("Setup", "setResult onBackClicked")
            requireActivity().setResult(RESULT_CODE_CANCELED)
            CidUnityBridge.onSetupResult(RESULT_CODE_CANCELED)
            amplitudeTracker.trackSetupCanceled()
            requireActivity().finish()
        }

        // Everything after this point uses the styler returned by applyBackButton.
        val boundStyler = setupStyler.applyBackButton(view, onBackClicked = backAction)

        when (boundStyler.applicationType) {
            CidApplicationType.Game -> {
                val customGameSetupView =
                    view.findViewById<CidGameSetupDescriptionView>(R.id.cid_custom_game_setup_description)
                val defaultGameSetupView =
                    view.findViewById<CidDefaultGameSetupDescriptionView>(R.id.cid_default_game_setup_description)

                // Both footers are styled before one of them is hidden, so whichever is shown is
                // already styled.
                boundStyler.applyFooterStyle(customGameSetupView, PermissionType.Setup)
                boundStyler.applyFooterStyle(defaultGameSetupView, PermissionType.Setup)

                // includeAppIcon shows the custom description view and hides the default one;
                // without it, the reverse, so only one is visible.
                if (boundStyler.gameSetupConfigProvider.gameSetupConfig.includeAppIcon) {
                    defaultGameSetupView.changeVisibility(View.GONE)
                    customGameSetupView.changeVisibility(View.VISIBLE)

                    when (boundStyler.applicationType) {
                        CidApplicationType.Game -> {
                            val includeAppIcon = boundStyler.gameSetupConfigProvider.gameSetupConfig.includeAppIcon
                            if (includeAppIcon) {
                                customGameSetupView.logoImageView.setSdkAppIcon(
                                    boundStyler.gameSetupConfigProvider.gameSetupConfig.appIconDrawableResId
                                )
                            }
                            customGameSetupView.logoImageView.changeVisibility(
                                if (includeAppIcon) View.VISIBLE else View.GONE
                            )

                            // Leaves room for the app icon next to the title
                            val titlePadding =
                                if (!CallerIdSetupStyler.usesCustomTitleLayout(customGameSetupView) && includeAppIcon) {
                                    // 65 is converted by toPx, so the offset scales with screen
                                    // density.
                                    customGameSetupView.context.toPx(65)
                                } else {
                                    0
                                }
                            customGameSetupView.titleTextView.setPadding(titlePadding, 0, 0, 0)

                            // Gravity is set only for the built-in title layout, since a custom
                            // one keeps its own: start and vertically centred beside the icon,
                            // fully centred without it.
                            if (!CallerIdSetupStyler.usesCustomTitleLayout(customGameSetupView)) {
                                customGameSetupView.titleTextView.gravity = if (includeAppIcon) {
                                    Gravity.START or Gravity.CENTER_VERTICAL
                                } else {
                                    Gravity.CENTER
                                }
                            }
                        }

                        else -> Unit
                    }
                } else {
                    defaultGameSetupView.changeVisibility(View.VISIBLE)
                    customGameSetupView.changeVisibility(View.GONE)
                }
            }

            else -> Unit
        }

        // Styles the accept and decline buttons for the Setup permission type before their
        // listeners are attached.
        boundStyler.applyButtonStyle(
            PermissionType.Setup,
            acceptButton,
            declineButton
        )

        acceptButton.setDebounceClickListener {
            onAcceptClicked()
        }

        // Decline ends setup with the same steps as the back action.
        declineButton.setDebounceClickListener {
            Debug.Log.v(logTag, "onDenyClicked")
            privacySettingsRepository.setSpeakerOn(false)
            Debug.Log.d("Setup", "setResult onDenyClicked")
            requireActivity().setResult(RESULT_CODE_CANCELED)
            CidUnityBridge.onSetupResult(RESULT_CODE_CANCELED)
            amplitudeTracker.trackSetupCanceled()
            requireActivity().finish()
        }

        // Binds the permission views last, after all the styling and listeners above.
        bindPermissionViews(view)
    }

    /**
     * Delegates to the host activity, which must implement IMainPermissionView or the cast throws
     * ClassCastException.
     */
    override fun removePermissionsScreen() {
        (requireActivity() as IMainPermissionView).removePermissionsScreen()
    }

    override fun showPermissionsScreen() {
        (requireActivity() as IMainPermissionView).showPermissionsScreen()
    }

    /**
     * Returns the same layout resource that onCreateView inflates.
     */
    override fun getLayoutId(): Int {
        return styler.setupLayoutRes
    }
}
