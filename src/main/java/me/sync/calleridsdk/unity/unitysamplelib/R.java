package me.sync.calleridsdk.unity.unitysamplelib;

public final class R {

    public static final class raw {
        public static final int cid_setup_caller_id_background_image = 0x7f100000;
        public static final int cid_setup_caller_id_image = 0x7f100001;
        public static final int cid_setup_caller_id_text_font = 0x7f100002;
        public static final int config = 0x7f100003;

        private raw() {}
    }

    public static final class string {
        public static final int cid_unity_game_services_project_id = 0x7f1100ad;
        public static final int cid_your_admob_ads_id = 0x7f1100b2;

        private string() {}
    }

    public static final class xml {
        public static final int cid_backup_rules = 0x7f140001;
        public static final int cid_data_extraction_rules = 0x7f140002;

        private xml() {}
    }

    private R() {}
}
