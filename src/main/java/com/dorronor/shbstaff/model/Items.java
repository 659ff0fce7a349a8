/*
 * Describes one list entry as plain public fields, and implements Serializable so instances can be
 * written with Java object serialization. With no declared serialVersionUID, the stream id is
 * computed from the class shape, so adding or removing a field changes it. Serializing an instance
 * also requires each non-null object field, such as comment_info or old_staff, to be of a
 * Serializable type.
 */
package com.dorronor.shbstaff.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Items implements Serializable {

    public String hongbao_id;

    public String info;

    public int overtime;

    public String daofu_link;

    public String old_staff_info;

    public String amount;

    public String shop_spare_phone;

    public String aide_order_status;

    public String order_status_label;

    public String order_status_warning;

    public String refund_status;

    public String title_value;

    /**
     * TiXianDetailItemAdapter shows money with a leading minus, so "12" appears as "-12".
     */
    public String money;

    public List<String> product;

    public String comment_id;

    public String o_mobile;

    public String paidan_intro;

    public String tip;
    public String total_price;
    /**
     * photos starts empty, while product stays null until assigned.
     */
    public ArrayList<String> photos = new ArrayList<>();
    public String from;
    public String jiesuan_price;

    public String paidan_difftime;

    public CommentInfo comment_info;

    public String tixian_id;

    /**
     * Plain text here, appended directly after a label by TiXianDetailItemAdapter.
     */
    public String account_info;

    /**
     * TiXianDetailItemAdapter reads "0" as pending, "1" as success and anything else as rejected,
     * and it must be non-null there.
     */
    public String status;

    /**
     * Passed to Utils.convertDate with a yyyy-MM-dd HH:mm pattern when a withdrawal row is shown.
     */
    public String dateline;

    public String intro;

    public String day_num_label;

    public String juli_quancheng;

    public String trade_no;

    public String clientip;

    public String timeout_time;

    public String have_photo;

    public String paidan_ltime;

    public String is_selected;

    public String photo;
    public String score;
    public String reply_time;

    public String pei_time_label;
    /**
     * lat, lng, o_lat and o_lng default to 0.0 when unset.
     */
    public double lng;
    public double lat;
    public String updatetime;
    public StaffInfoBean old_staff;


    public String pay_status;
    public String danbao_amount;
    public String parent_id;
    public String order_youhui;

    public String cate_id;
    public String yuji_price;
    public String is_read;
    public String orders;
    public String shop_id;

    public String unit;

    public String order_status;

    public String overtime_label;

    public String reply_ip;

    public String first_youhui;

    public String icon;

    public String orderby;

    public String uid;
    public String pay_time;
    public String price;

    public String staff_id;
    public double o_lat;

    public String juli_label;

    /**
     * Shown in parentheses only for rejected withdrawals; a null value prints as null.
     */
    public String reason;
    public String hongbao;

    public String is_school;
    public String open_receipt;

    public String fuwu_time;

    public String school_staff_id;


    public String juli_qidian;

    public String member_name;

    public String day_num;

    public String cate_title;
    public String order_id;
    public String day;
    public String chucan_time;
    public String chucan_time_label;

    public String addr;
    public String is_zhong;

    public String msg_id;
    public String expect_time;

    public String content;
    public String o_contact;
    public String show_phone;

    public String mobile;
    public String is_paidan;

    public String jd_time;

    public String school_song_type;

    public String comment_status;
    public String reply;
    public double o_lng;
    public String order_from;
    public String shop_name;

    public String cui_time;
    public String member_face;
    public String o_addr;
    public String juli_zhongdian;
    public String contact;
    public String title;
    public String pay_code;
    public String online_pay;
    public String phone;
    public String staff_amount;

    public String start;
    public String type;
    public String type_name;

    public String pei_time;

    public String pei_type;

    public String pei_amount;
    public String o_house;

    public String house;

    public String paotui_amount;


}
