package com.alpha.knight.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.alpha.knight.server.SocialApi.newestFirst;
import static com.alpha.knight.server.Store.b;
import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.ints;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.pick;
import static com.alpha.knight.server.Store.s;

/** GPS rides with their comments and the ranking, donated riding hours, trips and their evaluation, the photo album. */
final class RideApi extends Api {
    /** Time points a recorded ride earns. */
    private static final int RIDE_POINTS = 5;
    private static final Set<String> PATHS = new HashSet<>(Arrays.asList("RidingRecord/NewGetRideLog", "RidingRecord/CommitRideLog",
            "RidingRecord/GetRideLogInfo", "RidingRecord/CommentRideLog", "RidingRecord/GetCommentInfo", "RidingRecord/DelRidLogComment",
            "RidingRecord/GetRidingRecordTop", "RidingRecord/UserTopParise", "Travel/GetContributeInfo", "Travel/ContributeHr",
            "PersonalInfo/GetMyTravels", "PersonalInfo/GetMyTravelsHistory", "OrderInfo/NewGetTravelEduDetail", "OrderInfo/NewAddTravelScore",
            "PersonalInfo/GetTravelAssessDetail", "PersonalInfo/GetPersonalPhotoByUserId", "PersonalInfo/AddPersonalPhotos",
            "PersonalInfo/DeletePhotoById", "PersonalInfo/SetPhotoCoverById", "PersonalInfo/PrivacySettings"));

    RideApi(Store st, KnightServer.Req r) {
        super(st, r);
    }

    @Override
    JsonElement handle(String path) throws Exception {
        if (!PATHS.contains(path)) return null;
        if (me == null) return relogin();
        switch (path) {
            case "RidingRecord/NewGetRideLog":
                return rideLog();
            case "RidingRecord/CommitRideLog":
                return commitRide();
            case "RidingRecord/GetRideLogInfo":
                return rideInfo();
            case "RidingRecord/CommentRideLog":
                return commentRide();
            case "RidingRecord/GetCommentInfo": {
                JsonObject c = st.find("rideComments", r.num("id", 0));
                return c == null || !visible(c) ? fail("评论不存在") : ok("data", comment(c));
            }
            case "RidingRecord/DelRidLogComment":
                return deleteComment();
            case "RidingRecord/GetRidingRecordTop":
                return ranking();
            case "RidingRecord/UserTopParise":
                return praiseRider();
            case "Travel/GetContributeInfo":
                return contributeInfo("");
            case "Travel/ContributeHr":
                return contribute();
            case "PersonalInfo/GetMyTravels":
                return trips(false);
            case "PersonalInfo/GetMyTravelsHistory":
                return trips(true);
            case "OrderInfo/NewGetTravelEduDetail": {
                JsonObject trip = myTrip();
                if (trip == null) return fail("行程不存在");
                JsonObject aspects = st.find("races", i(trip, "raceid")).getAsJsonObject("evaluate");
                return ok("data", aspects == null ? new JsonObject() : aspects);
            }
            case "OrderInfo/NewAddTravelScore":
                return evaluateTrip();
            case "PersonalInfo/GetTravelAssessDetail": {
                JsonObject trip = myTrip();
                JsonObject score = trip == null ? null : st.findBy("tripScores", "travelid", s(trip, "id"));
                return score == null ? fail("尚未评价") : ok("data", pick(score, "race", "coach"));
            }
            case "PersonalInfo/GetPersonalPhotoByUserId":
                return album();
            case "PersonalInfo/AddPersonalPhotos":
                for (KnightServer.Upload f : r.files)
                    st.insert("personalPhotos", obj("userid", i(me, "id"), "imgurl", st.saveUpload(f), "uploadtime", Store.now(), "iscover", false));
                return r.files.isEmpty() ? fail("请选择图片") : ok("message", "上传成功");
            case "PersonalInfo/DeletePhotoById":
                return deletePhoto();
            case "PersonalInfo/SetPhotoCoverById":
                return setCover();
            case "PersonalInfo/PrivacySettings": {
                int v = r.num("privacysettings", 9);
                if (v < -1 || v > 1) return fail("设置有误");
                me.addProperty("privacysettings", v);
                return ok("message", "设置成功");
            }
            default:
                return null;
        }
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private JsonObject commentOf(JsonObject ride) {
        return st.findBy("rideComments", "ridelogid", s(ride, "id"));
    }

    /** A comment is open to everyone when its rider chose so, else to the rider alone. */
    private boolean visible(JsonObject comment) {
        return b(comment, "isopen") || i(comment, "userid") == i(me, "id");
    }

    private List<JsonObject> photosOf(JsonObject comment) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : st.where("rideCommentPhotos", "commentid", i(comment, "id")))
            l.add(obj("id", i(p, "id"), "imgurl", s(p, "imgurl"), "file_path", s(p, "imgurl"), "width", 320, "height", 240));
        return l;
    }

    /** A ride comment as GetTraceComment.TraceComment. */
    private JsonObject comment(JsonObject c) {
        JsonObject ride = st.find("rideLogs", i(c, "ridelogid"));
        JsonObject author = st.find("users", i(c, "userid"));
        JsonObject trip = st.find("trips", i(ride, "travelid"));
        return obj("id", i(c, "id"), "title", s(c, "title"), "addtime", s(c, "addtime"), "nickname", s(author, "nickname"),
                "headurl", s(author, "headurl"), "itemname", trip == null ? "" : s(trip, "travelTitle"),
                "racename", s(st.find("races", i(trip, "raceid")), "name"), "photos", Store.arr(photosOf(c)));
    }

    /** My rides, newest first, with my totals. */
    private JsonObject rideLog() {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> rides = newestFirst(st.where("rideLogs", "userid", i(me, "id")), "createon");
        for (JsonObject ride : rides) {
            JsonObject o = pick(ride, "id", "title", "hr", "km", "createon");
            o.addProperty("hasitem", i(ride, "travelid") > 0);
            o.addProperty("itemid", i(ride, "travelid"));
            JsonObject c = commentOf(ride);
            if (c != null) {
                List<String> urls = new ArrayList<>();
                for (JsonObject p : photosOf(c)) urls.add(s(p, "imgurl"));
                o.add("ridecomment", obj("commenttitle", s(c, "title"), "photos", urls));
            }
            rows.add(o);
        }
        JsonObject user = obj("headurl", s(me, "headurl"), "nickname", s(me, "nickname"), "horseown", b(me, "horse_owner"),
                "ridecount", rides.size(), "km", d(me, "km"), "hr", d(me, "hr"), "iscoach", i(me, "coachid") > 0);
        return ok("user", user, "data", Store.arr(rows));
    }

    /** Stores a ride, adds its riding hours, distance and points to the rider, and ties it to its trip. */
    private JsonObject commitRide() {
        int travelId = r.num("travelid", 0);
        JsonObject trip = travelId > 0 ? st.find("trips", travelId) : null;
        if (travelId > 0 && (trip == null || i(trip, "userid") != i(me, "id"))) return fail("行程不存在");
        int seconds = r.num("seconds", 0);
        double km = round1(r.dbl("km")), hr = Math.max(0.1, round1(seconds / 3600.0));
        JsonObject before = userInfo(me);
        JsonObject ride = st.insert("rideLogs", obj("userid", i(me, "id"), "travelid", travelId,
                "title", trip == null ? "自由骑行" : s(trip, "travelTitle"), "km", km, "hr", hr, "seconds", seconds,
                "calorie", r.dbl("calorie"), "average_speed", r.dbl("average_speed"), "high_speed", r.dbl("high_speed"),
                "records", r.str("records"), "createon", Store.now()));
        me.addProperty("hr", round1(d(me, "hr") + hr));
        me.addProperty("km", round1(d(me, "km") + km));
        WalletApi.addPoints(st, me, 2, RIDE_POINTS, "记录骑行");
        if (trip != null) {
            trip.addProperty("ridingrecode", i(ride, "id"));
            trip.addProperty("ridingrecoderemark", "骑行" + km + "公里，获得" + hr + "鞍时");
        }
        JsonObject after = userInfo(me);
        boolean upgrade = i(after, "grade") > i(before, "grade");
        if (upgrade) me.addProperty("isupgrade", true);
        List<JsonObject> grades = st.table("grades");
        return ok("message", "提交成功", "rideLogId", i(ride, "id"), "km", km, "hr", hr, "rewardPoint", RIDE_POINTS,
                "integral", i(me, "integral"), "isupgrade", upgrade, "graddename", s(after, "gradeName"),
                "istopgrade", b(after, "topgrade"), "nextgradename", s(after, "nextgradename"), "nextgradehr", d(after, "nextgradehr"),
                "currentgradehr", d(me, "hr"), "topgradehr", d(grades.get(grades.size() - 1), "hr"), "ranking", i(after, "ranking"));
    }

    /** One ride with its track and, where the caller may see it, its comment. */
    private JsonObject rideInfo() {
        JsonObject ride = st.find("rideLogs", r.num("id", 0));
        if (ride == null) return fail("骑行记录不存在");
        JsonObject trip = st.find("trips", i(ride, "travelid"));
        JsonObject c = commentOf(ride);
        JsonObject data = pick(ride, "calorie", "km", "hr", "high_speed", "average_speed", "records", "title");
        data.addProperty("itemid", i(ride, "travelid"));
        data.addProperty("iscomment", c != null);
        data.addProperty("racename", trip == null ? "" : s(st.find("races", i(trip, "raceid")), "name"));
        data.addProperty("ridedate", s(ride, "createon"));
        data.addProperty("totallength", i(ride, "seconds"));
        return ok("data", data, "pjinfo", c != null && visible(c) ? comment(c) : null);
    }

    /** The rider's comment on the ride, new or edited (photoids: pictures kept), with new pictures. */
    private JsonObject commentRide() throws Exception {
        JsonObject ride = st.find("rideLogs", r.num("id", 0));
        if (ride == null || i(ride, "userid") != i(me, "id")) return fail("骑行记录不存在");
        JsonObject c = commentOf(ride);
        if (c == null) c = st.insert("rideComments", obj("ridelogid", i(ride, "id"), "userid", i(me, "id")));
        c.addProperty("title", r.str("content"));
        c.addProperty("isopen", isTrue(r.str("isopen")));
        c.addProperty("addtime", Store.now());
        List<String> keep = Arrays.asList(r.str("photoids").split(","));
        for (JsonObject p : photosOf(c)) if (!keep.contains(s(p, "id"))) st.table("rideCommentPhotos").remove(st.find("rideCommentPhotos", i(p, "id")));
        for (KnightServer.Upload f : r.files) st.insert("rideCommentPhotos", obj("commentid", i(c, "id"), "imgurl", st.saveUpload(f)));
        return ok("message", "发表成功");
    }

    private JsonObject deleteComment() {
        JsonObject c = st.find("rideComments", r.num("id", 0));
        if (c == null || i(c, "userid") != i(me, "id")) return fail("评论不存在");
        for (JsonObject p : st.where("rideCommentPhotos", "commentid", i(c, "id"))) st.table("rideCommentPhotos").remove(p);
        st.table("rideComments").remove(c);
        return ok("message", "删除成功");
    }

    /** Riders by riding hours (orderkey 1: by distance), with this week's and month's praises. */
    private JsonObject ranking() {
        final String key = r.num("orderkey", 2) == 1 ? "km" : "hr";
        List<JsonObject> users = new ArrayList<>(st.table("users"));
        Collections.sort(users, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(d(b, key), d(a, key));
            }
        });
        List<JsonObject> rows = new ArrayList<>();
        JsonObject mine = null;
        for (JsonObject u : users) {
            if (d(u, "hr") <= 0) continue;
            JsonObject row = rankRow(u, rows.size() + 1);
            rows.add(row);
            if (u == me) mine = row;
        }
        return ok("data", Store.arr(page(rows)), "userinfo", mine != null ? mine : rankRow(me, 0));
    }

    private JsonObject rankRow(JsonObject u, int sort) {
        int week = 0, month = 0;
        boolean liked = false;
        String weekStart = LocalDate.now().minusDays(6).toString(), monthStart = LocalDate.now().minusDays(29).toString();
        double high = 0, cal = 0;
        for (JsonObject ride : st.where("rideLogs", "userid", i(u, "id"))) {
            high = Math.max(high, d(ride, "high_speed"));
            cal += d(ride, "calorie");
        }
        for (JsonObject p : st.where("rankPraises", "targetid", i(u, "id"))) {
            if (s(p, "time").compareTo(weekStart) >= 0) {
                week++;
                liked |= i(p, "userid") == i(me, "id");
            }
            if (s(p, "time").compareTo(monthStart) >= 0) month++;
        }
        return obj("userid", i(u, "id"), "coachid", i(u, "coachid"), "nickname", s(u, "nickname"), "headurl", s(u, "headurl"),
                "coverurl", s(u, "iscoverurl"), "week_parise", week, "month_parise", month, "isparise", liked,
                "totalHr", Math.round(d(u, "hr") * 3600), "TotalKm", d(u, "km"), "TotalCalories", round1(cal), "High_Speed", high, "sort", sort);
    }

    /** status 1 praises the rider for this week, 2 takes the praise back. */
    private JsonObject praiseRider() {
        JsonObject rider = st.find("users", r.num("id", 0));
        if (rider == null) return fail("用户不存在");
        String weekStart = LocalDate.now().minusDays(6).toString();
        JsonObject mine = null;
        for (JsonObject p : st.where("rankPraises", "targetid", i(rider, "id")))
            if (i(p, "userid") == i(me, "id") && s(p, "time").compareTo(weekStart) >= 0) mine = p;
        if ("1".equals(r.str("status"))) {
            if (mine != null) return fail("本周已赞过");
            st.insert("rankPraises", obj("userid", i(me, "id"), "targetid", i(rider, "id"), "time", Store.now()));
        } else if (mine != null) {
            st.table("rankPraises").remove(mine);
        }
        return ok();
    }

    /** My riding hours not donated yet, all donated hours, how many donated, and the class's text. */
    private JsonObject contributeInfo(String message) {
        double total = 0;
        int people = 0;
        for (JsonObject u : st.table("users")) {
            total += d(u, "contributehr");
            if (d(u, "contributehr") > 0) people++;
        }
        return ok("mesage", message, "uncontributehr", round1(d(me, "hr") - d(me, "contributehr")),
                "contributetotalhr", round1(total), "contributeperson", people, "details", s(st.single("charity"), "details"));
    }

    private JsonObject contribute() {
        double hr = r.dbl("contributehr"), left = round1(d(me, "hr") - d(me, "contributehr"));
        if (hr <= 0 || hr > left) return obj("status", 0, "mesage", "可贡献鞍时不足");
        me.addProperty("contributehr", round1(d(me, "contributehr") + hr));
        return contributeInfo("贡献成功");
    }

    private boolean past(JsonObject trip) {
        return s(trip, "startTime").split("T")[0].compareTo(Store.today()) < 0;
    }

    /** Current trips (from today on, or still to evaluate), or the others (history, newest first, paged). */
    private JsonObject trips(boolean history) {
        List<JsonObject> mine = st.where("trips", "userid", i(me, "id"));
        List<JsonObject> rows = new ArrayList<>();
        HomeApi home = new HomeApi(st, r);
        for (JsonObject t : history ? newestFirst(mine, "startTime") : mine) {
            boolean current = !past(t) || i(t, "status") == 1;
            if (current == history) continue;
            JsonObject o = home.trip(t);
            boolean images = false;
            for (JsonObject p : st.where("racePhotos", "raceid", i(t, "raceid")))
                images |= s(p, "uploadtime").startsWith(s(t, "startTime").split("T")[0]);
            o.addProperty("hasImages", images);
            rows.add(o);
        }
        return ok("travels", Store.arr(history ? page(rows) : rows));
    }

    private JsonObject myTrip() {
        JsonObject trip = st.find("trips", r.num("travelid", 0));
        return trip != null && i(trip, "userid") == i(me, "id") ? trip : null;
    }

    /** Stores the club and coach ratings; the coach's ticks count as praise above 2 stars, as criticism else. */
    private JsonObject evaluateTrip() {
        JsonObject trip = myTrip();
        if (trip == null) return fail("行程不存在");
        if (i(trip, "status") != 1) return fail("该行程不能评价");
        JsonObject content = JsonParser.parseString(r.str("content")).getAsJsonObject();
        JsonObject coach = content.getAsJsonObject("coach");
        boolean good = d(coach, "score") > 2;
        for (String k : new String[]{"teach", "control", "explained"}) {
            boolean ticked = b(coach, k);
            coach.addProperty(k, good && ticked);
            coach.addProperty("un" + k, !good && ticked);
        }
        st.insert("tripScores", obj("travelid", i(trip, "id"), "userid", i(me, "id"), "race", content.getAsJsonObject("race"), "coach", coach));
        trip.addProperty("status", 2);
        return ok("message", "评价成功");
    }

    /** A user's album and cover: open to everyone (-1), to the people following the owner (1), or to the owner (0). */
    private JsonObject album() {
        JsonObject owner = st.find("users", r.num("userid", i(me, "id")));
        if (owner == null) return fail("用户不存在");
        int privacy = i(owner, "privacysettings");
        if (owner != me && privacy != -1 && !(privacy == 1 && ints(me, "follows").contains(i(owner, "id")))) return fail("对方设置了隐私权限");
        List<JsonObject> list = new ArrayList<>();
        JsonObject cover = null;
        for (JsonObject p : newestFirst(st.where("personalPhotos", "userid", i(owner, "id")), "uploadtime")) {
            list.add(p);
            if (b(p, "iscover")) cover = p;
        }
        return ok("data", obj("coverPhoto", cover, "list", Store.arr(list)));
    }

    private JsonObject myPhoto() {
        JsonObject p = st.find("personalPhotos", r.num("photoid", 0));
        return p != null && i(p, "userid") == i(me, "id") ? p : null;
    }

    private JsonObject deletePhoto() {
        JsonObject p = myPhoto();
        if (p == null) return fail("照片不存在");
        st.table("personalPhotos").remove(p);
        if (b(p, "iscover")) me.remove("iscoverurl");
        return ok("message", "删除成功");
    }

    private JsonObject setCover() {
        JsonObject p = myPhoto();
        if (p == null) return fail("照片不存在");
        for (JsonObject x : st.where("personalPhotos", "userid", i(me, "id"))) x.addProperty("iscover", x == p);
        me.addProperty("iscoverurl", s(p, "imgurl"));
        return ok("message", "已设为封面");
    }
}
