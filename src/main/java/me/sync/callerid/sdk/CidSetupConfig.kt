/*
 * Holds the privacy-policy and terms links plus two optional colours, and carries them across an
 * intent as a `Parcelable`. `writeToParcel` and `CREATOR` must keep the same field order.
 * `isValid` accepts a config only when neither link is null or blank. For example, a terms link of
 * "  " makes it invalid.
 */
package me.sync.callerid.sdk

import android.os.Parcel
import android.os.Parcelable
import me.sync.callerid.calls.theme.scheme.CidColor

/**
 * The links and colours of the setup screen, passed to the setup activity in its intent.
 */
data class CidSetupConfig(
    val privacyPolicyLink: String?,
    val termsOfUseLink: String?,
    val textLinkColor: CidColor? = null,
    val backgroundColor: CidColor? = null,
) : Parcelable {

    /**
     * The order here must match the reads in `createFromParcel`; swapping two lines would mix up
     * the links or colours.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(privacyPolicyLink)
        dest.writeString(termsOfUseLink)
        // `writeParcelable` accepts null, so absent colours come back as null.
        dest.writeParcelable(textLinkColor, flags)
        dest.writeParcelable(backgroundColor, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CidSetupConfig> {
            // The class-loader overload of `readParcelable` is deprecated from Android 13 on but
            // still works.
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel) = CidSetupConfig(
                source.readString(),
                source.readString(),
                source.readParcelable(CidColor::class.java.classLoader),
                source.readParcelable(CidColor::class.java.classLoader),
            )

            override fun newArray(size: Int) = arrayOfNulls<CidSetupConfig>(size)
        }
    }
}

/**
 * A config is valid when it names both links.
 */
fun CidSetupConfig.isValid(): Boolean = !privacyPolicyLink.isNullOrBlank() && !termsOfUseLink.isNullOrBlank()
