package com.tencent.tmgp.p2y9y.qianyouyx;

public final class R {
    public static final class dimen {
        public static int activity_horizontal_margin=0x7f010000;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_launcher=0x7f020001;
        public static int pgame_privacy_border=0x7f020002;
        public static int pgame_privacy_btn=0x7f020003;

        private drawable() {
        }
    }

    public static final class id {
        public static int pgame_chat_message=0x7f030001;
        public static int pgame_chat_ok=0x7f030002;
        public static int pgame_chat_title=0x7f030003;
        public static int pgame_pri_agree=0x7f030004;
        public static int pgame_pri_disagree=0x7f030005;
        public static int pgame_pri_message=0x7f030006;
        public static int pgame_pri_title=0x7f030007;

        private id() {
        }
    }

    public static final class layout {
        public static int pgame_chat_show=0x7f040000;
        public static int pgame_privacy_show=0x7f040001;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name=0x7f050000;
        public static int com_game_channel=0x7f050001;
        public static int com_game_chat_id=0x7f050002;
        public static int com_game_name=0x7f050003;
        public static int com_game_pvc=0x7f050004;
        public static int com_game_token=0x7f050005;
        public static int com_game_version=0x7f050006;
        public static int com_pakage_num=0x7f050007;
        public static int domain_host=0x7f050008;
        public static int pgame_sdk_error_default=0x7f05000a;
        public static int qy_game_id=0x7f05000b;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme=0x7f060000;

        public static int AppTheme=0x7f060001;
        public static int pgame_privacy_style=0x7f060005;

        private style() {
        }
    }

    private R() {
    }
}
