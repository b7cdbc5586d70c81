package com.alpha.knight.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.ints;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.pick;
import static com.alpha.knight.server.Store.s;

/** Home tab: my club, trips, club activities, club photo walls, associations. */
final class HomeApi extends Api {

    HomeApi(Store st, KnightServer.Req r) {
        super(st, r);
    }

    @Override
    JsonElement handle(String path) {
        switch (path) {
            case "PersonalInfo/GetMyFirstNoticeTravel":
                return firstTrip();
            case "PersonalInfo/GetMyRace":
                return myRace();
            case "PersonalInfo/AddMyRace":
                return addMyRace();
            case "NewRaceInfo/GetFirstHotActivity":
                return firstHotActivity();
            case "RaceInfo/GetImagedRaceList":
                return imagedRaces();
            case "Association/GetAssociationList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : st.table("associations")) rows.add(pick(a, "id", "name", "coverurl", "mediaType", "url"));
                return ok("datas", Store.arr(rows));
            }
            default:
                return null;
        }
    }

    /** The earliest trip from today on that is not cancelled (status 3), and how many start today. */
    private JsonObject firstTrip() {
        if (me == null) return relogin();
        String today = Store.today();
        JsonObject first = null;
        int todayCount = 0;
        for (JsonObject t : st.where("trips", "userid", i(me, "id"))) {
            String day = s(t, "startTime").split("T")[0];
            if (i(t, "status") == 3 || day.compareTo(today) < 0) continue;
            if (day.equals(today)) todayCount++;
            if (first == null || s(t, "startTime").compareTo(s(first, "startTime")) < 0) first = t;
        }
        return ok("travel", first == null ? null : trip(first), "todayCount", todayCount);
    }

    /** A trip as TripData, with its club's contact and position. */
    JsonObject trip(JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonObject race = st.find("races", i(t, "raceid"));
        o.addProperty("racename", s(race, "name"));
        o.addProperty("racemobile", s(race, "mobile"));
        o.addProperty("racelongitude", d(race, "longitude"));
        o.addProperty("racelatitude", d(race, "latitude"));
        o.addProperty("address", s(race, "address"));
        o.addProperty("iconurl", s(race, "iconurl"));
        return o;
    }

    /** The caller's current club (without myProjects when not one of theirs), or else the nearest (none without a position). */
    private JsonObject myRace() {
        if (me == null) return relogin();
        final double[] c = coordinate();
        JsonObject race = st.find("races", i(me, "race"));
        if (race == null && (c[0] != 0 || c[1] != 0)) { // the nearest club, only where the app knows its position
            List<JsonObject> races = new ArrayList<>(st.table("races"));
            Collections.sort(races, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(raceKm(a, c), raceKm(b, c));
                }
            });
            race = races.isEmpty() ? null : races.get(0);
        }
        if (race == null) return ok("race", null);
        boolean mine = ints(me, "races").contains(i(race, "id"));
        JsonObject o = pick(race, "id", "name", "area", "city", "mobile", "announcement", "coverimg", "vipvalue",
                "longitude", "latitude", "iconurl", "extentionService");
        o.addProperty("distance", raceKm(race, c));
        if (mine) {
            int uid = i(me, "id"), rid = i(race, "id");
            o.add("myProjects", obj("crowdfundings", has("horseOwners", uid, rid), "seats", has("seatUsers", uid, rid),
                    "rideCards", has("rideCards", uid, rid), "courses", has("userCourses", uid, rid)));
        }
        return ok("race", o, "ranking", Store.i(userInfo(me), "ranking"));
    }

    private boolean has(String table, int userId, int raceId) {
        for (JsonObject o : st.where(table, "userid", userId)) if (i(o, "raceid") == raceId) return true;
        return false;
    }

    static double raceKm(JsonObject race, double[] c) {
        return Store.km(c[0], c[1], d(race, "longitude"), d(race, "latitude"));
    }

    /** Adds the club to the caller's clubs and makes it the current one. */
    private JsonObject addMyRace() {
        if (me == null) return relogin();
        int raceId = r.num("raceid", 0);
        if (st.find("races", raceId) == null) return fail("俱乐部不存在");
        List<Integer> races = ints(me, "races");
        if (!races.contains(raceId)) races.add(raceId);
        Store.setInts(me, "races", races);
        me.addProperty("race", raceId);
        return ok("result", true, "message", "添加成功");
    }

    /** The club's coming activities, soonest first; count = how many there are. */
    private JsonObject firstHotActivity() {
        List<JsonObject> coming = new ArrayList<>();
        for (JsonObject a : st.where("activities", "raceid", r.num("raceid", 0)))
            if (s(a, "startdate").compareTo(Store.today()) >= 0) coming.add(a);
        Collections.sort(coming, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(a, "startdate").compareTo(s(b, "startdate"));
            }
        });
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : page(coming)) rows.add(activity(a));
        return ok("count", coming.size(), "data", Store.arr(rows));
    }

    /** An activity as ActivityListBean.ActivityInfo. */
    JsonObject activity(JsonObject a) {
        JsonObject o = withRace(pick(a, "img", "typeid", "activitytitle", "remark", "userid", "raceid", "startdate", "create_on"));
        JsonObject owner = st.find("users", i(a, "userid"));
        JsonObject race = st.find("races", i(a, "raceid"));
        o.addProperty("activityid", i(a, "id"));
        o.addProperty("activitydate", s(a, "startdate"));
        o.addProperty("offactivitydate", s(a, "startdate").replace("T", " ").substring(0, 16));
        o.addProperty("isoff", i(a, "typeid") == 2 ? 2 : 1);
        o.addProperty("nickname", s(owner, "nickname"));
        o.addProperty("headurl", s(owner, "headurl"));
        o.addProperty("coachid", i(owner, "coachid"));
        o.addProperty("length", me == null ? 0 : distance(me, race));
        return o;
    }

    /** Clubs with photos, nearest first, each with its newest photo. */
    private JsonObject imagedRaces() {
        final double[] c = coordinate();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject race : st.table("races")) {
            JsonObject newest = null;
            for (JsonObject p : st.where("racePhotos", "raceid", i(race, "id")))
                if (newest == null || s(p, "uploadtime").compareTo(s(newest, "uploadtime")) > 0) newest = p;
            if (newest != null) rows.add(obj("id", i(race, "id"), "name", s(race, "name"), "distance", raceKm(race, c),
                    "raceImageUrl", s(newest, "imgurl"), "lastRaceImageUploadTime", s(newest, "uploadtime")));
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(d(a, "distance"), d(b, "distance"));
            }
        });
        return ok("datas", Store.arr(rows));
    }
}
