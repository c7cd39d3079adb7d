package com.easefun.polyv.vod.apicloud;

public final class R {
	public static final class bool {
		public static final int abc_action_bar_embed_tabs=0x7f060000;
	}
	public static final class color {
		public static final int notification_action_color_filter=0x7f080000;
		public static final int notification_icon_bg_color=0x7f080001;
		public static final int notification_material_background_media_default_color=0x7f080002;
		public static final int polyv_vod_top_layout_color_white=0x7f080003;
		public static final int primary_text_default_material_dark=0x7f080004;
		public static final int ripple_material_light=0x7f080005;
		public static final int secondary_text_default_material_dark=0x7f080006;
		public static final int secondary_text_default_material_light=0x7f080007;
	}
	public static final class dimen {
		public static final int notification_action_icon_size=0x7f070009;
		public static final int notification_action_text_size=0x7f07000a;
		public static final int notification_big_circle_margin=0x7f07000b;
		public static final int notification_content_margin_start=0x7f070001;
		public static final int notification_large_icon_height=0x7f07000c;
		public static final int notification_large_icon_width=0x7f07000d;
		public static final int notification_main_column_padding_top=0x7f070002;
		public static final int notification_media_narrow_margin=0x7f070003;
		public static final int notification_right_icon_size=0x7f07000e;
		public static final int notification_right_side_padding_top=0x7f070000;
		public static final int notification_small_icon_background_padding=0x7f07000f;
		public static final int notification_small_icon_size_as_large=0x7f070010;
		public static final int notification_subtext_size=0x7f070011;
		public static final int notification_top_pad=0x7f070012;
		public static final int notification_top_pad_large_text=0x7f070013;
	}
	public static final class drawable {
		public static final int notification_action_background=0x7f020046;
		public static final int notification_bg=0x7f020047;
		public static final int notification_bg_low=0x7f020048;
		public static final int notification_bg_low_normal=0x7f020049;
		public static final int notification_bg_low_pressed=0x7f02004a;
		public static final int notification_bg_normal=0x7f02004b;
		public static final int notification_bg_normal_pressed=0x7f02004c;
		public static final int notification_icon_background=0x7f02004d;
		public static final int notification_tile_bg=0x7f02004e;
		public static final int notify_panel_notification_icon_bg=0x7f02004f;
		public static final int notification_template_icon_bg=0x7f020056;
		public static final int notification_template_icon_low_bg=0x7f020057;
		public static final int polyv_vod_error_back=0x7f020050;
	}
	public static final class id {
		public static final int action0=0x7f0a0082;
		public static final int action_container=0x7f0a007f;
		public static final int action_divider=0x7f0a0086;
		public static final int action_image=0x7f0a0080;
		public static final int action_text=0x7f0a0081;
		public static final int actions=0x7f0a0090;
		public static final int cancel_action=0x7f0a0083;
		public static final int chronometer=0x7f0a008b;
		public static final int end_padder=0x7f0a0092;
		public static final int icon=0x7f0a008d;
		public static final int icon_group=0x7f0a0091;
		public static final int info=0x7f0a008c;
		public static final int left=0x7f0a0065;
		public static final int line1=0x7f0a0000;
		public static final int line3=0x7f0a0001;
		public static final int loading_progress=0x7f0a009b;
		public static final int media_actions=0x7f0a0085;
		public static final int normal=0x7f0a0009;
		public static final int notification_background=0x7f0a008e;
		public static final int notification_main_column=0x7f0a0088;
		public static final int notification_main_column_container=0x7f0a0087;
		public static final int polyv_marquee_view=0x7f0a009a;
		public static final int polyv_video_view=0x7f0a0099;
		public static final int right=0x7f0a0066;
		public static final int right_icon=0x7f0a008f;
		public static final int right_side=0x7f0a0089;
		public static final int status_bar_latest_event_content=0x7f0a0084;
		public static final int text=0x7f0a0002;
		public static final int text2=0x7f0a0003;
		public static final int time=0x7f0a008a;
		public static final int title=0x7f0a0004;
		public static final int view_layout=0x7f0a0098;
	}
	public static final class integer {
		public static final int cancel_button_image_alpha=0x7f0b0000;
		public static final int status_bar_notification_info_maxnum=0x7f0b0001;
	}
	public static final class layout {
		public static final int notification_action=0x7f03001f;
		public static final int notification_action_tombstone=0x7f030020;
		public static final int notification_media_action=0x7f030021;
		public static final int notification_media_cancel_action=0x7f030022;
		public static final int notification_template_big_media=0x7f030023;
		public static final int notification_template_big_media_custom=0x7f030024;
		public static final int notification_template_big_media_narrow=0x7f030025;
		public static final int notification_template_big_media_narrow_custom=0x7f030026;
		public static final int notification_template_custom_big=0x7f030027;
		public static final int notification_template_icon_group=0x7f030028;
		public static final int notification_template_lines_media=0x7f030029;
		public static final int notification_template_media=0x7f03002a;
		public static final int notification_template_media_custom=0x7f03002b;
		public static final int notification_template_part_chronometer=0x7f03002c;
		public static final int notification_template_part_time=0x7f03002d;
		public static final int polyv_vod_activity_player=0x7f030030;
	}
	public static final class string {
		public static final int app_name=0x7f05004d;
		public static final int status_bar_notification_info_overflow=0x7f050000;
	}

}
