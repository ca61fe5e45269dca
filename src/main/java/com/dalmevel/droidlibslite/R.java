package com.dalmevel.droidlibslite;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int buy=0x7f020000;
        public static final int email=0x7f020001;
        public static final int help=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int main_page1=0x7f020005;
        public static final int main_page1l=0x7f020006;
        public static final int main_page2=0x7f020007;
        public static final int main_page2l=0x7f020008;
        public static final int main_page3=0x7f020009;
        public static final int main_page3l=0x7f02000a;
        public static final int main_page4=0x7f02000b;
        public static final int main_page4l=0x7f02000c;
        public static final int main_page5=0x7f02000d;
        public static final int main_page5l=0x7f02000e;
        public static final int main_page6=0x7f02000f;
        public static final int main_page6l=0x7f020010;
        public static final int main_page7=0x7f020011;
        public static final int main_page7l=0x7f020012;
    }
    public static final class id {
        public static final int TableLayout01=0x7f070007;
        public static final int add_button=0x7f070001;
        public static final int btncancel=0x7f070016;
        public static final int btnclear=0x7f07000f;
        public static final int btncreate=0x7f070020;
        public static final int btndelete=0x7f070010;
        public static final int btninsert=0x7f07000e;
        public static final int btnnew=0x7f07000a;
        public static final int btnsave=0x7f070009;
        public static final int btnsend=0x7f070008;
        public static final int btnsubmit=0x7f070017;
        public static final int cancel_button=0x7f070002;
        public static final int createbutton=0x7f070013;
        public static final int currScroll=0x7f070005;
        public static final int customlib=0x7f070000;
        public static final int editsave=0x7f070014;
        public static final int etLib=0x7f07000d;
        public static final int etTitle=0x7f07000c;
        public static final int lvUserLibs=0x7f07001f;
        public static final int menu_help=0x7f070021;
        public static final int menu_upgrade=0x7f070022;
        public static final int newbutton=0x7f070011;
        public static final int savedbutton=0x7f070012;
        public static final int savedselectionlist=0x7f070019;
        public static final int savedtitlelist=0x7f07001a;
        public static final int spinnerLibs=0x7f07001c;
        public static final int texter1=0x7f07001b;
        public static final int texter2=0x7f07001d;
        public static final int spinnerUserLibs=0x7f07001e;
        public static final int texter=0x7f070018;
        public static final int tvTitle=0x7f070004;
        public static final int tvlib=0x7f070006;
        public static final int txtsave=0x7f070015;
        public static final int widget28=0x7f07000b;
        public static final int widget29=0x7f070003;
    }
    public static final class layout {
        public static final int add_dialog=0x7f030000;
        public static final int changedlib=0x7f030001;
        public static final int createlib=0x7f030002;
        public static final int editlib=0x7f030003;
        public static final int main1=0x7f030004;
        public static final int main2=0x7f030005;
        public static final int main3=0x7f030006;
        public static final int main4=0x7f030007;
        public static final int main5=0x7f030008;
        public static final int main6=0x7f030009;
        public static final int main7=0x7f03000a;
        public static final int save=0x7f03000b;
        public static final int savedlib=0x7f03000c;
        public static final int savedselection=0x7f03000d;
        public static final int savedtitle=0x7f03000e;
        public static final int selection=0x7f03000f;
        public static final int userlibselection=0x7f030010;
    }
    public static final class menu {
        public static final int menu_main=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int facebook_app_id=0x7f050003;
        public static final int spinnerLibs=0x7f050001;
        public static final int spinnerUserLibs=0x7f050002;
    }
}
