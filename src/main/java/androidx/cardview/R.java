package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int cardBackgroundColor;
        public static final int cardCornerRadius;
        public static final int cardElevation;
        public static final int cardMaxElevation;
        public static final int cardPreventCornerOverlap;
        public static final int cardUseCompatPadding;
        public static final int cardViewStyle;
        public static final int contentPadding;
        public static final int contentPaddingBottom;
        public static final int contentPaddingLeft;
        public static final int contentPaddingRight;
        public static final int contentPaddingTop;

        private attr() {}

        static {
            cardBackgroundColor = 2130903165;
            cardCornerRadius = 2130903166;
            cardElevation = 2130903167;
            cardMaxElevation = 2130903169;
            cardPreventCornerOverlap = 2130903170;
            cardUseCompatPadding = 2130903171;
            cardViewStyle = 2130903172;
            contentPadding = 2130903279;
            contentPaddingBottom = 2130903280;
            contentPaddingLeft = 2130903282;
            contentPaddingRight = 2130903283;
            contentPaddingTop = 2130903285;
        }
    }

    public static final class color {
        public static final int cardview_dark_background;
        public static final int cardview_light_background;
        public static final int cardview_shadow_end_color;
        public static final int cardview_shadow_start_color;

        private color() {}

        static {
            cardview_dark_background = 2131034154;
            cardview_light_background = 2131034155;
            cardview_shadow_end_color = 2131034156;
            cardview_shadow_start_color = 2131034157;
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow;
        public static final int cardview_default_elevation = 2131099729;
        public static final int cardview_default_radius = 2131099730;

        private dimen() {}

        static {
            cardview_compat_inset_shadow = 2131099728;
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131820557;
        public static final int CardView;
        public static final int CardView_Dark = 2131820773;
        public static final int CardView_Light = 2131820774;

        private style() {}

        static {
            CardView = 2131820772;
        }
    }

    public static final class styleable {
        public static final int[] CardView;
        public static final int CardView_android_minHeight;
        public static final int CardView_android_minWidth;
        public static final int CardView_cardBackgroundColor;
        public static final int CardView_cardCornerRadius;
        public static final int CardView_cardElevation;
        public static final int CardView_cardMaxElevation;
        public static final int CardView_cardPreventCornerOverlap;
        public static final int CardView_cardUseCompatPadding;
        public static final int CardView_contentPadding;
        public static final int CardView_contentPaddingBottom;
        public static final int CardView_contentPaddingLeft;
        public static final int CardView_contentPaddingRight;
        public static final int CardView_contentPaddingTop;

        private styleable() {}

        static {
            int[] cardViewAttrs = new int[13];
            cardViewAttrs[0] = 16843071;
            cardViewAttrs[1] = 16843072;
            cardViewAttrs[2] = 2130903165;
            cardViewAttrs[3] = 2130903166;
            cardViewAttrs[4] = 2130903167;
            cardViewAttrs[5] = 2130903169;
            cardViewAttrs[6] = 2130903170;
            cardViewAttrs[7] = 2130903171;
            cardViewAttrs[8] = 2130903279;
            cardViewAttrs[9] = 2130903280;
            cardViewAttrs[10] = 2130903282;
            cardViewAttrs[11] = 2130903283;
            cardViewAttrs[12] = 2130903285;
            CardView = cardViewAttrs;
            CardView_android_minWidth = 0;
            CardView_android_minHeight = 1;
            CardView_cardBackgroundColor = 2;
            CardView_cardCornerRadius = 3;
            CardView_cardElevation = 4;
            CardView_cardMaxElevation = 5;
            CardView_cardPreventCornerOverlap = 6;
            CardView_cardUseCompatPadding = 7;
            CardView_contentPadding = 8;
            CardView_contentPaddingBottom = 9;
            CardView_contentPaddingLeft = 10;
            CardView_contentPaddingRight = 11;
            CardView_contentPaddingTop = 12;
        }
    }
}
