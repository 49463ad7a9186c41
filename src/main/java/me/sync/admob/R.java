package me.sync.admob;

public final class R {

    private R() {}

    public static final class drawable {
        public static final int cid_ad_activity_after_call_ads_rounded_background = 2131230851;

        private drawable() {}
    }

    public static final class id {
        public static final int activity_after_call__native_ad = 2131296341;
        public static final int activity_after_call__native_ad__adAttribution =
                2131296342;
        public static final int activity_after_call__native_ad__bodyTextView = 2131296343;
        public static final int activity_after_call__native_ad__callToActionButton =
                2131296344;
        public static final int activity_after_call__native_ad__headlineTextView = 2131296345;
        public static final int activity_after_call__native_ad__iconImageView = 2131296346;
        public static final int activity_after_call__native_ad__mediaView = 2131296347;
        public static final int activity_after_call__native_ad__ratingBar = 2131296348;
        public static final int centerGuideline = 2131296394;

        public static final int rightGuideline = 2131296800;

        private id() {}
    }

    public static final class dimen {
        public static final int ad_after_call_native_ad_height = 2131165265;
        public static final int ad_after_call_native_ad_with_media_icon_size =
                2131165266;
        public static final int ad_after_call_native_ad_without_media_icon_size =
                2131165267;

        public static final int cid_ad_after_call_native_ad_height = 2131165275;

        public static final int cid_ad_after_call_native_ad_margin = 2131165276;

        public static final int cid_ad_after_call_native_ad_with_media_icon_size =
                2131165277;
        public static final int cid_ad_after_call_native_ad_without_media_icon_size =
                2131165278;

        private dimen() {}
    }

    public static final class string {
        public static final int cid_ad_native_ad__attribution_text = 2131820601;

        private string() {}
    }

    public static final class layout {
        public static final int cid_activity_after_call__native_ad_with_narrow_media =
                2131492895;
        public static final int cid_activity_after_call__native_ad_with_wide_media =
                2131492896;
        public static final int cid_activity_after_call__native_ad_without_media =
                2131492897;

        private layout() {}
    }

    public static final class style {
        public static final int AdAppTheme = 2131886080;
        public static final int CidAdAttribution = 2131886373;

        private style() {}
    }

    public static final class color {
        public static final int ad_activity_after_call__native_ad_button_background =
                2131099675;

        public static final int ad_text_dark = 2131099676;

        public static final int cid_theme_active = 2131099704;

        public static final int cid_theme_avatar_bg = 2131099705;

        public static final int cid_theme_avatar_letters = 2131099706;

        public static final int cid_theme_blue_gray = 2131099707;

        public static final int cid_theme_divider = 2131099708;

        public static final int cid_theme_icon = 2131099709;

        public static final int cid_theme_inactive = 2131099710;

        public static final int cid_theme_inverse_main = 2131099711;

        public static final int cid_theme_main = 2131099712;

        public static final int cid_theme_main_bg = 2131099713;

        public static final int cid_theme_message_bg = 2131099714;

        public static final int cid_theme_message_text = 2131099715;

        public static final int cid_theme_secondary = 2131099717;

        public static final int cid_theme_text = 2131099720;

        public static final int cid_theme_warning = 2131099721;

        public static final int cid_theme_warning_bg = 2131099722;

        private color() {}
    }
}
