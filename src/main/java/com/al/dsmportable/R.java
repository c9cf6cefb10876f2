package com.al.dsmportable;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f070000;
        public static final int ga_reportUncaughtExceptions=0x7f070001;
        public static final int show_ads=0x7f070002;
    }
    public static final class color {
        public static final int article_title=0x7f08000a;
        public static final int articlecolor=0x7f080009;
        public static final int black=0x7f080004;
        public static final int blue=0x7f080006;
        public static final int blueback=0x7f080008;
        public static final int cachecolor=0x7f08000b;
        public static final int date_color=0x7f080003;
        public static final int gold=0x7f080007;
        public static final int gray=0x7f080005;
        public static final int headline_text=0x7f08000c;
        public static final int orange=0x7f080000;
        public static final int pressed_example=0x7f08000d;
        public static final int transparent=0x7f080002;
        public static final int white=0x7f080001;
    }
    public static final class drawable {
        public static final int ab_background_textured_example=0x7f020000;
        public static final int ab_bottom_solid_example=0x7f020001;
        public static final int ab_solid_example=0x7f020002;
        public static final int ab_stacked_solid_example=0x7f020003;
        public static final int ab_texture_tile_example=0x7f020004;
        public static final int ab_transparent_example=0x7f020005;
        public static final int btn_cab_done_default_example=0x7f020006;
        public static final int btn_cab_done_example=0x7f020007;
        public static final int btn_cab_done_focused_example=0x7f020008;
        public static final int btn_cab_done_pressed_example=0x7f020009;
        public static final int cab_background_bottom_example=0x7f02000a;
        public static final int cab_background_top_example=0x7f02000b;
        public static final int grid_color_selector=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int ic_logo=0x7f02000e;
        public static final int list_focused_example=0x7f02000f;
        public static final int logo=0x7f020010;
        public static final int menu_dropdown_panel_example=0x7f020011;
        public static final int myprogress=0x7f020012;
        public static final int pressed_background_example=0x7f020013;
        public static final int progress_bg_example=0x7f020014;
        public static final int progress_horizontal_example=0x7f020015;
        public static final int progress_primary_example=0x7f020016;
        public static final int progress_secondary_example=0x7f020017;
        public static final int selectable_background_example=0x7f020018;
        public static final int speaker_off_small=0x7f020019;
        public static final int speaker_on=0x7f02001a;
        public static final int speaker_on_small=0x7f02001b;
        public static final int speakoff_tiny=0x7f02001c;
        public static final int spinner_ab_default_example=0x7f02001d;
        public static final int spinner_ab_disabled_example=0x7f02001e;
        public static final int spinner_ab_focused_example=0x7f02001f;
        public static final int spinner_ab_pressed_example=0x7f020020;
        public static final int spinner_background_ab_example=0x7f020021;
        public static final int stub=0x7f020022;
        public static final int tab_indicator_ab_example=0x7f020023;
        public static final int tab_selected_example=0x7f020024;
        public static final int tab_selected_focused_example=0x7f020025;
        public static final int tab_selected_pressed_example=0x7f020026;
        public static final int tab_unselected_example=0x7f020027;
        public static final int tab_unselected_focused_example=0x7f020028;
        public static final int tab_unselected_pressed_example=0x7f020029;
        public static final int tabindicator=0x7f02002a;
        public static final int tabspecs=0x7f02002b;
        public static final int tabspecs_title=0x7f02002c;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f0b0007;
        public static final int ads=0x7f0b000b;
        public static final int bg=0x7f0b0003;
        public static final int border_rel=0x7f0b0004;
        public static final int contentwebview=0x7f0b000c;
        public static final int demo_collection_button=0x7f0b000d;
        public static final int gridView=0x7f0b0000;
        public static final int image=0x7f0b0005;
        public static final int list=0x7f0b000e;
        public static final int main_fragment=0x7f0b000f;
        public static final int pager=0x7f0b0001;
        public static final int pager_title_strip=0x7f0b0002;
        public static final int root=0x7f0b000a;
        public static final int search=0x7f0b0010;
        public static final int teaser=0x7f0b0008;
        public static final int text=0x7f0b0006;
        public static final int text_date=0x7f0b0009;
    }
    public static final class layout {
        public static final int activity_artists=0x7f030000;
        public static final int activity_collection_demo=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int artists_item=0x7f030003;
        public static final int artistslayout=0x7f030004;
        public static final int content_item=0x7f030005;
        public static final int contentwebview=0x7f030006;
        public static final int fragment_collection_object=0x7f030007;
        public static final int fragment_section_dummy=0x7f030008;
        public static final int fragment_section_launchpad=0x7f030009;
        public static final int list_position=0x7f03000a;
        public static final int listlayout=0x7f03000b;
        public static final int row_grid=0x7f03000c;
        public static final int search=0x7f03000d;
        public static final int search_fragment=0x7f03000e;
    }
    public static final class menu {
        public static final int searchview_in_menu=0x7f0a0000;
    }
    public static final class raw {
        public static final int create_tables=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int demo_collection=0x7f060004;
        public static final int demo_external_activity=0x7f060003;
        public static final int dummy_section_text=0x7f060002;
        public static final int ga_trackingId=0x7f060000;
    }
    public static final class style {
        public static final int ActionBarTabStyle_Example=0x7f090006;
        public static final int ActionBar_Solid_Example=0x7f090002;
        public static final int ActionBar_Transparent_Example=0x7f090003;
        public static final int ActionButton_CloseMode_Example=0x7f090009;
        public static final int DropDownListView_Example=0x7f090005;
        public static final int DropDownNav_Example=0x7f090007;
        public static final int IndeterminateProgress=0x7f090001;
        public static final int PopupMenu_Example=0x7f090004;
        public static final int ProgressBar_Example=0x7f090008;
        public static final int Theme_Example=0x7f090000;
        public static final int Theme_Example_Widget=0x7f09000a;
    }
    public static final class xml {
        public static final int searchable=0x7f040000;
    }
}
