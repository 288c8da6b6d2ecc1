package com.baidu.yeying.kit;

public final class R {
    public static final class style {
        public static final int YeYingTheme = 2131624292;
    }

    public static final class layout {
        public static final int activity_yeying = 2131361835;
    }

    public static final class id {
        public static final int album_button = 2131230762;
        public static final int bar_back = 2131230776;
        public static final int cammera_button = 2131230799;
        public static final int cancel_button = 2131230801;
        public static final int selectView = 2131231459;
        public static final int title_bar = 2131231526;
        public static final int toolbar_title = 2131231536;
        public static final int yy_webview = 2131231640;
    }

    public static final class drawable {
        public static final int back = 2131165272;
        public static final int back2x = 2131165273;
    }
}
