package com.EvveVik.SlidingMenu;

public final class R {
    public static final class attr {
        public static final int mode = 0x7f010000;
        public static final int viewAbove = 0x7f010001;
        public static final int viewBehind = 0x7f010002;
        public static final int behindOffset = 0x7f010003;
        public static final int behindWidth = 0x7f010004;
        public static final int behindScrollScale = 0x7f010005;
        public static final int touchModeAbove = 0x7f010006;
        public static final int touchModeBehind = 0x7f010007;
        public static final int shadowDrawable = 0x7f010008;
        public static final int shadowWidth = 0x7f010009;
        public static final int fadeEnabled = 0x7f01000a;
        public static final int fadeDegree = 0x7f01000b;
        public static final int selectorEnabled = 0x7f01000c;
        public static final int selectorDrawable = 0x7f01000d;
    }
    public static final class color {
        public static final int holo_blue_light=0x7f090000;
        public static final int holo_blue_bright=0x7f090001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020040;
        public static final int list_selector_background_disabled=0x7f020047;
        public static final int main_addressbar_bg=0x7f02004b;
        public static final int main_addressbar_left=0x7f02004d;
        public static final int toolbar_bg_2=0x7f020059;
        public static final int toolbar_down=0x7f02005c;
        public static final int toolbar_forward=0x7f02005d;
        public static final int toolbar_item_selector_background=0x7f02005e;
        public static final int toolbar_selector_background=0x7f020060;
        public static final int toolbar_setting=0x7f020062;
        public static final int toolbar_up=0x7f020063;
    }
    public static final class id {
        public static final int left=0x7f070001;
        public static final int right=0x7f070002;
        public static final int selected_view=0x7f070000;
        public static final int fullscreen=0x7f070003;
        public static final int margin=0x7f070004;
        public static final int none=0x7f070005;
        public static final int TmpView1=0x7f07001d;
        public static final int tvHeading=0x7f07003f;
        public static final int imgAction=0x7f07001c;
        public static final int tvCaption=0x7f07001e;
        public static final int tvSubCaption=0x7f07001f;
        public static final int imgMinimize=0x7f070042;
        public static final int imgMinMax=0x7f070020;
        public static final int ivHeading=0x7f070043;
        public static final int slidingmenumain=0x7f070051;
        public static final int MainLayout=0x7f070044;
    }
    public static final class layout {
        public static final int action_layout=0x7f030001;
        public static final int menu_wrapper=0x7f03000b;
        public static final int slidingmenumain=0x7f03000f;
    }
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080002;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a SlidingMenu.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <tr><th>Attribute</th></tr>
         * <tr><td><code>{@link #SlidingMenu_behindOffset com.EvveVik.SlidingMenu:behindOffset}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_behindScrollScale com.EvveVik.SlidingMenu:behindScrollScale}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_behindWidth com.EvveVik.SlidingMenu:behindWidth}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_fadeDegree com.EvveVik.SlidingMenu:fadeDegree}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_fadeEnabled com.EvveVik.SlidingMenu:fadeEnabled}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_mode com.EvveVik.SlidingMenu:mode}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_selectorDrawable com.EvveVik.SlidingMenu:selectorDrawable}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_selectorEnabled com.EvveVik.SlidingMenu:selectorEnabled}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_shadowDrawable com.EvveVik.SlidingMenu:shadowDrawable}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_shadowWidth com.EvveVik.SlidingMenu:shadowWidth}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_touchModeAbove com.EvveVik.SlidingMenu:touchModeAbove}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_touchModeBehind com.EvveVik.SlidingMenu:touchModeBehind}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_viewAbove com.EvveVik.SlidingMenu:viewAbove}</code></td></tr>
         * <tr><td><code>{@link #SlidingMenu_viewBehind com.EvveVik.SlidingMenu:viewBehind}</code></td></tr>
         * </table>
         * @see #SlidingMenu_behindOffset
         * @see #SlidingMenu_behindScrollScale
         * @see #SlidingMenu_behindWidth
         * @see #SlidingMenu_fadeDegree
         * @see #SlidingMenu_fadeEnabled
         * @see #SlidingMenu_mode
         * @see #SlidingMenu_selectorDrawable
         * @see #SlidingMenu_selectorEnabled
         * @see #SlidingMenu_shadowDrawable
         * @see #SlidingMenu_shadowWidth
         * @see #SlidingMenu_touchModeAbove
         * @see #SlidingMenu_touchModeBehind
         * @see #SlidingMenu_viewAbove
         * @see #SlidingMenu_viewBehind
         */
        public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#behindOffset}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_behindOffset = 3;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#behindScrollScale}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_behindScrollScale = 5;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#behindWidth}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_behindWidth = 4;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#fadeDegree}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_fadeDegree = 11;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#fadeEnabled}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_fadeEnabled = 10;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#mode}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_mode = 0;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#selectorDrawable}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_selectorDrawable = 13;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#selectorEnabled}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_selectorEnabled = 12;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#shadowDrawable}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#shadowWidth}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_shadowWidth = 9;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#touchModeAbove}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_touchModeAbove = 6;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#touchModeBehind}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_touchModeBehind = 7;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#viewAbove}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_viewAbove = 1;
        /**
         * <p>This symbol is the offset of the <code>{@link com.EvveVik.SlidingMenu.R.attr#viewBehind}</code>
         * attribute's value.
         * @see #SlidingMenu
         */
        public static final int SlidingMenu_viewBehind = 2;
    }
}
