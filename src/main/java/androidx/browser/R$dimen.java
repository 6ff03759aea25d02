/*
 * Holds integer resource identifiers for dimension resources, one named constant per dimension,
 * for use with Android resource lookup calls that return the actual size. Each value is an
 * identifier into the resource table, not a measurement in pixels or dp. Code that needs a
 * dimension passes one of these constants to a lookup such as getDimensionPixelSize. No method or
 * mutable state exists here, so nothing depends on call order.
 */
package androidx.browser;

/**
 * Only static final int constants live here, so the class is read purely by field reference and
 * never needs an instance.
 */
public final class R$dimen {
    /**
     * Each value must match the identifier the resource table assigns to that name, or lookups
     * return the wrong dimension or fail to find one.
     */
    public static final int browser_actions_context_menu_max_width = 2131099725;
    public static final int browser_actions_context_menu_min_padding = 2131099726;
    public static final int compat_button_inset_horizontal_material = 2131099730;
    public static final int compat_button_inset_vertical_material = 2131099731;
    public static final int compat_button_padding_horizontal_material = 2131099732;
    public static final int compat_button_padding_vertical_material = 2131099733;
    public static final int compat_control_corner_material = 2131099734;
    public static final int compat_notification_large_icon_max_height = 2131099735;
    public static final int compat_notification_large_icon_max_width = 2131099736;
    /**
     * The notification_ constants identify the sizes, margins and paddings used for notification
     * layouts, each looked up by identifier rather than used as a number directly.
     */
    public static final int notification_action_icon_size = 2131099858;
    public static final int notification_action_text_size = 2131099859;
    public static final int notification_big_circle_margin = 2131099860;
    public static final int notification_content_margin_start = 2131099861;
    public static final int notification_large_icon_height = 2131099862;
    public static final int notification_large_icon_width = 2131099863;
    public static final int notification_main_column_padding_top = 2131099864;
    public static final int notification_media_narrow_margin = 2131099865;
    public static final int notification_right_icon_size = 2131099866;
    public static final int notification_right_side_padding_top = 2131099867;
    public static final int notification_small_icon_background_padding = 2131099868;
    public static final int notification_small_icon_size_as_large = 2131099869;
    public static final int notification_subtext_size = 2131099870;
    public static final int notification_top_pad = 2131099871;
    public static final int notification_top_pad_large_text = 2131099872;
}
