package com.brivirix.tooltip;

/**
 * Wrapper class for the resources.
 */
public final class R {
    private R() { }

    /** Color values containing colors for tooltip elements. */
    public static final class color {
        private color() { }
        public static final int colorAccent = 2131099741;
        public static final int simpletooltip_arrow = 2131100099;
        public static final int simpletooltip_background = 2131100100;
        public static final int simpletooltip_text = 2131100101;
    }

    /** Dimension values describing the sizes of tooltip elements. */
    public static final class dimen {
        private dimen() { }
        public static final int simpletooltip_animation_padding = 2131166155;
        public static final int simpletooltip_arrow_height = 2131166156;
        public static final int simpletooltip_arrow_width = 2131166157;
        public static final int simpletooltip_margin = 2131166158;
        public static final int simpletooltip_overlay_offset = 2131166159;
        public static final int simpletooltip_padding = 2131166160;
        public static final int simpletooltip_textsize = 2131166161;
    }

    /** Drawable values containing drawables for tooltip elements. */
    public static final class drawable {
        private drawable() { }
        public static final int code_bg = 2131230998;
        public static final int left_tooltips = 2131231160;
        public static final int right_tooltips = 2131231301;
        public static final int center_tooltips = 2131230969;
    }

    /** Integer values containing integers for tooltip elements. */
    public static final class integer {
        private integer() { }
        public static final int simpletooltip_animation_duration = 2131361819;
        public static final int simpletooltip_overlay_alpha = 2131361820;
    }

    /** Layout values containing layouts for tooltip elements. */
    public static final class layout {
        private layout() { }
        public static final int tooltip_custom = 2131493225;
    }

    /** ID values containing id for tooltip elements. */
    public static final class id {
        private id() { }
        public static final int tv_text = 2131297952;
    }

    /** String resource values. */
    public static final class string {
        private string() { }
        public static final int appName = 2131886108;
    }

    /** Style values containing styles for tooltip elements. */
    public static final class style {
        private style() { }
        public static final int simpletooltip_default = 2131952593;
    }
}
