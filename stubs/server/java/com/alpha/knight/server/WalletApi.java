package com.alpha.knight.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.alpha.knight.server.Store.b;
import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.ints;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.s;

/** Ride cards (use, sell, give, friends' cards, exchange codes), income and withdrawal, points and tasks, pay code, invitations. */
final class WalletApi extends Api {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Ride card status: 0 usable, 1 on sale, 2 sold, 3 given away, 4 booked, 5 used. */
    private static final int[] SORT_OF_STATUS = {2, 1, 4, 5, 0, 3};
    private static final int POINTS_INVITE = 4;

    WalletApi(Store st, KnightServer.Req r) {
        super(st, r);
    }

    @Override
    JsonElement handle(String path) {
        switch (path) {
            case "RideCard/GetRideCardList":
                return myCards();
            case "RideCard/GetSellCardList":
                return cardsOnSale();
            case "RideCard/CardSell":
                return sell();
            case "RideCard/CardPresent":
                return give();
            case "PersonalInfo/CodeExchange":
                return exchange();
            case "PersonalInfo/UserBalanceLogs":
                return balanceLogs();
            case "Crowdfunding/CheckWithdrawCashUser":
                if (me == null) return relogin();
                if (s(me, "alipay").isEmpty()) return fail("请先绑定支付宝账号");
                return ok("alipay_account", s(me, "alipay"), "real_name", s(me, "realname"));
            case "Crowdfunding/WithdrawCash":
                return withdraw();
            case "PersonalInfo/GetMyIntegralLogs":
                return pointLogs();
            case "PersonalInfo/GetTasks":
                return tasks();
            case "PersonalInfo/GetAuthCode":
                return authCode();
            case "PersonalInfo/UseCode":
                return useCode();
            default:
                return null;
        }
    }

    // ---- ride cards ----

    /** A card as RideCardInfo, with its club and its list order (booked, on sale, usable, used, sold, given). */
    private JsonObject card(JsonObject c) {
        JsonObject o = withRace(c.deepCopy());
        o.remove("iconurl");
        o.addProperty("sort", SORT_OF_STATUS[Math.max(0, Math.min(5, i(c, "status")))]);
        return o;
    }

    private static boolean notExpired(JsonObject c) {
        return s(c, "enddate").split("T")[0].compareTo(Store.today()) >= 0;
    }

    /** Cards sorted by club, then by list order. */
    private JsonObject cardList(List<JsonObject> cards) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : cards) rows.add(card(c));
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byRace = Integer.compare(i(a, "raceid"), i(b, "raceid"));
                return byRace != 0 ? byRace : Integer.compare(i(a, "sort"), i(b, "sort"));
            }
        });
        return ok("datas", Store.arr(rows));
    }

    /** My cards: raceid 0 = every club, status -1 = every state, notExpired=1, appointdate = valid on that day. */
    private JsonObject myCards() {
        if (me == null) return relogin();
        int race = r.num("raceid", 0), status = r.num("status", -1);
        String day = r.str("appointdate");
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject c : st.where("rideCards", "userid", i(me, "id"))) {
            if (race != 0 && i(c, "raceid") != race) continue;
            if (status != -1 && i(c, "status") != status) continue;
            if (r.num("notExpired", 0) == 1 && !notExpired(c)) continue;
            if (!day.isEmpty() && (day.compareTo(s(c, "startdate").split("T")[0]) < 0 || day.compareTo(s(c, "enddate").split("T")[0]) > 0))
                continue;
            cards.add(c);
        }
        return cardList(cards);
    }

    /** The cards a user has put on sale. */
    private JsonObject cardsOnSale() {
        if (me == null) return relogin();
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject c : st.where("rideCards", "userid", r.num("userid", 0)))
            if (i(c, "status") == 1 && (r.num("notExpired", 0) != 1 || notExpired(c))) cards.add(c);
        return cardList(cards);
    }

    /** The caller's usable card of that id, or null. */
    private JsonObject usableCard(int id) {
        JsonObject c = st.find("rideCards", id);
        return c != null && i(c, "userid") == i(me, "id") && i(c, "status") == 0 && notExpired(c) ? c : null;
    }

    /** items = [{"id", "price"}]: puts each card on sale at its price. */
    private JsonObject sell() {
        if (me == null) return relogin();
        JsonArray items;
        try {
            items = JsonParser.parseString(r.str("items")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("参数错误");
        }
        if (items.size() == 0) return fail("请选择骑行卡");
        List<JsonObject> cards = new ArrayList<>();
        List<Double> prices = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject c = usableCard(i(item, "id"));
            if (c == null) return fail("骑行卡不可出售");
            if (d(item, "price") <= 0) return fail("请输入正确的价格");
            cards.add(c);
            prices.add(Math.round(d(item, "price") * 10) / 10.0);
        }
        for (int n = 0; n < cards.size(); n++) {
            cards.get(n).addProperty("status", 1);
            cards.get(n).addProperty("price", prices.get(n));
            cards.get(n).addProperty("updatetime", Store.now());
        }
        return ok("result", true, "message", "出售成功");
    }

    /** ids = "1,2", touser: the cards go to the friend; mine stay in my list as given. */
    private JsonObject give() {
        if (me == null) return relogin();
        JsonObject friend = st.find("users", r.num("touser", 0));
        if (friend == null || friend == me) return fail("请选择好友");
        List<JsonObject> cards = new ArrayList<>();
        for (String id : r.str("ids").split(",")) {
            JsonObject c = usableCard(parseInt(id));
            if (c == null || cards.contains(c)) return fail("骑行卡不可赠送");
            cards.add(c);
        }
        for (JsonObject c : cards) {
            JsonObject copy = c.deepCopy();
            copy.addProperty("userid", i(friend, "id"));
            copy.addProperty("operator", i(me, "id"));
            copy.addProperty("createtime", Store.now());
            st.insert("rideCards", copy);
            c.addProperty("status", 3);
            c.addProperty("targetUser", i(friend, "id"));
            c.addProperty("updatetime", Store.now());
        }
        return ok("result", true, "message", "赠送成功");
    }

    private static int parseInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An unused exchange code becomes its ride cards, valid from today for its days. */
    private JsonObject exchange() {
        if (me == null) return relogin();
        JsonObject code = st.findBy("exchangeCodes", "code", r.str("code").toUpperCase());
        if (code == null) return fail("兑换码不存在");
        if (i(code, "usedBy") != 0) return fail("兑换码已被使用");
        String now = Store.now();
        for (int n = 0; n < i(code, "count"); n++)
            st.insert("rideCards", obj("raceid", i(code, "raceid"), "userid", i(me, "id"), "sourceUserid", i(me, "id"),
                    "title", s(code, "title"), "status", 0, "price", d(code, "price"), "raceIncome", d(code, "raceIncome"),
                    "raceIncomePayed", true, "startdate", Store.today() + "T00:00:00",
                    "enddate", java.time.LocalDate.now().plusDays(i(code, "days")) + "T23:59:59", "createtime", now,
                    "remark", "兑换码兑换"));
        code.addProperty("usedBy", i(me, "id"));
        return ok("message", "兑换成功");
    }

    // ---- income ----

    /** My balance log, newest first; income = all that came in. */
    private JsonObject balanceLogs() {
        if (me == null) return relogin();
        List<JsonObject> logs = newestFirst(st.where("balanceLogs", "userid", i(me, "id")));
        double income = 0;
        for (JsonObject l : logs) if (d(l, "value") > 0) income += d(l, "value");
        return ok("income", income, "datas", Store.arr(page(logs)));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(i(b, "id"), i(a, "id"));
            }
        });
        return rows;
    }

    /** Takes the amount off the balance towards my Alipay account. */
    private JsonObject withdraw() {
        if (me == null) return relogin();
        double amount = Math.round(r.dbl("amount") * 100) / 100.0;
        if (s(me, "alipay").isEmpty() || !s(me, "alipay").equals(r.str("alipay_account"))) return fail("请先绑定支付宝账号");
        if (amount <= 0 || amount > d(me, "balance")) return fail("提现金额超出余额");
        addBalance(st, me, 2, -amount, "提现到支付宝 " + s(me, "alipay"));
        return ok("message", "提现申请已提交");
    }

    /** Changes the user's platform balance and logs it (action 1 income, 2 withdrawal, 3 payment). */
    static void addBalance(Store st, JsonObject user, int action, double value, String remark) {
        double balance = Math.round((d(user, "balance") + value) * 100) / 100.0;
        user.addProperty("balance", balance);
        st.insert("balanceLogs", obj("userid", i(user, "id"), "action", action, "value", value, "balance", balance,
                "remark", remark, "time", Store.now()));
    }

    // ---- points ----

    /** Adds a row to the user's points log and to the user's points. */
    static void addPoints(Store st, JsonObject user, int type, int value, String remark) {
        int points = i(user, "smriti") + value;
        user.addProperty("smriti", points);
        user.addProperty("integral", points);
        st.insert("pointLogs", obj("userid", i(user, "id"), "type", type, "value", value, "balance", points,
                "remark", remark, "time", Store.now()));
    }

    /** My points log, newest first, pageSize rows after lastId. */
    private JsonObject pointLogs() {
        if (me == null) return relogin();
        int lastId = r.num("lastId", 0), size = Math.max(1, r.num("pageSize", 10));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : newestFirst(st.where("pointLogs", "userid", i(me, "id"))))
            if ((lastId == 0 || i(l, "id") < lastId) && rows.size() < size) rows.add(l);
        return ok("time", Store.now(), "datas", Store.arr(rows));
    }

    /** The point tasks: 1 post a dynamic and 2 record a ride (limitcount times a day), 3 complete the profile. */
    private JsonObject tasks() {
        if (me == null) return relogin();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : st.table("pointTasks")) {
            boolean done = true;
            if (i(t, "type") == 3) {
                for (String k : new String[]{"nickname", "headurl", "sex", "brithday", "height", "weight"}) done &= !s(me, k).isEmpty();
            } else {
                int today = 0;
                for (JsonObject x : st.where(i(t, "type") == 1 ? "broadcasts" : "rideLogs", "userid", i(me, "id")))
                    if (s(x, "createon").startsWith(Store.today())) today++;
                done = today >= i(t, "limitcount");
            }
            JsonObject o = Store.pick(t, "type", "name", "coin", "limitcount", "remark");
            o.addProperty("isfinish", done);
            rows.add(o);
        }
        return ok("time", Store.now(), "datas", Store.arr(rows));
    }

    // ---- pay code and invitations ----

    /** A new 16-digit member code, valid for two minutes; it replaces the previous one. */
    private JsonObject authCode() {
        if (me == null) return relogin();
        StringBuilder code = new StringBuilder();
        for (int n = 0; n < 16; n++) code.append(RANDOM.nextInt(10));
        String until = LocalDateTime.now().plusMinutes(2).format(Store.TIME);
        for (JsonObject c : st.where("authCodes", "userid", i(me, "id"))) st.table("authCodes").remove(c);
        st.insert("authCodes", obj("userid", i(me, "id"), "code", code.toString(), "validTime", until));
        return ok("data", obj("auth_code", code.toString(), "auth_validate_time", until));
    }

    /** Links me to the owner of the invitation code once; both get the reward and I follow the inviter. */
    private JsonObject useCode() {
        if (me == null) return relogin();
        JsonObject friend = st.findBy("users", "code", r.str("code").toUpperCase());
        if (friend == null) return fail("邀请码不存在");
        if (friend == me) return fail("不能填写自己的邀请码");
        if (b(me, "fillcode")) return fail("您已填写过邀请码");
        me.addProperty("inviter", i(friend, "id"));
        me.addProperty("fillcode", true);
        List<Integer> follows = ints(me, "follows");
        if (!follows.contains(i(friend, "id"))) follows.add(i(friend, "id"));
        Store.setInts(me, "follows", follows);
        int reward = i(st.single("invite"), "reward");
        addPoints(st, me, POINTS_INVITE, reward, "填写好友邀请码");
        addPoints(st, friend, POINTS_INVITE, reward, "邀请好友 " + s(me, "nickname"));
        return ok("message", "使用成功", "data", obj("friendid", i(friend, "id"), "friendnickname", s(friend, "nickname"),
                "friendheadurl", s(friend, "headurl")));
    }

    /** The points mall page (share/duiba?uid=): the user's points. */
    static String mallPage(Store st, String query) {
        JsonObject u = null;
        for (String p : query == null ? new String[0] : query.split("&"))
            if (p.startsWith("uid=")) u = st.find("users", parseInt(p.substring(4)));
        String points = u == null ? "0" : String.valueOf(i(u, "smriti"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>积分商城</title></head><body><h2>积分商城</h2>"
                + "<p>我的积分：<b>" + points + "</b></p></body></html>";
    }
}
