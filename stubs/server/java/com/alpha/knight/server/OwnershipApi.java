package com.alpha.knight.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.alpha.knight.server.Store.arr;
import static com.alpha.knight.server.Store.b;
import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.ints;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.pick;
import static com.alpha.knight.server.Store.s;

/**
 * Horse ownership: my co-owned (horseOwners), sponsored (seatUsers) and collected horses, the owners'
 * running and feeding votes, horse brands (riding vouchers), feed balances, changing a seat's horse,
 * booking rides on those horses (days, slots, coaches) and rating a horse's coach.
 */
final class OwnershipApi extends Api {
    private static final List<Integer> USABLE = Arrays.asList(0), SELLING = Arrays.asList(1), HELD = Arrays.asList(0, 1),
            PAST = Arrays.asList(2, 3, 4, 5);
    /** A club day's riding slots (hours). */
    private static final int[] SLOTS = {9, 10, 11, 14, 15, 16};

    OwnershipApi(Store st, KnightServer.Req r) {
        super(st, r);
    }

    @Override
    JsonElement handle(String path) {
        switch (path) {
            case "Crowdfunding/GetAllMyHorses":
                return myHorses("horseOwners");
            case "Seats/GetAllMyHorses":
                return myHorses("seatUsers");
            case "PersonalInfo/GetMyHorseList":
                return collected();
            case "Crowdfunding/GetMyHorseDetail":
                return ownerDetail();
            case "Seats/GetMyHorseDetail":
                return seatDetail();
            case "Crowdfunding/ChangeRunning":
                return changeRunning();
            case "Crowdfunding/RunningVote":
                return vote("runningVotes");
            case "Crowdfunding/FeedVoteInfo":
                return feedVoteInfo();
            case "Crowdfunding/ChangeFeed":
                return changeFeed();
            case "Crowdfunding/FeedVote":
                return vote("feedVotes");
            case "PersonalInfo/GetMyUseableHorseBrands":
                return usableBrands();
            case "PersonalInfo/GetMyHistoryHorseBrands":
                return historyBrands();
            case "Crowdfunding/ToggleHorseBrandSell":
                return toggleBrands();
            case "Crowdfunding/GetFeedRechargeInfo":
                return feedRecharge(false);
            case "Seats/GetFeedRechargeInfo":
                return feedRecharge(true);
            case "Seats/GetSeatHorses":
                return seatHorses();
            case "Seats/ChangeHorse":
                return changeHorse();
            case "Crowdfunding/GetHorseSchedule":
                return schedule(24);
            case "Seats/GetHorseSchedule":
                return schedule(25);
            case "Crowdfunding/GetHorseOwnerSchedule":
                return schedule(14);
            case "Crowdfunding/GetTimes":
            case "Seats/GetTimes":
                return times();
            case "Crowdfunding/GetAppointmenCoachs":
                return coaches();
            case "NewRaceInfo/EduCoach":
                return rateCoach();
            default:
                return null;
        }
    }

    private int uid() {
        return i(me, "id");
    }

    /** The caller's share of the horse, or null. */
    private JsonObject ownership(int horseId) {
        for (JsonObject o : st.where("horseOwners", "horseid", horseId)) if (i(o, "userid") == uid()) return o;
        return null;
    }

    /** The caller's seat named by the seatuserid field, or null. */
    private JsonObject mySeat() {
        JsonObject su = st.find("seatUsers", r.num("seatuserid", 0));
        return su != null && i(su, "userid") == uid() ? su : null;
    }

    /** A horse as HorseInfo: its record with club and coach names, level and taken seats. */
    private JsonObject horse(int id) {
        JsonObject h = st.find("horses", id);
        if (h == null) return null;
        JsonObject o = h.deepCopy();
        o.addProperty("racename", s(st.find("races", i(h, "raceid")), "name"));
        o.addProperty("coachname", s(st.find("coaches", i(h, "coachid")), "nickname"));
        if (!h.has("groupid")) o.addProperty("groupid", i(h, "grade"));
        o.addProperty("seatorder", st.where("seatUsers", "horseid", id).size());
        return o;
    }

    private static JsonObject coach(JsonObject c) {
        return c == null ? null : pick(c, "id", "userid", "nickname", "headurl", "grade", "radeage", "sex", "age", "sign",
                "appointmentPrice", "score");
    }

    /** A user as LoginBean.UserInfo in an owner list. */
    private JsonObject person(int userId, Object... more) {
        JsonObject u = st.find("users", userId);
        JsonObject o = obj(more);
        o.addProperty("userid", userId);
        o.addProperty("id", userId);
        o.addProperty("nickname", s(u, "nickname"));
        o.addProperty("headurl", s(u, "headurl"));
        o.addProperty("coachid", i(u, "coachid"));
        return o;
    }

    /** The user's brands of the horse in one of the statuses (0 usable, 1 on sale, 2 sold, 3 used, 4 expired). */
    private List<JsonObject> brands(int userId, int horseId, List<Integer> statuses) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : st.where("horseBrands", "userid", userId))
            if (i(x, "horseid") == horseId && statuses.contains(i(x, "status"))) l.add(x);
        return l;
    }

    /** The row's fields; brands reset on the 1st of next month and a seat lasts as long as its offer, unless the row says. */
    private JsonObject withDates(JsonObject o, String... fields) {
        JsonObject row = pick(o, fields);
        if (!row.has("next_brand_resettime"))
            row.addProperty("next_brand_resettime", LocalDate.now().withDayOfMonth(1).plusMonths(1) + "T00:00:00");
        if (o.has("seatid") && !row.has("validatetime"))
            row.addProperty("validatetime", s(st.find("seats", i(o, "seatid")), "validatetime"));
        return row;
    }

    /** Slots one ride takes (2 unless the horse says). */
    private static int rideLength(JsonObject h) {
        return i(h, "timelength") > 0 ? i(h, "timelength") : 2;
    }

    private static String day(JsonObject o, String field) {
        return s(o, field).split("T")[0];
    }

    // ---- my horses ----

    /** Co-owned horses (horseOwners) or sponsored seats (seatUsers) of the caller, as GetAllMyHorses. */
    private JsonObject myHorses(String table) {
        if (me == null) return relogin();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.where(table, "userid", uid())) {
            JsonObject h = st.find("horses", i(o, "horseid"));
            JsonObject row = withDates(o, "id", "seatid", "status", "raceid", "validatetime", "next_brand_resettime");
            row.addProperty("horse_brand_all", brands(uid(), i(h, "id"), HELD).size());
            row.addProperty("horse_brand_selling", brands(uid(), i(h, "id"), SELLING).size());
            row.add("horse", obj("id", i(h, "id"), "name", s(h, "horsename"), "ismatch", b(h, "ismatch"), "running", b(h, "running"),
                    "headurl", s(h, "headurl"), "racename", s(st.find("races", i(h, "raceid")), "name"), "status", i(h, "status")));
            rows.add(row);
        }
        return ok("time", Store.now(), "horses", arr(rows));
    }

    /** The horses the caller collected, a page at a time. */
    private JsonObject collected() {
        if (me == null) return relogin();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.where("horseCollections", "userid", uid())) {
            JsonObject h = horse(i(c, "horseid"));
            if (h != null) rows.add(h);
        }
        return ok("data", arr(page(rows)));
    }

    /** What the owner's and the sponsor's horse pages share: horse, club, coach, the caller's brands, photos. */
    private JsonObject detail(JsonObject h) {
        int id = i(h, "id");
        return ok("time", Store.now(), "horse", h, "race", pick(st.find("races", i(h, "raceid")), "id", "name", "iconurl"),
                "coachInfo", coach(st.find("coaches", i(h, "coachid"))),
                "horseBrands", obj("usable", brands(uid(), id, USABLE).size(), "selling", brands(uid(), id, SELLING).size()),
                "horsephoto", Collections.singletonList(s(h, "headurl")));
    }

    /** The owner's page of a co-owned horse: shares of all owners, open votes, feed balance. */
    private JsonObject ownerDetail() {
        if (me == null) return relogin();
        int horseId = r.num("horseid", 0);
        JsonObject own = ownership(horseId);
        if (own == null) return fail("你不是这匹马的马主");
        JsonObject info = withDates(own, "id", "crowdfundingid", "horseid", "userid", "raceid", "horse_brand_a", "next_brand_resettime",
                "feed_month_price", "feedbalance");
        JsonObject running = openVote("runningVotes", horseId), feeding = openVote("feedVotes", horseId);
        info.addProperty("running_vote_id", running == null ? 0 : i(running, "id"));
        info.addProperty("running_vote", voted(running, uid()) ? 1 : 0);
        info.addProperty("feed_vote_id", feeding == null ? 0 : i(feeding, "id"));
        info.addProperty("feed_vote", voted(feeding, uid()) ? 1 : 0);
        info.addProperty("horse_brand_sell", brands(uid(), horseId, SELLING).size());
        List<JsonObject> owners = new ArrayList<>();
        for (JsonObject o : st.where("horseOwners", "horseid", horseId)) owners.add(person(i(o, "userid"), "count", i(o, "count")));
        JsonObject reply = detail(horse(horseId));
        reply.add("ownerinfo", info);
        reply.add("horse_owners", arr(owners));
        return reply;
    }

    /** The sponsor's page of a seat: the seat, its horse and the horse's other sponsors. */
    private JsonObject seatDetail() {
        if (me == null) return relogin();
        JsonObject su = mySeat();
        if (su == null) return fail("席位不存在");
        List<JsonObject> sponsors = new ArrayList<>();
        for (JsonObject o : st.where("seatUsers", "horseid", i(su, "horseid"))) sponsors.add(person(i(o, "userid")));
        JsonObject reply = detail(horse(i(su, "horseid")));
        reply.add("seatuser", withDates(su, "id", "seatid", "raceid", "taste", "validatetime", "next_brand_resettime", "feedbalance"));
        reply.add("seatinfo", pick(st.find("seats", i(su, "seatid")), "id", "raceid", "title", "deposit", "horse_brand", "owner_rights"));
        reply.add("horse_owners", arr(sponsors));
        return reply;
    }

    // ---- owners' votes ----

    private JsonObject openVote(String table, int horseId) {
        for (JsonObject v : st.where(table, "horseid", horseId)) if (b(v, "open")) return v;
        return null;
    }

    private static boolean voted(JsonObject vote, int userId) {
        return vote != null && (ints(vote, "agrees").contains(userId) || ints(vote, "refuses").contains(userId));
    }

    /** Starts a vote among the owners to run or stop the horse; the proposer agrees. */
    private JsonObject changeRunning() {
        if (me == null) return relogin();
        int horseId = r.num("horseid", 0);
        if (ownership(horseId) == null) return fail("你不是这匹马的马主");
        if (openVote("runningVotes", horseId) != null) return fail("已有进行中的运营投票");
        JsonObject v = st.insert("runningVotes", obj("horseid", horseId, "userid", uid(), "running", isTrue(r.str("running")),
                "open", true, "createon", Store.now()));
        return answer("runningVotes", v, true);
    }

    /** The caller's answer to an open running or feeding vote (voteid, agree). */
    private JsonObject vote(String table) {
        if (me == null) return relogin();
        JsonObject v = st.find(table, r.num("voteid", 0));
        if (v == null || !b(v, "open")) return fail("投票已结束");
        if (ownership(i(v, "horseid")) == null) return fail("你不是这匹马的马主");
        if (voted(v, uid())) return fail("你已经投过票了");
        return answer(table, v, isTrue(r.str("agree")));
    }

    /** Records an answer: one refusal closes the vote; once every owner agreed, the proposal takes effect. */
    private JsonObject answer(String table, JsonObject v, boolean agree) {
        String field = agree ? "agrees" : "refuses";
        List<Integer> answers = ints(v, field);
        answers.add(uid());
        Store.setInts(v, field, answers);
        boolean all = true;
        for (JsonObject o : st.where("horseOwners", "horseid", i(v, "horseid"))) all &= ints(v, "agrees").contains(i(o, "userid"));
        if (!agree || all) v.addProperty("open", false);
        if (agree && all) {
            JsonObject h = st.find("horses", i(v, "horseid"));
            if (table.equals("runningVotes")) h.addProperty("running", b(v, "running"));
            else applyFeeds(h, v);
        }
        return ok("message", "投票成功");
    }

    // ---- feeding plan ----

    /** The club's feed option named "id_level", or null. */
    private JsonObject feed(int raceId, String token) {
        for (JsonObject f : st.where("feeds", "raceid", raceId)) if (token.equals(i(f, "id") + "_" + i(f, "level"))) return f;
        return null;
    }

    /**
     * A proposal "package_level,id_level,..." as FeedVoteData: the package (upgrade = its price), then each chosen
     * option the package lacks (upgrade = its price over the package's level of that feed); null when invalid.
     */
    private List<JsonObject> selection(int raceId, String feeds) {
        String[] tokens = feeds.split(",");
        JsonObject pack = feed(raceId, tokens[0]);
        if (pack == null || s(pack, "items").isEmpty()) return null;
        List<String> inPack = Arrays.asList(s(pack, "items").split(","));
        List<JsonObject> l = new ArrayList<>();
        JsonObject p = pack.deepCopy();
        p.addProperty("upgrade", i(pack, "totalPrice"));
        l.add(p);
        for (int n = 1; n < tokens.length; n++) {
            JsonObject f = feed(raceId, tokens[n]);
            if (f == null) return null;
            if (inPack.contains(tokens[n])) continue;
            double base = 0;
            for (String t : inPack) if (t.startsWith(i(f, "id") + "_")) base = d(feed(raceId, t), "totalPrice");
            f = f.deepCopy();
            f.addProperty("upgrade", (int) (d(f, "totalPrice") - base));
            l.add(f);
        }
        return l;
    }

    /** An agreed plan: the horse's feeding text, and its monthly price shared among the owners by their shares. */
    private void applyFeeds(JsonObject h, JsonObject v) {
        StringBuilder text = new StringBuilder();
        int total = 0;
        for (JsonObject f : selection(i(h, "raceid"), s(v, "feeds"))) {
            text.append(text.length() > 0 ? "、" : "").append(s(f, "title"));
            total += i(f, "upgrade");
        }
        h.addProperty("feedstr", text.toString());
        List<JsonObject> owners = st.where("horseOwners", "horseid", i(h, "id"));
        int shares = 0;
        for (JsonObject o : owners) shares += Math.max(1, i(o, "count"));
        for (JsonObject o : owners) o.addProperty("feed_month_price", total * Math.max(1, i(o, "count")) / (double) shares);
    }

    /** The club's feed options, the plan under vote (voteid) and who of the owners has voted. */
    private JsonObject feedVoteInfo() {
        if (me == null) return relogin();
        int horseId = r.num("horseid", 0);
        JsonObject h = st.find("horses", horseId);
        if (h == null || ownership(horseId) == null) return fail("你不是这匹马的马主");
        JsonObject v = st.find("feedVotes", r.num("voteid", 0));
        if (v != null && i(v, "horseid") != horseId) v = null;
        List<JsonObject> voters = new ArrayList<>();
        for (JsonObject o : st.where("horseOwners", "horseid", horseId))
            voters.add(person(i(o, "userid"), "feed_vote", voted(v, i(o, "userid")) ? 1 : 0));
        return ok("feeds", arr(st.where("feeds", "raceid", i(h, "raceid"))),
                "selectedFeeds", arr(v == null ? new ArrayList<JsonObject>() : selection(i(h, "raceid"), s(v, "feeds"))),
                "votes", arr(voters), "voteInstruction", "选择套餐并加选项目后发起投票，全体马主同意后按新的饲养方式执行");
    }

    /** Proposes a feeding plan to the owners; the proposer agrees. */
    private JsonObject changeFeed() {
        if (me == null) return relogin();
        int horseId = r.num("horseid", 0);
        JsonObject h = st.find("horses", horseId);
        if (h == null || ownership(horseId) == null) return fail("你不是这匹马的马主");
        if (openVote("feedVotes", horseId) != null) return fail("已有进行中的饲养投票");
        if (selection(i(h, "raceid"), r.str("feeds")) == null) return fail("请选择饲养套餐");
        JsonObject v = st.insert("feedVotes", obj("horseid", horseId, "userid", uid(), "feeds", r.str("feeds"), "open", true,
                "createon", Store.now()));
        return answer("feedVotes", v, true);
    }

    // ---- horse brands ----

    private static void byDateAndId(List<JsonObject> l, final boolean newestFirst) {
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (newestFirst) return i(b, "id") - i(a, "id");
                int c = (s(a, "startdate") + s(a, "enddate")).compareTo(s(b, "startdate") + s(b, "enddate"));
                return c != 0 ? c : i(a, "id") - i(b, "id");
            }
        });
    }

    private JsonObject brandRow(JsonObject x) {
        JsonObject o = x.deepCopy();
        o.addProperty("horsename", s(st.find("horses", i(x, "horseid")), "horsename"));
        return o;
    }

    /** The caller's brands of the horse still held (status "0,1" unless given), grouped by period. */
    private JsonObject usableBrands() {
        if (me == null) return relogin();
        List<Integer> statuses = new ArrayList<>();
        for (String x : (r.str("status").isEmpty() ? "0,1" : r.str("status")).split(","))
            if (x.trim().matches("\\d+")) statuses.add(Integer.parseInt(x.trim()));
        List<JsonObject> l = brands(uid(), r.num("horseid", 0), statuses);
        byDateAndId(l, false);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : l) rows.add(brandRow(x));
        return ok("horseBrands", arr(rows));
    }

    /** Sold, used and expired brands of the horse, newest first, 20 after the cursor startId. */
    private JsonObject historyBrands() {
        if (me == null) return relogin();
        int startId = r.num("startId", 0);
        List<JsonObject> l = brands(uid(), r.num("horseid", 0), PAST);
        byDateAndId(l, true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : l) if ((startId <= 0 || i(x, "id") < startId) && rows.size() < 20) rows.add(brandRow(x));
        return ok("horseBrands", arr(rows));
    }

    /** Puts the brands "sells" on sale and takes "unsells" off sale (comma-separated ids of the caller's brands). */
    private JsonObject toggleBrands() {
        if (me == null) return relogin();
        List<JsonObject> sells = new ArrayList<>(), unsells = new ArrayList<>();
        for (String field : new String[]{"sells", "unsells"}) {
            for (String id : r.str(field).split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject x = st.findBy("horseBrands", "id", id.trim());
                if (x == null || i(x, "userid") != uid() || i(x, "status") > 1) return fail("马牌不可操作");
                (field.equals("sells") ? sells : unsells).add(x);
            }
        }
        for (JsonObject x : sells) x.addProperty("status", 1);
        for (JsonObject x : unsells) x.addProperty("status", 0);
        return ok("message", "马牌上架成功");
    }

    // ---- feed balance ----

    /** Feed balance and the months that can be bought, of a co-owned horse (crowdfundinguserid) or a seat. */
    private JsonObject feedRecharge(boolean seat) {
        if (me == null) return relogin();
        JsonObject o = seat ? mySeat() : st.find("horseOwners", r.num("crowdfundinguserid", 0));
        if (o == null || i(o, "userid") != uid()) return fail("记录不存在");
        double perMonth = seat ? d(st.find("horses", i(o, "horseid")), "feedamount") : d(o, "feed_month_price");
        List<JsonObject> items = new ArrayList<>();
        for (int m : new int[]{1, 3, 6, 12}) items.add(obj("month", m, "price", m * perMonth, "title", m + "个月"));
        return ok("time", Store.now(), "data", obj("feedbalance", d(o, "feedbalance"), "feed_month_price", perMonth,
                "validatetime", s(o, "validatetime"), "next_brand_resettime", s(o, "next_brand_resettime"), "time", Store.now(),
                "buyItems", arr(items)));
    }

    // ---- seat horses ----

    /** The horses a seat can hold (its horses list), sorted by orderKey (orderby 1: highest first). */
    private JsonObject seatHorses() {
        if (me == null) return relogin();
        JsonObject seat = st.find("seats", r.num("seatid", 0));
        if (seat == null) return fail("席位不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (int id : ints(seat, "horses")) if (horse(id) != null) rows.add(horse(id));
        final String key = r.str("orderKey").isEmpty() ? "groupid" : r.str("orderKey");
        final int sign = r.num("orderby", 1) == 1 ? -1 : 1;
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return sign * Double.compare(d(a, key), d(b, key));
            }
        });
        return ok("horses", arr(rows));
    }

    /** Moves the caller's seat, with its unused brands, to another horse of the seat that has a free place. */
    private JsonObject changeHorse() {
        if (me == null) return relogin();
        JsonObject su = mySeat();
        if (su == null) return fail("席位不存在");
        JsonObject h = horse(r.num("horseid", 0));
        if (h == null || !ints(st.find("seats", i(su, "seatid")), "horses").contains(i(h, "id")) || i(h, "seatcount") <= i(h, "seatorder"))
            return fail("该马匹没有空余席位");
        su.addProperty("horseid", i(h, "id"));
        su.addProperty("status", 0);
        for (JsonObject x : st.where("horseBrands", "seatuserid", i(su, "id"))) if (i(x, "status") <= 1) x.addProperty("horseid", i(h, "id"));
        return ok("message", "更换成功");
    }

    // ---- booking a ride ----

    /**
     * Bookable days of a month ("yyyy-M"), within 30 days from today: of the caller's co-owned horse (24, horseid), seat
     * (25, seatuserid) or another owner's share (14, ownerid; only while the horse is running). count = the owner's usable
     * brands valid that day, price = the horse's day fee, timelength = slots to pick.
     */
    private JsonObject schedule(int type) {
        if (me == null) return relogin();
        JsonObject holder = type == 24 ? ownership(r.num("horseid", 0)) : type == 25 ? mySeat() : st.find("horseOwners", r.num("ownerid", 0));
        if (holder == null) return fail("没有可预约的马匹");
        JsonObject h = horse(i(holder, "horseid"));
        YearMonth month;
        try {
            String[] ym = r.str("date").split("-");
            month = YearMonth.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]));
        } catch (RuntimeException e) {
            return fail("日期有误");
        }
        List<JsonObject> days = new ArrayList<>();
        LocalDate today = LocalDate.now();
        boolean open = type != 14 || b(h, "running");
        for (LocalDate day = today; open && !day.isAfter(today.plusDays(30)); day = day.plusDays(1)) {
            if (!YearMonth.from(day).equals(month)) continue;
            int count = 0;
            for (JsonObject x : brands(i(holder, "userid"), i(h, "id"), USABLE))
                if (day(x, "startdate").compareTo(day.toString()) <= 0 && day(x, "enddate").compareTo(day.toString()) >= 0) count++;
            days.add(obj("date", day + "T00:00:00", "count", count, "price", d(h, "dayprice"),
                    "timelength", rideLength(h)));
        }
        JsonObject race = st.find("races", i(h, "raceid"));
        return ok("time", Store.now(), "horse", h, "appointableDates", arr(days),
                "raceInfo", obj("id", i(race, "id"), "ticketprice", d(race, "ticketprice"), "hasticket", b(race, "hasticket")));
    }

    /** The slots of a day (appointdate) and the ones of the horse already booked. */
    private JsonObject times() {
        if (me == null) return relogin();
        JsonObject h = st.find("horses", r.num("horseid", 0));
        if (h == null) return fail("马匹不存在");
        List<JsonObject> used = new ArrayList<>();
        for (JsonObject a : st.where("horseAppointments", "horseid", i(h, "id"))) {
            if (!day(a, "appointdate").equals(r.str("appointdate"))) continue;
            used.add(obj("timeid", s(a, "timeids"), "userid", i(a, "userid"), "headurl", s(st.find("users", i(a, "userid")), "headurl"),
                    "usedType", 1, "orderProjectId", i(a, "orderid")));
        }
        return ok("data", obj("times", SLOTS, "closed", new JsonArray(), "usedTimes", arr(used), "timelength", rideLength(h)));
    }

    /** The coaches of the horse's club who are free at the slots (timeids) of the day (appointdate). */
    private JsonObject coaches() {
        if (me == null) return relogin();
        JsonObject h = st.find("horses", r.num("horseid", 0));
        if (h == null) return fail("马匹不存在");
        List<String> wanted = Arrays.asList(r.str("timeids").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.where("coaches", "raceid", i(h, "raceid"))) {
            boolean busy = false;
            for (JsonObject a : st.where("horseAppointments", "coachid", i(c, "id")))
                busy |= day(a, "appointdate").equals(r.str("appointdate"))
                        && !Collections.disjoint(wanted, Arrays.asList(s(a, "timeids").split(",")));
            if (!busy) rows.add(coach(c));
        }
        return ok("coach", arr(rows));
    }

    // ---- coach rating ----

    /** A rating of a coach (coachid, score 1-5, teach/control/explained remarks, content). */
    private JsonObject rateCoach() {
        if (me == null) return relogin();
        JsonObject c = st.find("coaches", r.num("coachid", 0));
        if (c == null) return fail("教练不存在");
        int score = r.num("score", 0);
        if (score < 1 || score > 5) return fail("请为教练打分");
        st.insert("coachReviews", obj("coachid", i(c, "id"), "userid", uid(), "score", score, "teach", isTrue(r.str("teach")),
                "control", isTrue(r.str("control")), "explained", isTrue(r.str("explained")), "content", r.str("content"),
                "createon", Store.now()));
        return ok("message", "评价成功");
    }
}
