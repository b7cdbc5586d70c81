package com.zc.widget_lib;

public final class R {
        public static final class attr {
            public static final int addDisableBgColor=0x7f040024;
            public static final int addDisableFgColor=0x7f040025;
            public static final int addEnableBgColor=0x7f040026;
            public static final int addEnableFgColor=0x7f040027;
            public static final int circleStrokeWidth=0x7f040066;
            public static final int count=0x7f040095;
            public static final int delDisableBgColor=0x7f0400ad;
            public static final int delDisableFgColor=0x7f0400ae;
            public static final int delEnableBgColor=0x7f0400af;
            public static final int delEnableFgColor=0x7f0400b0;
            public static final int gapBetweenCircle=0x7f0400e2;
            public static final int hingTextSize=0x7f0400ea;
            public static final int hintBgColor=0x7f0400ec;
            public static final int hintBgRoundValue=0x7f0400ed;
            public static final int hintFgColor=0x7f0400ef;
            public static final int hintText=0x7f0400f0;
            public static final int ignoreHintArea=0x7f0400f8;
            public static final int isAddFillMode=0x7f040107;
            public static final int isDelFillMode=0x7f040109;
            public static final int lineWidth=0x7f040125;
            public static final int maxCount=0x7f040141;
            public static final int numTextSize=0x7f040159;
            public static final int perAnimDuration=0x7f04016a;
            public static final int radius=0x7f0401af;
            public static final int replenishText=0x7f0401b3;
            public static final int replenishTextColor=0x7f0401b4;
            public static final int replenishTextSize=0x7f0401b5;
        }
        public static final class string {
            public static final int app_name=0x7f0f004f;
        }
        public static final class styleable {
            public static final int[] AnimShopButton = {
                0x7f040024, 0x7f040025, 0x7f040026, 0x7f040027,
                0x7f040066, 0x7f040095, 0x7f0400ad, 0x7f0400ae,
                0x7f0400af, 0x7f0400b0, 0x7f0400e2, 0x7f0400ea,
                0x7f0400ec, 0x7f0400ed, 0x7f0400ef, 0x7f0400f0,
                0x7f0400f8, 0x7f040107, 0x7f040109, 0x7f040125,
                0x7f040141, 0x7f040159, 0x7f04016a, 0x7f0401af,
                0x7f0401b3, 0x7f0401b4, 0x7f0401b5
            };
            public static final int AnimShopButton_addDisableBgColor = 0;
            public static final int AnimShopButton_addDisableFgColor = 1;
            public static final int AnimShopButton_addEnableBgColor = 2;
            public static final int AnimShopButton_addEnableFgColor = 3;
            public static final int AnimShopButton_circleStrokeWidth = 4;
            public static final int AnimShopButton_count = 5;
            public static final int AnimShopButton_delDisableBgColor = 6;
            public static final int AnimShopButton_delDisableFgColor = 7;
            public static final int AnimShopButton_delEnableBgColor = 8;
            public static final int AnimShopButton_delEnableFgColor = 9;
            public static final int AnimShopButton_gapBetweenCircle = 10;
            public static final int AnimShopButton_hingTextSize = 11;
            public static final int AnimShopButton_hintBgColor = 12;
            public static final int AnimShopButton_hintBgRoundValue = 13;
            public static final int AnimShopButton_hintFgColor = 14;
            public static final int AnimShopButton_hintText = 15;
            public static final int AnimShopButton_ignoreHintArea = 16;
            public static final int AnimShopButton_isAddFillMode = 17;
            public static final int AnimShopButton_isDelFillMode = 18;
            public static final int AnimShopButton_lineWidth = 19;
            public static final int AnimShopButton_maxCount = 20;
            public static final int AnimShopButton_numTextSize = 21;
            public static final int AnimShopButton_perAnimDuration = 22;
            public static final int AnimShopButton_radius = 23;
            public static final int AnimShopButton_replenishText = 24;
            public static final int AnimShopButton_replenishTextColor = 25;
            public static final int AnimShopButton_replenishTextSize = 26;
        }
}
