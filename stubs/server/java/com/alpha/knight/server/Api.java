package com.alpha.knight.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.ints;
import static com.alpha.knight.server.Store.s;

/**
 * Base of the endpoint groups: each subclass answers the paths of one area in {@link #handle} (a switch
 * from path to method; null = not its path) and builds replies with the helpers below.
 */
abstract class Api {
    final Store st;
    final KnightServer.Req r;
    /** The logged-in caller, or null. */
    final JsonObject me;

    Api(Store st, KnightServer.Req r) {
        this.st = st;
        this.r = r;
        this.me = r.user;
    }

    abstract JsonElement handle(String path) throws Exception;

    static JsonObject ok(Object... kv) {
        JsonObject o = Store.obj(kv);
        o.addProperty("status", 1);
        if (!o.has("message")) o.addProperty("message", "操作成功");
        return o;
    }

    static JsonObject fail(String message) {
        return Store.obj("status", 0, "message", message);
    }

    /** The reply the app's re-login interceptor reacts to. */
    static JsonObject relogin() {
        return Store.obj("status", -201, "message", "登录已过期，请重新登录");
    }

    /** The page of the list asked for by pageindex (from 1) and pagesize. */
    <T> List<T> page(List<T> all) {
        return page(all, "pagesize");
    }

    /** The page of the list asked for by pageindex (from 1) and the page size under sizeKey. */
    <T> List<T> page(List<T> all, String sizeKey) {
        int size = Math.max(1, r.num(sizeKey, 20));
        int from = (Math.max(1, r.num("pageindex", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Shares of a co-own offer taken so far: its owners' counts. */
    int sharesTaken(JsonObject crowdfunding) {
        int taken = 0;
        for (JsonObject x : st.where("horseOwners", "crowdfundingid", i(crowdfunding, "id"))) taken += i(x, "count");
        return taken;
    }

    /** "longitude,latitude" of the coordinate field, or {0,0}. */
    double[] coordinate() {
        String[] p = r.str("coordinate").split(",");
        try {
            return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
        } catch (RuntimeException e) {
            return new double[]{0, 0};
        }
    }

    /** The user record as LoginBean.UserInfo, as seen by the caller. */
    JsonObject userInfo(JsonObject u) {
        int id = i(u, "id");
        JsonObject o = Store.pick(u, "id", "mobile", "nickname", "headurl", "sex", "personalsign", "height", "weight",
                "brithday", "iscoverurl", "honour", "horse_owner", "coachid", "weixinopenId", "privacysettings", "code",
                "km", "hr", "balance", "smriti", "integral", "uuid", "fillcode", "isupgrade", "address");
        o.addProperty("userid", id);
        o.addProperty("currenthr", d(u, "hr"));
        // riding age: days since registration (0 without a registration date)
        o.addProperty("kage", s(u, "regdate").isEmpty() ? 0
                : ChronoUnit.DAYS.between(LocalDate.parse(s(u, "regdate").split("T")[0]), LocalDate.now()));
        List<JsonObject> grades = st.table("grades");
        int g = 0;
        for (int n = 0; n < grades.size(); n++) if (d(u, "hr") >= d(grades.get(n), "hr")) g = n;
        JsonObject grade = grades.get(g), next = g + 1 < grades.size() ? grades.get(g + 1) : null;
        o.addProperty("grade", i(grade, "id"));
        o.addProperty("gradeName", s(grade, "name"));
        o.addProperty("topgrade", next == null);
        if (next != null) {
            o.addProperty("nextgradename", s(next, "name"));
            o.addProperty("nextgradehr", Math.round((d(next, "hr") - d(u, "hr")) * 10) / 10.0);
            o.addProperty("hrProgress", (d(u, "hr") - d(grade, "hr")) / (d(next, "hr") - d(grade, "hr")));
        } else {
            o.addProperty("hrProgress", 1.0);
        }
        int ranking = 1, fans = 0;
        for (JsonObject x : st.table("users")) {
            if (d(x, "hr") > d(u, "hr")) ranking++;
            if (ints(x, "follows").contains(id)) fans++;
        }
        o.addProperty("ranking", ranking);
        o.addProperty("fanscount", fans);
        o.addProperty("attentioncount", ints(u, "follows").size());
        o.addProperty("dynamiccount", st.where("broadcasts", "userid", id).size());
        o.addProperty("joincount", st.where("activityJoins", "userid", id).size());
        o.addProperty("isMyRaceInited", !ints(u, "races").isEmpty());
        o.addProperty("qrc", r.host + "share/user?id=" + id);
        o.addProperty("register_smriti_text", s(st.single("invite"), "register_smriti_text"));
        o.addProperty("register_text", s(st.single("invite"), "register_text"));
        if (me != null && i(me, "id") != id) {
            o.addProperty("isattention", ints(me, "follows").contains(id));
            o.addProperty("length", (int) Math.rint(distance(me, u)));
            for (JsonObject m : st.where("friendRemarks", "userid", i(me, "id")))
                if (i(m, "friendid") == id) o.add("remarkname", m.get("remark")); // the caller's alias
        }
        return o;
    }

    /** The user's courses on sale as course list rows (CourseListBean.CourseDataInfo), km from the request's position. */
    List<JsonObject> coursesOnSale(int userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject uc : st.where("userCourses", "userid", userId)) {
            if (!Store.b(uc, "selling")) continue;
            JsonObject course = st.find("courses", i(uc, "courseid"));
            JsonObject o = withRace(Store.pick(uc, "id", "courseid", "raceid", "status", "sale_amount"));
            o.addProperty("coursetitle", s(course, "coursetitle"));
            o.addProperty("courseurl", s(course, "courseurl"));
            o.addProperty("length", HomeApi.raceKm(st.find("races", i(uc, "raceid")), new double[]{r.dbl("longitude"), r.dbl("latitude")}));
            rows.add(o);
        }
        return rows;
    }

    static double distance(JsonObject a, JsonObject b) {
        return Store.km(d(a, "longitude"), d(a, "latitude"), d(b, "longitude"), d(b, "latitude"));
    }

    /** Club name and icon copied into a reply row that has a raceid. */
    JsonObject withRace(JsonObject row) {
        JsonObject race = st.find("races", i(row, "raceid"));
        row.addProperty("racename", s(race, "name"));
        row.addProperty("raceiconurl", s(race, "iconurl"));
        row.addProperty("iconurl", s(race, "iconurl"));
        return row;
    }

    static boolean isTrue(String v) {
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }
}
