package com.alpha.knight.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.alpha.knight.server.Store.b;
import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.ints;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.pick;
import static com.alpha.knight.server.Store.s;

/**
 * Courses (club courses, bought courses and their lessons, the riding library), club project
 * reservations and race crowdfunding. Bought courses are the table userCourses; lessons, library
 * sign-ups, project bookings and crowdfunding supports are rows of orders (typeid 16, 26, 30, 27)
 * that keep what the app sent as their orderInfo.
 */
final class CourseApi extends Api {
    /** Bookable time slots of a day (hours). */
    private static final int FIRST_SLOT = 9, LAST_SLOT = 17;

    CourseApi(Store st, KnightServer.Req r) {
        super(st, r);
    }

    @Override
    JsonElement handle(String path) {
        switch (path) {
            case "CourseInfo/GetCourseList": return courseList();
            case "CourseInfo/GetCourseDetails": return courseDetail(st.find("courses", r.num("courseid", 0)), null);
            case "CourseInfo/SaleCourseDetail": {
                JsonObject uc = st.find("userCourses", r.num("id", 0));
                if (uc == null || i(uc, "status") != 1) return fail("该课程已不在出售中");
                return courseDetail(st.find("courses", i(uc, "courseid")), uc);
            }
            case "CourseInfo/GetChainRaceList": {
                List<JsonObject> rows = new ArrayList<>();
                for (int id : chainRaces(st.find("courses", r.num("courseid", 0)))) rows.add(raceInfo(st.find("races", id)));
                return ok("data", Store.arr(rows));
            }
            case "CourseInfo/GetMyCourse": return myCourses();
            case "CourseInfo/GoCourseInfo": return myCourseDetail();
            case "CourseInfo/SaleCourse": return sellCourse();
            case "CourseInfo/CancelCourse": {
                JsonObject uc = mine(r.num("id", 0));
                if (uc == null) return me == null ? relogin() : fail("课程不存在");
                if (i(uc, "status") != 1) return fail("该课程不在出售中");
                with(uc, "status", 0, "selling", false);
                return ok("message", "已取消出售");
            }
            case "CourseInfo/GiveCourse": return giveCourse();
            case "Circle/NewGetMyFriend": {
                if (me == null) return relogin();
                List<JsonObject> rows = new ArrayList<>();
                for (int id : ints(me, "follows")) if (st.find("users", id) != null) rows.add(userInfo(st.find("users", id)));
                return ok("data", Store.arr(rows));
            }
            case "CourseInfo/GetAppoinmentCoach": {
                JsonObject course = st.find("courses", r.num("courseid", 0));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : st.where("coaches", "raceid", r.num("raceid", 0))) rows.add(coach(c, course));
                return ok("data", Store.arr(rows));
            }
            case "CourseInfo/GetSchedule2": return schedule();
            case "CourseInfo/GetTimes": return times();
            case "CourseInfo/GetAppointmentcoachbyTimes": return freeCoaches();
            case "CourseInfo/GetCourseDateList": {
                TreeSet<String> days = new TreeSet<>();
                for (JsonObject c : st.table("libraryCourses")) if (day(c).compareTo(Store.today()) >= 0) days.add(day(c));
                return ok("data", Store.GSON.toJsonTree(new ArrayList<>(days)));
            }
            case "CourseInfo/GetCourseLibraryList": return libraryList();
            case "CourseInfo/GetCourseLibraryDetails": return libraryDetail();
            case "ProjectManager/ProjectList": return projectList();
            case "ProjectManager/CoachProjectList": return slotProjects(2);
            case "ProjectManager/HorseProjectList": return slotProjects(3);
            case "RaceCrowdfunding/GetRaceCrowdfundingList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : page(st.table("raceCrowdfundings"))) rows.add(crowdfunding(c));
                return ok("data", Store.arr(rows));
            }
            case "RaceCrowdfunding/GetRaceCrowdfundingDetails": {
                JsonObject c = st.find("raceCrowdfundings", r.num("id", 0));
                return c == null ? fail("众筹项目不存在") : ok("data", crowdfunding(c));
            }
            case "RaceCrowdfunding/GetRaceCrowdfundingPlan": return plans();
            case "RaceCrowdfunding/GetUserRecAddress": {
                if (me == null) return relogin();
                return Store.obj("status", 1, "messsage", "操作成功", "data", Store.arr(st.where("recAddresses", "userid", i(me, "id"))));
            }
            case "RaceCrowdfunding/AddOrUpdateReceiveAddress": return saveAddress();
            case "RaceCrowdfunding/DeleteReceiveAddress": {
                if (me == null) return relogin();
                JsonObject a = st.find("recAddresses", r.num("id", 0));
                if (a == null || i(a, "userid") != i(me, "id")) return fail("地址不存在");
                st.table("recAddresses").remove(a);
                return ok("message", "已删除");
            }
            case "RaceCrowdfunding/GetMyCrowdfundingList": return myCrowdfundings();
            case "RaceCrowdfunding/GetMyCrowdfundingDetails": return myCrowdfundingDetail();
            case "RaceCrowdfunding/GetRaceAccountInfo": {
                JsonObject c = st.find("raceCrowdfundings", r.num("crowdfundOrderId", 0));
                if (c == null) return fail("众筹项目不存在");
                return ok("data", with(c.getAsJsonObject("bank").deepCopy(), "kfmobile", s(c, "kfmobile"), "status", 1));
            }
            case "RaceCrowdfunding/ConfirmPayment": return confirmPayment();
            case "RaceCrowdfunding/UpdateWXOrAddressByCrowdfundOrderId": return updateSupportContact();
            default:
                return null;
        }
    }

    /** Adds the key/value pairs to the object (values as in Store.obj). */
    private static JsonObject with(JsonObject o, Object... kv) {
        for (Map.Entry<String, JsonElement> e : obj(kv).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    // ---- courses ----

    /** Not yet expired courses, of one club (or chain including it) when raceid is given, ordered by the tab's key. */
    private JsonObject courseList() {
        final double[] c = {r.dbl("longitude"), r.dbl("latitude")};
        final String key = r.str("orderkey");
        final int sign = r.num("orderby", 0) == 1 ? -1 : 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject course : st.table("courses")) {
            if ((r.num("raceid", 0) > 0 && !chainRaces(course).contains(r.num("raceid", 0))) || expired(course)) continue;
            JsonObject race = st.find("races", i(course, "raceid"));
            List<Integer> chain = chainRaces(course);
            rows.add(with(pick(course, "id", "coursetitle", "courseurl", "browsecount", "raceid", "sale_amount"), "courseid", i(course, "id"),
                    "status", 0, "coursedate", s(course, "starttime"), "racename", s(race, "name"), "issystem", i(course, "groupid") == 1,
                    "length", HomeApi.raceKm(race, c), "pay_amount", lowestPrice(course), "longitude", d(race, "longitude"),
                    "latitude", d(race, "latitude"), "chainId", chain.size() > 1 ? i(course, "id") : 0, "chainRaceCount", chain.size()));
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return sign * Double.compare(d(a, key), d(b, key));
            }
        });
        return ok("data", Store.arr(rows));
    }

    /** A club course (listing == null; each view counts) or a user's course on sale, as CourseDetailInfo. */
    private JsonObject courseDetail(JsonObject course, JsonObject listing) {
        if (course == null) return fail("课程不存在");
        if (listing == null) course.addProperty("browsecount", i(course, "browsecount") + 1);
        JsonObject race = st.find("races", i(course, "raceid"));
        JsonObject o = pick(course, "id", "coursetitle", "courseurl", "details", "starttime", "validdate", "groupid",
                "hasticket", "ticketprice", "sale_amount", "pay_amount", "coachid", "hr", "browsecount", "raceid", "remark");
        List<JsonObject> chain = new ArrayList<>();
        for (int id : chainRaces(course)) chain.add(raceInfo(st.find("races", id)));
        with(o, "courseid", i(course, "id"), "status", 0, "canBuy", !expired(course), "ismembership", me != null && isMember(i(course, "raceid"), 0),
                "hasvip", b(race.getAsJsonObject("extentionService"), "raceVip"), "couponsinfo", new JsonArray(), "useableRaces", Store.arr(chain),
                "courseproject", course.has("packages") ? course.get("packages").deepCopy() : new JsonArray());
        if (listing != null) with(o, "id", i(listing, "id"), "status", 1, "canBuy", me == null || i(listing, "userid") != i(me, "id"),
                "sale_amount", d(listing, "sale_amount"), "validdate", s(listing, "validdate"),
                "courseproject", Store.arr(java.util.Arrays.asList(pack(course, i(listing, "packageid")))));
        return ok("data", withClub(o, race));
    }

    /** Club fields of a course detail: place, icon, score and the club's coach and course counts. */
    private JsonObject withClub(JsonObject o, JsonObject race) {
        return with(o, "racename", s(race, "name"), "address", s(race, "address"), "longitude", d(race, "longitude"),
                "latitude", d(race, "latitude"), "iconurl", s(race, "iconurl"), "score", d(race, "score"),
                "coachcount", st.where("coaches", "raceid", i(race, "id")).size(), "coursecount", st.where("courses", "raceid", i(race, "id")).size());
    }

    /** A club as RaceInfo, with "longitude,latitude" in location. */
    private JsonObject raceInfo(JsonObject race) {
        return with(pick(race, "id", "name", "address", "score", "iconurl", "mobile", "area", "longitude", "latitude"),
                "location", d(race, "longitude") + "," + d(race, "latitude"), "coachCount", st.where("coaches", "raceid", i(race, "id")).size(),
                "courseCount", st.where("courses", "raceid", i(race, "id")).size());
    }

    private static List<Integer> chainRaces(JsonObject course) {
        if (course == null) return new ArrayList<>();
        List<Integer> l = ints(course, "chainRaces");
        if (l.isEmpty()) l.add(i(course, "raceid"));
        return l;
    }

    private static boolean expired(JsonObject row) {
        return s(row, "validdate").split("T")[0].compareTo(Store.today()) < 0;
    }

    private static double lowestPrice(JsonObject course) {
        double low = d(course, "pay_amount");
        if (course.has("packages")) for (JsonElement p : course.getAsJsonArray("packages"))
            if (low == 0 || d(p.getAsJsonObject(), "real_amount") < low) low = d(p.getAsJsonObject(), "real_amount");
        return low;
    }

    static JsonObject pack(JsonObject course, int projectid) {
        if (course.has("packages")) for (JsonElement p : course.getAsJsonArray("packages"))
            if (i(p.getAsJsonObject(), "projectid") == projectid) return p.getAsJsonObject().deepCopy();
        return obj("projectid", projectid, "hr", 0, "real_amount", 0);
    }

    /** Whether the caller holds an open membership of the club (of the given VIPType, 0 = any). */
    private boolean isMember(int raceId, int type) {
        for (JsonObject v : st.where("vips", "userid", i(me, "id")))
            if (i(v, "raceid") == raceId && !b(v, "closed") && (type == 0 || i(v, "VIPType") == type)
                    && s(v, "endDate").compareTo(Store.now()) >= 0) return true;
        return false;
    }

    /** The caller's bought course with that id, or null. */
    private JsonObject mine(int id) {
        JsonObject uc = st.find("userCourses", id);
        return me == null || uc == null || i(uc, "userid") != i(me, "id") ? null : uc;
    }

    /** What the app sent as an order's orderInfo (kept as JSON or as its text). */
    static JsonObject orderInfo(JsonObject order) {
        JsonElement e = order.get("orderInfo");
        if (e == null || e.isJsonNull()) return new JsonObject();
        return e.isJsonObject() ? e.getAsJsonObject() : JsonParser.parseString(e.getAsString()).getAsJsonObject();
    }

    /** Orders of the type that are not cancelled or refunded. */
    private List<JsonObject> liveOrders(int type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : st.where("orders", "typeid", type)) if (i(o, "stepStatus") < 4) l.add(o);
        return l;
    }

    /** Lesson orders (typeid 16) of a bought course. */
    private List<JsonObject> lessons(JsonObject uc) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : liveOrders(16)) if (i(orderInfo(o), "id") == i(uc, "id")) l.add(o);
        return l;
    }

    private JsonObject myCourses() {
        if (me == null) return relogin();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject uc : st.where("userCourses", "userid", i(me, "id"))) {
            if (r.num("raceid", 0) > 0 && i(uc, "raceid") != r.num("raceid", 0)) continue;
            JsonObject course = st.find("courses", i(uc, "courseid"));
            List<JsonObject> done = lessons(uc);
            int finished = 0;
            for (JsonObject o : done) if (i(o, "stepStatus") == 3) finished++;
            List<Integer> chain = chainRaces(course);
            rows.add(with(pick(uc, "id", "courseid", "coachid", "status", "raceid"), "coursetitle", s(course, "coursetitle"),
                    "courseurl", s(course, "courseurl"), "ticketprice", d(course, "ticketprice"), "hasticket", b(course, "hasticket"),
                    "classesCount", i(uc, "classes") - done.size(), "isfinish", finished == i(uc, "classes"), "isexpired", expired(uc),
                    "chainId", chain.size() > 1 ? i(course, "id") : 0, "chainRaceCount", chain.size()));
        }
        return ok("data", Store.arr(rows));
    }

    /** A bought course with its booked lessons (lstclass). */
    private JsonObject myCourseDetail() {
        JsonObject uc = mine(r.num("id", 0));
        if (uc == null) return me == null ? relogin() : fail("课程不存在");
        JsonObject course = st.find("courses", i(uc, "courseid"));
        JsonObject o = pick(course, "coursetitle", "courseurl", "details", "hasticket", "ticketprice", "groupid");
        for (String k : new String[]{"id", "courseid", "coachid", "raceid", "status", "validdate", "sale_amount"}) o.add(k, uc.get(k));
        List<JsonObject> classes = new ArrayList<>();
        for (JsonObject l : lessons(uc)) classes.add(lesson(l));
        with(o, "lstclass", Store.arr(classes), "totalcount", i(uc, "classes"), "isexpired", expired(uc),
                "canSellOrPresent", i(uc, "status") == 0 && classes.isEmpty() && !expired(uc));
        return ok("data", withClub(o, st.find("races", i(uc, "raceid"))));
    }

    /** A lesson order as CourseMineProject: 1 to pay, 2 booked and paid (then to evaluate), finished. */
    private JsonObject lesson(JsonObject order) {
        JsonObject info = orderInfo(order);
        String[] slots = s(info, "timeids").split(",");
        String date = s(info, "appointdate").split("T")[0];
        JsonObject o = obj("id", i(order, "id"), "orderid", i(order, "id"), "status", i(order, "stepStatus") == 0 ? 1 : 2,
                "isfinish", i(order, "stepStatus") == 3, "setdate", date + String.format("T%02d:00:00", Integer.parseInt(slots[0])),
                "appointdatetitle", date + " " + slots[0] + ":00-" + (Integer.parseInt(slots[slots.length - 1]) + 1) + ":00");
        JsonObject c = st.find("coaches", i(info, "coachid"));
        if (c != null) o.add("coach", obj("coachid", i(c, "id"), "nickname", s(c, "nickname"), "headurl", s(c, "headurl"), "mobile", s(c, "mobile")));
        return o;
    }

    private JsonObject sellCourse() {
        JsonObject uc = mine(r.num("id", 0));
        if (uc == null) return me == null ? relogin() : fail("课程不存在");
        if (i(uc, "status") != 0 || !lessons(uc).isEmpty() || expired(uc)) return fail("该课程不能出售");
        if (r.dbl("amount") <= 0) return fail("请输入正确的出售价格");
        with(uc, "status", 1, "selling", true, "sale_amount", r.dbl("amount"));
        return ok("message", "课程已发布出售");
    }

    /** Gives an untouched course to another user: the giver keeps it as given (3), the friend gets a copy. */
    private JsonObject giveCourse() {
        JsonObject uc = mine(r.num("id", 0));
        if (uc == null) return me == null ? relogin() : fail("课程不存在");
        JsonObject friend = st.find("users", r.num("touser", 0));
        if (friend == null || friend == me) return fail("请选择好友");
        if (i(uc, "status") != 0 || !lessons(uc).isEmpty() || expired(uc)) return fail("该课程不能转赠");
        st.insert("userCourses", with(pick(uc, "courseid", "raceid", "coachid", "packageid", "classes", "validdate"),
                "userid", i(friend, "id"), "status", 0, "selling", false, "fromuser", i(me, "id")));
        uc.addProperty("status", 3);
        return ok("message", "转赠成功");
    }

    /** A coach as CoachInfo; within a course a lesson costs the course's coachFee per slot. */
    private static JsonObject coach(JsonObject c, JsonObject course) {
        JsonObject o = pick(c, "id", "userid", "nickname", "headurl", "grade", "radeage", "sex", "age", "sign", "score");
        o.addProperty("appointmentPrice", course == null ? d(c, "appointmentPrice") : d(course, "coachFee"));
        return o;
    }

    /** Bookable days of a month ("yyyy-M"): from today to the course's end; coachInfo = the coach asked for. */
    private JsonObject schedule() {
        JsonObject course = st.find("courses", r.num("courseid", 0));
        if (course == null) return fail("课程不存在");
        String[] ym = r.str("startDate").split("-");
        LocalDate first = LocalDate.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]), 1);
        List<String> enable = new ArrayList<>(), disable = new ArrayList<>();
        for (LocalDate day = first; day.getMonthValue() == first.getMonthValue(); day = day.plusDays(1)) {
            String t = day.toString();
            if (t.compareTo(Store.today()) < 0 || t.compareTo(s(course, "validdate")) > 0) continue;
            enable.add(t);
        }
        JsonObject fixed = st.find("coaches", r.num("coachid", 0));
        return ok("time", Store.now(), "enableDates", enable, "disableDates", disable, "appointableDates", enable,
                "coachInfo", fixed == null ? null : coach(fixed, course));
    }

    /** The bookable time slots of a day. */
    private static List<Integer> slots() {
        List<Integer> slots = new ArrayList<>();
        for (int t = FIRST_SLOT; t <= LAST_SLOT; t++) slots.add(t);
        return slots;
    }

    /** Live lesson orders (typeid 16) of a coach on a day; their timeids are like "9,10,". */
    private List<JsonObject> coachLessons(int coachId, String date) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : liveOrders(16))
            if (i(orderInfo(o), "coachid") == coachId && s(orderInfo(o), "appointdate").startsWith(date)) l.add(o);
        return l;
    }

    private JsonObject times() {
        JsonObject uc = mine(r.num("id", 0));
        if (uc == null) return me == null ? relogin() : fail("课程不存在");
        JsonObject course = st.find("courses", i(uc, "courseid"));
        List<JsonObject> used = new ArrayList<>();
        int coachId = r.num("coachid", 0);
        for (JsonObject o : coachId > 0 ? coachLessons(coachId, r.str("appointdate")) : new ArrayList<JsonObject>()) {
            JsonObject u = st.find("users", i(o, "userid"));
            used.add(obj("timeid", s(orderInfo(o), "timeids"), "userid", i(u, "id"), "headurl", s(u, "headurl"), "usedType", 1, "orderProjectId", i(o, "id")));
        }
        JsonObject fixed = st.find("coaches", coachId);
        return ok("data", obj("times", slots(), "closed", new ArrayList<Integer>(), "usedTimes", Store.arr(used),
                "coachInfo", fixed == null ? null : coach(fixed, course), "timelength", Math.max(1, i(course, "timelength"))));
    }

    /** The club's coaches who have none of the chosen slots booked that day. */
    private JsonObject freeCoaches() {
        JsonObject course = st.find("courses", r.num("courseid", 0));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.where("coaches", "raceid", r.num("raceid", 0))) {
            boolean free = true;
            for (JsonObject o : coachLessons(i(c, "id"), r.str("appointdate")))
                for (String t : r.str("timeids").split(",")) if (!t.isEmpty() && ("," + s(orderInfo(o), "timeids")).contains("," + t.trim() + ",")) free = false;
            if (free) rows.add(coach(c, course));
        }
        return ok("coach", Store.arr(rows));
    }

    // ---- riding library ----

    private static String day(JsonObject libraryCourse) {
        return s(libraryCourse, "startTime").split("T")[0];
    }

    /** Places left: the class's places minus the people of its live sign-ups (orders typeid 26). */
    private int placesLeft(JsonObject c) {
        int taken = 0;
        for (JsonObject o : liveOrders(26)) if (i(orderInfo(o), "courseid") == i(c, "id")) taken += i(orderInfo(o), "personcount");
        return i(c, "maxPeople") - taken;
    }

    private List<JsonObject> coachesOf(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : ints(c, "coachids")) if (st.find("coaches", id) != null) l.add(coach(st.find("coaches", id), null));
        return l;
    }

    private JsonObject libraryList() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : st.table("libraryCourses"))
            if ((r.num("raceid", 0) <= 0 || i(c, "raceid") == r.num("raceid", 0)) && day(c).equals(r.str("date"))) all.add(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : page(all)) {
            JsonObject race = st.find("races", i(c, "raceid"));
            rows.add(with(pick(c, "id", "imgurl", "title", "startTime", "endTime", "price", "ridePrice"), "raceName", s(race, "name"),
                    "surCount", placesLeft(c), "length", me == null ? 0 : distance(me, race), "status", 0, "coach", Store.arr(coachesOf(c))));
        }
        return ok("data", Store.arr(rows));
    }

    private JsonObject libraryDetail() {
        JsonObject c = st.find("libraryCourses", r.num("id", 0));
        if (c == null) return fail("课程不存在");
        JsonObject race = st.find("races", i(c, "raceid"));
        JsonObject o = withClub(pick(c, "raceid", "title", "imgurl", "content", "startTime", "endTime", "mobile", "price",
                "ridePrice", "ticketprice", "hasticket"), race);
        return ok("data", with(o, "courseid", i(c, "id"), "surCount", placesLeft(c), "status", 0, "coaches", Store.arr(coachesOf(c)),
                "length", LocalDateTime.parse(s(c, "endTime")).getHour() - LocalDateTime.parse(s(c, "startTime")).getHour()));
    }

    // ---- club projects ----

    private boolean hasMember(int raceId, int memberid) {
        return memberid == 0 || (me != null && isMember(raceId, memberid));
    }

    /** Projects of the club by membership category; coach (2) and horse (3) time projects collapse to one row each. */
    private JsonObject projectList() {
        int raceId = r.num("raceid", 0);
        Map<Integer, JsonObject> cats = new LinkedHashMap<>();
        for (JsonObject p : st.where("reserveProjects", "raceid", raceId)) {
            int member = i(p, "memberid");
            JsonObject cat = cats.get(member);
            if (cat == null) {
                cats.put(member, cat = obj("memberid", member, "membername", s(p, "membername"), "memberSort", cats.size(),
                        "otherRights", "", "hasMember", hasMember(raceId, member), "limitOneself", false, "projects", new JsonArray()));
            }
            JsonArray projects = cat.getAsJsonArray("projects");
            boolean shown = false;
            for (JsonElement e : projects) if (i(p, "projectType") > 1 && i(e.getAsJsonObject(), "projectType") == i(p, "projectType")) shown = true;
            if (shown) continue;
            JsonObject o = pick(p, "id", "memberid", "membername", "projectid", "projectType", "price", "realPrice", "detailurl");
            projects.add(with(o, "title", i(p, "projectType") == 2 ? "预约教练" : i(p, "projectType") == 3 ? "预约马匹" : s(p, "title"),
                    "canBuy", b(cat, "hasMember"), "close", false, "selectNum", 0));
        }
        return ok("datas", Store.arr(new ArrayList<>(cats.values())));
    }

    /** The hour grid of the category's coach (2) or horse (3) projects on a day, with others' bookings (orders typeid 30). */
    private JsonObject slotProjects(int type) {
        int raceId = r.num("raceid", 0), member = r.num("memberid", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.where("reserveProjects", "raceid", raceId)) {
            if (i(p, "memberid") != member || i(p, "projectType") != type) continue;
            JsonObject who = st.find(type == 2 ? "coaches" : "horses", i(p, "projectid"));
            List<JsonObject> prices = new ArrayList<>(), used = new ArrayList<>();
            for (int t : slots()) prices.add(obj("timeid", t, "price", d(p, "realPrice")));
            for (JsonObject order : liveOrders(30)) {
                JsonObject info = orderInfo(order);
                if (!s(info, "appointdate").startsWith(r.str("appointdate")) || !info.has("projects")) continue;
                JsonObject u = st.find("users", i(order, "userid"));
                for (JsonElement e : info.getAsJsonArray("projects"))
                    if (i(e.getAsJsonObject(), "id") == i(p, "id")) used.add(obj("id", i(order, "id"), "userid", i(u, "id"),
                            "title", s(u, "nickname"), "headurl", s(u, "headurl"), "typeid", 30, "timeid", i(e.getAsJsonObject(), "timeid")));
            }
            rows.add(with(pick(p, "id", "memberid", "projectid", "title", "raceid", "projectType"), "prices", Store.arr(prices),
                    "usedTimes", Store.arr(used), "canBuy", hasMember(raceId, member), "close", false,
                    "gradeName", type == 2 ? s(who, "grade") : s(who, "varieties")));
        }
        return ok("data", obj("times", obj("timeids", slots()), "projects", Store.arr(rows)));
    }

    // ---- race crowdfunding ----

    /** Live supports (orders typeid 27) of a crowdfunding. */
    private List<JsonObject> supports(int crowdfundingId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : liveOrders(27)) if (i(o, "stepStatus") > 0 && i(orderInfo(o), "id") == crowdfundingId) l.add(o);
        return l;
    }

    /** Paid so far: every paid support, plus the balance where it was paid. */
    private double raised(JsonObject order) {
        JsonObject plan = st.find("crowdfundingPlans", i(orderInfo(order), "planId"));
        return d(order, "price") + (i(order, "balanceStatus") == 1 ? d(plan, "planPrice") - d(plan, "depositPrice") : 0);
    }

    private JsonObject crowdfunding(JsonObject c) {
        JsonObject race = st.find("races", i(c, "raceid"));
        JsonObject o = pick(c, "id", "CrowdfundingTitle", "CrowdfundingDetails", "CrowdfundingContent", "targetPrice",
                "raceid", "imgurl", "mideaurl", "mobile");
        double total = 0;
        for (JsonObject s : supports(i(c, "id"))) total += raised(s);
        int days = (int) Math.max(0, LocalDate.now().until(LocalDate.parse(s(c, "endDate").split("T")[0]), java.time.temporal.ChronoUnit.DAYS));
        return with(o, "totalPrice", total, "personcount", supports(i(c, "id")).size(), "surday", days, "surdays", days,
                "racename", s(race, "name"), "iconurl", s(race, "iconurl"), "length", me == null ? 0 : (int) Math.rint(distance(me, race)),
                "url", r.host + "share/crowdfunding?id=" + i(c, "id"));
    }

    private JsonObject plans() {
        JsonObject c = st.find("raceCrowdfundings", r.num("id", 0));
        if (c == null) return fail("众筹项目不存在");
        JsonObject info = crowdfunding(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.where("crowdfundingPlans", "crowdfundingid", i(c, "id"))) {
            int n = 0;
            for (JsonObject s : supports(i(c, "id"))) if (i(orderInfo(s), "planId") == i(p, "id")) n++;
            rows.add(with(p.deepCopy(), "personcount", n));
        }
        double target = d(info, "targetPrice");
        return ok("data", obj("targetPrice", target, "totalPrice", d(info, "totalPrice"), "personcount", i(info, "personcount"),
                "surDays", i(info, "surdays"), "finishPercent", target == 0 ? "0" : String.valueOf(Math.round(d(info, "totalPrice") * 100 / target)),
                "planlist", Store.arr(rows)));
    }

    private JsonObject saveAddress() {
        if (me == null) return relogin();
        if (r.str("realName").isEmpty() || r.str("mobile").length() != 11 || r.str("area").isEmpty() || r.str("street").isEmpty())
            return fail("请完整填写收货信息");
        JsonObject a = st.find("recAddresses", r.num("id", 0));
        if (a != null && i(a, "userid") != i(me, "id")) return fail("地址不存在");
        if (a == null) a = st.insert("recAddresses", obj("userid", i(me, "id"), "createon", Store.now()));
        for (String k : new String[]{"realName", "mobile", "area", "street"}) a.addProperty(k, r.str(k));
        a.addProperty("isDefault", isTrue(r.str("isDefault")));
        return ok("data", a, "message", "保存成功");
    }

    /** The caller's support order with that order id or code, or null. */
    private JsonObject mySupport() {
        JsonObject o = r.num("orderid", 0) > 0 ? st.find("orders", r.num("orderid", 0)) : st.findBy("orders", "ordercode", r.str("ordercode"));
        if (o == null) o = st.find("orders", r.num("id", 0));
        return o == null || i(o, "typeid") != 27 || i(o, "userid") != i(me, "id") ? null : o;
    }

    /** A support order as CrowdfundingInfo: deposit stage (step 1) or balance stage (step 2). */
    private JsonObject support(JsonObject order) {
        JsonObject info = orderInfo(order), c = st.find("raceCrowdfundings", i(info, "id"));
        JsonObject plan = st.find("crowdfundingPlans", i(info, "planId"));
        JsonObject race = st.find("races", i(c, "raceid"));
        JsonObject address = order.has("address") ? order.getAsJsonObject("address") : st.find("recAddresses", i(info, "addressId"));
        boolean deposit = b(plan, "hasDeposit"), paid = i(order, "stepStatus") >= 1 && i(order, "stepStatus") < 4;
        return with(pick(c, "CrowdfundingTitle", "CrowdfundingDetails", "imgurl", "mideaurl", "raceid", "kfmobile"), "id", i(order, "id"),
                "orderid", i(order, "id"), "CrowdfundingOrderId", i(order, "id"), "CrowdfundingId", i(c, "id"), "planTitle", s(plan, "planTitle"),
                "racename", s(race, "name"), "iconurl", s(race, "iconurl"), "payed_time", s(order, "payed_time"), "price", d(plan, "planPrice"),
                "realname", s(info, "realname"), "mobile", s(info, "mobile"), "weixinAccount", s(info, "weixinAccount"),
                "addressinfo", address == null ? null : address.deepCopy(), "step", deposit && paid ? 2 : 1,
                "stepStatus", deposit && paid ? i(order, "balanceStatus") : i(order, "stepStatus"),
                "stepMsg", deposit ? (paid ? "定金已付" : "待付定金") : "", "statusMsg", i(order, "stepStatus") >= 4 ? "已取消" : !paid ? "待付款"
                        : !deposit || i(order, "balanceStatus") == 1 ? "已付全款" : i(order, "balanceStatus") == 7 ? "，尾款待确认" : "，待付尾款");
    }

    private JsonObject myCrowdfundings() {
        if (me == null) return relogin();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : st.where("orders", "userid", i(me, "id"))) if (i(o, "typeid") == 27) mine.add(o);
        Collections.reverse(mine);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : page(mine)) rows.add(support(o));
        return ok("data", Store.arr(rows));
    }

    /** A support with its payment pieces: the full price, or the deposit and the balance. */
    private JsonObject myCrowdfundingDetail() {
        if (me == null) return relogin();
        JsonObject order = mySupport();
        if (order == null) return fail("订单不存在");
        JsonObject plan = st.find("crowdfundingPlans", i(orderInfo(order), "planId"));
        int state = i(order, "stepStatus") >= 4 ? 3 : Math.min(i(order, "stepStatus"), 1);
        String msg = state == 3 ? "已取消" : state == 1 ? "已付款" : "待付款";
        List<JsonObject> pieces = new ArrayList<>();
        pieces.add(obj("id", i(order, "id"), "price", d(order, "price"), "stepMsg", msg, "payed_time", s(order, "payed_time"), "stepStatus", state));
        if (b(plan, "hasDeposit")) {
            int balance = i(order, "balanceStatus");
            pieces.add(obj("id", i(order, "id"), "price", d(plan, "planPrice") - d(plan, "depositPrice"), "stepStatus", balance,
                    "stepMsg", balance == 1 ? "已付款" : balance == 7 ? "待确认" : "待付款", "payed_time", s(order, "balance_time")));
        }
        JsonObject orderInfo = pick(order, "id", "typeid", "ordertitle", "ordercode", "price", "stepStatus", "stepStatusMsg", "create_on");
        return ok("data", obj("orderInfo", orderInfo, "crowdfunding", support(order), "orderList", Store.arr(pieces)));
    }

    /** The supporter says the balance was sent by bank transfer: it waits for the club's check (7). */
    private JsonObject confirmPayment() {
        if (me == null) return relogin();
        JsonObject order = mySupport();
        if (order == null) return fail("订单不存在");
        if (i(order, "stepStatus") != 1 || i(order, "balanceStatus") != 0) return fail("该订单无需确认付款");
        with(order, "balanceStatus", 7, "balance_time", Store.now());
        return ok("message", "已提交，等待俱乐部确认");
    }

    private JsonObject updateSupportContact() {
        if (me == null) return relogin();
        JsonObject order = st.find("orders", r.num("crowdfundOrderId", 0));
        if (order == null || i(order, "typeid") != 27 || i(order, "userid") != i(me, "id")) return fail("订单不存在");
        if (r.str("realName").isEmpty() || r.str("mobile").length() != 11 || r.str("weixinAccount").isEmpty()) return fail("请完整填写信息");
        JsonObject info = orderInfo(order);
        order.add("orderInfo", with(info, "realname", r.str("realName"), "mobile", r.str("mobile"), "weixinAccount", r.str("weixinAccount")));
        JsonObject address = obj("realName", r.str("realName"), "mobile", r.str("mobile"), "area", r.str("area"), "street", r.str("street"));
        order.add("address", address);
        return ok("data", address, "message", "修改成功");
    }
}
