// Stand-in for the staff server, which can't be had here: a small HTTP server on this machine that
// answers the app's requests from the riders, orders and messages in staff-data.json, and changes
// them as the requests say.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Every request is a form POST to a path, with the JSON arguments in the field "data" and the
 * rider's token in "TOKEN"; every answer is {"error": "0", "message": ..., "data": {...}}, error
 * "101" for an unknown or missing token.
 */
public class StaffServer {
    /**
     * Seconds in a day. Every time the server stores or compares is in whole epoch seconds, as
     * now() gives them, so a day() value plus DAY is the next midnight.
     */
    private static final long DAY = 86400;
    /**
     * Labels keyed by the order_status string and read by view(). A status missing here, such as
     * "5", gets an empty label, and a status 2 order at the transit station is labelled there
     * instead.
     */
    private static final Map<String, String> LABELS = Map.of("0", "待抢单", "1", "已接单", "2", "待取货",
            "3", "配送中", "4", "已完成", "8", "已评价", "-1", "已取消", "-2", "已退款");
    /** Seconds a rider has to accept an order assigned or transferred to them. */
    private static final long ACCEPT_SECONDS = 300;

    private final HttpServer http;
    /**
     * Each issued token maps to the staff_id that logged in with it. A rider may hold several
     * tokens at once, since login adds them and only logout or reset removes them.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * The parsed data file, read and changed in place by every request; reset replaces it whole.
     */
    private JsonObject state;

    public static void main(String[] args) throws IOException {
        // The port comes from the first argument, 8080 when none is given; 0 picks a free one.
        StaffServer server = new StaffServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Staff server stand-in at " + server.url());
    }

    /**
     * Serves on 127.0.0.1 at the port, 0 for a free one.
     */
    public StaffServer(int port) throws IOException {
        // Binds to the loopback address only; a backlog of 0 lets the system choose its default
        // queue length.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        // reset has to come after binding, because it writes url(), with the port actually bound,
        // into the data's links.
        reset();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Reloads the data file and forgets every login. Each order takes the order_defaults it does
     * not set; "{server}" in a link is this server; times count from now: days_ago, expect_in and
     * accept_in become dateline, expect_time and accept_until.
     */
    public synchronized void reset() {
        // The file is read anew each time, so every change that requests or tests made to the old
        // state is dropped with it.
        try (InputStream in = StaffServer.class.getResourceAsStream("staff-data.json")) {
            // The {server} text is swapped in the raw JSON before parsing, so it works in any
            // string of the file.
            state = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{server}", url())).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Clearing the tokens makes every token issued before the reset answer error 101.
        tokens.clear();
        long now = now();
        for (JsonObject o : objects("orders")) {
            for (Map.Entry<String, JsonElement> entry : state.getAsJsonObject("order_defaults").entrySet()) {
                if (!o.has(entry.getKey())) {
                    // Each default is deep-copied, so two orders that take the same default array
                    // or object never share it, and a change to one leaves the others as they
                    // were.
                    o.add(entry.getKey(), entry.getValue().deepCopy());
                }
            }
            // For example, days_ago 2 gives now - 172800. An order without days_ago counts as 0
            // through num() and is dated now. The value is stored as a string.
            o.addProperty("dateline", String.valueOf(now - num(o, "days_ago") * DAY));
            o.addProperty("expect_time", String.valueOf(now + num(o, "expect_in")));
            if (o.has("accept_in")) {
                // accept_until is kept as a number, and only for orders that set accept_in. view()
                // and expireOffers() read its absence as no running offer.
                o.addProperty("accept_until", now + num(o, "accept_in"));
            }
            // An order of status 4 or higher gets finished_at at its dateline, which count()
            // needs; other orders get one only from staff/order/finished.
            if (num(o, "order_status") >= 4) {
                o.addProperty("finished_at", now - num(o, "days_ago") * DAY);
            }
        }
    }

    /**
     * The data the answers come from, for a test to change.
     */
    public synchronized JsonObject state() {
        // Returns the live object, not a copy, so a test's edits show in the next answer. reset
        // swaps in a new object, so a reference kept across a reset goes stale.
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Splits the url-encoded body on & and each pair at its first =, so a value may itself
        // hold =. A pair with no name or no = is dropped, and a repeated name keeps its last
        // value.
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String data = form.get("data");
        // A missing or empty data field means no arguments; otherwise data must parse to a JSON
        // object.
        JsonObject args = data == null || data.isEmpty() ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
        String path = exchange.getRequestURI().getPath().substring(1);
        String answer;
        String type = "application/json";
        if (path.startsWith("page/") && path.endsWith(".png")) {
            // The images the links lead to, the reward icon and avatars: one placeholder picture.
            try (InputStream in = StaffServer.class.getResourceAsStream("placeholder.png")) {
                send(exchange, "image/png", in.readAllBytes());
            }
            return;
        } else if (path.startsWith("page/")) {
            // The web pages the links lead to: the agreement, privacy policy, rank, reward, payment.
            answer = "<html><head><title>" + path.substring(5) + "</title></head><body><h1>" + path.substring(5) + "</h1></body></html>";
            type = "text/html";
        } else {
            // API answers are built under the server's lock, which reset() and state() share, so a
            // request never sees the data half reset. Pages read no data and skip the lock.
            synchronized (this) {
                answer = answer(path, form.get("TOKEN"), args).toString();
            }
        }
        send(exchange, type + "; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The HTTP status is 200 for every answer, errors included, so failures travel only in the
        // JSON error field. The length is known, so the body goes out with a fixed Content-Length.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, String token, JsonObject args) {
        switch (path) {
            // These three paths are answered without a token; every other path needs a logged-in
            // rider.
            case "magic/privacy":
                return ok("", state.getAsJsonObject("links").deepCopy());
            case "magic/appver":
                return ok("", state.getAsJsonObject("version").deepCopy());
            case "staff/entry/login":
                return login(args);
            default:
        }
        // An unknown token makes tokens.get return null, which no staff_id string equals, so rider
        // stays null. The same happens when the rider has left the data since logging in.
        JsonObject rider = token == null ? null : find("riders", r -> str(r, "staff_id").equals(tokens.get(token)));
        if (rider == null) {
            return fail("101", "登录已过期，请重新登录");
        }
        String me = str(rider, "staff_id");
        switch (path) {
            case "staff/entry/logout":
                // Only this token is dropped; the rider's other tokens stay valid.
                tokens.remove(token);
                return ok("已退出登录", null);
            case "staff/account/index":
                return ok("", account(rider));
            case "staff/account/set_status":
                // Any status but "1", a missing one included, is stored as "0".
                rider.addProperty("status", "1".equals(str(args, "status")) ? "1" : "0");
                return ok("设置成功", null);
            case "staff/account/update_intro":
                if (str(args, "intro").isEmpty()) {
                    return fail("1", "个人简介不能为空");
                }
                rider.addProperty("intro", str(args, "intro"));
                return ok("修改成功", null);
            case "staff/account/verify":
                if (str(args, "name").isEmpty() || str(args, "id_number").isEmpty()) {
                    return fail("1", "请填写姓名和身份证号");
                }
                // The ID number only has to be present and is not kept. A submission sets verify
                // to "0" and stores the name; account() reports verify under verify.verify.
                rider.addProperty("verify", "0");
                rider.addProperty("verify_name", str(args, "name"));
                return ok("提交成功，请等待审核", null);
            case "staff/account/count":
                return ok("", count(me));
            case "staff/waimai/msg/getmsgitems":
                return messages(me);
            case "staff/order/index":
                return list(rider, args);
            case "staff/order/rider":
                return riders(me);
            case "staff/waimai/msg/getmsgstatic":
            case "staff/waimai/msg/sendtextmsg":
            case "staff/order/detail":
            case "staff/order/qiang":
            case "staff/order/toshop":
            case "staff/order/pei":
            case "staff/order/finished":
            case "staff/order/cancel":
            case "staff/order/transfer":
            case "staff/order/cancel_transfer":
                // A request without order_id compares as "", so it finds an order only if one also
                // lacks order_id. A missing order is answered before any rule of orderAction is
                // checked.
                JsonObject order = find("orders", o -> str(o, "order_id").equals(str(args, "order_id")));
                if (order == null) {
                    return fail("1", "订单不存在");
                }
                return orderAction(path, rider, order, args);
            default:
                return fail("404", "未知的请求：" + path);
        }
    }

    private JsonObject login(JsonObject args) {
        // The first rider with the mobile is taken. An unknown mobile and a wrong password give
        // the same answer, and a password missing on both sides compares equal as "" and succeeds.
        JsonObject rider = find("riders", r -> str(r, "mobile").equals(str(args, "mobile")));
        if (rider == null || !str(rider, "passwd").equals(str(args, "passwd"))) {
            return fail("1", "手机号或密码错误");
        }
        // Each login makes a fresh random token; earlier tokens stay valid.
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(rider, "staff_id"));
        JsonObject data = account(rider);
        data.addProperty("token", token);
        return ok("登录成功", data);
    }

    private JsonObject account(JsonObject rider) {
        JsonObject data = new JsonObject();
        // Fields are copied as strings; a field the rider lacks comes out as "".
        for (String key : new String[]{"staff_id", "name", "mobile", "face", "status", "intro", "is_school", "from", "rank_url"}) {
            data.addProperty(key, str(rider, key));
        }
        JsonObject level = new JsonObject();
        level.addProperty("title", str(rider, "level"));
        data.add("staff_level", level);
        JsonObject verify = new JsonObject();
        verify.addProperty("verify", str(rider, "verify"));
        data.add("verify", verify);
        if (rider.has("reward")) {
            data.add("reward", rider.get("reward").deepCopy());
        }
        String me = str(rider, "staff_id");
        // A message is unread when is_read is anything but "1", missing included. messages() marks
        // them read, so this count falls once the rider lists them.
        long unread = objects("messages").stream().filter(m -> str(m, "staff_id").equals(me) && !"1".equals(str(m, "is_read"))).count();
        data.addProperty("msg_count", String.valueOf(unread));
        return data;
    }

    /**
     * The rider's messages, newest first; listing them marks them read.
     */
    private JsonObject messages(String me) {
        JsonArray items = new JsonArray();
        for (JsonObject m : objects("messages")) {
            if (str(m, "staff_id").equals(me)) {
                // The copy is taken before is_read is set, so this answer still shows each
                // message's earlier read state; only later answers see them read.
                items.add(m.deepCopy());
                m.addProperty("is_read", "1");
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return ok("", data);
    }

    /**
     * Figures of the rider's finished orders: counts and income for today, this week, this month
     * and in all.
     */
    private JsonObject count(String me) {
        long now = now();
        // The periods start at midnight today, the first day of this week, the 1st of this month,
        // and epoch 0 for the total. DAY_OF_MONTH only selects startOf's plain-midnight branch.
        long[] starts = {startOf(Calendar.DAY_OF_MONTH), startOf(Calendar.WEEK_OF_YEAR), startOf(Calendar.MONTH), 0};
        String[] names = {"today", "week", "month", "total"};
        JsonObject data = new JsonObject();
        for (int i = 0; i < starts.length; i++) {
            long orders = 0;
            double income = 0;
            for (JsonObject o : objects("orders")) {
                // An order counts for its owner (the school rider when one is set) once it has
                // finished_at, from the period's start up to now; a finished_at in the future
                // counts in no period.
                if (owner(o).equals(me) && o.has("finished_at") && num(o, "finished_at") >= starts[i] && num(o, "finished_at") <= now) {
                    orders++;
                    income += Double.parseDouble(str(o, "staff_amount").isEmpty() ? "0" : str(o, "staff_amount"));
                }
            }
            data.addProperty(names[i] + "_orders", String.valueOf(orders));
            // Income is formatted with two decimals, so 12.5 gives "12.50"; the counts also go out
            // as strings.
            data.addProperty(names[i] + "_save", String.format("%.2f", income));
        }
        return data;
    }

    private JsonObject riders(String me) {
        JsonArray items = new JsonArray();
        for (JsonObject r : objects("riders")) {
            if (!str(r, "staff_id").equals(me)) {
                JsonObject item = new JsonObject();
                item.addProperty("staff_id", str(r, "staff_id"));
                item.addProperty("contact", str(r, "name"));
                item.addProperty("mobile", str(r, "mobile"));
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return ok("", data);
    }

    /**
     * One of the rider's lists, filtered, with the rider's count of every list.
     */
    private JsonObject list(JsonObject rider, JsonObject args) {
        // Timed-out offers are cleared before counting, so they are neither counted nor listed in
        // their old lists. Only this path runs the expiry.
        expireOffers();
        String type = str(args, "type");
        JsonArray items = new JsonArray();
        JsonObject counts = new JsonObject();
        // Only these five lists are counted, each starting from "0". Unusual and completed orders
        // can be listed by type but add to no count.
        for (String name : new String[]{"wait_qiang", "wait_pei", "wait_complete", "assign", "transfer"}) {
            counts.addProperty(name, "0");
        }
        for (JsonObject o : objects("orders")) {
            String list = listOf(rider, o);
            if (list == null) {
                continue;
            }
            if (counts.has(list)) {
                // Counts are kept as strings and raised through num(), so "2" becomes "3".
                counts.addProperty(list, String.valueOf(num(counts, list) + 1));
            }
            // An unknown type lists nothing but still returns every count.
            if (list.equals(type) && matches(o, args)) {
                items.add(view(o));
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("count_obj", counts);
        return ok("", data);
    }

    /**
     * Which of the rider's lists the order is in, or null: the rules the app's buttons follow.
     */
    private String listOf(JsonObject rider, JsonObject o) {
        String me = str(rider, "staff_id");
        int status = (int) num(o, "order_status");
        boolean mine = me.equals(str(o, "staff_id")) || me.equals(str(o, "school_staff_id"));
        // && binds before ||: a refund_status from 1 to 3, or any negative order_status, puts the
        // order in unusual for its riders and hides it from all others. This rule comes ahead of
        // every later one, so even a transfer in progress goes there.
        if (num(o, "refund_status") >= 1 && num(o, "refund_status") <= 3 || status < 0) {
            return mine ? "unusual" : null;
        }
        // Status 4 and 8 show only as completed, and only to the riders who hold the order.
        if (status == 4 || status == 8) {
            return mine ? "completed" : null;
        }
        // A pending transfer shows to its target first; the owner fails this test and is placed by
        // the rules below.
        if ("2".equals(str(o, "aide_order_status")) && me.equals(str(o, "transfer_to"))) {
            return "transfer";
        }
        if ("1".equals(str(o, "is_paidan"))) {
            // An assigned order is hidden from everyone but the assigned rider, even from a rider
            // who already holds it.
            return me.equals(str(o, "paidan_staff")) ? "assign" : null;
        }
        if (mine) {
            // Status 3 is awaiting completion; 0, 1 and 2 all count as waiting to deliver.
            return status == 3 ? "wait_complete" : "wait_pei";
        }
        return grabbable(rider, o) ? "wait_qiang" : null;
    }

    private boolean grabbable(JsonObject rider, JsonObject o) {
        int status = (int) num(o, "order_status");
        boolean schoolRider = "1".equals(str(rider, "is_school"));
        boolean school = "1".equals(str(o, "is_school"));
        boolean zhong = "1".equals(str(o, "is_zhong"));
        boolean noSchoolStaff = num(o, "school_staff_id") == 0;
        if (status != 0 && status != 2) {
            return false;
        }
        if (school || zhong) {
            // School and transit orders go only to a school rider while no school rider has them.
            // A transit order that is not a school order also needs a first rider already on it,
            // for example is_zhong 1, staff_id 7, school_staff_id 0, status 2.
            return schoolRider && noSchoolStaff && (school || num(o, "staff_id") > 0);
        }
        return num(o, "staff_id") == 0;
    }

    /**
     * Filters of the history lists: a day (time), an order number (so), this week or month of
     * the order (pay_time), a first and last day (bg_time, end_time).
     */
    private boolean matches(JsonObject o, JsonObject args) {
        long dateline = num(o, "dateline");
        // time keeps the orders dated on that day, from its midnight up to the next one: midnight
        // + 86399 is kept, midnight + 86400 is not.
        if (!str(args, "time").isEmpty() && (dateline < day(str(args, "time")) || dateline >= day(str(args, "time")) + DAY)) {
            return false;
        }
        if (!str(args, "so").isEmpty() && !str(o, "order_id").contains(str(args, "so")) && !str(o, "day_num").contains(str(args, "so"))) {
            return false;
        }
        // pay_time "week" means from the start of this week; any other non-empty value means from
        // the 1st of this month. There is no upper bound.
        if (!str(args, "pay_time").isEmpty()
                && dateline < startOf("week".equals(str(args, "pay_time")) ? Calendar.WEEK_OF_YEAR : Calendar.MONTH)) {
            return false;
        }
        // bg_time includes its whole first day; an unreadable one rejects every order.
        if (!str(args, "bg_time").isEmpty() && dateline < day(str(args, "bg_time"))) {
            return false;
        }
        // end_time includes its whole last day. An unreadable one gives Long.MAX_VALUE / 2 + DAY,
        // which lets every order through.
        return str(args, "end_time").isEmpty() || dateline < day(str(args, "end_time")) + DAY;
    }

    /**
     * The order as the app reads it: with its status label, the seconds left to accept it and
     * the rider it was transferred from.
     */
    private JsonObject view(JsonObject o) {
        JsonObject item = o.deepCopy();
        // A status 2 transit order that has no school rider yet gets its own label.
        boolean atStation = "2".equals(str(o, "order_status")) && "1".equals(str(o, "is_zhong")) && num(o, "school_staff_id") == 0;
        item.addProperty("order_status_label", atStation ? "已送达中转站" : LABELS.getOrDefault(str(o, "order_status"), ""));
        // Seconds left to accept, never below 0: "300" just after a transfer, "0" when no offer
        // runs.
        item.addProperty("paidan_difftime", String.valueOf(o.has("accept_until") ? Math.max(0, num(o, "accept_until") - now()) : 0));
        // old_staff_id is set when a transfer is accepted. Without it, no rider matches unless one
        // has an empty staff_id, and old_staff is left out.
        JsonObject old = find("riders", r -> str(r, "staff_id").equals(str(o, "old_staff_id")));
        if (old != null) {
            JsonObject oldStaff = new JsonObject();
            oldStaff.addProperty("staff_id", str(old, "staff_id"));
            oldStaff.addProperty("name", str(old, "name"));
            oldStaff.addProperty("mobile", str(old, "mobile"));
            item.add("old_staff", oldStaff);
        }
        return item;
    }

    /**
     * An assignment or transfer not accepted in time goes back: to the pool or to its rider.
     */
    private void expireOffers() {
        for (JsonObject o : objects("orders")) {
            if (o.has("accept_until") && num(o, "accept_until") <= now()) {
                o.remove("accept_until");
                // Both kinds of offer are cleared together, and staff_id is left as it was. A
                // transfer therefore falls back to the rider who holds the order, and an assigned
                // order goes wherever listOf then places it.
                o.addProperty("is_paidan", "0");
                o.addProperty("paidan_staff", "0");
                o.addProperty("aide_order_status", "0");
                o.addProperty("transfer_to", "0");
            }
        }
    }

    private JsonObject orderAction(String path, JsonObject rider, JsonObject o, JsonObject args) {
        String me = str(rider, "staff_id");
        String status = str(o, "order_status");
        // owner() names the school rider when one is set, so the first rider of such an order can
        // no longer move it.
        boolean owner = me.equals(owner(o));
        // aide_order_status 2 marks a transfer in progress. It blocks the owner's shop and
        // delivery steps and a second transfer.
        boolean transferring = "2".equals(str(o, "aide_order_status"));
        switch (path) {
            case "staff/order/detail":
                JsonObject detail = view(o);
                detail.add("logs", o.has("logs") ? o.get("logs").deepCopy() : new JsonArray());
                return ok("", detail);
            case "staff/waimai/msg/getmsgstatic":
                JsonArray chat = new JsonArray();
                for (JsonObject m : objects("chats")) {
                    if (str(m, "order_id").equals(str(o, "order_id"))) {
                        chat.add(m.deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("items", chat);
                return ok("", data);
            case "staff/waimai/msg/sendtextmsg":
                if (str(args, "content").isEmpty()) {
                    return fail("1", "消息不能为空");
                }
                JsonObject message = new JsonObject();
                message.addProperty("order_id", str(o, "order_id"));
                message.addProperty("from", "staff");
                message.addProperty("content", str(args, "content"));
                message.addProperty("dateline", String.valueOf(now()));
                state.getAsJsonArray("chats").add(message);
                return ok("发送成功", null);
            case "staff/order/qiang":
                if (transferring && me.equals(str(o, "transfer_to"))) {
                    // The previous owner is recorded for view()'s old_staff, and the caller
                    // replaces them in the field owner() reads. The status is left as it was.
                    o.addProperty("old_staff_id", owner(o));
                    o.addProperty(num(o, "school_staff_id") > 0 ? "school_staff_id" : "staff_id", me);
                    return change(o, me, null, "接单成功", "aide_order_status", "0", "transfer_to", "0");
                }
                if ("1".equals(str(o, "is_paidan")) && me.equals(str(o, "paidan_staff"))) {
                    // Accepting an assignment makes the caller the staff_id; status 2 stays 2 and
                    // any other becomes 1, so 0 gives 1.
                    return change(o, me, "2".equals(status) ? "2" : "1", "接单成功", "staff_id", me, "is_paidan", "0", "paidan_staff", "0");
                }
                // Grabbing needs an order that is not assigned. Status 0 becomes 1 and 2 stays 2.
                // School and transit orders fill school_staff_id, leaving the first rider in
                // staff_id.
                if (!"1".equals(str(o, "is_paidan")) && grabbable(rider, o)) {
                    boolean school = "1".equals(str(o, "is_school")) || "1".equals(str(o, "is_zhong"));
                    return change(o, me, "0".equals(status) ? "1" : status, "抢单成功", school ? "school_staff_id" : "staff_id", me);
                }
                return fail("1", "手慢了，订单已被抢走");
            case "staff/order/toshop":
                // Arriving at the shop needs the owner, status 2 and no transfer in progress, and
                // moves the order to 3.
                if (!owner || !"2".equals(status) || transferring) {
                    return fail("1", "当前订单不能到店");
                }
                return change(o, me, "3", "已到店，请尽快配送");
            case "staff/order/pei":
                // Delivery can start from status 1 or 2, under the same owner and transfer rules,
                // and also moves the order to 3.
                if (!owner || !("1".equals(status) || "2".equals(status)) || transferring) {
                    return fail("1", "当前订单不能开始配送");
                }
                return change(o, me, "3", "开始配送");
            case "staff/order/finished":
                if (!owner || !"3".equals(status)) {
                    return fail("1", "订单不在配送中，不能确认送达");
                }
                // A plain order with school_song_type 2 is only taken to the transit station. It
                // goes back to status 2 with is_zhong 1 and no finished_at, so school riders can
                // grab it while no school rider is set; the first rider stays in staff_id.
                if ("0".equals(str(o, "is_school")) && "0".equals(str(o, "is_zhong")) && "2".equals(str(o, "school_song_type"))) {
                    return change(o, me, "2", "已送达中转站", "is_zhong", "1");
                }
                // finished_at is stamped now, so the order counts in today's figures.
                o.addProperty("finished_at", now());
                return change(o, me, "4", "订单已送达");
            case "staff/order/cancel":
                if (transferring && me.equals(str(o, "transfer_to"))) {
                    // Refusing a transfer stops the timer and records the reason as refuse_note;
                    // the order stays with its owner.
                    o.remove("accept_until");
                    return change(o, me, null, "已拒绝转派", "aide_order_status", "0", "transfer_to", "0", "refuse_note", str(args, "reason"));
                }
                if ("1".equals(str(o, "is_paidan")) && me.equals(str(o, "paidan_staff"))) {
                    o.remove("accept_until");
                    return change(o, me, null, "已拒绝指派", "is_paidan", "0", "paidan_staff", "0", "refuse_note", str(args, "reason"));
                }
                // Only a pending transfer or assignment to the caller can be refused.
                return fail("1", "当前订单不能拒接");
            case "staff/order/transfer":
                if (!owner || transferring || !("1".equals(status) || "2".equals(status) || "3".equals(status))) {
                    return fail("1", "当前订单不能转派");
                }
                // A missing staff_id becomes "0"; the target is not checked against the riders.
                String to = str(args, "staff_id").isEmpty() ? "0" : str(args, "staff_id");
                if (to.equals(me)) {
                    return fail("1", "不能转派给自己");
                }
                // The target gets ACCEPT_SECONDS from now. The status and the owner do not change
                // until the target accepts.
                o.addProperty("accept_until", now() + ACCEPT_SECONDS);
                return change(o, me, null, "已申请转派", "aide_order_status", "2", "transfer_to", to);
            // Only cancel_transfer reaches this branch, since answer() passes just the listed
            // order paths.
            default: // staff/order/cancel_transfer
                if (!owner || !transferring) {
                    return fail("1", "订单不在转派中");
                }
                o.remove("accept_until");
                return change(o, me, null, "已取消转派", "aide_order_status", "0", "transfer_to", "0");
        }
    }

    /**
     * Sets the fields (name, value pairs) and the status, when given, and logs the change.
     */
    private JsonObject change(JsonObject o, String me, String status, String message, String... fields) {
        // fields must hold name, value pairs, so its length must be even; a lone name makes
        // fields[i + 1] throw.
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        // A null status keeps the order's status. Fields are set first, so a status given here
        // wins over an order_status among the fields.
        if (status != null) {
            o.addProperty("order_status", status);
        }
        JsonObject log = new JsonObject();
        log.addProperty("log", message);
        log.addProperty("dateline", String.valueOf(now()));
        if (!o.has("logs")) {
            o.add("logs", new JsonArray());
        }
        o.getAsJsonArray("logs").add(log);
        return ok(message, null);
    }

    /**
     * The rider working on the order: the school rider once one has it.
     */
    private static String owner(JsonObject o) {
        // A school_staff_id of "0", or one that is missing or unreadable, counts as none, and
        // staff_id is then the owner.
        return num(o, "school_staff_id") > 0 ? str(o, "school_staff_id") : str(o, "staff_id");
    }

    private List<JsonObject> objects(String name) {
        // Builds a fresh list of the live objects: changing an element changes the data, but
        // adding to the list does not.
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject find(String name, Predicate<JsonObject> test) {
        return objects(name).stream().filter(test).findFirst().orElse(null);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        try {
            // Parsed as a double and truncated, so "3", "3.0" and the number 3 all give 3, and
            // "2.9" gives 2. An empty or non-numeric value gives 0.
            return (long) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Epoch seconds of the start of the current day, week or month.
     */
    private static long startOf(int field) {
        // Computed in the default time zone; the week begins on the default locale's first day of
        // the week.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now() * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.WEEK_OF_YEAR) {
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        } else if (field == Calendar.MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis() / 1000;
    }

    /**
     * Epoch seconds of the start of a "yyyy-M-d" day; a date that can't be read matches nothing.
     */
    private static long day(String date) {
        try {
            // Reads the day at its midnight in the default time zone; one- and two-digit months
            // and days both parse.
            return new SimpleDateFormat("yyyy-M-d").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            // Half of Long.MAX_VALUE lies after every dateline yet leaves room to add DAY without
            // overflow.
            return Long.MAX_VALUE / 2;
        }
    }

    private static JsonObject ok(String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", "0");
        answer.addProperty("message", message);
        answer.add("data", data == null ? new JsonObject() : data);
        return answer;
    }

    private static JsonObject fail(String error, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("message", message);
        return answer;
    }
}
