package com.beltevia.game;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int app_icon = 2130837504;
        public static int splash_img_0 = 2130837508;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131034112;
        public static int com_game_channel = 2131034113;
        public static int com_game_chat_id = 2131034114;
        public static int com_game_name = 2131034115;
        public static int com_game_pvc = 2131034116;
        public static int com_game_token = 2131034117;
        public static int com_game_version = 2131034118;
        public static int com_pakage_num = 2131034119;
        public static int domain_host = 2131034120;
        public static int pgame_sdk_error_default = 2131034122;
        public static int qy_game_id = 2131034123;
    }

    public static final class xml {
        private xml() {
        }

        public static int network_security_config = 2131165184;
    }
}
