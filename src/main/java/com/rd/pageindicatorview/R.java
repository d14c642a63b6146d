package com.rd.pageindicatorview;

public final class R {
    public static final class attr {
        public static final int piv_animationDuration = 0x7f010161;
        public static final int piv_animationType = 0x7f010162;
        public static final int piv_autoVisibility = 0x7f01015d;
        public static final int piv_count = 0x7f010157;
        public static final int piv_dynamicCount = 0x7f010158;
        public static final int piv_interactiveAnimation = 0x7f010160;
        public static final int piv_orientation = 0x7f010154;
        public static final int piv_padding = 0x7f01015a;
        public static final int piv_radius = 0x7f010159;
        public static final int piv_rtl_mode = 0x7f010163;
        public static final int piv_scaleFactor = 0x7f01015c;
        public static final int piv_select = 0x7f010156;
        public static final int piv_selectedColor = 0x7f01015f;
        public static final int piv_strokeWidth = 0x7f01015b;
        public static final int piv_unselectedColor = 0x7f01015e;
        public static final int piv_viewPager = 0x7f010155;
    }
    public static final class id {
        public static final int auto = 0x7f0c003a;
        public static final int color = 0x7f0c0052;
        public static final int drop = 0x7f0c0053;
        public static final int fill = 0x7f0c0044;
        public static final int horizontal = 0x7f0c0050;
        public static final int none = 0x7f0c0017;
        public static final int off = 0x7f0c0059;
        public static final int on = 0x7f0c005a;
        public static final int scale = 0x7f0c0054;
        public static final int slide = 0x7f0c0055;
        public static final int swap = 0x7f0c0056;
        public static final int thinWorm = 0x7f0c0057;
        public static final int vertical = 0x7f0c0051;
        public static final int worm = 0x7f0c0058;
    }
    public static final class styleable {
        public static final int[] PageIndicatorView = {
            0x7f010154, 0x7f010155, 0x7f010156, 0x7f010157,
            0x7f010158, 0x7f010159, 0x7f01015a, 0x7f01015b,
            0x7f01015c, 0x7f01015d, 0x7f01015e, 0x7f01015f,
            0x7f010160, 0x7f010161, 0x7f010162, 0x7f010163
        };
        public static final int PageIndicatorView_piv_animationDuration = 13;
        public static final int PageIndicatorView_piv_animationType = 14;
        public static final int PageIndicatorView_piv_autoVisibility = 9;
        public static final int PageIndicatorView_piv_count = 3;
        public static final int PageIndicatorView_piv_dynamicCount = 4;
        public static final int PageIndicatorView_piv_interactiveAnimation = 12;
        public static final int PageIndicatorView_piv_orientation = 0;
        public static final int PageIndicatorView_piv_padding = 6;
        public static final int PageIndicatorView_piv_radius = 5;
        public static final int PageIndicatorView_piv_rtl_mode = 15;
        public static final int PageIndicatorView_piv_scaleFactor = 8;
        public static final int PageIndicatorView_piv_select = 2;
        public static final int PageIndicatorView_piv_selectedColor = 11;
        public static final int PageIndicatorView_piv_strokeWidth = 7;
        public static final int PageIndicatorView_piv_unselectedColor = 10;
        public static final int PageIndicatorView_piv_viewPager = 1;
    }
}
