/*
 * Carries a large set of values as flat public fields, with nested types (Shop, Verify, GroupInfo,
 * the static Reward and StaffLevel, and others) for sub-objects, and lists such as items and logs
 * for repeated entries. It has no logic, so readers take each field as it is. Most values,
 * including amounts, counts and flags, are Strings that callers must parse. Coordinates and
 * overtime are primitives that default to zero when never set.
 */
package com.dorronor.shbstaff.model;

import java.util.ArrayList;
import java.util.List;

public class Data {
    public String accountId;
    public String accountMoney;
    public String accountValue;
    /**
     * account_info here is an AccountInfo object, while Items.account_info is a String, so the
     * same name holds different types in the two classes.
     */
    public AccountInfo account_info;
    public String amount;
    public String shop_spare_phone;
    /**
     * overtime reads 0 when unset, which cannot be told apart from an explicit zero.
     */
    public int overtime;
    public String overtime_label;
    public String aide_order_status;

    public String order_status_label;
    public String order_status_warning;
    public String jd_time;
    public String intro;
    public String accountTitle;
    public String accountNumber;
    public String accountName;
    public StaffInfoBean old_staff;

    public StaffInfoBean first_staff_info;

    public List<KeyValueBean> yuji_info;

    public List<String> product_photo;

    public String order_from;

    public String has_total;

    public String juli_label;

    public Shop shop;

    public String shop_name;

    public String wait_count;

    public String verify_name;

    public String is_school;

    public String face;

    public String code;

    /**
     * Static nested, so it can be created without a Data instance; it only pairs an icon with a
     * url.
     */
    public static class Reward{

        public String icon;

        public String url;
    }

    public Reward reward;

    public String rank_url;

    public String daofu_link;

    public String log_link;

    //隐私政策
    public String privacy_protocol_content;

    public String privacy_protocol;
    public String privacy_policy;
    public String protocol;

    public String apk_staff_download;
    public String apk_staff_force_update;
    public String apk_staff_intro;
    public String apk_staff_packname;
    public String apk_staff_version;
    /**
     * items and logs start as empty lists, so reading them needs no null check unless something
     * assigns null; items holds the same Items type the withdrawal list adapter renders.
     */
    public List<Items> items = new ArrayList<>();
    public List<Logs> logs = new ArrayList<>();//订单日志
    public String refund_status;

    public String is_account;
    public String type;
    public String status;
    public String time;
    public String new_order;
    public String count;
    public String total_money;
    public String total_orders;
    public String total_precent;
    public String token;
    public String sex;
    public String uid;
    public String order_status;
    public String cui_time;
    public String is_zhong;
    public String o_house;
    public String dateline;
    public String sms_code;
    public String total_count;

    public String money;

    public String o_addr;
    public String o_contact;
    public String o_mobile;

    public String expect_time;

    public String addr;
    public String content;
    public String from;

    /**
     * lat/lng and o_lat/o_lng are doubles defaulting to 0.0, so a missing coordinate looks like
     * 0,0.
     */
    public double lat;
    public double lng;
    public double o_lat;
    public double o_lng;
    public String paidan_difftime;
    public String staff_id;
    public String paidan_ltime;
    public String pei_time;
    public String order_id;

    public String orders;

    public String juli_qidian;

    public String juli_quancheng;

    public String juli_zhongdian;

    public String jiesuan_price;
    public String timeout_time;

    public String score;

    public String shop_id;

    public GroupInfo group;
    public String paidan_intro;
    public String chucan_time;

    public String chucan_time_label;
    public String pei_time_label;
    /**
     * photos and products start empty, but product is left null until assigned, so it needs a null
     * check.
     */
    public ArrayList<String> photos = new ArrayList<>();

    public ArrayList<Product> products = new ArrayList<>();

    public ArrayList<String> product;


    public String name;
    public String day_num;
    public String day;
    public String is_paidan;
    public String pay_code;
    public CommentInfo comment_info;
    public String is_forced;
    public VoiceInfo voice_info;
    public String school_song_type;

    public String comment_id;
    public String comment_status;
    public String city_id;
    public String house;
    public String goodsprice;

    public String tip;
    public String tixian;
    public String tixian_money;
    public String tixian_percent;
    public String total_price;
    public String total_wait_money;

    public String today_orders;
    public String week_orders;
    public String month_orders;

    public String today_save;
    public String week_save;
    public String month_save;
    public String total_save;

    public String danbao_amount;

    public String pei_amount;
    public String juji_zhongdian;
    public String juji_quancheng;

    public static class StaffLevel{

        public String paotui;
        public String title;

        public String waimai;

    }
    public StaffLevel staff_level;

    /**
     * Kept as text, the same form ManagerItemAdapter.setMsgCount takes for its badge.
     */
    public String msg_count;
    public String contact;

    public String show_phone;
    public String order_amount;
    public String pay_status;

    public String pei_type;

    public String o_time;
    public String daishou_money;

    public Verify verify;

    public String cate_id;
    public String cate_title;

    public String age;
    public String mobile;
    public String weight;

    public String staff_version;

    public String member_face;//付款人头像

    public String member_name;//付款人姓名

    public String pay_time;//支付时间

    public String trade_no;//流水号

    public String staff_amount;

    /**
     * count_obj, month_arr, month_detail, week_arr and week_detail are nested objects that stay
     * null until assigned.
     */
    public CountArray count_obj;

    public MonthArr month_arr;

    public MonthDetail month_detail;

    public WeekArr week_arr;

    public WeekDetail week_detail;

    public String staff_download;

    public String staff_intro;

    public String total_score;

    public String online_pay;

    public String open_receipt;

    public String reply;
    public String tech_number;
    public String paotui_amount;
    public String school_staff_id;
    public String yuji_price;

    public String comments;
    public String reply_time;
}
