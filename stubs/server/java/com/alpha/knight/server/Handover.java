package com.alpha.knight.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;

import static com.alpha.knight.server.Store.b;
import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.s;

/**
 * What a paid order hands over, by order type, into the tables the later reads use, and what a refund takes back.
 * Rows handed over carry the order's id (orderid). Lessons (16), public and library classes (17, 26), travel
 * sign-ups (18, 19), crowdfunding supports (27) and club project bookings (30) are the paid orders themselves.
 */
final class Handover {
    private final Store st;
    private final JsonObject me;

    Handover(Store st, JsonObject me) {
        this.st = st;
        this.me = me;
    }

    /** What the app sent as the order's orderInfo (none for some seeded orders). */
    static JsonObject info(JsonObject o) {
        return s(o, "orderInfo").isEmpty() ? new JsonObject() : JsonParser.parseString(s(o, "orderInfo")).getAsJsonObject();
    }

    void give(JsonObject o) {
        JsonObject info = info(o);
        int id = i(o, "id"), uid = i(me, "id"), type = i(o, "typeid");
        switch (type) {
            case 2: // the sign-up the activity page reads
                st.insert("activityJoins", obj("activityid", i(info, "activityid"), "userid", uid, "personcount", i(info, "personcount"), "orderid", id));
                break;
            case 4: {
                JsonObject course = st.find("courses", i(info, "courseid"));
                st.insert("userCourses", obj("userid", uid, "courseid", i(course, "id"), "raceid", i(course, "raceid"), "coachid", i(info, "coachid"),
                        "packageid", i(info, "packageid"), "classes", i(CourseApi.pack(course, i(info, "packageid")), "hr"),
                        "validdate", s(course, "validdate"), "status", 0, "selling", false, "orderid", id));
                break;
            }
            case 22: { // the buyer gets the course, the seller's is sold (2) and paid
                JsonObject sold = st.find("userCourses", i(info, "id"));
                JsonObject mine = obj("userid", uid, "status", 0, "selling", false, "orderid", id);
                for (String k : new String[]{"courseid", "raceid", "coachid", "packageid", "classes", "validdate"}) mine.add(k, sold.get(k));
                st.insert("userCourses", mine);
                sold.addProperty("status", 2);
                sold.addProperty("selling", false);
                o.addProperty("seller", i(sold, "userid"));
                WalletApi.addBalance(st, st.find("users", i(sold, "userid")), 1, d(o, "price"), "出售课程");
                break;
            }
            case 7:
                share(info, i(info, "count"), id);
                break;
            case 9: {
                JsonObject seat = st.find("seats", i(info, "seatid"));
                st.insert("seatUsers", obj("seatid", i(seat, "id"), "horseid", i(info, "horseid"), "userid", uid, "raceid", i(seat, "raceid"),
                        "status", 0, "taste", b(seat, "taste"), "feedbalance", 0, "orderid", id));
                break;
            }
            case 11:
            case 12:
                feed(type, info, d(o, "price"));
                break;
            case 14:
            case 24:
            case 25: { // the ride; on my own horse or seat it takes a brand valid that day
                String day = s(info, "appointdate").split("T")[0];
                st.insert("horseAppointments", obj("horseid", i(info, "horseid"), "userid", uid, "coachid", i(info, "coachid"),
                        "appointdate", day + "T00:00:00", "timeids", s(info, "timeids"), "orderid", id));
                for (JsonObject x : st.where("horseBrands", "userid", uid))
                    if (type != 14 && i(x, "horseid") == i(info, "horseid") && i(x, "status") == 0 && s(x, "startdate").split("T")[0].compareTo(day) <= 0
                            && s(x, "enddate").split("T")[0].compareTo(day) >= 0) {
                        x.addProperty("status", 3);
                        x.addProperty("updatetime", Store.now());
                        x.addProperty("orderid", id);
                        break;
                    }
                break;
            }
            case 20: { // a friend's card on sale: it is mine now, the seller is paid
                JsonObject card = st.find("rideCards", i(info, "ids")), seller = st.find("users", i(card, "userid"));
                WalletApi.addBalance(st, seller, 1, d(card, "price"), "出售骑行卡");
                o.addProperty("seller", i(seller, "id"));
                card.addProperty("userid", uid);
                card.addProperty("status", 0);
                break;
            }
            case 21:
                for (String cardId : s(info, "ids").split(",")) {
                    JsonObject card = st.find("rideCards", Integer.parseInt(cardId.trim()));
                    card.addProperty("status", 4);
                    card.addProperty("orderid", id);
                    card.addProperty("appointdate", s(info, "appointdate").split("T")[0] + "T00:00:00");
                    card.addProperty("raceIncomePayed", true);
                }
                break;
            case 23: {
                JsonObject vip = st.find("raceVips", i(info, "id"));
                LocalDateTime now = LocalDateTime.now().withNano(0);
                st.insert("vips", obj("userid", uid, "raceid", i(vip, "raceid"), "vipname", s(vip, "name"), "VIPType", 1,
                        "level", i(vip, "level"), "startDate", now.format(Store.TIME), "endDate", now.plusDays(i(vip, "validity")).format(Store.TIME),
                        "closed", false, "vipremark", s(vip, "remark"), "viprules", s(vip, "rules"), "orderid", id, "create_on", Store.now()));
                break;
            }
            case 29: { // membership for the project's years, from now or from the end of the one held
                JsonObject model = st.find("associationModels", i(info, "modelid")), m = null;
                for (JsonObject x : st.where("associationMembers", "userid", uid)) if (i(x, "associationid") == i(model, "associationid")) m = x;
                if (m == null) m = st.insert("associationMembers", obj("associationid", i(model, "associationid"), "userid", uid, "joinTime", Store.now()));
                LocalDateTime from = LocalDateTime.now().withNano(0);
                if (s(m, "validateDate").compareTo(Store.now()) > 0) from = LocalDateTime.parse(s(m, "validateDate"));
                int years = 0;
                for (JsonElement p : model.getAsJsonArray("projects"))
                    if (i(p.getAsJsonObject(), "id") == i(info, "projectid")) years = i(p.getAsJsonObject(), "years");
                m.addProperty("model", i(model, "id"));
                m.addProperty("name", s(info, "name"));
                m.addProperty("address", s(info, "address"));
                m.addProperty("validateDate", from.plusYears(years).format(Store.TIME));
                break;
            }
            default:
                break;
        }
    }

    /** Undoes the handover of a refunded order. */
    void takeBack(JsonObject o) {
        JsonObject info = info(o);
        int id = i(o, "id");
        for (String t : new String[]{"activityJoins", "userCourses", "seatUsers", "horseAppointments"}) st.table(t).removeAll(st.where(t, "orderid", id));
        for (JsonObject x : st.where("horseBrands", "orderid", id)) {
            x.addProperty("status", 0);
            x.remove("orderid");
        }
        JsonObject seller = st.find("users", i(o, "seller"));
        switch (i(o, "typeid")) {
            case 7:
                share(info, -i(info, "count"), id);
                break;
            case 11:
            case 12:
                feed(i(o, "typeid"), info, -d(o, "price"));
                break;
            case 20: { // the card goes back on sale
                JsonObject card = st.find("rideCards", i(info, "ids"));
                card.addProperty("userid", i(seller, "id"));
                card.addProperty("status", 1);
                WalletApi.addBalance(st, seller, 3, -d(o, "price"), "骑行卡订单退款");
                break;
            }
            case 21:
                for (JsonObject card : st.where("rideCards", "orderid", id)) {
                    card.addProperty("status", 0);
                    card.addProperty("orderid", 0);
                    card.addProperty("appointdate", "");
                }
                break;
            case 22: { // the course goes back on sale
                JsonObject sold = st.find("userCourses", i(info, "id"));
                sold.addProperty("status", 1);
                sold.addProperty("selling", true);
                WalletApi.addBalance(st, seller, 3, -d(o, "price"), "课程订单退款");
                break;
            }
            default:
                break;
        }
    }

    /** Adds shares of a co-own offer to my row of it (a new row for a new owner; a row without shares goes). */
    private void share(JsonObject info, int count, int orderId) {
        JsonObject c = st.find("crowdfundings", i(info, "crowdfundingid")), own = null;
        for (JsonObject x : st.where("horseOwners", "crowdfundingid", i(c, "id"))) if (i(x, "userid") == i(me, "id")) own = x;
        if (own == null) own = st.insert("horseOwners", obj("crowdfundingid", i(c, "id"), "horseid", i(c, "horseid"), "userid", i(me, "id"),
                "raceid", i(c, "raceid"), "count", 0, "orderid", orderId));
        own.addProperty("count", i(own, "count") + count);
        if (i(own, "count") <= 0) st.table("horseOwners").remove(own);
    }

    /** Changes the feed balance of my share (11) or seat (12). */
    private void feed(int type, JsonObject info, double value) {
        JsonObject row = type == 11 ? st.find("horseOwners", i(info, "crowdfundinguserid")) : st.find("seatUsers", i(info, "seatuserid"));
        row.addProperty("feedbalance", Math.round((d(row, "feedbalance") + value) * 100) / 100.0);
    }
}
