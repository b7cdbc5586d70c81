package q.rorbin.verticaltablayout;

public final class R {
        public static final class attr {
            public static final int indicator_color=0x7f0400fc;
            public static final int indicator_corners=0x7f0400fd;
            public static final int indicator_gravity=0x7f0400fe;
            public static final int indicator_width=0x7f0400ff;
            public static final int tab_height=0x7f040201;
            public static final int tab_margin=0x7f040202;
            public static final int tab_mode=0x7f040203;
        }
        public static final class color {
            public static final int colorPrimary=0x7f06003f;
            public static final int colorPrimaryDark=0x7f060040;
            public static final int colorAccent=0x7f06003e;
        }
        public static final class drawable {
            public static final int man_01_none=0x7f0802a5;
            public static final int man_01_pressed=0x7f0802a6;
            public static final int man_02_none=0x7f0802a7;
            public static final int man_02_pressed=0x7f0802a8;
            public static final int man_03_none=0x7f0802a9;
            public static final int man_03_pressed=0x7f0802aa;
            public static final int man_04_none=0x7f0802ab;
            public static final int man_04_pressed=0x7f0802ac;
        }
        public static final class id {
            public static final int right=0x7f0903ee;
            public static final int fill=0x7f090155;
            public static final int scrollable=0x7f090438;
            public static final int left=0x7f090299;
            public static final int fixed=0x7f090159;
        }
        public static final class layout {
            public static final int item_qtabview=0x7f0b018e;
        }
        public static final class string {
            public static final int app_name=0x7f0f004f;
        }
        public static final class styleable {
            public static final int[] VerticalTabLayout = {
                0x7f0400fc, 0x7f0400fd, 0x7f0400fe, 0x7f0400ff,
                0x7f040201, 0x7f040202, 0x7f040203
            };
            public static final int VerticalTabLayout_indicator_color = 0;
            public static final int VerticalTabLayout_indicator_corners = 1;
            public static final int VerticalTabLayout_indicator_gravity = 2;
            public static final int VerticalTabLayout_indicator_width = 3;
            public static final int VerticalTabLayout_tab_height = 4;
            public static final int VerticalTabLayout_tab_margin = 5;
            public static final int VerticalTabLayout_tab_mode = 6;
        }
}
