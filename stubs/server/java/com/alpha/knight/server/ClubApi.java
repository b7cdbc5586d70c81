package com.alpha.knight.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.alpha.knight.server.Store.b;
import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.ints;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.pick;
import static com.alpha.knight.server.Store.s;

/**
 * Clubs seen from the home tab: levels, my clubs and the club search, member accounts, photo walls, club pages,
 * picture comments on clubs and horses, club coupons, a club's coaches and horses, coach pages.
 */
final class ClubApi extends Api {

    ClubApi(Store st, KnightServer.Req r) {
        super(st, r);
    }

    @Override
    JsonElement handle(String path) throws Exception {
        switch (path) {
            case "PersonalInfo/GetGradeDetails":
                return gradeDetails();
            case "PersonalInfo/GetKnightGradeTable": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject g : st.table("grades"))
                    rows.add(obj("id", i(g, "id"), "sort_id", rows.size() + 1, "classname", s(g, "name"), "classscore", i(g, "hr")));
                return ok("data", Store.arr(rows));
            }
            case "PersonalInfo/GetMyRaces":
                return myRaces();
            case "PersonalInfo/ChangeMyRace":
                return changeMyRace();
            case "RaceInfo/NewGetRaceList":
                return raceList();
            case "NewRaceInfo/GetLastUpdate":
                return ok("data", obj("lastdate", s(st.single("cities"), "lastdate")));
            case "NewRaceInfo/GetCityInfo": {
                List<String> all = new ArrayList<>();
                for (JsonObject race : st.table("races")) if (!all.contains(s(race, "city"))) all.add(s(race, "city"));
                return ok("hotcity", st.single("cities").get("hot"), "data", all);
            }
            case "PersonalInfo/GetRaceUserDetail":
                return raceUserDetail();
            case "PersonalInfo/RaceBalanceLogs":
                return balanceLogs();
            case "ApplyForClub/BindPhoto":
                return bindPhoto();
            case "RaceInfo/GetOffActivity":
                return photoDays();
            case "RaceInfo/GetOffActivityPhoto":
                return photos(false);
            case "RaceInfo/GetRacePhoto":
                return photos(true);
            case "RaceInfo/SavePersonPhoto":
                return keepPhoto();
            case "NewRaceInfo/NewGetRaceInfo":
                return racePage();
            case "RaceInfo/GetRaceInfoMation":
                return raceDetails();
            case "RaceInfo/GetRaceAnnouncement": {
                JsonObject race = st.find("races", r.num("raceid", 0));
                if (race == null) return fail("公告不存在");
                return ok("announcement", obj("id", i(race, "id"), "raceid", i(race, "id"),
                        "announcement", s(race, "announcement"), "createTime", s(race, "announcementTime")));
            }
            case "NewInterface/GetRaceCommentList":
                return comments("race");
            case "NewInterface/GetHorseCommentList":
                return comments("horse");
            case "NewInterface/NewEduRace":
                return postComment("race");
            case "NewInterface/HorseComment":
                return postComment("horse");
            case "NewInterface/GetRaceMessageList":
            case "NewInterface/GetHorseComMessageList":
                return replies();
            case "NewRaceInfo/AddCommentMessage":
                return reply("race");
            case "NewInterface/HorseCommentMessage":
                return reply("horse");
            case "NewRaceInfo/RaceEduParise":
            case "NewRaceInfo/RaceMessageParise":
                return like("race");
            case "NewInterface/HorseCommentParise":
            case "NewInterface/CommentMessageParise":
                return like("horse");
            case "NewRaceInfo/GetCouponsList":
                return ok("data", Store.arr(offers(r.num("raceid", 0))));
            case "NewRaceInfo/ReceiveCoupons":
                return takeCoupon();
            case "NewRaceInfo/GetCoachList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : page(st.where("coaches", "raceid", r.num("raceid", 0)))) rows.add(coach(c));
                return ok("data", Store.arr(rows));
            }
            case "NewRaceInfo/GetHorseList":
                return horseList();
            case "RaceInfo/NewGetCoachInfoById":
                return coachPage();
            default:
                return null;
        }
    }

    /** Rows sorted by a field: numbers by value, other values (dates) as text; then by id. */
    static List<JsonObject> sort(List<JsonObject> rows, final String key, final boolean descending) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(d(a, key), d(b, key));
                if (c == 0) c = s(a, key).compareTo(s(b, key));
                if (c == 0) c = Integer.compare(i(a, "id"), i(b, "id"));
                return descending ? -c : c;
            }
        });
        return rows;
    }

    private List<JsonObject> mine(String table) {
        return st.where(table, "userid", i(me, "id"));
    }

    /** A rider's level: badge, progress to the next level, where the points came from. */
    private JsonObject gradeDetails() {
        JsonObject u = st.find("users", r.num("userid", me == null ? 0 : i(me, "id")));
        if (u == null) return fail("用户不存在");
        JsonObject info = userInfo(u);
        List<JsonObject> grades = st.table("grades");
        JsonObject grade = st.find("grades", i(info, "grade"));
        int next = grades.indexOf(grade) + 1;
        JsonObject from = u.has("integralFrom") ? u.getAsJsonObject("integralFrom") : new JsonObject();
        JsonObject o = obj("gradeid", i(grade, "id"), "gradename", s(grade, "name"), "currenthr", d(u, "hr"),
                "currentintegral", i(u, "integral"), "progress", Math.round(d(info, "hrProgress") * 100) / 100.0,
                "isTopGrade", next >= grades.size(), "kage", i(info, "kage"), "topgradehr", d(grades.get(grades.size() - 1), "hr"),
                "details", obj("hr", s(u, "hr"), "hrintegral", String.valueOf(i(from, "hr")), "km", s(u, "km"),
                        "kmintegral", String.valueOf(i(from, "km")), "silvercount", String.valueOf(i(u, "smriti")),
                        "silverintegral", String.valueOf(i(from, "silver"))));
        if (next < grades.size()) {
            o.addProperty("nextgradeid", i(grades.get(next), "id"));
            o.addProperty("nextgradename", s(grades.get(next), "name"));
            o.addProperty("nextgradehr", d(grades.get(next), "hr"));
        }
        return ok("data", o);
    }

    /** A club as RaceInfo, with its distance from the point c. */
    private JsonObject raceRow(JsonObject race, double[] c) {
        JsonObject o = pick(race, "id", "name", "city", "area", "address", "iconurl", "mobile", "score", "sign", "longitude",
                "latitude", "announcement", "remark", "starttime", "raiders");
        o.addProperty("length", HomeApi.raceKm(race, c));
        o.addProperty("distance", HomeApi.raceKm(race, c));
        return o;
    }

    private JsonObject myRaces() {
        if (me == null) return relogin();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject race : st.table("races"))
            if (ints(me, "races").contains(i(race, "id"))) rows.add(raceRow(race, coordinate()));
        return ok("data", Store.arr(rows));
    }

    /** Makes any club the current one; it stays outside my clubs until added (home card "add"). */
    private JsonObject changeMyRace() {
        if (me == null) return relogin();
        int raceId = r.num("raceid", 0);
        if (st.find("races", raceId) == null) return fail("俱乐部不存在");
        me.addProperty("race", raceId);
        return ok("result", true, "message", "切换成功");
    }

    /** All clubs, filtered by city and by a word in the name or city, sorted (orderby 0 ascending), paged. */
    private JsonObject raceList() {
        double[] c = {r.dbl("longitude"), r.dbl("latitude")};
        String city = r.str("city"), name = r.str("name");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject race : st.table("races"))
            if ((city.isEmpty() || s(race, "city").contains(city))
                    && (name.isEmpty() || s(race, "name").contains(name) || s(race, "city").contains(name)))
                rows.add(raceRow(race, c));
        sort(rows, r.str("orderkey").isEmpty() ? "length" : r.str("orderkey"), r.num("orderby", 0) == 1);
        return ok("data", Store.arr(page(rows)));
    }

    /** My account at a club, made on first use. */
    private JsonObject member(int raceId, boolean create) {
        for (JsonObject m : mine("raceMembers")) if (i(m, "raceid") == raceId) return m;
        return create ? st.insert("raceMembers", obj("userid", i(me, "id"), "raceid", raceId, "memberBalance", 0,
                "identityImageStatus", 0)) : null;
    }

    private JsonObject raceUserDetail() {
        if (me == null) return relogin();
        int raceId = r.num("raceid", 0);
        if (st.find("races", raceId) == null) return fail("俱乐部不存在");
        JsonObject m = member(raceId, false);
        JsonObject o = m == null ? obj("memberBalance", 0, "identityImageStatus", 0)
                : pick(m, "id", "memberBalance", "identityImage", "identityImageStatus");
        List<JsonObject> honours = new ArrayList<>();
        for (JsonObject v : mine("vips"))
            if (i(v, "raceid") == raceId && !b(v, "closed")) honours.add(obj("vipname", s(v, "vipname")));
        o.add("honours", Store.arr(honours));
        return ok("data", o);
    }

    /** Stored-value records at a club, newest first, pageSize at a time after the record lastId. */
    private JsonObject balanceLogs() {
        if (me == null) return relogin();
        List<JsonObject> logs = new ArrayList<>();
        for (JsonObject l : mine("raceBalanceLogs")) if (i(l, "raceid") == r.num("raceId", 0)) logs.add(l);
        sort(logs, "time", true);
        int from = 0;
        for (int n = 0; n < logs.size(); n++) if (i(logs.get(n), "id") == r.num("lastId", 0)) from = n + 1;
        int to = Math.min(logs.size(), from + Math.max(1, r.num("pageSize", 20)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : logs.subList(Math.min(from, to), to)) rows.add(pick(l, "id", "remark", "time", "value", "balance", "type"));
        return ok("datas", Store.arr(rows));
    }

    /** The member's ID photo for a club; the club reviews it (status 1) before it shows (2). */
    private JsonObject bindPhoto() throws Exception {
        if (me == null) return relogin();
        int raceId = r.num("raceId", 0);
        if (st.find("races", raceId) == null) return fail("俱乐部不存在");
        if (r.files.isEmpty()) return fail("请选择照片");
        JsonObject m = member(raceId, true);
        m.addProperty("identityImage", st.saveUpload(r.files.get(0)));
        m.addProperty("identityImageStatus", 1);
        return ok("result", true, "message", "已提交审核");
    }

    /** A club's photos by day, newest day first, titled by the club's activity of that day. */
    private JsonObject photoDays() {
        int raceId = r.num("raceid", 0);
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject p : sort(st.where("racePhotos", "raceid", raceId), "uploadtime", true)) {
            String day = s(p, "uploadtime").split("T")[0];
            if (!days.containsKey(day)) {
                String title = "";
                for (JsonObject a : st.where("activities", "raceid", raceId))
                    if (s(a, "startdate").startsWith(day)) title = s(a, "activitytitle");
                days.put(day, obj("date", day, "activitytitle", title, "photourl", new JsonArray()));
            }
            days.get(day).getAsJsonArray("photourl").add(s(p, "imgurl"));
        }
        return ok("data", obj("activity", Store.arr(new ArrayList<>(days.values()))));
    }

    /** Photos of a club (byRace) or of one day at a club, before endTime or from startTime; newest first, paged. */
    private JsonObject photos(boolean byRace) {
        String day = r.str("date"), end = r.str("endTime").replace(' ', 'T'), start = r.str("startTime").replace(' ', 'T');
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : st.where("racePhotos", "raceid", r.num(byRace ? "id" : "raceid", 0))) {
            String t = s(p, "uploadtime");
            if (!byRace && (!t.startsWith(day) || (!end.isEmpty() && t.compareTo(end) >= 0)
                    || (!start.isEmpty() && t.compareTo(start) < 0))) continue;
            all.add(pick(p, "id", "raceid", "imgurl", "uploadtime", "parisecount", "remark", "isshow"));
        }
        return ok("data", Store.arr(page(sort(all, "uploadtime", true))));
    }

    /** Keeps a club photo (its full or thumbnail URL) in the caller's album, once. */
    private JsonObject keepPhoto() {
        if (me == null) return relogin();
        String path = r.str("imgurl").replaceFirst("^.*?/files/", "").replaceFirst("\\?.*$", "");
        if (path.isEmpty()) return fail("照片不存在");
        for (JsonObject p : mine("personalPhotos")) if (s(p, "imgurl").equals(path)) return ok("message", "照片已在相册中");
        st.insert("personalPhotos", obj("userid", i(me, "id"), "imgurl", path, "uploadtime", Store.now(), "iscover", false));
        return ok("message", "已添加到个人相册");
    }

    private JsonArray photoUrls(int raceId) {
        JsonArray urls = new JsonArray();
        for (JsonObject p : sort(st.where("racePhotos", "raceid", raceId), "uploadtime", true)) urls.add(s(p, "imgurl"));
        return urls;
    }

    /** The club page: cover, notice, coupons, coming activities (also its banner), and the RaceOutBean fields. */
    private JsonObject racePage() {
        JsonObject race = st.find("races", r.num("id", 0));
        if (race == null) return fail("俱乐部不存在");
        HomeApi home = new HomeApi(st, r);
        List<JsonObject> acts = new ArrayList<>(), banners = new ArrayList<>();
        for (JsonObject a : sort(st.where("activities", "raceid", i(race, "id")), "startdate", false))
            if (s(a, "startdate").compareTo(Store.today()) >= 0) {
                acts.add(home.activity(a));
                banners.add(obj("type", 3, "typeid", i(a, "id"), "title", s(a, "activitytitle"), "imgurl", s(a, "img")));
            }
        JsonObject o = pick(race, "id", "name", "address", "score", "sign", "announcement", "mobile", "longitude", "latitude",
                "appointmentEnable");
        // seats open for sponsoring (RyListActivity) and horses open for co-ownership (RgListActivity)
        boolean seats = false, shares = false;
        for (JsonObject seat : st.where("seats", "raceid", i(race, "id")))
            seats |= st.where("seatUsers", "seatid", i(seat, "id")).size() < i(seat, "count");
        for (JsonObject c : st.where("crowdfundings", "raceid", i(race, "id"))) shares |= sharesTaken(c) < i(c, "split_count");
        o.addProperty("hasseat", seats);
        o.addProperty("seatEnable", seats);
        o.addProperty("hasbuyseat", shares);
        o.addProperty("crowdfundingEnable", shares);
        o.addProperty("imgurl", s(race, "coverimg"));
        o.addProperty("announcement_time", s(race, "announcementTime"));
        o.add("couponslist", Store.arr(offers(i(race, "id"))));
        o.add("activitylist", Store.arr(acts));
        o.add("photourl", photoUrls(i(race, "id")));
        return ok("data", o, "homepageinfo", Store.arr(banners));
    }

    private JsonObject raceDetails() {
        JsonObject race = st.find("races", r.num("id", 0));
        if (race == null) return fail("俱乐部不存在");
        JsonObject o = raceRow(race, me == null ? new double[]{0, 0} : new double[]{d(me, "longitude"), d(me, "latitude")});
        o.addProperty("racename", s(race, "name"));
        o.add("photourl", photoUrls(i(race, "id")));
        o.add("couponlist", Store.arr(offers(i(race, "id"))));
        o.addProperty("coachCount", st.where("coaches", "raceid", i(race, "id")).size());
        o.addProperty("courseCount", st.where("courses", "raceid", i(race, "id")).size());
        return ok("data", o);
    }

    // ---- picture comments on clubs and horses (kind "race"/"horse"); replies have a parentid ----

    private static List<String> strings(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    /** A comment or reply as CommentInfo, as the caller sees it. */
    private JsonObject commentRow(JsonObject c) {
        JsonObject u = st.find("users", i(c, "userid"));
        JsonObject o = obj("id", i(c, "id"), "userid", i(c, "userid"), "nickname", s(u, "nickname"), "headurl", s(u, "headurl"),
                "coachid", i(u, "coachid"), "iscoach", i(u, "coachid") > 0, "horse_owner", b(u, "horse_owner"),
                "honour", s(u, "honour"), "grade", i(userInfo(u), "grade"), "remark", s(c, "remark"), "content", s(c, "remark"),
                "addtime", s(c, "addtime"), "commentcount", st.where("picComments", "parentid", i(c, "id")).size());
        boolean liked = false;
        List<JsonObject> likes = st.where("picCommentLikes", "commentid", i(c, "id"));
        for (JsonObject l : likes) liked |= me != null && i(l, "userid") == i(me, "id");
        o.addProperty("parisecount", likes.size());
        o.addProperty("isparise", liked);
        return o;
    }

    private JsonObject comments(String kind) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : st.where("picComments", "targetid", r.num("id", 0)))
            if (kind.equals(s(c, "kind")) && i(c, "parentid") == 0) all.add(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : page(sort(all, "addtime", true))) {
            JsonObject o = commentRow(c);
            o.addProperty("title", s(c, "remark"));
            o.addProperty("score", s(c, "score"));
            List<JsonObject> photos = new ArrayList<>();
            for (String p : strings(c, "photos"))
                photos.add(obj("id", photos.size() + 1, "imgurl", p, "file_path", p, "width", 320, "height", 240));
            o.add("photos", Store.arr(photos));
            rows.add(o);
        }
        return ok("data", Store.arr(rows));
    }

    /** A comment with its pictures (multipart files), on a club or a horse. */
    private JsonObject postComment(String kind) throws Exception {
        if (me == null) return relogin();
        int target = r.num("id", 0);
        if (st.find(kind.equals("race") ? "races" : "horses", target) == null) return fail("评论对象不存在");
        if (r.str("content").isEmpty() && r.files.isEmpty()) return fail("请输入评论内容");
        JsonArray photos = new JsonArray();
        for (KnightServer.Upload f : r.files) photos.add(st.saveUpload(f));
        st.insert("picComments", obj("kind", kind, "targetid", target, "parentid", 0, "userid", i(me, "id"),
                "remark", r.str("content"), "score", r.str("score"), "photos", photos, "addtime", Store.now()));
        return ok("message", "发表成功");
    }

    private JsonObject comment(String kind) {
        JsonObject c = st.find("picComments", r.num("id", 0));
        return c != null && kind.equals(s(c, "kind")) ? c : null;
    }

    /** Replies of a comment, newest first (a new reply shows on the first page). */
    private JsonObject replies() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : page(sort(st.where("picComments", "parentid", r.num("id", 0)), "addtime", true)))
            rows.add(commentRow(c));
        return ok("data", Store.arr(rows));
    }

    /** A reply to a comment, or to a reply (then in the comment's thread, as "@name:text"). */
    private JsonObject reply(String kind) {
        if (me == null) return relogin();
        JsonObject to = comment(kind);
        if (to == null) return fail("评论不存在");
        String text = r.str("content");
        if (text.isEmpty()) return fail("请输入回复内容");
        int parent = i(to, "id");
        if (i(to, "parentid") > 0) {
            parent = i(to, "parentid");
            text = "@" + s(st.find("users", i(to, "userid")), "nickname") + ":" + text;
        }
        JsonObject c = st.insert("picComments", obj("kind", kind, "targetid", i(to, "targetid"), "parentid", parent,
                "userid", i(me, "id"), "remark", text, "addtime", Store.now()));
        return ok("data", commentRow(c), "message", "回复成功");
    }

    /** status 1 likes a comment or reply, 2 takes the like back. */
    private JsonObject like(String kind) {
        if (me == null) return relogin();
        JsonObject c = comment(kind);
        if (c == null) return fail("评论不存在");
        JsonObject like = null;
        for (JsonObject l : st.where("picCommentLikes", "commentid", i(c, "id"))) if (i(l, "userid") == i(me, "id")) like = l;
        if ("1".equals(r.str("status"))) {
            if (like == null) st.insert("picCommentLikes", obj("commentid", i(c, "id"), "userid", i(me, "id")));
        } else if (like != null) {
            st.table("picCommentLikes").remove(like);
        }
        return ok();
    }

    // ---- coupons, coaches, horses ----

    private JsonObject taken(int couponId) {
        for (JsonObject c : mine("userCoupons")) if (i(c, "couponsid") == couponId) return c;
        return null;
    }

    /** The club's coupons still valid, each marked isrec when the caller has taken it. */
    private List<JsonObject> offers(int raceId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.where("raceCoupons", "raceid", raceId)) {
            if (s(c, "enddate").compareTo(Store.today()) < 0) continue;
            JsonObject o = withRace(pick(c, "id", "raceid", "couponsname", "couponsremark", "typename", "sdate", "enddate",
                    "sale", "unit", "couponstype", "remark", "type"));
            o.addProperty("couponsid", i(c, "id"));
            o.addProperty("isrec", me != null && taken(i(c, "id")) != null);
            rows.add(o);
        }
        return rows;
    }

    private JsonObject takeCoupon() {
        if (me == null) return relogin();
        JsonObject c = st.find("raceCoupons", r.num("couponsid", 0));
        if (c == null || s(c, "enddate").compareTo(Store.today()) < 0) return fail("优惠券不存在或已过期");
        if (taken(i(c, "id")) != null) return fail("您已领取过该优惠券");
        JsonObject mine = pick(c, "raceid", "couponsname", "couponsremark", "typename", "sdate", "enddate", "sale", "unit",
                "couponstype", "remark", "type");
        mine.addProperty("userid", i(me, "id"));
        mine.addProperty("couponsid", i(c, "id"));
        mine.addProperty("status", 0);
        mine.addProperty("create_on", Store.now());
        st.insert("userCoupons", mine);
        return ok("message", "领取成功");
    }

    /** A coach as CoachInfo; a coach with a user account also has its counts and whether the caller follows it. */
    private JsonObject coach(JsonObject c) {
        JsonObject o = pick(c, "id", "nickname", "headurl", "grade", "radeage", "sex", "age", "sign", "appointmentPrice",
                "score", "userid", "groupid");
        o.addProperty("ownrace", s(st.find("races", i(c, "raceid")), "name"));
        JsonObject u = st.find("users", i(c, "userid"));
        if (u != null) {
            JsonObject info = userInfo(u);
            for (String k : new String[]{"fanscount", "attentioncount", "dynamiccount"}) o.add(k, info.get(k));
            o.addProperty("isattention", me != null && ints(me, "follows").contains(i(u, "id")));
        }
        return o;
    }

    /** A club's horses sorted by orderKey (orderby 1 descending). */
    private JsonObject horseList() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : st.where("horses", "raceid", r.num("raceid", 0)))
            rows.add(withRace(pick(h, "id", "horsename", "headurl", "score", "groupid", "ismatch", "sign", "raceid", "coachid",
                    "sex", "grade", "varieties", "price", "parisecount", "income")));
        sort(rows, r.str("orderKey").isEmpty() ? "groupid" : r.str("orderKey"), r.num("orderby", 1) == 1);
        return ok("data", Store.arr(rows));
    }

    /** A coach with his courses and the reviews of his students, newest first. */
    private JsonObject coachPage() {
        JsonObject c = st.find("coaches", r.num("coachid", 0));
        if (c == null) return fail("教练不存在");
        double[] here = {r.dbl("longitude"), r.dbl("latitude")};
        List<JsonObject> courses = new ArrayList<>(), reviews = new ArrayList<>();
        for (JsonObject k : st.where("courses", "coachid", i(c, "id"))) {
            JsonObject o = withRace(pick(k, "id", "coursetitle", "courseurl", "sale_amount", "pay_amount", "raceid"));
            o.addProperty("courseid", i(k, "id"));
            o.addProperty("length", HomeApi.raceKm(st.find("races", i(k, "raceid")), here));
            courses.add(o);
        }
        for (JsonObject v : sort(st.where("coachReviews", "coachid", i(c, "id")), "createon", true)) {
            JsonObject u = st.find("users", i(v, "userid"));
            reviews.add(obj("userid", i(v, "userid"), "content", s(v, "content"), "score", i(v, "score"),
                    "nickname", s(u, "nickname"), "headurl", s(u, "headurl"), "createon", s(v, "createon")));
        }
        return ok("data", coach(c), "courseinfo", Store.arr(courses), "courseassess", Store.arr(reviews));
    }
}
