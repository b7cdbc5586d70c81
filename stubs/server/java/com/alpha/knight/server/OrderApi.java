package com.alpha.knight.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static com.alpha.knight.server.Store.b;
import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.ints;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.pick;
import static com.alpha.knight.server.Store.s;

/**
 * Orders and payment (check, create, pay by platform balance or club stored value, WeChat prepay,
 * lists, detail, cancel, refund, delete), club VIPs, my coupons, ride cards and the friend picker.
 * Order steps: 0 unpaid, 1 to use, 2 to evaluate, 3 done, 4 cancelled, 5 refunding, 6 refunded.
 */
final class OrderApi extends Api {
    private static final String[] STEPS = {"待付款", "待使用", "待评价", "已完成", "已取消", "退款中", "已退款"};
    /** Order types that are done once paid (memberships and top-ups): nothing is left to use. */
    private static final List<Integer> DONE_WHEN_PAID = java.util.Arrays.asList(5, 6, 23, 29, 31, 32);
    /** Reply key of the item of an order, by type, as OrderDetailActivity reads it. */
    private static final Object[][] ITEM_KEYS = {{2, "activityInfo"}, {4, "courseInfo"}, {16, "courseInfo"}, {17, "courseInfo"},
            {22, "courseInfo"}, {26, "courseInfo"}, {18, "travelInfo"}, {19, "summerInfo"}, {27, "RaceCrowdfunding"}};

    OrderApi(Store st, KnightServer.Req r) {
        super(st, r);
    }

    @Override
    JsonElement handle(String path) {
        switch (path) {
            case "OrderInfo/CheckBeforeCreateOrder":
                return me == null ? relogin() : check();
            case "OrderInfo/CreateOrder":
                return me == null ? relogin() : create();
            case "OrderInfo/UserBalancePayout":
                return me == null ? relogin() : payByBalance(false);
            case "OrderInfo/UserRaceBalancePayout":
                return me == null ? relogin() : payByBalance(true);
            case "OrderInfo/Create_direct_tenpay":
                return me == null ? relogin() : wxPrepay();
            case "OrderInfo/GetOrderList":
                return me == null ? relogin() : orderList();
            case "OrderInfo/GetOrderDetail":
                return me == null ? relogin() : orderDetail();
            case "OrderInfo/OrderCancel":
                return me == null ? relogin() : cancel();
            case "OrderInfo/GetRefundInfo":
                return me == null ? relogin() : refundInfo();
            case "OrderInfo/OrderRefund":
                return me == null ? relogin() : refund();
            case "OrderInfo/DeleteOrder":
                return me == null ? relogin() : delete();
            case "PersonalInfo/GetRacebalance":
                return me == null ? relogin() : ok("data", storedValue(r.num("raceid", 0)));
            case "RaceInfo/GetVIPList":
                return vipList();
            case "PersonalInfo/GetPersonalVIPs":
                return me == null ? relogin() : personalVips();
            case "PersonalInfo/GetMyCouponsList":
                return me == null ? relogin() : myCoupons();
            case "PersonalInfo/GiveCoupons":
                return me == null ? relogin() : giveCoupon();
            case "RideCard/CancelSell":
                return me == null ? relogin() : cancelSell();
            default:
                return null;
        }
    }

    // ---- pricing: what the app itself adds up for each order type ----

    /** The order's item: {row, price}; null when it does not exist or cannot be bought. */
    private Object[] price(int type, JsonObject info) {
        JsonObject race = st.find("races", r.num("raceid", 0));
        String times = s(info, "timeids").replaceAll("^,+|,+$", ""); // "11,12," = two slots
        double tickets = d(info, "tickets"), slots = times.isEmpty() ? 0 : times.split(",+").length;
        switch (type) {
            case 2:
            case 18:
            case 19: { // an activity, travel or summer camp: chosen projects per person, less the group reduction, plus tickets
                JsonObject act = st.find(type == 2 ? "activities" : "travels", i(info, "activityid"));
                if (act == null) return null;
                boolean member = type != 18 && isVip(i(act, "raceid"));
                double each = 0, people = d(info, "personcount"), fill = b(act, type == 2 ? "saletype" : "salestype") ? d(act, "fillpersoncount") : 0;
                for (String id : s(info, "projectids").split(",")) {
                    JsonObject p = st.find("activityProjects", Integer.parseInt(id.trim()));
                    if (p == null) return null;
                    each += member && !s(p, "membership_amount").isEmpty() ? d(p, "membership_amount") : d(p, "price");
                }
                double reduce = fill > 0 && people >= fill ? d(act, "reducepersoncount") : 0;
                return new Object[]{act, Math.max(each - reduce, 0) * people + d(act, "ticket") * tickets};
            }
            case 4: {
                JsonObject course = st.find("courses", i(info, "courseid")), pkg = null;
                if (course != null && course.has("packages"))
                    for (JsonElement p : course.getAsJsonArray("packages"))
                        if (i(p.getAsJsonObject(), "projectid") == i(info, "packageid")) pkg = p.getAsJsonObject();
                if (pkg == null) return null;
                boolean member = !s(pkg, "membership_amount").isEmpty() && isVip(i(course, "raceid"));
                return new Object[]{course, member ? d(pkg, "membership_amount") : d(pkg, "real_amount")};
            }
            case 7:
                return item(st.find("crowdfundings", i(info, "crowdfundingid")), "deposit", d(info, "count"));
            case 9: { // a taste seat costs the horse's least feed payment, others the deposit
                JsonObject seat = st.find("seats", i(info, "seatid"));
                return seat == null ? null : new Object[]{seat, b(seat, "taste") ? d(st.find("horses", i(info, "horseid")), "minPayFeedamount") : d(seat, "deposit")};
            }
            case 11:
                return item(st.find("horseOwners", i(info, "crowdfundinguserid")), "feed_month_price", d(info, "month"));
            case 12: {
                JsonObject seat = st.find("seatUsers", i(info, "seatuserid"));
                return seat == null ? null : new Object[]{seat, d(st.find("horses", i(seat, "horseid")), "feedamount") * d(info, "month")};
            }
            case 14:
            case 24:
            case 25: {
                JsonObject horse = st.find("horses", i(info, "horseid"));
                double day = type == 14 ? d(horse, "dayprice") : 0;
                return horse == null ? null : new Object[]{horse, day + d(st.find("coaches", i(info, "coachid")), "appointmentPrice") * slots
                        + tickets * d(race, "ticketprice")};
            }
            case 16: { // a lesson of my course: the course's coach fee per slot
                JsonObject mine = st.find("userCourses", i(info, "id"));
                JsonObject course = mine == null || i(mine, "userid") != i(me, "id") ? null : st.find("courses", i(mine, "courseid"));
                return item(course, "coachFee", slots, tickets * d(course, "ticketprice"));
            }
            case 17:
            case 26: {
                JsonObject course = st.find(type == 17 ? "courses" : "libraryCourses", i(info, "courseid"));
                return item(course, type == 17 ? "pay_amount" : "price", d(info, "personcount"), tickets * d(course, "ticketprice"));
            }
            case 20: {
                JsonObject card = st.find("rideCards", i(info, "ids"));
                return card == null || i(card, "status") != 1 || i(card, "userid") == i(me, "id") ? null : item(card, "price", 1);
            }
            case 21: {
                double sum = 0;
                JsonObject first = null;
                for (String id : s(info, "ids").split(",")) {
                    JsonObject card = st.find("rideCards", Integer.parseInt(id.trim()));
                    if (card == null || i(card, "userid") != i(me, "id") || i(card, "status") != 0) return null;
                    if (i(card, "sourceUserid") != i(card, "userid") && !b(card, "raceIncomePayed")) sum += d(card, "price") + d(card, "raceIncome");
                    first = card;
                }
                return new Object[]{first, sum};
            }
            case 22: { // a course another user sells
                JsonObject listing = st.find("userCourses", i(info, "id"));
                return listing == null || !b(listing, "selling") || i(listing, "userid") == i(me, "id") ? null : item(listing, "sale_amount", 1);
            }
            case 23: {
                JsonObject vip = st.find("raceVips", i(info, "id"));
                return vip == null || b(vip, "closed") ? null : item(vip, "price", 1);
            }
            case 27: {
                JsonObject plan = st.find("crowdfundingPlans", i(info, "planId"));
                return plan == null ? null : new Object[]{plan, d(plan, "depositPrice") != 0 ? d(plan, "depositPrice") : d(plan, "planPrice")};
            }
            case 29: {
                JsonObject model = st.find("associationModels", i(info, "modelid"));
                if (model != null && model.has("projects")) for (JsonElement p : model.getAsJsonArray("projects"))
                    if (i(p.getAsJsonObject(), "id") == i(info, "projectid")) return new Object[]{model, d(p.getAsJsonObject(), "price")};
                return null;
            }
            case 30: {
                double sum = 0;
                if (!info.has("projects")) return null;
                for (JsonElement p : info.getAsJsonArray("projects")) {
                    JsonObject project = st.find("reserveProjects", i(p.getAsJsonObject(), "id"));
                    if (project == null) return null;
                    sum += d(project, project.has("realPrice") ? "realPrice" : "price") * Math.max(1, i(p.getAsJsonObject(), "count"));
                }
                return new Object[]{race, sum};
            }
            default:
                return null;
        }
    }

    private static Object[] item(JsonObject row, String field, double count, double... extra) {
        return row == null ? null : new Object[]{row, d(row, field) * count + (extra.length > 0 ? extra[0] : 0)};
    }

    private boolean isVip(int raceId) {
        for (JsonObject v : st.where("vips", "userid", i(me, "id")))
            if (i(v, "raceid") == raceId && !b(v, "closed") && s(v, "endDate").compareTo(Store.now()) > 0) return true;
        return false;
    }

    private static String titleOf(JsonObject row) {
        for (String k : new String[]{"name", "title", "coursetitle", "activitytitle", "travelTitle", "horsename", "planTitle"})
            if (!s(row, k).isEmpty()) return s(row, k);
        return "";
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- check, create, pay ----

    private JsonObject check() {
        int type = r.num("orderType", 0), raceId = r.num("raceid", 0);
        JsonObject info;
        try {
            info = JsonParser.parseString(r.str("orderInfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("订单信息有误");
        }
        Object[] item;
        try {
            item = price(type, info);
        } catch (NumberFormatException e) {
            item = null;
        }
        if (item == null) return fail("商品不存在或已下架");
        JsonObject row = (JsonObject) item[0];
        double total = money((Double) item[1]);
        String guid = UUID.randomUUID().toString().replace("-", "");
        // a crowdfunding order names and opens its project, not the chosen plan
        JsonObject project = type == 27 ? st.find("raceCrowdfundings", i(row, "crowdfundingid")) : null;
        st.insert("orderChecks", obj("guid", guid, "userid", i(me, "id"), "raceid", raceId, "typeid", type, "orderInfo", info.toString(),
                "price", total, "ordertitle", project == null ? titleOf(row) : s(project, "CrowdfundingTitle") + " " + titleOf(row),
                "detailId", project != null ? i(project, "id") : i(row, type == 22 ? "courseid" : "id"),
                "appointdate", s(info, "appointdate")));
        List<JsonObject> coupons = new ArrayList<>();
        if (type != 6 && type < 31) for (JsonObject c : usableCoupons(i(me, "id"))) // none for top-ups
            if (i(c, "raceid") == 0 || i(c, "raceid") == raceId) coupons.add(c);
        double stored = storedValue(raceId);
        return ok("result", true, "guid", guid, "totalprice", total, "price", total, "clubdiscount", 0, "coupons", Store.arr(coupons),
                "memberBalance", stored, "maxMemberBalanceAmount", stored > 0 ? total : 0);
    }

    private JsonObject create() {
        JsonObject check = st.findBy("orderChecks", "guid", r.str("guid"));
        if (check == null || i(check, "userid") != i(me, "id")) return fail("订单已失效，请重新下单");
        st.table("orderChecks").remove(check);
        JsonObject o = pick(check, "userid", "raceid", "typeid", "orderInfo", "price", "ordertitle", "detailId", "appointdate");
        o.addProperty("create_on", Store.now());
        o.addProperty("invalidtime", LocalDateTime.now().plusMinutes(30).format(Store.TIME));
        o.addProperty("stepStatus", 0);
        o.addProperty("maxRaceBalanceUseableAmount", storedValue(i(check, "raceid")) > 0 ? d(check, "price") : 0);
        st.insert("orders", o);
        o.addProperty("ordercode", "K" + LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%04d", i(o, "id")));
        double off = 0;
        for (String id : r.str("userCouponsIds").split(",")) {
            JsonObject c = id.isEmpty() ? null : st.find("userCoupons", Integer.parseInt(id.trim()));
            if (c == null || i(c, "userid") != i(me, "id") || i(c, "status") != 0) continue;
            c.addProperty("status", 1);
            c.addProperty("orderid", i(o, "id"));
            if (i(c, "type") == 1 || i(c, "type") == 2) off += d(c, "sale");
        }
        o.addProperty("totalCouponsAmount", Math.min(off, d(o, "price")));
        o.addProperty("payedAmount", Math.min(off, d(o, "price")));
        if (due(o) <= 0) paid(o);
        return ok("orderid", i(o, "id") + "," + s(o, "ordercode"));
    }

    /** What is still to pay. */
    private static double due(JsonObject o) {
        return money(d(o, "price") - payed(o) - d(o, "rideCardCouponsAmount"));
    }

    /** What was paid (coupons, stored value, money); a seeded paid order without the field was paid in full. */
    private static double payed(JsonObject o) {
        int step = i(o, "stepStatus");
        return o.has("payedAmount") || step == 0 || step == 4 ? d(o, "payedAmount") : d(o, "price");
    }

    /** The caller's order named by the ordercode or orderid field. */
    private JsonObject myOrder(String field) {
        JsonObject o = st.findBy("orders", field.equals("orderid") ? "id" : field, r.str(field));
        return o != null && i(o, "userid") == i(me, "id") ? o : null;
    }

    /** Platform balance (pay type 4) or, with stored, the club stored value of the order's club. */
    private JsonObject payByBalance(boolean stored) {
        JsonObject o = myOrder("ordercode");
        if (o == null) return fail("订单不存在");
        if (i(o, "stepStatus") != 0) return fail("订单已支付或已关闭");
        double value = Math.min(money(r.dbl("value")), due(o));
        JsonObject account = stored ? member(i(o, "raceid")) : me;
        String field = stored ? "memberBalance" : "balance";
        if (value <= 0 || account == null || d(account, field) < value) return fail(stored ? "储值余额不足" : "余额不足");
        if (stored) account.addProperty(field, money(d(account, field) - value));
        else WalletApi.addBalance(st, me, 3, -value, "订单支付");
        o.addProperty("payedAmount", money(payed(o) + value));
        if (stored) o.addProperty("raceBalanceUsedAmount", money(d(o, "raceBalanceUsedAmount") + value));
        if (due(o) <= 0) paid(o);
        return ok("message", "支付成功");
    }

    /** Marks the order paid; a booked day becomes a trip and Handover hands over what was bought. */
    private void paid(JsonObject o) {
        o.addProperty("stepStatus", DONE_WHEN_PAID.contains(i(o, "typeid")) ? 3 : 1);
        o.addProperty("payed_time", Store.now());
        JsonObject info = Handover.info(o);
        if (!s(o, "appointdate").isEmpty()) { // a booked day becomes a trip
            String day = s(o, "appointdate").split("T")[0], at = s(info, "arrivetime").isEmpty() ? "09:00" : s(info, "arrivetime");
            st.insert("trips", obj("userid", i(me, "id"), "travelTitle", s(o, "ordertitle"), "startTime", day + "T" + String.format("%5s", at).replace(' ', '0') + ":00",
                    "endTime", day + "T18:00:00", "travelType", i(o, "typeid") == 21 ? 10 : 1, "raceid", i(o, "raceid"), "remark", "",
                    "orderid", i(o, "id"), "status", 0, "arrivetime", at));
        }
        new Handover(st, me).give(o);
    }

    /** A WeChat prepay for what is still due; WeChat itself is not reachable here, so it stays unpaid. */
    private JsonObject wxPrepay() {
        JsonObject o = myOrder("ordercode");
        if (o == null || i(o, "stepStatus") != 0) return fail("订单不存在或已支付");
        JsonObject pay = st.insert("wxPays", obj("orderid", i(o, "id"), "value", due(o), "create_time", Store.now()));
        return ok("data", obj("create_time", s(pay, "create_time"), "subject", s(o, "ordertitle"), "body", s(o, "ordertitle"),
                "pay_no", "WX" + s(o, "ordercode") + i(pay, "id"), "order_no", s(o, "ordercode")));
    }

    // ---- my orders ----

    private JsonObject orderRow(JsonObject o) {
        JsonObject row = pick(o, "id", "typeid", "detailId", "travelid", "ordertitle", "ordercode", "appointdate", "create_on", "price",
                "deduct_amount", "refund_amount", "totalCouponsAmount", "invalidtime", "stepStatus",
                "raceBalanceUsedAmount", "maxRaceBalanceUseableAmount", "rideCardCouponsAmount");
        int step = i(o, "stepStatus");
        row.addProperty("payedAmount", payed(o));
        if (!o.has("invalidtime") && o.has("create_on"))
            row.addProperty("invalidtime", LocalDateTime.parse(s(o, "create_on"), Store.TIME).plusMinutes(30).format(Store.TIME));
        row.addProperty("racename", s(st.find("races", i(o, "raceid")), "name"));
        row.addProperty("stepStatusMsg", STEPS[step]);
        row.addProperty("deleteable", step == 3 || step == 4 || step == 6);
        row.addProperty("canRefund", step == 1);
        return row;
    }

    private JsonObject orderList() {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : st.where("orders", "userid", i(me, "id"))) {
            int step = i(o, "stepStatus");
            if (r.num("payment_status", 0) == 1 && step != 0 || r.num("payment_status", 0) == 2 && (step < 1 || step > 3)
                    || r.num("refunded", 0) == 1 && step != 5 && step != 6) continue;
            mine.add(o);
        }
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, "create_on").compareTo(s(a, "create_on"));
            }
        });
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : page(mine)) rows.add(orderRow(o));
        return ok("data", Store.arr(rows));
    }

    private JsonObject orderDetail() {
        JsonObject o = myOrder("orderid");
        if (o == null) return fail("订单不存在");
        JsonObject race = st.find("races", i(o, "raceid"));
        JsonObject data = obj("orderInfo", orderRow(o), "raceInfo", race == null ? null : pick(race, "id", "name", "iconurl", "address"));
        for (Object[] k : ITEM_KEYS)
            if ((Integer) k[0] == i(o, "typeid")) data.add((String) k[1], obj("id", i(o, "detailId"), "courseid", i(o, "detailId"),
                    "payment_amount", d(o, "price"), "ticket", 0, "mobile", s(race, "mobile")));
        return ok("time", Store.now(), "data", data);
    }

    private JsonObject cancel() {
        JsonObject o = myOrder("ordercode");
        if (o == null) return fail("订单不存在");
        if (i(o, "stepStatus") != 0) return fail("已支付的订单请申请退款");
        giveBack(o);
        o.addProperty("stepStatus", 4);
        return ok("data", Store.arr(java.util.Collections.singletonList(orderRow(o))));
    }

    private JsonObject refundInfo() {
        JsonObject o = myOrder("ordercode");
        if (o == null || i(o, "stepStatus") != 1) return fail("该订单不可退款");
        return ok("obj", 0, "result", obj("refund_amount", money(payed(o) - d(o, "totalCouponsAmount") - d(o, "raceBalanceUsedAmount")),
                "payable_amount", d(o, "raceBalanceUsedAmount"),
                "refundConfig", obj("remark", "退款将退回平台余额，储值退回俱乐部账户，使用的优惠券一并退回。")));
    }

    private JsonObject refund() {
        JsonObject o = myOrder("ordercode");
        if (o == null || i(o, "stepStatus") != 1) return fail("该订单不可退款");
        o.addProperty("refund_amount", giveBack(o));
        o.addProperty("deduct_amount", 0);
        o.addProperty("stepStatus", 6);
        new Handover(st, me).takeBack(o);
        return ok("data", Store.arr(java.util.Collections.singletonList(orderRow(o))));
    }

    /** Drops the order's trip and returns its coupons, stored value and money; the amount given back. */
    private double giveBack(JsonObject o) {
        st.table("trips").removeAll(st.where("trips", "orderid", i(o, "id")));
        for (JsonObject c : st.where("userCoupons", "orderid", i(o, "id"))) {
            c.addProperty("status", 0);
            c.addProperty("orderid", 0);
        }
        JsonObject account = member(i(o, "raceid"));
        double stored = d(o, "raceBalanceUsedAmount"), cash = money(payed(o) - d(o, "totalCouponsAmount") - stored);
        if (account != null) account.addProperty("memberBalance", money(d(account, "memberBalance") + stored));
        if (cash > 0) WalletApi.addBalance(st, me, 1, cash, "订单退款");
        return money(stored + cash);
    }

    private JsonObject delete() {
        JsonObject o = myOrder("ordercode");
        if (o == null) return fail("订单不存在");
        int step = i(o, "stepStatus");
        if (step != 3 && step != 4 && step != 6) return fail("该订单不可删除");
        st.table("orders").remove(o);
        return ok("data", Store.arr(new ArrayList<JsonObject>()));
    }

    // ---- club stored value, VIPs, coupons, friends, ride cards ----

    private JsonObject member(int raceId) {
        for (JsonObject m : st.where("raceMembers", "userid", i(me, "id"))) if (i(m, "raceid") == raceId) return m;
        return null;
    }

    private double storedValue(int raceId) {
        return d(member(raceId), "memberBalance");
    }

    private JsonObject vipList() {
        int raceId = r.num("raceid", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : st.table("raceVips"))
            if ((raceId == 0 || i(v, "raceid") == raceId) && !b(v, "closed"))
                rows.add(withRace(pick(v, "id", "name", "remark", "price", "validity", "raceid", "rules", "closed", "level")));
        return ok("vips", Store.arr(rows));
    }

    private JsonObject personalVips() {
        int raceId = r.num("raceid", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : st.where("vips", "userid", r.num("userid", i(me, "id"))))
            if ((raceId == 0 || i(v, "raceid") == raceId) && !b(v, "closed")) rows.add(withRace(v.deepCopy()));
        return ok("vips", Store.arr(rows));
    }

    /** The user's unused, unexpired coupons (userCoupons: a taken club coupon, status 0 = unused, 1 = used) as CouponsInfo. */
    private List<JsonObject> usableCoupons(int userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.where("userCoupons", "userid", userId))
            if (i(c, "status") == 0 && s(c, "enddate").compareTo(Store.now()) >= 0) {
                JsonObject o = pick(c, "id", "couponsid", "raceid", "couponsname", "couponsremark", "typename", "sdate", "enddate",
                        "sale", "unit", "couponstype", "remark", "type");
                o.addProperty("racename", s(st.find("races", i(c, "raceid")), "name"));
                rows.add(o);
            }
        return rows;
    }

    private JsonObject myCoupons() {
        return ok("obj", 0, "data", Store.arr(usableCoupons(i(me, "id"))));
    }

    private JsonObject giveCoupon() {
        JsonObject c = st.find("userCoupons", r.num("id", 0));
        JsonObject friend = st.find("users", r.num("touser", 0));
        if (c == null || i(c, "userid") != i(me, "id") || i(c, "status") != 0) return fail("优惠券不存在或已使用");
        if (friend == null || friend == me) return fail("请选择好友");
        c.addProperty("userid", i(friend, "id"));
        return ok("message", "转赠成功");
    }

    private JsonObject cancelSell() {
        JsonObject card = st.find("rideCards", r.num("ids", 0));
        if (card == null || i(card, "userid") != i(me, "id") || i(card, "status") != 1) return fail("该骑行卡不在出售中");
        card.addProperty("status", 0);
        return ok("result", true, "message", "取消成功");
    }
}
