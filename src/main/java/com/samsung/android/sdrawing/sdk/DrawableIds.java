/*
 * Holds fixed int ids for drawables, grouped by the tool, layer panel or settings screen their
 * names point to. Plain, selector and pressed-or-selected variants of an icon sit in separate
 * groups. Every field is a public static final int with a literal initializer, so it is a
 * compile-time constant. javac copies its value into each class that reads it, and a changed value
 * reaches those classes only when they are recompiled. Being constants, the fields can also serve
 * as switch case labels. The class has no state and no logic: a value means something only when
 * matched against the drawable table it was written for.
 */
package com.samsung.android.sdrawing.sdk;

// Drawable resource ids.
public final class DrawableIds {

    //New Tool Icons
    public static final int tool_brush = 2130838085;
    /**
     * The tool icon ids are not in name order. tool_brush is 2130838085 and tool_spray is
     * 2130838115, with tool_roller, tool_pencil and tool_pen at other values in between. No tool's
     * id can be reached by adding an offset to another's, so look each one up by name.
     */
    public static final int tool_spray = 2130838115;
    public static final int tool_roller = 2130838096;
    public static final int tool_pencil = 2130838094;
    public static final int tool_fillbucket = 2130838088;
    public static final int transparent_background=2130838130 ;
    public static final int tool_paletteknife=2130838092 ;
    public static final int tool_pen= 2130838093;


    /**
     * brush_sub_1_selector to brush_sub_8_selector run consecutively from 2130837533 to
     * 2130837540. The water entries after them do not continue that run, so a loop over
     * sub-brushes that counts past 8 lands on unrelated ids.
     */
    public static final int brush_sub_1_selector = 2130837533;
    public static final int brush_sub_2_selector = 2130837534;
    public static final int brush_sub_3_selector = 2130837535;
    public static final int brush_sub_4_selector = 2130837536;
    public static final int brush_sub_5_selector = 2130837537;
    public static final int brush_sub_6_selector = 2130837538;
    public static final int brush_sub_7_selector = 2130837539;
    public static final int brush_sub_8_selector = 2130837540;
    /**
     * The two water pairs interleave. The tip-based selector is 2130837541 and
     * brush_sub_tipbased_water is 2130837542, both below brush_sub_water at 2130837543. The names
     * spell the tip-based part two ways, tip_based and tipbased, so a text search for one spelling
     * misses the other.
     */
    public static final int brush_sub_water = 2130837543;
    public static final int brush_sub_water_selector = 2130837544;
    public static final int brush_sub_tip_based_water_selector = 2130837541;
    public static final int brush_sub_tipbased_water = 2130837542;
    /**
     * The five roller sub-selectors run from 2130837928 to 2130837932. roller_texture_1 to
     * roller_texture_4 continue at 2130837933 to 2130837936, and roller_tool_selector follows at
     * 2130837937, though those fields are declared further down.
     */
    public static final int roller_sub_1_selector = 2130837928;
    public static final int roller_sub_2_selector = 2130837929;
    public static final int roller_sub_3_selector = 2130837930;
    public static final int roller_sub_4_selector = 2130837931;
    public static final int roller_sub_5_selector = 2130837932;
    /**
     * This is the only spray sub-selector in the class; spray_tool_selector is declared separately
     * with its own id.
     */
    public static final int spray_sub_1_selector = 2130837974;

    //New Layer Tool Icons in Grayscale Selector
    public static final int bw_image_tip1 =2130837553 ;
    /**
     * Each bw_image_tip number has a plain id and a _selector id, seventeen pairs numbered 1 to 10
     * and 12 to 18. From tip2 on, the selector is the plain id plus one (tip2 is 2130837571, its
     * selector 2130837572). tip1 breaks this: 2130837553 against 2130837570.
     */
    public static final int bw_image_tip1_selector= 2130837570;
    public static final int bw_image_tip2 =2130837571 ;
    public static final int bw_image_tip2_selector = 2130837572;
    public static final int bw_image_tip3 =2130837573 ;
    public static final int bw_image_tip3_selector = 2130837574;
    public static final int bw_image_tip4 =2130837575 ;
    public static final int bw_image_tip4_selector = 2130837576;
    public static final int bw_image_tip5= 2130837577 ;
    public static final int bw_image_tip5_selector = 2130837578;
    public static final int bw_image_tip6 =2130837579 ;
    public static final int bw_image_tip6_selector= 2130837580;
    public static final int bw_image_tip7 =2130837581 ;
    public static final int bw_image_tip7_selector= 2130837582;
    public static final int bw_image_tip8 =2130837583 ;
    public static final int bw_image_tip8_selector= 2130837584;
    public static final int bw_image_tip9 =2130837585 ;
    public static final int bw_image_tip9_selector= 2130837586;
    /**
     * Ids do not rise with the tip number. tip10 is 2130837554, below tip2 at 2130837571, so code
     * that builds an id from the tip index would pick the wrong drawable. Mapping by name, through
     * an array literal or a switch, keeps each number tied to its own pair.
     */
    public static final int bw_image_tip10 = 2130837554;
    public static final int bw_image_tip10_selector = 2130837555;
    public static final int bw_image_tip12 = 2130837556;
    public static final int bw_image_tip12_selector = 2130837557;
    public static final int bw_image_tip13 = 2130837558;
    public static final int bw_image_tip13_selector = 2130837559;
    public static final int bw_image_tip14 = 2130837560;
    public static final int bw_image_tip14_selector = 2130837561;
    public static final int bw_image_tip15 = 2130837562;
    public static final int bw_image_tip15_selector = 2130837563;
    public static final int bw_image_tip16 = 2130837564;
    public static final int bw_image_tip16_selector = 2130837565;
    public static final int bw_image_tip17 = 2130837566;
    public static final int bw_image_tip17_selector = 2130837567;
    public static final int bw_image_tip18 = 2130837568;
    public static final int bw_image_tip18_selector = 2130837569;

    /**
     * Each texture tip, 1 to 22, has a plain id, a _view id and a _selector id. In each of the 22
     * triples the selector sits one below the view; for tip3 that is 2130838059 and 2130838060.
     * The plain id is adjacent to the other two from tip3 on, but not for tip1 (2130838013 against
     * 2130838044 and 2130838045) or tip2.
     */
    public static final int texture_image_tip1 = 2130838013;
    public static final int texture_image_tip1_view = 2130838045;
    public static final int texture_image_tip1_selector = 2130838044;
    public static final int texture_image_tip2 = 2130838046;
    public static final int texture_image_tip2_view = 2130838057;
    public static final int texture_image_tip2_selector = 2130838056;
    public static final int texture_image_tip3 = 2130838058;
    public static final int texture_image_tip3_view = 2130838060;
    public static final int texture_image_tip3_selector = 2130838059;
    public static final int texture_image_tip4 = 2130838061;
    public static final int texture_image_tip4_view = 2130838063;
    public static final int texture_image_tip4_selector = 2130838062;
    public static final int texture_image_tip5 = 2130838064;
    public static final int texture_image_tip5_view = 2130838066;
    public static final int texture_image_tip5_selector = 2130838065;
    public static final int texture_image_tip6 = 2130838067;
    public static final int texture_image_tip6_view = 2130838069;
    public static final int texture_image_tip6_selector = 2130838068;
    public static final int texture_image_tip7 = 2130838070;
    public static final int texture_image_tip7_view = 2130838072;
    public static final int texture_image_tip7_selector = 2130838071;
    public static final int texture_image_tip8 = 2130838073;
    public static final int texture_image_tip8_view = 2130838075;
    public static final int texture_image_tip8_selector = 2130838074;
    public static final int texture_image_tip9 = 2130838076;
    public static final int texture_image_tip9_view = 2130838078;
    public static final int texture_image_tip9_selector = 2130838077;
    /**
     * Ids do not follow the tip number. tip10 to tip19 take 2130838014 to 2130838043, which lies
     * between tip1's plain id and its view and selector. Any index-to-id table must list every
     * triple by name.
     */
    public static final int texture_image_tip10 = 2130838014;
    public static final int texture_image_tip10_view = 2130838016;
    public static final int texture_image_tip10_selector = 2130838015;
    public static final int texture_image_tip11 = 2130838017;
    public static final int texture_image_tip11_view= 2130838019;
    public static final int texture_image_tip11_selector= 2130838018;
    public static final int texture_image_tip12 = 2130838020;
    public static final int texture_image_tip12_view= 2130838022;
    public static final int texture_image_tip12_selector= 2130838021;
    public static final int texture_image_tip13 = 2130838023;
    public static final int texture_image_tip13_view= 2130838025;
    public static final int texture_image_tip13_selector= 2130838024;
    public static final int texture_image_tip14 = 2130838026;
    public static final int texture_image_tip14_view= 2130838028;
    public static final int texture_image_tip14_selector= 2130838027;
    public static final int texture_image_tip15 = 2130838029;
    public static final int texture_image_tip15_view = 2130838031;
    public static final int texture_image_tip15_selector= 2130838030;
    public static final int texture_image_tip16 = 2130838032;
    public static final int texture_image_tip16_view= 2130838034;
    public static final int texture_image_tip16_selector= 2130838033;
    public static final int texture_image_tip17 = 2130838035;
    public static final int texture_image_tip17_view= 2130838037;
    public static final int texture_image_tip17_selector= 2130838036;
    public static final int texture_image_tip18 = 2130838038;
    public static final int texture_image_tip18_view= 2130838040;
    public static final int texture_image_tip18_selector= 2130838039;
    public static final int texture_image_tip19 = 2130838041;
    public static final int texture_image_tip19_view= 2130838043;
    public static final int texture_image_tip19_selector= 2130838042;
    /**
     * tip20 to tip22 occupy 2130838047 to 2130838055. This puts them between tip2's plain id,
     * 2130838046, and its selector, 2130838056.
     */
    public static final int texture_image_tip20 = 2130838047;
    public static final int texture_image_tip20_view= 2130838049;
    public static final int texture_image_tip20_selector= 2130838048;
    public static final int texture_image_tip21 = 2130838050;
    public static final int texture_image_tip21_view= 2130838052;
    public static final int texture_image_tip21_selector= 2130838051;
    public static final int texture_image_tip22 = 2130838053;
    public static final int texture_image_tip22_view = 2130838055;
    public static final int texture_image_tip22_selector= 2130838054;


    /**
     * selected_circle (2130837943) and circle_for_selected_tool (2130837588) have similar names
     * but different ids, so swapping one for the other changes which drawable is shown.
     */
    public static final int selected_circle = 2130837943;

    //New Layer Tool Icons in Color Selector
    public static final int color_image_tip1 =2130837594 ;
    /**
     * The color tips form fourteen pairs numbered 1 to 4 and 6 to 15, each with a plain id and a
     * _selector id. The selector is the plain id plus one in every pair but tip1, where 2130837594
     * pairs with 2130837607.
     */
    public static final int color_image_tip1_selector=2130837607 ;
    public static final int color_image_tip2 =2130837608 ;
    public static final int color_image_tip2_selector=2130837609 ;
    public static final int color_image_tip3 =2130837610 ;
    public static final int color_image_tip3_selector =2130837611 ;
    public static final int color_image_tip4 =2130837612 ;
    public static final int color_image_tip4_selector =2130837613 ;
    /**
     * Numbering steps from 4 to 6 here. The layer_subtool_color_image entries further down use the
     * same fourteen numbers, so a table keyed by color tip number has the same keys in both
     * groups.
     */
    public static final int color_image_tip6 =2130837614 ;
    public static final int color_image_tip6_selector =2130837615 ;
    public static final int color_image_tip7 =2130837616 ;
    public static final int color_image_tip7_selector =2130837617 ;
    public static final int color_image_tip8 =2130837618 ;
    public static final int color_image_tip8_selector =2130837619 ;
    public static final int color_image_tip9 =2130837620 ;
    public static final int color_image_tip9_selector =2130837621 ;
    /**
     * tip10 to tip15 take 2130837595 to 2130837606, lower than tip2's 2130837608, so these ids do
     * not rise with the tip number either.
     */
    public static final int color_image_tip10 =2130837595 ;
    public static final int color_image_tip10_selector =2130837596 ;
    public static final int color_image_tip11 =2130837597 ;
    public static final int color_image_tip11_selector =2130837598 ;
    public static final int color_image_tip12 =2130837599 ;
    public static final int color_image_tip12_selector =2130837600 ;
    public static final int color_image_tip13 =2130837601 ;
    public static final int color_image_tip13_selector =2130837602 ;
    public static final int color_image_tip14 =2130837603 ;
    public static final int color_image_tip14_selector =2130837604 ;
    public static final int color_image_tip15 =2130837605 ;
    public static final int color_image_tip15_selector =2130837606 ;

    /**
     * The five template ids are consecutive, 2130838007 to 2130838011.
     */
    public static final int template_image_1 = 2130838007;
    public static final int template_image_2 = 2130838008;
    public static final int template_image_3 = 2130838009;
    public static final int template_image_4 = 2130838010;
    public static final int template_image_5 = 2130838011;

    /**
     * Three object tips, each a plain id followed directly by its selector. Their
     * pressed-or-selected layer variants are the layer_object_image_tip fields, 2130837725 to
     * 2130837727.
     */
    public static final int object_image_tip1 = 2130837869;
    public static final int object_image_tip1_selector = 2130837870;
    public static final int object_image_tip2 = 2130837871;
    public static final int object_image_tip2_selector = 2130837872;
    public static final int object_image_tip3 = 2130837873;
    public static final int object_image_tip3_selector = 2130837874;

    /**
     * trace10 is 2130838119, between trace1 at 2130838118 and trace2 at 2130838120. The ten trace
     * ids therefore do not run in the order of their numbers, and counting up from trace1 reaches
     * trace10 second.
     */
    public static final int trace1 = 2130838118;
    public static final int trace2 = 2130838120;
    public static final int trace3 = 2130838121;
    public static final int trace4 = 2130838122;
    public static final int trace5 = 2130838123;
    public static final int trace6 = 2130838124;
    public static final int trace7 = 2130838125;
    public static final int trace8 = 2130838126;
    public static final int trace9 = 2130838127;
    public static final int trace10 = 2130838119;

    // Brush Selector
    public static final int brush_glitter_brush_tip_main = 2130837531;
    /**
     * The _tip_main ids for bristle, brush, burn, fur, glitter and randomcolor are 2130837526 and
     * 2130837528 to 2130837532, with brush_bristle_brush_tip_main_mask at 2130837527 among them.
     * These fields are declared in more than one place in the class, so check the whole file
     * before adding a tip.
     */
    public static final int brush_randomcolor_brush_tip_main = 2130837532;
    public static final int brush_brush_tip_main = 2130837528;
    public static final int brush_fur_brush_tip_main = 2130837530;
    // Bristle Brush
    public static final int brush_bristle_brush_tip_main = 2130837526;
    // New Water Brush
    public static final int water_brush_tip = 2130838135;
    // Tube Brush
    public static final int brush_tube_brush_tip_main = 2130837548;

    public static final int toast_bkgrd = 2130838080 ;
    public static final int okay_on_rect = 2130837876;

    /**
     * The close marker is 2130838000 and the drag marker 2130838001, just above
     * symmetry_centric_normal at 2130837998.
     */
    public static final int symmetry_drag_marker = 2130838001;
    public static final int symmetry_close_marker = 2130838000;

    /**
     * Each clipboard action has an active and an inactive id, adjacent with active the lower. For
     * paste they are 2130837895 and 2130837896. Showing the other state means choosing the other
     * field of the pair.
     */
    public static final int paste_active = 2130837895;
    public static final int paste_inactive = 2130837896;
    public static final int copyall_active = 2130837650;
    public static final int copyall_inactive = 2130837651;
    public static final int copy_active = 2130837647;
    public static final int copy_inactive = 2130837648;

    /**
     * Brush has several distinct ids: this selector, tool_brush, the numbered brush1 to brush7,
     * and layer_tool_brush_icn_pressed_or_selected. They are not interchangeable.
     */
    public static final int brush_tool_selector = 2130837547;

    /**
     * pen_sub_1_selector (2130837897) is one below pen_tool_selector (2130837898).
     */
    public static final int pen_tool_selector = 2130837898;
    public static final int pen_sub_1_selector = 2130837897;

    /**
     * The twenty pencil grade selectors run 2130837900 to 2130837919 in the order 2b, 2h, 3b … 9b,
     * 9h, b, f, h, hb. subtool_pencil_* and layer_subtool_pencil_* list the same grades in the
     * same order, at a fixed gap from these values. For 5h: selector 2130837907, subtool
     * 2130837984 (+77), layer 2130837779 (−128).
     */
    public static final int pencil = 2130837899;
    public static final int pencil_2b_selector = 2130837900;
    public static final int pencil_2h_selector = 2130837901;
    public static final int pencil_3b_selector = 2130837902;
    public static final int pencil_3h_selector = 2130837903;
    public static final int pencil_4b_selector = 2130837904;
    public static final int pencil_4h_selector = 2130837905;
    public static final int pencil_5b_selector = 2130837906;
    public static final int pencil_5h_selector = 2130837907;
    public static final int pencil_6b_selector = 2130837908;
    public static final int pencil_6h_selector = 2130837909;
    public static final int pencil_7b_selector = 2130837910;
    public static final int pencil_7h_selector = 2130837911;
    public static final int pencil_8b_selector = 2130837912;
    public static final int pencil_8h_selector = 2130837913;
    public static final int pencil_9b_selector = 2130837914;
    public static final int pencil_9h_selector = 2130837915;
    public static final int pencil_b_selector = 2130837916;
    public static final int pencil_f_selector = 2130837917;
    public static final int pencil_h_selector = 2130837918;
    public static final int pencil_hb_selector = 2130837919;
    public static final int pencil_tool_selector = 2130837920;

    /**
     * The eraser selectors are 2130837658 and 2130837659 for the two subs and 2130837660 for the
     * tool. The settings-view eraser icons are other fields with different ids.
     */
    public static final int eraser_tool_selector = 2130837660;
    public static final int eraser_sub_1_selector = 2130837658;
    public static final int eraser_sub_2_selector = 2130837659;


    public static final int roller_tool_selector = 2130837937;
    /**
     * fillbucket and fill are separate names with separate ids throughout. fill_selector is
     * 2130837665, and layer_tool_fill (2130837825) differs from layer_tool_fillbucket
     * (2130837826).
     */
    public static final int fillbucket_tool_selector = 2130837667;
    public static final int fillbucket_sub1_selector = 2130837666;

    public static final int image_tool_selector = 2130837702;

    public static final int spray_tool_selector = 2130837975;


    /**
     * The palette knife ids run 2130837888 (normal), 2130837889 (sub 1 selector) and 2130837890
     * (tool selector).
     */
    public static final int paletteknife_normal = 2130837888;
    public static final int paletteknife_tool_selector = 2130837890;
    public static final int paletteknife_sub_1_selector = 2130837889;


    /**
     * paper, paper_black and paper_transparent are consecutive at 2130837891 to 2130837893, though
     * the last two are declared further down.
     */
    public static final int paper = 2130837891;

    public static final int add_contact = 2130837506;
    public static final int remove_contact = 2130837927;
    public static final int bluetooth = 2130837516;
    public static final int wifi_direct = 2130838136;
    public static final int internet = 2130837704;
    /**
     * add (2130837505), add_contact (2130837506) and add_disable (2130837507) are three different
     * ids despite the shared prefix.
     */
    public static final int add = 2130837505;
    public static final int color_plate_backgrnd = 2130837628;

    public static final int merge_bg = 2130837852;
    public static final int add_disable = 2130837507;
    /**
     * Several layer names exist in two spellings with different values: layer_delete 2130837712
     * and layerdelete 2130837846, layer_eye and layereye, layer_lock and layerlock. Picking the
     * wrong spelling compiles but shows another drawable.
     */
    public static final int layer_delete =2130837712;
    public static final int layerbackfinal = 2130837844;
    public static final int layerclear = 2130837845;
    public static final int layerdelete = 2130837846;
    public static final int layereye = 2130837847;
    public static final int layerlock = 2130837848;

    public static final int layermenu = 2130837849;

    public static final int tool_background = 2130838081;
    public static final int tool_item_bkgrnd = 2130838090;

    public static final int view_gradient = 2130838134;

    public static final int color_choice = 2130837591;
    public static final int color_hue = 2130837593;

    public static final int minus_size = 2130837862;
    public static final int plus_size = 2130837923;
    public static final int tool_ic_area_bg_press = 2130838089;

    public static final int export_signature = 2130837663;

    public static final int select_inactive = 2130837942;
    public static final int select_active = 2130837941;

    /**
     * The plain and error bordered-text ids are adjacent, 2130837653 and 2130837654.
     */
    public static final int dialog_bordered_text = 2130837653;
    public static final int dialog_bordered_text_error = 2130837654;
    public static final int vertical_bar = 2130838133;
    public static final int roller_texture_1 = 2130837933;
    public static final int roller_texture_2 = 2130837934;
    public static final int roller_texture_3 = 2130837935;
    public static final int roller_texture_4 = 2130837936;
    /**
     * Each symmetry selector is one above its _normal id. Vertical is 2130838006 against
     * 2130838005, horizontal 2130838003 against 2130838002, and centric 2130837999 against
     * 2130837998.
     */
    public static final int symmetry_vertical_selector = 2130838006;
    public static final int symmetry_horizontal_selector = 2130838003;
    public static final int symmetry_centric_selector = 2130837999;
    /**
     * The four color picker ids are 2130837624 to 2130837627: picker, layout, pressed, then
     * target.
     */
    public static final int color_picker = 2130837624;
    public static final int color_picker_pressed = 2130837626;
    public static final int color_picker_target = 2130837627;
    public static final int color_picker_layout = 2130837625;
    public static final int tool_menu_control = 2130838091;
    public static final int layer_eye = 2130837714;
    public static final int layer_create_button = 2130837711;
    public static final int layer_visibility_btn_selector = 2130837843;
    public static final int close_settings = 2130837589;
    public static final int color_palette_backgrnd = 2130837622;
    public static final int cross_pop = 2130837652;
    public static final int button_ok_cancel_selector = 2130837552;
    public static final int paper_transparent = 2130837893;

    /**
     * oilbrush's pressed-or-selected layer variant is
     * layer_subtool_oilbrush_icn_pressed_or_selected, 2130837771.
     */
    public static final int oilbrush = 2130837875;

    //For setting view
    public static final int divider_horizontal = 2130837655;
    /**
     * Ids for the settings view, its dividers, backgrounds and seekbar parts. Most fall between
     * 2130838102 and 2130838114.
     */
    public static final int tool_settings_divider_horizontal = 2130838105;
    public static final int border_line = 2130837517;
    public static final int arrow_for_toolbar_scrollview = 2130837515;
    public static final int tool_settings_view_shape = 2130838114;
    public static final int tool_setting_background_back = 2130838103;
    public static final int tool_setting_background = 2130838102;
    public static final int new_line = 2130837867;
    public static final int tool_settings_seekbar_title = 2130838113;
    public static final int tool_settings_seekbar_plus =2130838111;
    public static final int tool_settings_seekbar_minus = 2130838110;
    public static final int tool_settings_seekbar_background = 2130838109;
    public static final int tool_settings_seekbar_progress = 2130838112;
    public static final int tool_settings_buttom_background = 2130838104;

    /**
     * brush1 to brush7 run consecutively from 2130837519 to 2130837525. Their layer variants
     * layer_subtool_brush1 to brush7 run from 2130837733 to 2130837739. This numbered set has
     * seven entries, while brush_sub selectors go up to 8.
     */
    public static final int brush1 = 2130837519;
    public static final int brush2 = 2130837520;
    public static final int brush3 = 2130837521;
    public static final int brush4 = 2130837522;
    public static final int brush5 = 2130837523;
    public static final int brush6 = 2130837524;
    public static final int brush7 = 2130837525;

    /**
     * The five roller sub icons, 2130838097 to 2130838101, follow tool_roller at 2130838096. Their
     * layer variants are 2130837831 to 2130837835.
     */
    public static final int tool_roller_sub1 = 2130838097;
    public static final int tool_roller_sub2 = 2130838098;
    public static final int tool_roller_sub3 = 2130838099;
    public static final int tool_roller_sub4 = 2130838100;
    public static final int tool_roller_sub5 = 2130838101;

    public static final int brush_tip_blue = 2130837545;
    public static final int brush_tip_green = 2130837546;
    public static final int settings_bg = 2130837967;

    public static final int tool_eraser = 2130838086;

    /**
     * bristle_brush_tip_round (2130837518) sits one below brush1 (2130837519).
     */
    public static final int bristle_brush_tip_round = 2130837518;
    public static final int brush_bristle_brush_tip_main_mask = 2130837527;
    public static final int brush_burn_brush_tip_main = 2130837529;
    public static final int circle_for_selected_tool = 2130837588;
    public static final int fill_selector = 2130837665;
    public static final int ic_launcher = 2130837700;
    public static final int layer_btn_clear = 2130837708;
    public static final int layer_btn_delete = 2130837709;
    public static final int layer_lock = 2130837723;
    public static final int layer_lock_btn_selector = 2130837724;
    public static final int layer_unlock = 2130837842;
    public static final int new_pic = 2130837868;
    public static final int paper_black = 2130837892;

    public static final int layer_object_image_tip1_icn_pressed_or_selected = 2130837725;
    public static final int layer_object_image_tip2_icn_pressed_or_selected = 2130837726;
    public static final int layer_object_image_tip3_icn_pressed_or_selected = 2130837727;

    /**
     * Pressed-or-selected layer variants of the sub-tools. Within each family they are not in
     * tip-number order: bw tip10 to tip18 take 2130837740 to 2130837747 before tip1 at 2130837748.
     * Map them by name, not by index.
     */
    public static final int layer_subtool_brush1_icn_pressed_or_selected = 2130837733;
    public static final int layer_subtool_brush2_icn_pressed_or_selected = 2130837734;
    public static final int layer_subtool_brush3_icn_pressed_or_selected = 2130837735;
    public static final int layer_subtool_brush4_icn_pressed_or_selected = 2130837736;
    public static final int layer_subtool_brush5_icn_pressed_or_selected = 2130837737;
    public static final int layer_subtool_brush6_icn_pressed_or_selected = 2130837738;
    public static final int layer_subtool_brush7_icn_pressed_or_selected = 2130837739;
    public static final int layer_subtool_bw_image_tip10_icn_pressed_or_selected = 2130837740;
    public static final int layer_subtool_bw_image_tip12_icn_pressed_or_selected = 2130837741;
    public static final int layer_subtool_bw_image_tip13_icn_pressed_or_selected = 2130837742;
    public static final int layer_subtool_bw_image_tip14_icn_pressed_or_selected = 2130837743;
    public static final int layer_subtool_bw_image_tip15_icn_pressed_or_selected = 2130837744;
    public static final int layer_subtool_bw_image_tip16_icn_pressed_or_selected = 2130837745;
    public static final int layer_subtool_bw_image_tip17_icn_pressed_or_selected = 2130837746;
    public static final int layer_subtool_bw_image_tip18_icn_pressed_or_selected = 2130837747;
    public static final int layer_subtool_bw_image_tip1_icn_pressed_or_selected = 2130837748;
    public static final int layer_subtool_bw_image_tip2_icn_pressed_or_selected = 2130837749;
    public static final int layer_subtool_bw_image_tip3_icn_pressed_or_selected = 2130837750;
    public static final int layer_subtool_bw_image_tip4_icn_pressed_or_selected = 2130837751;
    public static final int layer_subtool_bw_image_tip5_icn_pressed_or_selected = 2130837752;
    public static final int layer_subtool_bw_image_tip6_icn_pressed_or_selected = 2130837753;
    public static final int layer_subtool_bw_image_tip7_icn_pressed_or_selected = 2130837754;
    public static final int layer_subtool_bw_image_tip8_icn_pressed_or_selected = 2130837755;
    public static final int layer_subtool_bw_image_tip9_icn_pressed_or_selected = 2130837756;
    public static final int layer_subtool_color_image_tip10_icn_pressed_or_selected = 2130837757;
    public static final int layer_subtool_color_image_tip11_icn_pressed_or_selected = 2130837758;
    public static final int layer_subtool_color_image_tip12_icn_pressed_or_selected = 2130837759;
    public static final int layer_subtool_color_image_tip13_icn_pressed_or_selected = 2130837760;
    public static final int layer_subtool_color_image_tip14_icn_pressed_or_selected = 2130837761;
    public static final int layer_subtool_color_image_tip15_icn_pressed_or_selected = 2130837762;
    public static final int layer_subtool_color_image_tip1_icn_pressed_or_selected = 2130837763;
    public static final int layer_subtool_color_image_tip2_icn_pressed_or_selected = 2130837764;
    public static final int layer_subtool_color_image_tip3_icn_pressed_or_selected = 2130837765;
    public static final int layer_subtool_color_image_tip4_icn_pressed_or_selected = 2130837766;
    public static final int layer_subtool_color_image_tip6_icn_pressed_or_selected = 2130837767;
    public static final int layer_subtool_color_image_tip7_icn_pressed_or_selected = 2130837768;
    public static final int layer_subtool_color_image_tip8_icn_pressed_or_selected = 2130837769;
    public static final int layer_subtool_color_image_tip9_icn_pressed_or_selected = 2130837770;
    public static final int layer_subtool_oilbrush_icn_pressed_or_selected = 2130837771;
    public static final int layer_subtool_pencil_2b_icn_pressed_or_selected = 2130837772;
    public static final int layer_subtool_pencil_2h_icn_pressed_or_selected = 2130837773;
    public static final int layer_subtool_pencil_3b_icn_pressed_or_selected = 2130837774;
    public static final int layer_subtool_pencil_3h_icn_pressed_or_selected = 2130837775;
    public static final int layer_subtool_pencil_4b_icn_pressed_or_selected = 2130837776;
    public static final int layer_subtool_pencil_4h_icn_pressed_or_selected = 2130837777;
    public static final int layer_subtool_pencil_5b_icn_pressed_or_selected = 2130837778;
    public static final int layer_subtool_pencil_5h_icn_pressed_or_selected = 2130837779;
    public static final int layer_subtool_pencil_6b_icn_pressed_or_selected = 2130837780;
    public static final int layer_subtool_pencil_6h_icn_pressed_or_selected = 2130837781;
    public static final int layer_subtool_pencil_7b_icn_pressed_or_selected = 2130837782;
    public static final int layer_subtool_pencil_7h_icn_pressed_or_selected = 2130837783;
    public static final int layer_subtool_pencil_8b_icn_pressed_or_selected = 2130837784;
    public static final int layer_subtool_pencil_8h_icn_pressed_or_selected = 2130837785;
    public static final int layer_subtool_pencil_9b_icn_pressed_or_selected = 2130837786;
    public static final int layer_subtool_pencil_9h_icn_pressed_or_selected = 2130837787;
    public static final int layer_subtool_pencil_b_icn_pressed_or_selected = 2130837788;
    public static final int layer_subtool_pencil_f_icn_pressed_or_selected = 2130837789;
    public static final int layer_subtool_pencil_h_icn_pressed_or_selected = 2130837790;
    public static final int layer_subtool_pencil_hb_icn_pressed_or_selected = 2130837791;
    /**
     * These names include _view, matching the texture _view drawables rather than the plain
     * texture ids. There are 22, from 2130837792 to 2130837813.
     */
    public static final int layer_subtool_texture_image_tip10_view_icn_pressed_or_selected = 2130837792;
    public static final int layer_subtool_texture_image_tip11_view_icn_pressed_or_selected = 2130837793;
    public static final int layer_subtool_texture_image_tip12_view_icn_pressed_or_selected = 2130837794;
    public static final int layer_subtool_texture_image_tip13_view_icn_pressed_or_selected = 2130837795;
    public static final int layer_subtool_texture_image_tip14_view_icn_pressed_or_selected = 2130837796;
    public static final int layer_subtool_texture_image_tip15_view_icn_pressed_or_selected = 2130837797;
    public static final int layer_subtool_texture_image_tip16_view_icn_pressed_or_selected = 2130837798;
    public static final int layer_subtool_texture_image_tip17_view_icn_pressed_or_selected = 2130837799;
    public static final int layer_subtool_texture_image_tip18_view_icn_pressed_or_selected = 2130837800;
    public static final int layer_subtool_texture_image_tip19_view_icn_pressed_or_selected = 2130837801;
    public static final int layer_subtool_texture_image_tip1_view_icn_pressed_or_selected = 2130837802;
    public static final int layer_subtool_texture_image_tip20_view_icn_pressed_or_selected = 2130837803;
    public static final int layer_subtool_texture_image_tip21_view_icn_pressed_or_selected = 2130837804;
    public static final int layer_subtool_texture_image_tip22_view_icn_pressed_or_selected = 2130837805;
    public static final int layer_subtool_texture_image_tip2_view_icn_pressed_or_selected = 2130837806;
    public static final int layer_subtool_texture_image_tip3_view_icn_pressed_or_selected = 2130837807;
    public static final int layer_subtool_texture_image_tip4_view_icn_pressed_or_selected = 2130837808;
    public static final int layer_subtool_texture_image_tip5_view_icn_pressed_or_selected = 2130837809;
    public static final int layer_subtool_texture_image_tip6_view_icn_pressed_or_selected = 2130837810;
    public static final int layer_subtool_texture_image_tip7_view_icn_pressed_or_selected = 2130837811;
    public static final int layer_subtool_texture_image_tip8_view_icn_pressed_or_selected = 2130837812;
    public static final int layer_subtool_texture_image_tip9_view_icn_pressed_or_selected = 2130837813;

    /**
     * Each symmetry mode has a pressed id and a selected id, selected one higher: vertical is
     * 2130837819 pressed and 2130837820 selected.
     */
    public static final int layer_symmetry_centric_icn_pressed = 2130837814;
    public static final int layer_symmetry_centric_icn_selected = 2130837815;
    public static final int layer_symmetry_horizontal_icn_pressed = 2130837816;
    public static final int layer_symmetry_horizontal_icn_selected = 2130837817;
    public static final int layer_symmetry_vertical_icn_pressed = 2130837819;
    public static final int layer_symmetry_vertical_icn_selected = 2130837820;

    public static final int layer_tool_brush_icn_pressed_or_selected = 2130837821;
    public static final int layer_tool_brush_sub_tipbased_water_icn_pressed_or_selected = 2130837822;
    public static final int layer_tool_brush_sub_water_icn_pressed_or_selected = 2130837823;
    public static final int layer_tool_eraser_icn_pressed_or_selected = 2130837824;
    public static final int layer_tool_fill_icn_pressed_or_selected = 2130837825;
    public static final int layer_tool_fillbucket_icn_pressed_or_selected = 2130837826;
    public static final int layer_tool_paletteknife_icn_pressed_or_selected = 2130837827;
    public static final int layer_tool_pen_icn_pressed_or_selected = 2130837828;
    public static final int layer_tool_pencil_icn_pressed_or_selected = 2130837829;
    public static final int layer_tool_roller_icn_pressed_or_selected = 2130837830;
    public static final int layer_tool_roller_sub1_icn_pressed_or_selected = 2130837831;
    public static final int layer_tool_roller_sub2_icn_pressed_or_selected = 2130837832;
    public static final int layer_tool_roller_sub3_icn_pressed_or_selected = 2130837833;
    public static final int layer_tool_roller_sub4_icn_pressed_or_selected = 2130837834;
    public static final int layer_tool_roller_sub5_icn_pressed_or_selected = 2130837835;
    /**
     * The four settings icons appear in three groups with the same suffixes: these layer variants,
     * settings_*_selector and tool_settings_*. For eraser1 the ids are 2130837837, 2130837969 and
     * 2130838106.
     */
    public static final int layer_tool_settings_brush1_icn_pressed_or_selected = 2130837836;
    public static final int layer_tool_settings_eraser1_icn_pressed_or_selected = 2130837837;
    public static final int layer_tool_settings_eraser2_icn_pressed_or_selected = 2130837838;
    public static final int layer_tool_settings_pen1_icn_pressed_or_selected = 2130837839;
    public static final int layer_tool_spray_icn_pressed_or_selected = 2130837840;

    public static final int settings_brush1_selector = 2130837968;
    public static final int settings_eraser1_selector = 2130837969;
    public static final int settings_eraser2_selector = 2130837970;
    public static final int settings_pen1_selector = 2130837972;

    /**
     * subtool_background (2130837976) sits directly before subtool_pencil_2b (2130837977), the
     * first of twenty grades running to 2130837996.
     */
    public static final int subtool_background = 2130837976;
    public static final int subtool_pencil_2b = 2130837977;
    public static final int subtool_pencil_2h = 2130837978;
    public static final int subtool_pencil_3b = 2130837979;
    public static final int subtool_pencil_3h = 2130837980;
    public static final int subtool_pencil_4b = 2130837981;
    public static final int subtool_pencil_4h = 2130837982;
    public static final int subtool_pencil_5b = 2130837983;
    public static final int subtool_pencil_5h = 2130837984;
    public static final int subtool_pencil_6b = 2130837985;
    public static final int subtool_pencil_6h = 2130837986;
    public static final int subtool_pencil_7b = 2130837987;
    public static final int subtool_pencil_7h = 2130837988;
    public static final int subtool_pencil_8b = 2130837989;
    public static final int subtool_pencil_8h = 2130837990;
    public static final int subtool_pencil_9b = 2130837991;
    public static final int subtool_pencil_9h = 2130837992;
    public static final int subtool_pencil_b = 2130837993;
    public static final int subtool_pencil_f = 2130837994;
    public static final int subtool_pencil_h = 2130837995;
    public static final int subtool_pencil_hb = 2130837996;

    public static final int symmetry_centric_normal = 2130837998;
    public static final int symmetry_horizontal_normal = 2130838002;
    public static final int symmetry_vertical_normal = 2130838005;

    /**
     * tool_background1 to tool_background3 are 2130838082 to 2130838084, directly after
     * tool_background at 2130838081.
     */
    public static final int tool_background1 = 2130838082;
    public static final int tool_background2 = 2130838083;
    public static final int tool_background3 = 2130838084;
    public static final int tool_fill = 2130838087;
    public static final int tool_settings_eraser1 = 2130838106;
    public static final int tool_settings_eraser2 = 2130838107;
    public static final int tool_settings_pen1 = 2130838108;

}
