package com.alpha.knight.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.alpha.knight.server.Store.b;
import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.pick;
import static com.alpha.knight.server.Store.s;

/**
 * Settings feedback, news articles and their comments, travel offers and summer camps (the table travels,
 * type 0 travel / 1 summer camp, with their bookable projects in activityProjects by travelid), starting a
 * members' activity with a theme, the riders' photo wall (keeping one of its photos is ClubApi's
 * RaceInfo/SavePersonPhoto).
 */
final class ContentApi extends Api {

    ContentApi(Store st, KnightServer.Req r) {
        super(st, r);
    }

    @Override
    JsonElement handle(String path) throws Exception {
        switch (path) {
            case "Auxiliary/AddFeedBack":
                return feedback();
            case "NewRaceInfo/NewGetInfomation": {
                JsonObject n = st.find("news", r.num("id", 0));
                if (n == null) return fail("资讯不存在");
                JsonArray data = new JsonArray();
                data.add(obj("subject", s(n, "content")));
                return ok("data", data);
            }
            case "NewInterface/NewGetReplyList":
                return newsComments();
            case "NewRaceInfo/InfomationComment":
                return commentNews();
            case "Travel/GetTravelList":
                return travelList();
            case "Travel/GetSummerList":
                return summerList();
            case "Travel/GetTravelDetails":
                return travelDetail(0);
            case "Travel/GetSummerDetails":
                return travelDetail(1);
            case "Find/GetThemeList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject t : st.table("activityThemes")) rows.add(pick(t, "id", "themetitle", "themeurl", "themename"));
                return ok("data", Store.arr(rows));
            }
            case "ActivityInfo/NewAddActivityInfo":
                return addActivity();
            case "RaceInfo/GetKnightPhoto":
                return knightPhotos();
            default:
                return null;
        }
    }

    private JsonObject feedback() {
        if (me == null) return relogin();
        String text = r.str("content");
        if (text.isEmpty()) return fail("请输入反馈内容");
        st.insert("feedbacks", obj("userid", i(me, "id"), "content", text, "addtime", Store.now()));
        return ok("message", "感谢您的反馈");
    }

    // ---- news comments ----

    /** The article's comments, newest first, as CommentInfo. */
    private JsonObject newsComments() {
        int id = r.num("id", 0);
        List<JsonObject> all = new ArrayList<>(st.where("newsComments", "newsid", id));
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, "setdate").compareTo(s(a, "setdate"));
            }
        });
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : page(all)) rows.add(comment(c));
        return ok("data", Store.arr(rows), "totolcomment", all.size());
    }

    private JsonObject comment(JsonObject c) {
        JsonObject o = pick(c, "id", "userid", "content", "setdate");
        JsonObject u = st.find("users", i(c, "userid"));
        for (String k : new String[]{"nickname", "headurl", "honour"}) o.addProperty(k, s(u, k));
        o.addProperty("coachid", i(u, "coachid"));
        o.addProperty("activityid", i(c, "newsid"));
        o.add("replyList", new JsonArray());
        return o;
    }

    private JsonObject commentNews() {
        if (me == null) return relogin();
        JsonObject n = st.find("news", r.num("dataid", 0));
        if (n == null) return fail("资讯不存在");
        if (r.str("content").isEmpty()) return fail("请输入评论内容");
        JsonObject c = st.insert("newsComments", obj("newsid", i(n, "id"), "userid", i(me, "id"), "content", r.str("content"),
                "setdate", Store.now()));
        n.addProperty("commentcount", i(n, "commentcount") + 1);
        return ok("data", comment(c), "message", "评论成功");
    }

    // ---- travel offers and summer camps ----

    private List<JsonObject> travels(int type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : st.table("travels")) if (i(t, "type") == type) l.add(t);
        return l;
    }

    private JsonObject travelList() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : travels(0))
            rows.add(obj("travelid", i(t, "id"), "traveltitle", s(t, "title"), "travelurl", s(t, "url"),
                    "ticket", d(t, "ticket"), "payment_amount", d(t, "payment_amount")));
        return ok("data", Store.arr(rows));
    }

    /** Summer camps, nearest to the caller's position first. */
    private JsonObject summerList() {
        final double lon = r.dbl("longitude"), lat = r.dbl("latitude");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : travels(1)) {
            JsonObject race = st.find("races", i(t, "raceid"));
            rows.add(obj("summerid", i(t, "id"), "summertitle", s(t, "title"), "summerurl", s(t, "url"), "iconurl", s(race, "iconurl"),
                    "racename", s(race, "name"), "raceid", i(t, "raceid"), "startdate", s(t, "startdate"), "enddate", s(t, "enddate"),
                    "length", Store.km(lon, lat, d(race, "longitude"), d(race, "latitude")), "ticket", d(t, "ticket"),
                    "payment_amount", d(t, "payment_amount")));
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(d(a, "length"), d(b, "length"));
            }
        });
        return ok("data", Store.arr(rows));
    }

    /** One offer with its dates and projects and the riders who signed up (paid orders of type 18/19); each look counts. */
    private JsonObject travelDetail(int type) {
        JsonObject t = st.find("travels", r.num("id", 0));
        if (t == null || i(t, "type") != type) return fail(type == 0 ? "该旅游已下架" : "该夏令营已下架");
        t.addProperty("browncount", i(t, "browncount") + 1);
        JsonObject race = st.find("races", i(t, "raceid"));
        JsonObject info = pick(t, "id", "raceid", "address", "startdate", "enddate", "payment_amount", "browncount", "feature", "plans",
                "expense", "notes", "mobile", "longitude", "latitude", "salestype", "fillpersoncount", "reducepersoncount", "ticket");
        String kind = type == 0 ? "travel" : "summer";
        info.addProperty(kind + "title", s(t, "title"));
        info.addProperty(kind + "url", s(t, "url"));
        info.addProperty("ismembership", isVip(i(t, "raceid")));
        info.addProperty("hasvip", race != null && b(race.getAsJsonObject("extentionService"), "raceVip"));

        Map<String, JsonObject> days = new LinkedHashMap<>();
        List<JsonObject> projects = new ArrayList<>(st.where("activityProjects", "travelid", i(t, "id")));
        Collections.sort(projects, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(a, "date").compareTo(s(b, "date"));
            }
        });
        for (JsonObject p : projects) {
            LocalDate date = LocalDate.parse(s(p, "date").split("T")[0]);
            JsonObject day = days.get(s(p, "date"));
            if (day == null) days.put(s(p, "date"), day = obj("styleid", 1, "date", s(p, "date"),
                    "week", "周" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1), "lstitem", new JsonArray()));
            JsonObject item = pick(p, "id", "title", "price", "membership_amount");
            item.addProperty("ischoice", false);
            item.addProperty("style", date.isBefore(LocalDate.now()) ? 2 : 1);
            day.getAsJsonArray("lstitem").add(item);
        }

        List<JsonObject> join = new ArrayList<>();
        JsonObject high = null;
        for (JsonObject o : st.where("orders", "detailId", i(t, "id"))) {
            JsonObject u = st.find("users", i(o, "userid"));
            if (i(o, "typeid") != 18 + type || i(o, "stepStatus") < 1 || i(o, "stepStatus") > 3 || u == null) continue;
            JsonObject ui = userInfo(u);
            join.add(ui);
            if (high == null || d(ui, "currenthr") > d(high, "currenthr")) high = ui;
        }
        return ok("data", obj(kind + "info", info, kind + "items", Store.arr(new ArrayList<>(days.values())), "join", Store.arr(join),
                "highjoin", high));
    }

    private boolean isVip(int raceId) {
        if (me == null) return false;
        for (JsonObject v : st.where("vips", "userid", i(me, "id")))
            if (i(v, "raceid") == raceId && !b(v, "closed") && s(v, "endDate").compareTo(Store.now()) > 0) return true;
        return false;
    }

    // ---- a members' activity ----

    /** A new members' activity (typeid 1) on the chosen day, its pictures kept as photos and the first as cover. */
    private JsonObject addActivity() throws Exception {
        if (me == null) return relogin();
        JsonObject race = st.find("races", r.num("raceid", 0));
        if (race == null) return fail("请选择马场");
        if (r.str("activitytitle").isEmpty() || r.str("activitycontent").isEmpty()) return fail("请填写活动标题和内容");
        String day = r.str("activitydate");
        if (!day.matches("\\d{4}-\\d{2}-\\d{2}") || day.compareTo(Store.today()) < 0) return fail("不能选择今天之前的日期");
        JsonArray photos = new JsonArray();
        for (KnightServer.Upload f : r.files) if (f.data.length > 0) photos.add(st.saveUpload(f));
        JsonObject a = st.insert("activities", obj("raceid", i(race, "id"), "userid", i(me, "id"), "typeid", 1,
                "ispublic", "2".equals(r.str("activitytype")), "activitytitle", r.str("activitytitle"),
                "activitycontent", r.str("activitycontent"), "remark", r.str("activitycontent"),
                "persontotal", Math.max(1, r.num("personcount", 1)), "startdate", day + "T00:00:00", "price", 0,
                "img", photos.size() > 0 ? photos.get(0).getAsString() : "", "photos", photos, "create_on", Store.now()));
        return ok("activityid", i(a, "id"), "message", "活动发起成功");
    }

    // ---- the riders' photo wall ----

    /** Every club's wall photos, newest first. */
    private JsonObject knightPhotos() {
        List<JsonObject> all = new ArrayList<>(st.table("racePhotos"));
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, "uploadtime").compareTo(s(a, "uploadtime"));
            }
        });
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : page(all)) {
            JsonObject o = pick(p, "id", "imgurl", "raceid", "width", "height", "uploadtime");
            o.addProperty("imgtitle", s(st.find("races", i(p, "raceid")), "name"));
            rows.add(o);
        }
        return ok("result", true, "data", Store.arr(rows));
    }
}
