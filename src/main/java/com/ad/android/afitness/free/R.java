package com.ad.android.afitness.free;

public final class R {
    public static final class anim {
        public static final int push_left_in = 0x7f040000;
        public static final int push_left_out = 0x7f040001;
        public static final int push_right_in = 0x7f040002;
        public static final int push_right_out = 0x7f040003;
    }
    public static final class array {
        public static final int body_muscles_map_back = 0x7f090001;
        public static final int body_muscles_map_front = 0x7f090000;
    }
    public static final class attr {
        public static final int collapsed_height=0x7f010000;
        public static final int drag_scroll_start=0x7f010001;
        public static final int max_drag_scroll_speed=0x7f010002;
        public static final int float_background_color=0x7f010003;
        public static final int remove_mode=0x7f010004;
        public static final int track_drag_scroll=0x7f010005;
        public static final int aboutAfitnessIcon=0x7f01000a;
        public static final int feedbackIcon=0x7f010008;
        public static final int headerStyle=0x7f010006;
        public static final int selectedColor=0x7f010007;
        public static final int tellAFriendIcon=0x7f010009;
        public static final int upgradeIcon=0x7f01000b;
    }
    public static final class bool {
        public static final int body_muscles_enable=0x7f080000;
    }
    public static final class color {
        public static final int focused_color=0x7f0b0000;
        public static final int list_default=0x7f0b0001;
        public static final int list_selected=0x7f0b0002;
        public static final int white=0x7f0b0003;
    }
    public static final class dimen {
        public static final int drag_list_item_height=0x7f050000;
    }
    public static final class drawable {
        public static final int about_icon=0x7f020000;
        public static final int about_icon_free=0x7f020001;
        public static final int adapter_section_grid_image_bg=0x7f020002;
        public static final int appicon=0x7f020003;
        public static final int arrow=0x7f020004;
        public static final int bmi_icon=0x7f020005;
        public static final int bmi_icon_selected=0x7f020006;
        public static final int bmi_icon_selected_light=0x7f020007;
        public static final int bmi_smart_icon=0x7f020008;
        public static final int bmi_smart_icon_free=0x7f020009;
        public static final int body_muscle_back=0x7f02000a;
        public static final int body_muscle_back_small=0x7f02000b;
        public static final int body_muscle_front=0x7f02000c;
        public static final int body_muscle_front_small=0x7f02000d;
        public static final int calendar_14=0x7f02000e;
        public static final int calendar_14_light=0x7f02000f;
        public static final int calendar_2=0x7f020010;
        public static final int calendar_2_light=0x7f020011;
        public static final int calendar_30=0x7f020012;
        public static final int calendar_30_light=0x7f020013;
        public static final int calendar_4=0x7f020014;
        public static final int calendar_4_light=0x7f020015;
        public static final int calendar_7=0x7f020016;
        public static final int calendar_7_light=0x7f020017;
        public static final int calendar_999=0x7f020018;
        public static final int calendar_999_light=0x7f020019;
        public static final int calendar_day_disabled=0x7f02001a;
        public static final int calendar_day_normal=0x7f02001b;
        public static final int calendar_day_pressed=0x7f02001c;
        public static final int calendar_day_style=0x7f02001d;
        public static final int calendar_day_style_today=0x7f02001e;
        public static final int calendar_day_today=0x7f02001f;
        public static final int calendar_icon=0x7f020020;
        public static final int charts_icon_2=0x7f020021;
        public static final int checkbox=0x7f020022;
        public static final int checkbox_default=0x7f020023;
        public static final int checkbox_selected=0x7f020024;
        public static final int day_view=0x7f020025;
        public static final int delete=0x7f020026;
        public static final int dg_icon=0x7f020027;
        public static final int drag=0x7f020028;
        public static final int exercise_f_default=0x7f020029;
        public static final int exercise_header=0x7f02002a;
        public static final int exercise_header_bg=0x7f02002b;
        public static final int exercise_icon=0x7f02002c;
        public static final int exercise_icon_selected=0x7f02002d;
        public static final int exercise_icon_selected_free=0x7f02002e;
        public static final int exercise_s_default=0x7f02002f;
        public static final int exercise_smart_icon=0x7f020030;
        public static final int exercise_smart_icon_free=0x7f020031;
        public static final int facebook_icon=0x7f020032;
        public static final int favicon=0x7f020033;
        public static final int feedback_icon=0x7f020034;
        public static final int feedback_icon_free=0x7f020035;
        public static final int focused=0x7f020036;
        public static final int footer=0x7f020037;
        public static final int footer_bg=0x7f020038;
        public static final int footer_menu_element=0x7f020039;
        public static final int footer_menu_element_default=0x7f02003a;
        public static final int footer_menu_element_selected=0x7f02003b;
        public static final int go_to_charts=0x7f02003c;
        public static final int go_to_log=0x7f02003d;
        public static final int go_to_txt=0x7f02003e;
        public static final int graph_icon=0x7f02003f;
        public static final int gray_btn=0x7f020040;
        public static final int gray_btn_normal=0x7f020041;
        public static final int gray_btn_pressed=0x7f020042;
        public static final int grid_pressed=0x7f020043;
        public static final int grid_selector_background_af=0x7f020044;
        public static final int group_icon=0x7f020045;
        public static final int header=0x7f020046;
        public static final int header_bg=0x7f020047;
        public static final int header_bg_free=0x7f020048;
        public static final int header_free=0x7f020049;
        public static final int header_item_bg=0x7f02004a;
        public static final int header_item_bg_left=0x7f02004b;
        public static final int header_item_bg_right=0x7f02004c;
        public static final int header_item_border=0x7f02004d;
        public static final int header_shadow=0x7f02004e;
        public static final int icon=0x7f02004f;
        public static final int list_pressed=0x7f020050;
        public static final int list_selector_background_af=0x7f020051;
        public static final int list_viewed=0x7f020052;
        public static final int log_icon=0x7f020053;
        public static final int log_icon_selected=0x7f020054;
        public static final int log_icon_selected_free=0x7f020055;
        public static final int log_smart_icon=0x7f020056;
        public static final int log_smart_icon_free=0x7f020057;
        public static final int media_play=0x7f020058;
        public static final int media_repeat=0x7f020059;
        public static final int more_exercise_icon=0x7f02005a;
        public static final int more_exercise_icon_free=0x7f02005b;
        public static final int more_icon=0x7f02005c;
        public static final int more_icon_selected=0x7f02005d;
        public static final int more_icon_selected_free=0x7f02005e;
        public static final int more_smart_icon=0x7f02005f;
        public static final int more_smart_icon_free=0x7f020060;
        public static final int screen=0x7f020061;
        public static final int section_default=0x7f020062;
        public static final int settings_icon=0x7f020063;
        public static final int shadow=0x7f020064;
        public static final int stopwatch_icon=0x7f020065;
        public static final int stub=0x7f020066;
        public static final int tell_a_friend_icon=0x7f020067;
        public static final int tell_a_friend_icon_free=0x7f020068;
        public static final int text_icon=0x7f020069;
        public static final int twitter_icon=0x7f02006a;
        public static final int weight_list=0x7f02006b;
        public static final int wm_icon=0x7f02006c;
        public static final int wm_selected_icon=0x7f02006d;
        public static final int wm_selected_icon_free=0x7f02006e;
        public static final int wm_smart_icon=0x7f02006f;
        public static final int wm_smart_icon_free=0x7f020070;
        public static final int workout_icon=0x7f020071;
        public static final int workout_icon_selected=0x7f020072;
        public static final int workout_icon_selected_free=0x7f020073;
        public static final int workout_smart_icon=0x7f020074;
        public static final int workout_smart_icon_free=0x7f020075;
    }
    public static final class id {
        /**
         * About us button
         */
        public static final int about_btn=0x7f060068;
        public static final int about_us_close=0x7f060022;
        public static final int about_us_fb=0x7f060021;
        public static final int about_us_text=0x7f060023;
        public static final int about_us_twi=0x7f060020;
        public static final int adapter_editable_simple_delete=0x7f06000b;
        public static final int adapter_editable_simple_next=0x7f06000a;
        public static final int adapter_editable_simple_rename=0x7f06000f;
        public static final int adapter_editable_simple_text=0x7f06000e;
        public static final int adapter_exercise_list_check=0x7f060015;
        public static final int adapter_exercise_list_image=0x7f060006;
        public static final int adapter_exercise_list_name=0x7f060007;
        public static final int adapter_exercise_list_next=0x7f060010;
        public static final int adapter_exercise_list_text=0x7f060009;
        public static final int adapter_exercise_list_views=0x7f060008;
        public static final int adapter_section_grid_image=0x7f060016;
        public static final int adapter_section_grid_name=0x7f060017;
        public static final int adapter_section_grid_text=0x7f060018;
        public static final int add_excercise=0x7f060036;
        public static final int add_section=0x7f060035;
        public static final int bmi_growth=0x7f060031;
        public static final int bmi_inputs=0x7f06002f;
        public static final int bmi_list=0x7f060033;
        public static final int bmi_list_empty=0x7f060034;
        public static final int bmi_save=0x7f060032;
        public static final int bmi_title=0x7f06002e;
        public static final int bmi_weight=0x7f060030;
        public static final int bottom=0x7f06001f;
        public static final int bottom_menu=0x7f060080;
        public static final int calendar=0x7f06001c;
        public static final int calendar_last_trainings=0x7f060062;
        public static final int calendar_next=0x7f06001a;
        public static final int calendar_prev=0x7f060019;
        public static final int calendar_title=0x7f06001b;
        public static final int context_menu=0x7f060065;
        public static final int day_view_date=0x7f06001d;
        public static final int drag=0x7f060005;
        public static final int ee_distance=0x7f060082;
        public static final int ee_repetition=0x7f060087;
        public static final int ee_time=0x7f060091;
        public static final int ee_weight_repetition=0x7f06008c;
        public static final int execution_days_list=0x7f060063;
        public static final int execution_days_list_empty=0x7f060064;
        public static final int exercise_chart=0x7f06003b;
        public static final int exercise_execute=0x7f06003a;
        public static final int exercise_execute_1=0x7f06003c;
        public static final int exercise_execution_created=0x7f060012;
        public static final int exercise_execution_delete=0x7f060011;
        public static final int exercise_execution_list=0x7f060055;
        public static final int exercise_execution_list_empty=0x7f060056;
        public static final int exercise_execution_note=0x7f060014;
        public static final int exercise_execution_text=0x7f060013;
        public static final int exercise_flipper=0x7f060037;
        public static final int exercise_go_to_txt_1=0x7f060039;
        public static final int exercise_image_add=0x7f060047;
        public static final int exercise_image_preview=0x7f060048;
        public static final int exercise_img1=0x7f060038;
        public static final int exercise_level=0x7f060041;
        public static final int exercise_list=0x7f060057;
        public static final int exercise_list_main_muscle=0x7f060058;
        public static final int exercise_muscle=0x7f06003f;
        public static final int exercise_muscle_secondary=0x7f060040;
        public static final int exercise_name=0x7f06003d;
        public static final int exercise_scroll=0x7f060042;
        public static final int exercise_secondary_muscle_=0x7f06004a;
        public static final int exercise_section=0x7f06003e;
        public static final int exercise_step_1=0x7f060043;
        public static final int exercise_step_2=0x7f060044;
        public static final int exercise_step_3=0x7f060045;
        public static final int exercise_step_4=0x7f060046;
        public static final int feedback_btn=0x7f060066;
        public static final int fling=0x7f060001;
        public static final int footer_menu=0x7f060059;
        public static final int footer_menu_element_img=0x7f06005a;
        public static final int footer_menu_element_text=0x7f06005b;
        public static final int header_action_1=0x7f06005d;
        public static final int header_action_2=0x7f06005e;
        public static final int header_image_action_2=0x7f06005f;
        public static final int header_title=0x7f06005c;
        public static final int history=0x7f060098;
        public static final int landing_progress_bar=0x7f060060;
        public static final int landing_progress_value=0x7f060061;
        public static final int measurement_weight_date=0x7f06000c;
        public static final int measurement_weight_value=0x7f06000d;
        public static final int measuring_system=0x7f060024;
        public static final int measuring_system_imperial=0x7f060026;
        public static final int measuring_system_metric=0x7f060025;
        public static final int measurment_select=0x7f060027;
        public static final int muslce_drawView=0x7f06006d;
        public static final int muslce_pane=0x7f06006c;
        public static final int none=0x7f060000;
        public static final int radioAdv=0x7f06004e;
        public static final int radioBeg=0x7f06004c;
        public static final int radioInt=0x7f06004d;
        public static final int sections_grid=0x7f060071;
        public static final int settings_btn=0x7f060069;
        public static final int slide=0x7f060002;
        public static final int slideLeft=0x7f060004;
        public static final int slideRight=0x7f060003;
        public static final int small_icon_to_switch=0x7f06006e;
        public static final int sub_content_view=0x7f060081;
        public static final int tell_a_friend_btn=0x7f060067;
        public static final int template_execution_chart=0x7f060096;
        public static final int template_execution_chart_icon=0x7f060097;
        public static final int template_execution_distance=0x7f060084;
        public static final int template_execution_distance_label=0x7f060083;
        public static final int template_execution_distance_note=0x7f060085;
        public static final int template_execution_distance_submit=0x7f060086;
        public static final int template_execution_repetition_note=0x7f06008a;
        public static final int template_execution_repetition_reps=0x7f060089;
        public static final int template_execution_repetition_reps_label=0x7f060088;
        public static final int template_execution_repetition_submit=0x7f06008b;
        public static final int template_execution_repetition_weight_note=0x7f06008f;
        public static final int template_execution_repetition_weight_reps=0x7f06008d;
        public static final int template_execution_repetition_weight_submit=0x7f060090;
        public static final int template_execution_repetition_weight_weight=0x7f06008e;
        public static final int template_execution_time=0x7f060093;
        public static final int template_execution_time_label=0x7f060092;
        public static final int template_execution_time_note=0x7f060094;
        public static final int template_execution_time_submit=0x7f060095;
        public static final int template_execution_timer_play=0x7f060099;
        public static final int template_execution_timer_time=0x7f06009a;
        public static final int template_execution_timer_time_label=0x7f06009b;
        public static final int term_of_use_no=0x7f060028;
        public static final int term_of_use_yes=0x7f060029;
        public static final int text=0x7f06002d;
        public static final int textView1=0x7f06002a;
        public static final int timer=0x7f06009c;
        public static final int top=0x7f06001e;
        public static final int top_header=0x7f06007f;
        public static final int upgrade_btn=0x7f06006a;
        public static final int upgrade_btn2=0x7f06006b;
        public static final int upgrade_no=0x7f06002b;
        public static final int upgrade_yes=0x7f06002c;
        public static final int window=0x7f06007e;
        public static final int wm_list=0x7f060075;
        public static final int wm_list_empty=0x7f060076;
        public static final int wm_save=0x7f060074;
        public static final int wm_title=0x7f060072;
        public static final int wm_weight=0x7f060073;
        public static final int workout_Level=0x7f06004b;
        public static final int workout_add_btn=0x7f060077;
        public static final int workout_add_btn_separator=0x7f060078;
        public static final int workout_description=0x7f060053;
        public static final int workout_distance=0x7f060051;
        public static final int workout_label=0x7f06006f;
        public static final int workout_list=0x7f060079;
        public static final int workout_list_empty=0x7f06007a;
        public static final int workout_name=0x7f060049;
        public static final int workout_repeats=0x7f060050;
        public static final int workout_save=0x7f060054;
        public static final int workout_save_btn=0x7f060070;
        public static final int workout_time=0x7f060052;
        public static final int workout_view_empty=0x7f06007d;
        public static final int workout_view_exercise_list=0x7f06007c;
        public static final int workout_view_name=0x7f06007b;
        public static final int workout_weight=0x7f06004f;
    }
    public static final class layout {
        public static final int adapter_editable_exercise=0x7f030000;
        public static final int adapter_editable_mesurement_weight=0x7f030001;
        public static final int adapter_editable_simple=0x7f030002;
        public static final int adapter_execution_days=0x7f030003;
        public static final int adapter_exercise_execution=0x7f030004;
        public static final int adapter_exercise_expandable_list=0x7f030005;
        public static final int adapter_exercise_list=0x7f030006;
        public static final int adapter_exercise_separator=0x7f030007;
        public static final int adapter_exercise_sortlist=0x7f030008;
        public static final int adapter_section_grid=0x7f030009;
        public static final int adapter_sections_list=0x7f03000a;
        public static final int adapter_simple_list=0x7f03000b;
        public static final int asdasd=0x7f03000c;
        public static final int calendar=0x7f03000d;
        public static final int day_view=0x7f03000e;
        public static final int dialog_about_us=0x7f03000f;
        public static final int dialog_measuring_system=0x7f030010;
        public static final int dialog_term_of_use=0x7f030011;
        public static final int dialog_upgrade=0x7f030012;
        public static final int drag_list_item=0x7f030013;
        public static final int layout_bmi=0x7f030014;
        public static final int layout_editor=0x7f030015;
        public static final int layout_exercise=0x7f030016;
        public static final int layout_exercise_add=0x7f030017;
        public static final int layout_exercise_chart=0x7f030018;
        public static final int layout_exercise_execution=0x7f030019;
        public static final int layout_exercise_list=0x7f03001a;
        public static final int layout_exercise_list_by_muscle=0x7f03001b;
        public static final int layout_footer_menu=0x7f03001c;
        public static final int layout_footer_menu_element=0x7f03001d;
        public static final int layout_header=0x7f03001e;
        public static final int layout_landing=0x7f03001f;
        public static final int layout_log=0x7f030020;
        public static final int layout_log_execution_days=0x7f030021;
        public static final int layout_log_list=0x7f030022;
        public static final int layout_menu=0x7f030023;
        public static final int layout_more=0x7f030024;
        public static final int layout_muscle=0x7f030025;
        public static final int layout_section_add=0x7f030026;
        public static final int layout_section_list=0x7f030027;
        public static final int layout_section_simple_list=0x7f030028;
        public static final int layout_weight_monitor=0x7f030029;
        public static final int layout_workout_add=0x7f03002a;
        public static final int layout_workout_list=0x7f03002b;
        public static final int layout_workout_sort=0x7f03002c;
        public static final int layout_workout_view=0x7f03002d;
        public static final int main=0x7f03002e;
        public static final int template_execution_distance=0x7f03002f;
        public static final int template_execution_repetition=0x7f030030;
        public static final int template_execution_repetition_weight=0x7f030031;
        public static final int template_execution_time=0x7f030032;
        public static final int template_execution_timer=0x7f030033;
    }
    public static final class string {
        public static final int about_us=0x7f07000a;
        public static final int about_us_title=0x7f070009;
        public static final int app_name=0x7f070000;
        public static final int bmi_height_label=0x7f070017;
        public static final int bmi_weight_label=0x7f070016;
        public static final int dialog_measuring_system_title=0x7f070014;
        public static final int feedback_recipient=0x7f070010;
        public static final int feedback_subject=0x7f070011;
        public static final int footer_menu_bmi=0x7f070006;
        public static final int footer_menu_exercise=0x7f070002;
        public static final int footer_menu_log=0x7f070004;
        public static final int footer_menu_more=0x7f070007;
        public static final int footer_menu_wm=0x7f070005;
        public static final int footer_menu_workouts=0x7f070003;
        public static final int hello=0x7f070001;
        public static final int more_about=0x7f07000f;
        public static final int sd_folder=0x7f07001c;
        public static final int tell_a_friend_body=0x7f070013;
        public static final int tell_a_friend_subject=0x7f070012;
        public static final int template_execution_distance_hint=0x7f070019;
        public static final int template_execution_distance_label=0x7f070018;
        public static final int template_execution_repetition_reps_label=0x7f07001a;
        public static final int template_execution_repetition_weight_weight_hint=0x7f07001b;
        public static final int term_of_use=0x7f07000c;
        public static final int term_of_use_title=0x7f07000b;
        public static final int upgrade=0x7f07000e;
        public static final int upgrade_title=0x7f07000d;
        public static final int wm_weight_label=0x7f070015;
        public static final int workout_saved=0x7f070008;
    }
    public static final class style {
        public static final int CustomTheme=0x7f0a0001;
        public static final int CustomTheme_Header=0x7f0a0004;
        public static final int FreeTheme=0x7f0a0002;
        public static final int FreeTheme_Header=0x7f0a0003;
        public static final int TinyTextView=0x7f0a0005;
        public static final int checkbox=0x7f0a0000;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a DragSortListView.
         */
        public static final int[] DragSortListView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        /**
         * Offset of the collapsed_height attribute in {@link #DragSortListView}.
         */
        public static final int DragSortListView_collapsed_height = 0;
        /**
         * Offset of the drag_scroll_start attribute in {@link #DragSortListView}.
         */
        public static final int DragSortListView_drag_scroll_start = 1;
        /**
         * Offset of the float_background_color attribute in {@link #DragSortListView}.
         */
        public static final int DragSortListView_float_background_color = 3;
        /**
         * Offset of the max_drag_scroll_speed attribute in {@link #DragSortListView}.
         */
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        /**
         * Offset of the remove_mode attribute in {@link #DragSortListView}.
         */
        public static final int DragSortListView_remove_mode = 4;
        /**
         * Offset of the track_drag_scroll attribute in {@link #DragSortListView}.
         */
        public static final int DragSortListView_track_drag_scroll = 5;
    }
}
