package com.evmevel.tstsprodabas;

/**
 * @file    R.java
 * @brief   The type R.java class used to declare the widgets present in all the xml and used for all class files
 *
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static final int blinking_animation=0x7f01000c;

        private anim() {
        }
    }

    public static final class array {
        public static final int Fpdevices=0x7f030000;
        public static final int Irisdevices=0x7f030001;
        public static final int network_types=0x7f030002;
        public static final int scannersDescription=0x7f030003;
        public static final int scannersRDServices=0x7f030004;

        private array() {
        }
    }

    public static final class color {
        public static final int background_color_black=0x7f06001d;
        public static final int black=0x7f060022;
        public static final int colorPrimary=0x7f060030;
        public static final int colorPrimaryDark=0x7f060031;
        public static final int hash=0x7f06006b;
        public static final int outside_color_gray=0x7f0602df;
        public static final int purple_200=0x7f0602e8;
        public static final int purple_500=0x7f0602e9;
        public static final int purple_700=0x7f0602ea;
        public static final int red=0x7f0602eb;
        public static final int teal_200=0x7f0602f8;
        public static final int teal_700=0x7f0602f9;
        public static final int tintColor=0x7f0602fa;
        public static final int titletextbackgroundcolor=0x7f0602fb;
        public static final int transparent=0x7f0602fe;
        public static final int viewColor=0x7f0602ff;
        public static final int white=0x7f060300;

        private color() {
        }
    }

    public static final class drawable {
        public static final int aa=0x7f08002b;
        public static final int access=0x7f08007b;
        public static final int acpl_startek_l0=0x7f08007c;
        public static final int acpl_startek_l1=0x7f08007d;
        public static final int add_on_device=0x7f08007e;
        public static final int android_face_rd_icon=0x7f08007f;
        public static final int at=0x7f080080;
        public static final int attendence_summary=0x7f080081;
        public static final int batterystatus=0x7f080084;
        public static final int bgplane=0x7f080085;
        public static final int biomatiques=0x7f080086;
        public static final int button=0x7f08008f;
        public static final int buttonok=0x7f080090;
        public static final int cs=0x7f0800a4;
        public static final int dm=0x7f0800aa;
        public static final int face_scan_icon=0x7f0800ab;
        public static final int facerdcaptureicon=0x7f0800ac;
        public static final int facerdicon=0x7f0800ad;
        public static final int fail=0x7f0800ae;
        public static final int footer_logo=0x7f0800af;
        public static final int fp=0x7f0800b0;
        public static final int home=0x7f0800b3;
        public static final int ic_backspace_black_24dp=0x7f0800b5;
        public static final int ic_cancel_black_24dp=0x7f0800b6;
        public static final int ic_download=0x7f0800b9;
        public static final int ic_home_black_24dp=0x7f0800ba;
        public static final int ic_launcher_background=0x7f0800bc;
        public static final int ic_launcher_foreground=0x7f0800bd;
        public static final int ic_mark=0x7f0800c1;
        public static final int ic_no_sim_black_24dp=0x7f0800c6;
        public static final int ic_refresh_black_24dp=0x7f0800c7;
        public static final int ic_signal_cellular_4_bar_black_24dp=0x7f0800c9;
        public static final int ic_signal_cellular_no_sim_black_24dp=0x7f0800ca;
        public static final int ic_signal_wifi_0_bar_black_24dp=0x7f0800cb;
        public static final int ic_signal_wifi_1_bar_black_24dp=0x7f0800cc;
        public static final int ic_signal_wifi_2_bar_black_24dp=0x7f0800cd;
        public static final int ic_signal_wifi_3_bar_black_24dp=0x7f0800ce;
        public static final int ic_signal_wifi_4_bar_black_24dp=0x7f0800cf;
        public static final int ic_sim_card_alert_black_24dp=0x7f0800d0;
        public static final int ic_user_manual=0x7f0800d1;
        public static final int icon=0x7f0800d2;
        public static final int information=0x7f0800d3;
        public static final int inotpp=0x7f0800d4;
        public static final int iris=0x7f0800d5;
        public static final int irishield=0x7f0800d6;
        public static final int logout=0x7f0800d7;
        public static final int ma=0x7f0800e3;
        public static final int mantra=0x7f0800e4;
        public static final int mantra_iris_icon=0x7f0800e5;
        public static final int mantral1=0x7f0800e6;
        public static final int mark=0x7f0800e7;
        public static final int mc=0x7f0800f2;
        public static final int morphord=0x7f0800f3;
        public static final int mrd=0x7f0800f4;
        public static final int my_custom_cursor_drawable=0x7f08011a;
        public static final int new_evmevel_logo=0x7f08011c;
        public static final int new_evmevel_logo_white=0x7f08011d;
        public static final int nointernet=0x7f08011e;
        public static final int notification=0x7f08011f;
        public static final int pb=0x7f08012c;
        public static final int pl=0x7f08012d;
        public static final int precision510=0x7f08012e;
        public static final int progress=0x7f08012f;
        public static final int ra=0x7f080130;
        public static final int round_corner_bg=0x7f080131;
        public static final int roundcornerbuttons=0x7f080132;
        public static final int roundcornergetcollegeinfobutton=0x7f080133;
        public static final int roundcornerotp=0x7f080134;
        public static final int roundcornersedittext=0x7f080135;
        public static final int sa=0x7f080136;
        public static final int secugen=0x7f080137;
        public static final int secugenrd=0x7f080138;
        public static final int setting=0x7f080139;
        public static final int signalbars=0x7f08013a;
        public static final int spinner_background=0x7f08013b;
        public static final int startek=0x7f08013c;
        public static final int succcess=0x7f08013d;
        public static final int syn_ban=0x7f08013e;
        public static final int syn_logo=0x7f08013f;
        public static final int triangle_bottom=0x7f080143;
        public static final int triangle_left=0x7f080144;
        public static final int triangle_right=0x7f080145;
        public static final int triangle_top=0x7f080146;
        public static final int tsts=0x7f080147;
        public static final int tstslogo=0x7f080148;
        public static final int tstslogo144x144=0x7f080149;
        public static final int tstslogo96x96=0x7f08014a;
        public static final int tstslogo_2000x2000=0x7f08014b;
        public static final int tstslogo_smallsize=0x7f08014c;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_mainview_ID=0x7f090046;
        public static final int app_bar=0x7f090053;
        public static final int attendance_data_layout=0x7f090057;
        public static final int auth_imgfp=0x7f090058;
        public static final int auth_imgiris=0x7f090059;
        public static final int battery=0x7f090060;
        public static final int bnt_agree_ID=0x7f090065;
        public static final int btnActivate=0x7f09006b;
        public static final int btnCancelId=0x7f09006c;
        public static final int btnClear=0x7f09006d;
        public static final int btnEight=0x7f09006e;
        public static final int btnFive=0x7f09006f;
        public static final int btnFour=0x7f090070;
        public static final int btnMMC=0x7f090071;
        public static final int btnNine=0x7f090072;
        public static final int btnOk=0x7f090073;
        public static final int btnOne=0x7f090074;
        public static final int btnRDS=0x7f090075;
        public static final int btnSeven=0x7f090076;
        public static final int btnSix=0x7f090077;
        public static final int btnThree=0x7f090078;
        public static final int btnTwo=0x7f090079;
        public static final int btnZero=0x7f09007a;
        public static final int btn_cancleID=0x7f09007b;
        public static final int btn_cancle_ID=0x7f09007c;
        public static final int btn_closeID=0x7f09007d;
        public static final int btn_disagree_ID=0x7f09007e;
        public static final int btn_holidayID=0x7f09007f;
        public static final int btn_leaveID=0x7f090080;
        public static final int btn_leavereqID=0x7f090081;
        public static final int btn_mmc=0x7f090082;
        public static final int btn_mrd=0x7f090083;
        public static final int btn_no=0x7f090084;
        public static final int btn_odreqID=0x7f090085;
        public static final int btn_ok=0x7f090086;
        public static final int btn_reqleavID=0x7f090087;
        public static final int btn_submit_ID=0x7f090088;
        public static final int btnbackSpace=0x7f090089;
        public static final int btncancel=0x7f09008a;
        public static final int btnclear=0x7f09008b;
        public static final int btnhome=0x7f09008c;
        public static final int btniphan=0x7f09008d;
        public static final int btnok=0x7f09008e;
        public static final int btnregisterAttendee=0x7f09008f;
        public static final int btnsearch=0x7f090090;
        public static final int btnt_yes=0x7f090091;
        public static final int btntgoback=0x7f090092;
        public static final int chbConsertone=0x7f0900a0;
        public static final int chbConserttwo=0x7f0900a1;
        public static final int click_update_link_tv=0x7f0900a7;
        public static final int close_expanded_view=0x7f0900ab;
        public static final int close_floating_view=0x7f0900ac;
        public static final int collapse_view=0x7f0900af;
        public static final int collapsed_iv=0x7f0900b0;
        public static final int edtActivationCode=0x7f0900e5;
        public static final int edtPassword=0x7f0900e6;
        public static final int edt_attendeeID=0x7f0900e7;
        public static final int edt_from_date=0x7f0900e8;
        public static final int edt_select_holday=0x7f0900e9;
        public static final int edt_to_date=0x7f0900ea;
        public static final int edtaadhaarnumber=0x7f0900eb;
        public static final int edtattcode=0x7f0900ec;
        public static final int edtattemail=0x7f0900ed;
        public static final int edtattmobile=0x7f0900ee;
        public static final int edtattname=0x7f0900ef;
        public static final int edtuid=0x7f0900f0;
        public static final int expanded_container=0x7f0900f9;
        public static final int floating_widget_detail_label=0x7f090108;
        public static final int floating_widget_image_view=0x7f090109;
        public static final int floating_widget_title_label=0x7f09010a;
        public static final int footer=0x7f09010b;
        public static final int home=0x7f09011a;
        public static final int image_view_logo=0x7f090125;
        public static final int img=0x7f090126;
        public static final int imgAttActivation=0x7f090127;
        public static final int imgAttpunch=0x7f090128;
        public static final int imgAttusermanual=0x7f090129;
        public static final int imgDevMgmt=0x7f09012a;
        public static final int imgIris=0x7f09012b;
        public static final int imgLogo=0x7f09012c;
        public static final int imgRdservice=0x7f09012d;
        public static final int imgRegAtt=0x7f09012e;
        public static final int imgScannerItem=0x7f09012f;
        public static final int imgUpdates=0x7f090130;
        public static final int img_ad_bannerID=0x7f090131;
        public static final int img_addon_device=0x7f090132;
        public static final int img_attendace_summary=0x7f090133;
        public static final int img_btncancle=0x7f090134;
        public static final int img_logout=0x7f090135;
        public static final int img_refresh=0x7f090136;
        public static final int imgclose=0x7f090137;
        public static final int imgclose_leavescreen=0x7f090138;
        public static final int imgfp=0x7f090139;
        public static final int imgiris=0x7f09013a;
        public static final int imgmrd=0x7f09013b;
        public static final int imgnoHome=0x7f09013c;
        public static final int imgrdicon=0x7f09013d;
        public static final int imgsettings=0x7f09013e;
        public static final int ivTriangle=0x7f090147;
        public static final int layoutmain=0x7f09014c;
        public static final int li_attendee_layout=0x7f090150;
        public static final int li_layout_from=0x7f090151;
        public static final int li_layout_holiday=0x7f090152;
        public static final int li_layout_to=0x7f090153;
        public static final int li_leaverequest_layout_id=0x7f090154;
        public static final int llContent=0x7f09015b;
        public static final int ll_status_displayId=0x7f09015c;
        public static final int llauth=0x7f09015d;
        public static final int llchild=0x7f09015e;
        public static final int lldate=0x7f09015f;
        public static final int lledittext=0x7f090160;
        public static final int llfooter=0x7f090161;
        public static final int llinternet=0x7f090162;
        public static final int llmac=0x7f090163;
        public static final int lltitle=0x7f090164;
        public static final int lltotal=0x7f090165;
        public static final int llview=0x7f090166;
        public static final int lstScanners=0x7f090167;
        public static final int network=0x7f0901ab;
        public static final int open_activity_button=0x7f0901ba;
        public static final int remove_img=0x7f0901d2;
        public static final int remove_relativelayout=0x7f0901d3;
        public static final int rlOutsideBackground=0x7f0901d9;
        public static final int rlParentForAnimate=0x7f0901da;
        public static final int root_container=0x7f0901db;
        public static final int scrolltext=0x7f0901e8;
        public static final int shape_id=0x7f090204;
        public static final int spnSelectLocID=0x7f090218;
        public static final int spnSelectScanner=0x7f090219;
        public static final int spn_device_names_list=0x7f09021a;
        public static final int spn_leaves_list=0x7f09021b;
        public static final int spn_nodel_officer_list=0x7f09021c;
        public static final int spr_device_type_list=0x7f09021d;
        public static final int str_marked_attendance=0x7f09022d;
        public static final int str_not_marked_attendance=0x7f09022e;
        public static final int str_total_attempts=0x7f09022f;
        public static final int str_total_attendeesID=0x7f090230;
        public static final int text_view_user_name=0x7f09024d;
        public static final int textdata=0x7f09024e;
        public static final int textdis=0x7f09024f;
        public static final int title=0x7f090257;
        public static final int title_leave=0x7f090259;
        public static final int toolbar=0x7f09025c;
        public static final int top_bar=0x7f09025f;
        public static final int tvlocId=0x7f090269;
        public static final int tvmake=0x7f09026a;
        public static final int tvmodel=0x7f09026b;
        public static final int tvserialno=0x7f09026c;
        public static final int tvwifiname=0x7f09026d;
        public static final int txtBattery=0x7f09026e;
        public static final int txtChangeRdservices=0x7f09026f;
        public static final int txtDate=0x7f090270;
        public static final int txtError=0x7f090271;
        public static final int txtMake=0x7f090272;
        public static final int txtModel=0x7f090273;
        public static final int txtNetworkoperatorName=0x7f090274;
        public static final int txtNote=0x7f090275;
        public static final int txtRdService=0x7f090276;
        public static final int txtScannerDescription=0x7f090277;
        public static final int txtScannerName=0x7f090278;
        public static final int txtScanners=0x7f090279;
        public static final int txtScanners1=0x7f09027a;
        public static final int txtTime=0x7f09027b;
        public static final int txtTitle=0x7f09027c;
        public static final int txtVersion=0x7f09027d;
        public static final int txt_SerialNoID=0x7f09027e;
        public static final int txt_atten_id=0x7f09027f;
        public static final int txt_attendee_countID=0x7f090280;
        public static final int txt_defaultScannerNameID=0x7f090281;
        public static final int txt_error_code=0x7f090282;
        public static final int txt_marked_attendaceID=0x7f090283;
        public static final int txt_news_messgaeID=0x7f090284;
        public static final int txt_not_markedID=0x7f090285;
        public static final int txt_orgId=0x7f090286;
        public static final int txt_orgname=0x7f090287;
        public static final int txt_sharedconcent_ID=0x7f090288;
        public static final int txt_sharedconsents_ID=0x7f090289;
        public static final int txt_total_attemptsID=0x7f09028a;
        public static final int txt_userconcent_ID=0x7f09028b;
        public static final int txt_userconsents_ID=0x7f09028c;
        public static final int txtbc=0x7f09028d;
        public static final int txtdid=0x7f09028e;
        public static final int txtheading=0x7f09028f;
        public static final int txtmacAddress=0x7f090290;
        public static final int txtmacaddress=0x7f090291;
        public static final int txtorgname=0x7f090292;
        public static final int txtrd=0x7f090293;
        public static final int txtresult=0x7f090294;
        public static final int txtsceen=0x7f090295;
        public static final int txtscreen=0x7f090296;
        public static final int txttimendate=0x7f090297;
        public static final int txtusername=0x7f090298;
        public static final int txtvlat=0x7f090299;
        public static final int txtvlong=0x7f09029a;
        public static final int txtwnetworkname=0x7f09029b;
        public static final int video_adID=0x7f0902a2;
        public static final int webview=0x7f0902ab;
        public static final int wifi=0x7f0902ae;

        private id() {
        }
    }

    public static final class layout {
        public static final int aadharotpsendingpopup=0x7f0c0000;
        public static final int acitivity_devicevendoronboarding=0x7f0c001d;
        public static final int activity_attendance=0x7f0c001e;
        public static final int activity_attendeeactivation=0x7f0c001f;
        public static final int activity_install=0x7f0c0020;
        public static final int activity_launcher=0x7f0c0021;
        public static final int activity_nodalauthentication=0x7f0c0022;
        public static final int activity_nodalonboard=0x7f0c0023;
        public static final int activity_registerattendee=0x7f0c0024;
        public static final int activity_webview=0x7f0c0025;
        public static final int attendance_summary=0x7f0c0026;
        public static final int floating_widget_layout=0x7f0c0037;
        public static final int layout_auth_request=0x7f0c0038;
        public static final int layout_dialog=0x7f0c0039;
        public static final int layout_oreo=0x7f0c003a;
        public static final int leave_management=0x7f0c003b;
        public static final int li_scanner_selection=0x7f0c003c;
        public static final int li_scanners_child=0x7f0c003d;
        public static final int li_scanners_child_two=0x7f0c003e;
        public static final int popup_add_device_info=0x7f0c0078;
        public static final int popup_addisplayview=0x7f0c0079;
        public static final int popup_attendance_summary=0x7f0c007a;
        public static final int popup_layoutforsettings=0x7f0c007b;
        public static final int popup_mantraservices=0x7f0c007c;
        public static final int popup_nodel_officer_list=0x7f0c007d;
        public static final int popup_select_scanners=0x7f0c007e;
        public static final int popup_userconcents_layout=0x7f0c007f;
        public static final int popupregisterattendee=0x7f0c0080;
        public static final int popwindowbiometric=0x7f0c0081;
        public static final int popwindowleavereq=0x7f0c0082;
        public static final int remove_floating_widget_layout=0x7f0c0083;
        public static final int spinner_item=0x7f0c0087;
        public static final int tooltiplayout=0x7f0c0089;
        public static final int top_app_bar=0x7f0c008a;
        public static final int top_bar=0x7f0c008b;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0e0000;
        public static final int ic_launcher_round=0x7f0e0001;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int ACPLL1=0x7f100000;
        public static final int BioMatiques=0x7f100001;
        public static final int DEVICE_INFO=0x7f100002;
        public static final int DEVICE_INFOfacerd=0x7f100003;
        public static final int Face_rd=0x7f100004;
        public static final int IrishieldMK2120UL=0x7f100005;
        public static final int IrishieldPlayStore=0x7f100006;
        public static final int Mantra=0x7f100007;
        public static final int MantraL1=0x7f100008;
        public static final int MantraMIS100V2=0x7f100009;
        public static final int Morpho=0x7f10000a;
        public static final int MorphoL1=0x7f10000b;
        public static final int MqServerURl=0x7f10000c;
        public static final int Precision=0x7f10000d;
        public static final int SamsungIris=0x7f10000e;
        public static final int SamsungdeveloperLicensekey=0x7f10000f;
        public static final int Secugen=0x7f100010;
        public static final int SelectDate=0x7f100011;
        public static final int Startek=0x7f100012;
        public static final int _0=0x7f100013;
        public static final int _1=0x7f100014;
        public static final int _2=0x7f100015;
        public static final int _3=0x7f100016;
        public static final int _4=0x7f100017;
        public static final int _5=0x7f100018;
        public static final int _6=0x7f100019;
        public static final int _7=0x7f10001a;
        public static final int _8=0x7f10001b;
        public static final int _9=0x7f10001c;
        public static final int acpl_fm_rd=0x7f100038;
        public static final int acpll1PlayStore=0x7f100039;
        public static final int acpll1_dis=0x7f10003a;
        public static final int acpll1_fm_rd=0x7f10003b;
        public static final int acpll1rdservice=0x7f10003c;
        public static final int activate=0x7f10003d;
        public static final int add_device_info=0x7f10003e;
        public static final int app_name=0x7f100040;
        public static final int app_not_found=0x7f100041;
        public static final int applyod=0x7f100043;
        public static final int attendance=0x7f100044;
        public static final int attendee_activation=0x7f100045;
        public static final int attendee_activation_status=0x7f100046;
        public static final int attendence_status=0x7f100047;
        public static final int auth_request=0x7f100048;
        public static final int authmode_text=0x7f100049;
        public static final int batch_code=0x7f10004a;
        public static final int battry_persent=0x7f10004b;
        public static final int biomatiquesplayStore=0x7f10004c;
        public static final int biordservice=0x7f10004d;
        public static final int cancel=0x7f100054;
        public static final int cancel_text=0x7f100055;
        public static final int change_scanner=0x7f100056;
        public static final int check_user_consent=0x7f10005a;
        public static final int clear=0x7f10005b;
        public static final int click_here_to_update=0x7f10005d;
        public static final int college_id=0x7f10005e;
        public static final int college_info=0x7f10005f;
        public static final int college_name=0x7f100060;
        public static final int consent=0x7f100073;
        public static final int consentafter=0x7f100074;
        public static final int consertOne=0x7f100075;
        public static final int create_floating_widget=0x7f100076;
        public static final int date=0x7f100077;
        public static final int demoproductionapplication=0x7f100078;
        public static final int device_activation=0x7f100079;
        public static final int device_activation_code=0x7f10007a;
        public static final int device_activation_status=0x7f10007b;
        public static final int device_id=0x7f10007c;
        public static final int device_location=0x7f10007d;
        public static final int device_make=0x7f10007e;
        public static final int device_model=0x7f10007f;
        public static final int device_onboarding=0x7f100080;
        public static final int device_serial_no=0x7f100081;
        public static final int device_vendor_onboarding_status=0x7f100082;
        public static final int emp_id_roll=0x7f100083;
        public static final int enterID=0x7f100084;
        public static final int enter_password=0x7f100085;
        public static final int enter_ur_aadhar=0x7f100086;
        public static final int enter_ur_attendee_code=0x7f100087;
        public static final int enter_uuid=0x7f100088;
        public static final int enter_your_atten_id=0x7f100089;
        public static final int enter_your_device_activation_code=0x7f10008a;
        public static final int enter_your_mail=0x7f10008b;
        public static final int enter_your_mobile=0x7f10008c;
        public static final int enter_your_name=0x7f10008d;
        public static final int environment=0x7f10008e;
        public static final int error=0x7f10008f;
        public static final int fa_battery_1=0x7f100093;
        public static final int fa_battery_2=0x7f100094;
        public static final int fa_battery_3=0x7f100095;
        public static final int fa_battery_4=0x7f100096;
        public static final int facerdinfo=0x7f100099;
        public static final int facerdplaystore=0x7f10009a;
        public static final int facerdservice=0x7f10009b;
        public static final int fing_place_dis=0x7f10009c;
        public static final int floating_widget_details=0x7f10009d;
        public static final int floating_widget_label=0x7f10009e;
        public static final int fpactioncapture=0x7f10009f;
        public static final int fpactioninfo=0x7f1000a0;
        public static final int get_location_status=0x7f1000a1;
        public static final int holidat=0x7f1000a3;
        public static final int i_aggree=0x7f1000a4;
        public static final int internet_required=0x7f1000a6;
        public static final int internet_unavailable=0x7f1000a7;
        public static final int iphan=0x7f1000a8;
        public static final int iris_not_support=0x7f1000a9;
        public static final int irisactioncapture=0x7f1000aa;
        public static final int irisactioninfo=0x7f1000ab;
        public static final int irishieldrdservice=0x7f1000ac;
        public static final int leavereq=0x7f1000ae;
        public static final int list_of_nodelofficers=0x7f1000af;
        public static final int loading=0x7f1000b0;
        public static final int location_id=0x7f1000b1;
        public static final int mac_id=0x7f1000c1;
        public static final int macaddress=0x7f1000c2;
        public static final int make=0x7f1000c3;
        public static final int mantraIrisPlayStore=0x7f1000c4;
        public static final int mantraPlayStore=0x7f1000c5;
        public static final int mantra_dis=0x7f1000c6;
        public static final int mantra_dis_txt=0x7f1000c7;
        public static final int mantra_management=0x7f1000c8;
        public static final int mantra_rd_service=0x7f1000c9;
        public static final int mantrairisrdservice=0x7f1000ca;
        public static final int mantral1PlayStore=0x7f1000cb;
        public static final int mantral1_dis=0x7f1000cc;
        public static final int mantral1_management=0x7f1000cd;
        public static final int mantral1rdservice=0x7f1000ce;
        public static final int mantrardservice=0x7f1000cf;
        public static final int marpho_dis=0x7f1000d0;
        public static final int marpho_rd=0x7f1000d1;
        public static final int model=0x7f1000e8;
        public static final int morphoL1des=0x7f1000e9;
        public static final int morphoL1rd=0x7f1000ea;
        public static final int morphoPlayStore=0x7f1000eb;
        public static final int morphol1PlayStore=0x7f1000ec;
        public static final int morphol1rdservice=0x7f1000ed;
        public static final int morphordservice=0x7f1000ee;
        public static final int network=0x7f10012d;
        public static final int network1=0x7f10012e;
        public static final int network_operator_name=0x7f10012f;
        public static final int news=0x7f100130;
        public static final int no=0x7f100131;
        public static final int nodal_officer_auth_status=0x7f100132;
        public static final int nodal_officer_authentication=0x7f100133;
        public static final int note=0x7f100134;
        public static final int note_txt=0x7f100135;
        public static final int ok=0x7f100136;
        public static final int ok_buton=0x7f100137;
        public static final int ok_text=0x7f100138;
        public static final int oreo_alert=0x7f100139;
        public static final int organization=0x7f10013a;
        public static final int orgid=0x7f10013b;
        public static final int orgname=0x7f10013c;
        public static final int pb_dis=0x7f100142;
        public static final int pb_rd=0x7f100143;
        public static final int pidoptions=0x7f100144;
        public static final int place_finger_on_scanner=0x7f100145;
        public static final int please_enter_activationcode=0x7f100146;
        public static final int please_enter_activationcode_error=0x7f100147;
        public static final int please_enter_text=0x7f100148;
        public static final int please_enter_valid_text=0x7f100149;
        public static final int precisionPlayStore=0x7f10014a;
        public static final int precisionRdservice=0x7f10014b;
        public static final int prefrencesName=0x7f10014c;
        public static final int r_clear=0x7f10014d;
        public static final int register_attendee=0x7f100150;
        public static final int register_attendee_status=0x7f100151;
        public static final int response=0x7f100152;
        public static final int scanner_name=0x7f100153;
        public static final int scanner_selection=0x7f100154;
        public static final int scanner_status=0x7f100155;
        public static final int search=0x7f100156;
        public static final int secu_dis=0x7f10015b;
        public static final int secu_rd=0x7f10015c;
        public static final int secugenPlayStore=0x7f10015d;
        public static final int secugenrdservice=0x7f10015e;
        public static final int select_from=0x7f10015f;
        public static final int select_scanner_for_device=0x7f100160;
        public static final int select_to=0x7f100161;
        public static final int settings=0x7f100162;
        public static final int startekPlayStore=0x7f100165;
        public static final int startek_dis=0x7f100166;
        public static final int startekrdservice=0x7f100167;
        public static final int stq_dis=0x7f100169;
        public static final int str_agree=0x7f10016a;
        public static final int str_applylev=0x7f10016b;
        public static final int str_attendance_summary=0x7f10016c;
        public static final int str_cancel_btn=0x7f10016d;
        public static final int str_close_btn=0x7f10016e;
        public static final int str_device_serialNo=0x7f10016f;
        public static final int str_device_type=0x7f100170;
        public static final int str_dis_agree=0x7f100171;
        public static final int str_env_mode=0x7f100172;
        public static final int str_marked_attendance=0x7f100173;
        public static final int str_not_marked=0x7f100174;
        public static final int str_popup_close=0x7f100175;
        public static final int str_submit_btn=0x7f100176;
        public static final int str_total_attempts=0x7f100177;
        public static final int str_total_attendees=0x7f100178;
        public static final int str_zero=0x7f100179;
        public static final int strleave=0x7f10017a;
        public static final int strleavereq=0x7f10017b;
        public static final int syn_recedent=0x7f10017c;
        public static final int the_app_needs_follow=0x7f10017d;
        public static final int time=0x7f10017e;
        public static final int title=0x7f10017f;
        public static final int unistall_block_text=0x7f100181;
        public static final int update_is_available=0x7f100182;
        public static final int userconsent2=0x7f100183;
        public static final int version=0x7f100184;
        public static final int wifi=0x7f100185;
        public static final int yes=0x7f100186;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme=0x7f110009;
        public static final int AppTheme_AppBarOverlay=0x7f11000a;
        public static final int AppTheme_PopupOverlay=0x7f11000b;
        public static final int Theme_TSTSABAS=0x7f11026d;
        public static final int spinnerStyle=0x7f110453;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules=0x7f130000;
        public static final int data_extraction_rules=0x7f130001;

        private xml() {
        }
    }
}
