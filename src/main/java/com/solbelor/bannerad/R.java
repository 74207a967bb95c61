package com.solbelor.bannerad;

public final class R {
	public static final class drawable {
		public static final int banner_ad_button_bg = 2130837504;
		public static final int banner_ad_dialog_bg = 2130837505;
		public static final int banner_ad_icon = 2130837506;
		public static final int banner_ad_item_bg = 2130837507;
		public static final int banner_ad_title = 2130837508;
		public static final int banner_facebook = 2130837509;
		public static final int banner_first_page_word = 2130837510;
		public static final int banner_firstpage_close_btn = 2130837511;
		public static final int banner_firstpage_close_btn_normal = 2130837512;
		public static final int banner_firstpage_close_btn_pressed = 2130837513;
		public static final int banner_firstpage_download_btn = 2130837514;
		public static final int banner_firstpage_download_btn_normal = 2130837515;
		public static final int banner_firstpage_download_btn_pressed = 2130837516;
		public static final int banner_twitter = 2130837517;
		public static final int banner_weibo = 2130837518;
		public static final int fill_box = 2130837561;
	}
	public static final class id {
		public static final int ads_loading = 2131165228;
		public static final int banner_facebook = 2131165241;
		public static final int banner_first_page = 2131165239;
		public static final int banner_first_page_image = 2131165240;
		public static final int banner_twitter = 2131165242;
		public static final int button_layout = 2131165230;
		public static final int download = 2131165237;
		public static final int game_desc = 2131165238;
		public static final int game_icon = 2131165235;
		public static final int game_list = 2131165227;
		public static final int game_name = 2131165236;
		public static final int game_show_close = 2131165244;
		public static final int game_show_download = 2131165245;
		public static final int game_show_root = 2131165243;
		public static final int layout = 2131165234;
		public static final int layout_root = 2131165223;
		public static final int no = 2131165233;
		public static final int notice_title = 2131165225;
		public static final int ok = 2131165226;
		public static final int quit_question = 2131165231;
		public static final int title_layout = 2131165224;
		public static final int wrapper = 2131165229;
		public static final int yes = 2131165232;
	}

	public static final class layout {
		public static final int banner_dialog = 2130903041;
		public static final int banner_exit_dialog = 2130903042;
		public static final int banner_exit_list_item = 2130903043;
		public static final int banner_first_page = 2130903044;
		public static final int banner_game_show_dialog = 2130903045;
		public static final int banner_list_item = 2130903046;
		public static final int slide_ad = 2130903056;
	}
	public static final class string {
		public static final int banner_app_name = 2131034161;
		public static final int banner_download = 2131034162;
		public static final int banner_install = 2131034163;
		public static final int banner_no = 2131034169;
		public static final int banner_ok = 2131034166;
		public static final int banner_open = 2131034164;
		public static final int banner_quit_question = 2131034167;
		public static final int banner_title = 2131034165;
		public static final int banner_yes = 2131034168;
	}
	public static final class style {
		public static final int customized_dialog = 2130968602;
		public static final int full_screen_dialog = 2130968603;
	}
}
