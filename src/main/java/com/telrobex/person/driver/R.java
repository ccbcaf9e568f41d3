package com.telrobex.person.driver;

public final class R {

    public static final class mipmap {

        public static final int aboutus = 2131492864;

        public static final int ad_fixed_close = 2131492865;

        public static final int ad_pop_close = 2131492866;

        public static final int add_photo = 2131492867;

        public static final int add_photo_press = 2131492868;

        public static final int arrow_down = 2131492869;

        public static final int arrow_down_white = 2131492870;

        public static final int arrow_right = 2131492871;

        public static final int arrow_up = 2131492872;

        public static final int atm_cdm_recharge = 2131492873;

        public static final int auth_failure = 2131492874;

        public static final int auth_ing = 2131492875;

        public static final int auth_overdue = 2131492876;

        public static final int auth_success = 2131492877;

        public static final int bank_check = 2131492878;

        public static final int bankcard_background = 2131492879;

        public static final int become_driver = 2131492880;

        public static final int bg_wallet_cash = 2131492881;

        public static final int bg_wallet_fund = 2131492882;

        public static final int cancel = 2131492883;

        public static final int cargo_close = 2131492884;

        public static final int cargo_detail_navigation_down = 2131492885;

        public static final int cargo_detail_navigation_up = 2131492886;

        public static final int cargo_iphone = 2131492887;

        public static final int cargo_price_detail = 2131492888;

        public static final int chk_off_normal = 2131492889;

        public static final int chk_on_normal = 2131492890;

        public static final int circle_half = 2131492891;

        public static final int con_servicew = 2131492892;

        public static final int contactservice = 2131492893;

        public static final int credit_card = 2131492894;

        public static final int creditcard = 2131492895;

        public static final int customactivityoncrash_error_image = 2131492896;

        public static final int default_cargo_goods_picture = 2131492897;

        public static final int default_driver_photo = 2131492898;

        public static final int default_safety_photo = 2131492899;

        public static final int default_square = 2131492900;

        public static final int default_user_photo = 2131492901;

        public static final int driver_default_photo = 2131492902;

        public static final int end_location = 2131492903;

        public static final int face_delete = 2131492904;

        public static final int feedback = 2131492905;

        public static final int feedback_check = 2131492906;

        public static final int feedback_pic_del = 2131492907;

        public static final int feedback_question = 2131492908;

        public static final int feedback_success = 2131492909;

        public static final int feedback_uncheck = 2131492910;

        public static final int fpx_recharge = 2131492911;

        public static final int gray_hint_line = 2131492912;

        public static final int gray_hint_round = 2131492913;

        public static final int head = 2131492914;

        public static final int help_center = 2131492915;

        public static final int home_arrow_right = 2131492916;

        public static final int home_hotmap = 2131492917;

        public static final int home_incentive = 2131492918;

        public static final int home_info_look = 2131492919;

        public static final int home_sos = 2131492920;

        public static final int ic_action_pwdhide = 2131492921;

        public static final int ic_action_pwdshow = 2131492922;

        public static final int ic_arrow_down_pressed = 2131492923;

        public static final int ic_chat_photo = 2131492924;

        public static final int ic_edit_del = 2131492925;

        public static final int ic_launcher = 2131492926;

        public static final int icon_add_goods_picture = 2131492927;

        public static final int icon_calendar_close = 2131492928;

        public static final int icon_calendar_left = 2131492929;

        public static final int icon_calendar_right = 2131492930;

        public static final int icon_call = 2131492931;

        public static final int icon_call_grey = 2131492932;

        public static final int icon_cargo_navigation = 2131492933;

        public static final int icon_cargo_shoot_close = 2131492934;

        public static final int icon_case_1 = 2131492935;

        public static final int icon_case_2 = 2131492936;

        public static final int icon_case_3 = 2131492937;

        public static final int icon_charter_time = 2131492938;

        public static final int icon_chat_camera = 2131492939;

        public static final int icon_chat_connected = 2131492940;

        public static final int icon_chat_connecting = 2131492941;

        public static final int icon_chat_defalut_img = 2131492942;

        public static final int icon_chat_disconnected = 2131492943;

        public static final int icon_chat_expression = 2131492944;

        public static final int icon_chat_expression_disable = 2131492945;

        public static final int icon_chat_keyboard = 2131492946;

        public static final int icon_chat_more = 2131492947;

        public static final int icon_chat_more_disable = 2131492948;

        public static final int icon_chat_sound = 2131492949;

        public static final int icon_chat_sound_disable = 2131492950;

        public static final int icon_checked = 2131492951;

        public static final int icon_data_select = 2131492952;

        public static final int icon_destination = 2131492953;

        public static final int icon_driver = 2131492954;

        public static final int icon_end_address = 2131492955;

        public static final int icon_enterprice_tag = 2131492956;

        public static final int icon_green_circle = 2131492957;

        public static final int icon_home_customer_service = 2131492958;

        public static final int icon_job_cancel = 2131492959;

        public static final int icon_left_gray = 2131492960;

        public static final int icon_left_gray_no = 2131492961;

        public static final int icon_left_white = 2131492962;

        public static final int icon_left_white_no = 2131492963;

        public static final int icon_message_send_failure = 2131492964;

        public static final int icon_more_bind_phone = 2131492965;

        public static final int icon_now_order_remark = 2131492966;

        public static final int icon_open_close_widget = 2131492967;

        public static final int icon_order_detail_arrow = 2131492968;

        public static final int icon_order_dropoff = 2131492969;

        public static final int icon_order_empty = 2131492970;

        public static final int icon_order_pickup = 2131492971;

        public static final int icon_order_remark_grey = 2131492972;

        public static final int icon_order_right_green = 2131492973;

        public static final int icon_order_right_grey = 2131492974;

        public static final int icon_parcel = 2131492975;

        public static final int icon_part_pay = 2131492976;

        public static final int icon_path_start = 2131492977;

        public static final int icon_pay_done = 2131492978;

        public static final int icon_pay_procss = 2131492979;

        public static final int icon_pay_refresh = 2131492980;

        public static final int icon_peak_big_tag = 2131492981;

        public static final int icon_peak_tag = 2131492982;

        public static final int icon_phrase = 2131492983;

        public static final int icon_pick_up = 2131492984;

        public static final int icon_pink = 2131492985;

        public static final int icon_pj_star_high_light = 2131492986;

        public static final int icon_pj_star_high_light_small = 2131492987;

        public static final int icon_pj_star_low_light = 2131492988;

        public static final int icon_prebook_time = 2131492989;

        public static final int icon_right_arrow = 2131492990;

        public static final int icon_right_gray = 2131492991;

        public static final int icon_right_gray_no = 2131492992;

        public static final int icon_right_white = 2131492993;

        public static final int icon_right_white_no = 2131492994;

        public static final int icon_sos = 2131492995;

        public static final int icon_sos_back = 2131492996;

        public static final int icon_sos_dagou = 2131492997;

        public static final int icon_sos_red_circle = 2131492998;

        public static final int icon_star_white_small = 2131492999;

        public static final int icon_start_address = 2131493000;

        public static final int icon_task_date_filter = 2131493001;

        public static final int icon_time = 2131493002;

        public static final int icon_time_length = 2131493003;

        public static final int icon_tng_pay = 2131493004;

        public static final int icon_travel_back = 2131493005;

        public static final int icon_unchecked = 2131493006;

        public static final int icon_user_maker = 2131493007;

        public static final int icon_valuation_rules = 2131493008;

        public static final int icon_warp = 2131493009;

        public static final int img_default = 2131493010;

        public static final int incentive_reward_error = 2131493011;

        public static final int incentive_reward_not = 2131493012;

        public static final int incentive_reward_paid = 2131493013;

        public static final int incentive_reward_pending = 2131493014;

        public static final int incentive_reward_processing = 2131493015;

        public static final int iv_count_down_1 = 2131493016;

        public static final int iv_count_down_2 = 2131493017;

        public static final int iv_count_down_3 = 2131493018;

        public static final int line_long = 2131493019;

        public static final int line_long_half = 2131493020;

        public static final int line_solid_half = 2131493021;

        public static final int loading = 2131493022;

        public static final int loading_icon = 2131493023;

        public static final int loading_img = 2131493024;

        public static final int lock_ico = 2131493025;

        public static final int login_bg = 2131493026;

        public static final int logo_icon = 2131493027;

        public static final int lr_pay = 2131493028;

        public static final int map_origin = 2131493029;

        public static final int menu_navigation = 2131493030;

        public static final int menu_navigation_unread = 2131493031;

        public static final int message_bordcast = 2131493032;

        public static final int message_bordcast_unread = 2131493033;

        public static final int message_gift = 2131493034;

        public static final int message_gift_unread = 2131493035;

        public static final int message_uncheck = 2131493036;

        public static final int moresetting = 2131493037;

        public static final int my_message = 2131493038;

        public static final int my_mission = 2131493039;

        public static final int my_wallet = 2131493040;

        public static final int new_order = 2131493041;

        public static final int no_billdetails = 2131493042;

        public static final int no_message = 2131493043;

        public static final int no_net = 2131493044;

        public static final int no_record = 2131493045;

        public static final int orange_hint_line = 2131493046;

        public static final int orange_hint_round = 2131493047;

        public static final int order_circle_ing = 2131493048;

        public static final int order_sound_close = 2131493049;

        public static final int order_sound_open = 2131493050;

        public static final int parcel_order_icon = 2131493051;

        public static final int pay_crash = 2131493052;

        public static final int performance_accept_bg = 2131493053;

        public static final int performance_bg = 2131493054;

        public static final int performance_enquiry = 2131493055;

        public static final int qr_bg = 2131493056;

        public static final int receive_door = 2131493057;

        public static final int receive_pop_close = 2131493058;

        public static final int receive_pop_end = 2131493059;

        public static final int receive_pop_start = 2131493060;

        public static final int recharge_atm_icon = 2131493061;

        public static final int recorder = 2131493062;

        public static final int remind_right = 2131493063;

        public static final int remove_black = 2131493064;

        public static final int remove_input = 2131493065;

        public static final int right_green_arrow = 2131493066;

        public static final int rise_red_arrow = 2131493067;

        public static final int safety = 2131493068;

        public static final int safety_contact = 2131493069;

        public static final int score_bg = 2131493070;

        public static final int score_star = 2131493071;

        public static final int search = 2131493072;

        public static final int selectable_flag = 2131493073;

        public static final int selected_circle = 2131493074;

        public static final int selected_hook = 2131493075;

        public static final int selected_no = 2131493076;

        public static final int service_duration_ico = 2131493077;

        public static final int sex_blank_off = 2131493078;

        public static final int short_message = 2131493079;

        public static final int sliding_tip0 = 2131493080;

        public static final int sliding_tip1 = 2131493081;

        public static final int sliding_tip2 = 2131493082;

        public static final int sliding_tip3 = 2131493083;

        public static final int songhuoshangmen = 2131493084;

        public static final int sos = 2131493085;

        public static final int sound_left_0 = 2131493086;

        public static final int sound_left_1 = 2131493087;

        public static final int sound_left_2 = 2131493088;

        public static final int sound_right_0 = 2131493089;

        public static final int sound_right_1 = 2131493090;

        public static final int sound_right_2 = 2131493091;

        public static final int star_location = 2131493092;

        public static final int step_register_bg = 2131493093;

        public static final int success = 2131493094;

        public static final int time_ico = 2131493095;

        public static final int title_back = 2131493096;

        public static final int title_back_blue = 2131493097;

        public static final int travel_order_ico = 2131493098;

        public static final int triangle_icon = 2131493099;

        public static final int unselected_circle = 2131493100;

        public static final int unsuccess = 2131493101;

        public static final int v1 = 2131493102;

        public static final int v2 = 2131493103;

        public static final int v3 = 2131493104;

        public static final int v4 = 2131493105;

        public static final int v5 = 2131493106;

        public static final int v6 = 2131493107;

        public static final int v7 = 2131493108;

        public static final int verification_code_ico = 2131493109;

        public static final int voice_to_short = 2131493110;

        public static final int wallet_cash = 2131493111;

        public static final int wallet_disabled = 2131493112;

        public static final int wallet_fund = 2131493113;

        public static final int wallet_pay = 2131493114;

    }
    public static final class raw {

        public static final int amu_ballon_gx_prefix = 2131558400;

        public static final int amu_basic_folder = 2131558401;

        public static final int amu_basic_placemark = 2131558402;

        public static final int amu_cdata = 2131558403;

        public static final int amu_default_balloon = 2131558404;

        public static final int amu_document_nest = 2131558405;

        public static final int amu_draw_order_ground_overlay = 2131558406;

        public static final int amu_extended_data = 2131558407;

        public static final int amu_ground_overlay = 2131558408;

        public static final int amu_ground_overlay_color = 2131558409;

        public static final int amu_inline_style = 2131558410;

        public static final int amu_multigeometry_placemarks = 2131558411;

        public static final int amu_multiple_placemarks = 2131558412;

        public static final int amu_nested_folders = 2131558413;

        public static final int amu_nested_multigeometry = 2131558414;

        public static final int amu_poly_style_boolean_alpha = 2131558415;

        public static final int amu_poly_style_boolean_numeric = 2131558416;

        public static final int amu_unknwown_folder = 2131558417;

        public static final int amu_unsupported = 2131558418;

        public static final int amu_visibility_ground_overlay = 2131558419;

        public static final int beep = 2131558420;

        public static final int mp3_arrival_of_passengers_en = 2131558421;

        public static final int mp3_arrival_of_passengers_zh = 2131558422;

        public static final int mp3_cargo_arrive_deliver_address_en = 2131558423;

        public static final int mp3_cargo_arrive_deliver_address_zh = 2131558424;

        public static final int mp3_cargo_arrive_receipt_address_en = 2131558425;

        public static final int mp3_cargo_arrive_receipt_address_zh = 2131558426;

        public static final int mp3_cargo_order_cancelled_en = 2131558427;

        public static final int mp3_cargo_order_cancelled_zh = 2131558428;

        public static final int mp3_cargo_passenger_paid_en = 2131558429;

        public static final int mp3_cargo_passenger_paid_zh = 2131558430;

        public static final int mp3_cargo_receive_order_now_en = 2131558431;

        public static final int mp3_cargo_receive_order_now_zh = 2131558432;

        public static final int mp3_cargo_receive_success_now_en = 2131558433;

        public static final int mp3_cargo_receive_success_now_zh = 2131558434;

        public static final int mp3_cargo_signed_completed_en = 2131558435;

        public static final int mp3_cargo_signed_completed_zh = 2131558436;

        public static final int mp3_charatered_cancelled_en = 2131558437;

        public static final int mp3_charatered_cancelled_zh = 2131558438;

        public static final int mp3_chartered_dialog_en = 2131558439;

        public static final int mp3_chartered_dialog_zh = 2131558440;

        public static final int mp3_dispatch_intime_en = 2131558441;

        public static final int mp3_dispatch_intime_zh = 2131558442;

        public static final int mp3_dispatch_reservation_en = 2131558443;

        public static final int mp3_dispatch_reservation_zh = 2131558444;

        public static final int mp3_jishi_cancelled_en = 2131558445;

        public static final int mp3_jishi_cancelled_zh = 2131558446;

        public static final int mp3_new_book = 2131558447;

        public static final int mp3_new_now = 2131558448;

        public static final int mp3_new_pre = 2131558449;

        public static final int mp3_order_success_intime_en = 2131558450;

        public static final int mp3_order_success_intime_zh = 2131558451;

        public static final int mp3_order_suceess_reservation_en = 2131558452;

        public static final int mp3_order_suceess_reservation_zh = 2131558453;

        public static final int mp3_passenger_payment_confirm_en = 2131558454;

        public static final int mp3_passenger_payment_confirm_zh = 2131558455;

        public static final int mp3_passengers_on_board_en = 2131558456;

        public static final int mp3_passengers_on_board_zh = 2131558457;

        public static final int mp3_reach_destination_en = 2131558458;

        public static final int mp3_reach_destination_zh = 2131558459;

        public static final int mp3_reservation_order_will_start_en = 2131558460;

        public static final int mp3_reservation_order_will_start_zh = 2131558461;

        public static final int mp3_sound_close_en = 2131558462;

        public static final int mp3_sound_close_zh = 2131558463;

        public static final int mp3_sound_open_en = 2131558464;

        public static final int mp3_sound_open_zh = 2131558465;

        public static final int mp3_start_to_close_order_en = 2131558466;

        public static final int mp3_start_to_close_order_zh = 2131558467;

        public static final int mp3_start_to_order_en = 2131558468;

        public static final int mp3_start_to_order_zh = 2131558469;

        public static final int mp3_you_hava_late_en = 2131558470;

        public static final int mp3_you_hava_late_zh = 2131558471;

        public static final int mp3_yuyue_cancelled_en = 2131558472;

        public static final int mp3_yuyue_cancelled_zh = 2131558473;

    }
    public static final class xml {

        public static final int filepaths = 2131820544;

        public static final int network_security_config = 2131820545;

        public static final int util_code_provider_paths = 2131820546;

    }
}
