/*
 * Central constants for the staff client's server calls: BASE_URL, endpoint paths relative to it,
 * client identifiers and a local picture directory. Alongside them sit mutable static fields
 * holding process-wide values such as the token, registration id, coordinates, city and protocol
 * texts, shared by any code that reads Api directly.
 */
package com.dorronor.shbstaff.model;

public class Api {

    /**
     * Not final: registrationID and TOKEN start empty, and every reader in the process sees the
     * same value until it is reassigned.
     */
    public static String registrationID = "";
    public static String TOKEN = "";
    public static final String URL = "staff-api.example";
    /**
     * Ends in a slash because the endpoint paths carry none, so BASE_URL + API_ORDER_LIST gives
     * the host followed by /staff/order/index with no doubled or missing slash.
     */
    public static final String BASE_URL = "https://" + URL + "/";
    public static final String BASE_PIC_URL = "";
    public static final String CLIENT_OS = "ANDROID"; //android固定写法
    public static final String CLIENT_API = "STAFF";//api名称，供接口区别是哪个客户端请求
    public static final String api_get_protocol = "magic/privacy";
    /**
     * Absolute path with a trailing slash, so a file name can be appended directly.
     */
    public static final String PIC_PATH = "/sdcard/staff/";
    public static final String SEND_TEXT_MSG = "staff/waimai/msg/sendtextmsg"; //在线聊天 发送文本消息
    public static final String SEND_IMG_MSG = "staff/waimai/msg/sendimgmsg"; //在线聊天 发送图片消息
    public static final String SEND_VOICE_MSG = "staff/waimai/msg/sendvoicemsg"; //在线聊天 发送语音消息
    public static final String MSG_WECHAT_LIST = "staff/waimai/msg/getmsgstatic"; //骑手端获取在线信息列表
    public static final String GET_PERSONS_INFO = "staff/waimai/msg/getmsgdetail"; // 骑手端获取用户或者商家信息
    public static final String ADD_QUICK_TEXTS = "staff/phrase/create";//快捷回复短语 新增
    public static final String GET_QUICK_TEXTS = "staff/phrase/items";//快捷回复短语 得到列表
    public static final String GET_ORDER_MSG = "staff/waimai/msg/getmsgitems"; // 提醒站内信息
    public static final String API_ORDER_LIST = "staff/order/index";//首页订单列表数据
    public static final String API_ORDER_DETAIL = "staff/order/detail";//订单详情
    public static final String API_START_DELIVERY = "staff/order/pei";//开始配送
    public static final String API_CONFIRM_COMPLETE = "staff/order/finished";//确认完成
    public static final String API_RECEIVE_ORDER = "staff/order/qiang";//抢单
    public static final String API_IN_SHOP = "staff/order/toshop";//到店自取
    public static final String API_ALL_ROUTE = "staff/order/allroute";//查看全部路线
    public static final String API_CANCEL_ORDER = "staff/order/cancel";//取消订单
    public static final String API_STAFF_LIST = "staff/order/rider";
    public static final String API_STAFF_ZHUANPAI = "staff/order/transfer";
    public static final String API_STAFF_ZHUANPAI_TIMES = "staff/order/is_transfer";
    public static final String API_STAFF_ZHUANPAI_CANCEL = "staff/order/cancel_transfer";

    public static String CLIENT_VER = "6.0";

    public static String rank_url = "";

    public static String GOOGLE = "GOOGLE";
    public static String GAODE = "GAODE";

    public static String is_school = "";

    /**
     * Unlike the empty-string defaults above, privacy_protocol, protocol and privacy_policy stay
     * null until assigned.
     */
    public static String privacy_protocol;

    public static String protocol;

    public static String privacy_policy;

    //用户地址
    public static double lat;
    /**
     * lat and lng default to 0.0 until set, so an unset location reads as 0,0; CITY_ID starts with
     * a preset code.
     */
    public static double lng;
    public static String CITY_ID = "0551";

    //推广来源
    public static String FROM = "";

    //奖励地址
    public static String reward_url = "";

}
