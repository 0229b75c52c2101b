/*
 * Stand-in for the support library's R: the fields the game reaches its own resources through.
 * Their values are this app's ids, pinned in res/values/public.xml.
 */
package android.support.v7.appcompat;

public final class R {
	public static final class anim {
		public static final int abc_fade_in = 0x7f050000; // string billing_not_supported_title
		public static final int abc_fade_out = 0x7f050001; // string billing_not_supported_message
		public static final int abc_grow_fade_in_from_bottom = 0x7f050002; // string billing_fail_message
		public static final int abc_popup_enter = 0x7f050003; // string cannot_connect_title
		public static final int abc_popup_exit = 0x7f050004; // string cannot_connect_message
		public static final int abc_shrink_fade_out_from_bottom = 0x7f050005; // string help_url
		public static final int abc_slide_in_bottom = 0x7f050006; // string learn_more
	}

	public static final class drawable {
		public static final int abc_action_bar_item_background_material = 0x7f020001; // drawable icon
	}
}
