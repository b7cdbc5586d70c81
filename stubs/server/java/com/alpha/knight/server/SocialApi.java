package com.alpha.knight.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.alpha.knight.server.Store.b;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.ints;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.pick;
import static com.alpha.knight.server.Store.s;

/**
 * News and the start page of the discovery tab (banners, offers, cover people), the dynamic feed with likes and
 * follows, unread counts, the "me" tab extras.
 */
final class SocialApi extends Api {

    SocialApi(Store st, KnightServer.Req r) {
        super(st, r);
    }

    @Override
    JsonElement handle(String path) {
        switch (path) {
            case "NewRaceInfo/GetMideaType": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject t : st.table("newsTypes")) rows.add(pick(t, "id", "typename", "createdate", "createby"));
                return ok("data", Store.arr(rows));
            }
            case "NewRaceInfo/NewGetInfomationList":
                return newsList();
            case "Travel/GetHomePageInfo":
                return homePage();
            case "Find/GetMienList":
                return mienList();
            case "Circle/GetBroadCastList":
                return broadcastList();
            case "Circle/BroadCastParise":
                return likeBroadcast();
            case "Circle/Attention":
                return attention();
            case "NewRaceInfo/GetMyNewInfomationList":
                return unreadCounts();
            case "OrderInfo/GetUnPayOrderCount": {
                if (me == null) return relogin();
                int n = 0;
                for (JsonObject o : st.where("orders", "userid", i(me, "id"))) if (i(o, "stepStatus") == 0) n++;
                return ok("data", n);
            }
            case "DuibaInterface/GetDuibaUrl":
                return me == null ? relogin() : ok("url", r.host + "share/duiba?uid=" + i(me, "id"));
            default:
                return null;
        }
    }

    /** Rows sorted newest first by the date field. */
    static List<JsonObject> newestFirst(List<JsonObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, field).compareTo(s(a, field));
            }
        });
        return rows;
    }

    /** News of one type (typeid 0: all), pinned ones first, then newest first. */
    private JsonObject newsList() {
        int type = r.num("typeid", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : newestFirst(new ArrayList<>(st.table("news")), "date"))
            if (type == 0 || i(n, "mideatype") == type) all.add(n);
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Boolean.compare(b(b, "isup"), b(a, "isup"));
            }
        });
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : page(all)) rows.add(pick(n, "id", "mideatype", "title", "commentcount", "imgurl", "date", "groupname", "isup"));
        return ok("data", Store.arr(rows));
    }

    /**
     * Discovery start page: the banners (homeBanners: HomePage entries naming a page type and a seeded item), and
     * a section per kind of offer (travels of type 0, code travel; type 1, code summer) with its first offers.
     */
    private JsonObject homePage() {
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject b : st.table("homeBanners")) banners.add(pick(b, "type", "typeid", "title", "imgurl"));
        String[][] kinds = {{"travel", "马术旅行"}, {"summer", "夏令营"}};
        List<JsonObject> sections = new ArrayList<>();
        for (int type = 0; type < kinds.length; type++) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : st.table("travels"))
                if (i(t, "type") == type && items.size() < 4) items.add(pick(t, "id", "title", "url", "ticket", "payment_amount"));
            if (!items.isEmpty()) sections.add(obj("code", kinds[type][0], "title", kinds[type][1], "lst", Store.arr(items)));
        }
        return ok("information", Store.arr(banners), "data", Store.arr(sections));
    }

    /** Cover people (covers), newest first: the newest is the cover; knightimg is the photo wall's newest photo. */
    private JsonObject mienList() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newestFirst(new ArrayList<>(st.table("covers")), "date")) {
            JsonObject u = st.find("users", i(c, "userid"));
            JsonObject o = pick(c, "id", "date", "content", "coverurl", "raceid");
            o.addProperty("covername", s(u, "nickname"));
            o.addProperty("iconurl", s(u, "headurl"));
            o.addProperty("name", s(st.find("races", i(c, "raceid")), "name"));
            o.addProperty("shareurl", r.host + "share/cover?id=" + i(c, "id"));
            rows.add(o);
        }
        List<JsonObject> photos = newestFirst(new ArrayList<>(st.table("racePhotos")), "uploadtime");
        return ok("coverinfo", rows.isEmpty() ? null : rows.get(0), "data", Store.arr(page(rows)),
                "knightimg", photos.isEmpty() ? "" : s(photos.get(0), "imgurl"));
    }

    /** type 0: everyone's posts, 1: posts of the people the caller follows; plus the caller's counts and nearby riders. */
    private JsonObject broadcastList() {
        if (me == null) return relogin();
        List<Integer> follows = ints(me, "follows");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : st.table("broadcasts"))
            if (r.num("type", 0) != 1 || follows.contains(i(p, "userid"))) posts.add(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : page(newestFirst(posts, "createon"))) rows.add(broadcast(p));

        List<JsonObject> others = new ArrayList<>();
        for (JsonObject u : st.table("users")) if (u != me) others.add(u);
        Collections.sort(others, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(me, a), distance(me, b));
            }
        });
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject u : others.subList(0, Math.min(5, others.size())))
            near.add(obj("id", i(u, "id"), "nickname", s(u, "nickname"), "headurl", s(u, "headurl"), "sex", i(u, "sex"),
                    "length", (int) Math.rint(distance(me, u)), "coachid", i(u, "coachid")));
        JsonObject mine = userInfo(me);
        return ok("userinfo", pick(mine, "fanscount", "dynamiccount", "attentioncount"), "userlist", Store.arr(near),
                "data", Store.arr(rows));
    }

    /** A post as DynamicBean.DataBean, as seen by the caller. */
    JsonObject broadcast(JsonObject p) {
        JsonObject author = userInfo(st.find("users", i(p, "userid")));
        JsonObject o = pick(p, "broadtype", "typeid", "activitytitle", "title", "createon", "userid", "latitude", "longitude",
                "url", "gprs", "ridelog");
        o.add("broadid", p.get("id"));
        o.addProperty("commentcount", st.where("broadcastComments", "broadid", i(p, "id")).size());
        for (String k : new String[]{"nickname", "remarkname", "headurl", "honour", "grade", "horse_owner", "coachid"})
            if (author.has(k)) o.add(k, author.get(k));
        o.addProperty("isattention", ints(me, "follows").contains(i(p, "userid")));
        List<JsonObject> likes = st.where("broadcastLikes", "broadid", i(p, "id"));
        boolean liked = false;
        for (JsonObject l : likes) liked |= i(l, "userid") == i(me, "id");
        o.addProperty("parisecount", likes.size());
        o.addProperty("isparise", liked);
        o.addProperty("length", (int) Math.rint(distance(me, p)));
        List<JsonObject> photos = new ArrayList<>();
        if (p.has("photos")) for (JsonElement e : p.getAsJsonArray("photos"))
            photos.add(obj("id", photos.size() + 1, "imgurl", e.getAsString(), "file_path", e.getAsString(), "width", 320, "height", 240));
        o.add("photos", Store.arr(photos));
        return o;
    }

    private JsonObject likeBroadcast() {
        if (me == null) return relogin();
        JsonObject post = st.find("broadcasts", r.num("broadid", 0));
        if (post == null) return fail("动态不存在");
        JsonObject like = null;
        for (JsonObject l : st.where("broadcastLikes", "broadid", i(post, "id"))) if (i(l, "userid") == i(me, "id")) like = l;
        if ("1".equals(r.str("status"))) {
            if (like == null) {
                st.insert("broadcastLikes", obj("broadid", i(post, "id"), "userid", i(me, "id")));
                notifyUser(i(post, "userid"), 3, 3, i(post, "id"), "赞了你的动态");
            }
        } else if (like != null) {
            st.table("broadcastLikes").remove(like);
        }
        return ok();
    }

    private JsonObject attention() {
        if (me == null) return relogin();
        int friend = r.num("friendid", 0);
        if (st.find("users", friend) == null || friend == i(me, "id")) return fail("用户不存在");
        List<Integer> follows = ints(me, "follows");
        boolean follow = "1".equals(r.str("status"));
        if (follow && !follows.contains(friend)) {
            follows.add(friend);
            notifyUser(friend, 1, 0, 0, "关注了你");
        } else if (!follow) {
            follows.remove(Integer.valueOf(friend));
        }
        Store.setInts(me, "follows", follows);
        return ok("message", follow ? "关注成功" : "已取消关注");
    }

    /** A message to another user: kind 1 new fan, 2 comment, 3 praise; type/activityid name the target. */
    void notifyUser(int to, int kind, int type, int targetId, String text) {
        if (to == i(me, "id")) return;
        st.insert("messages", obj("userid", to, "kind", kind, "type", type, "fromid", i(me, "id"), "activityid", targetId,
                "text", text, "addtime", Store.now(), "read", false));
    }

    private JsonObject unreadCounts() {
        if (me == null) return relogin();
        int[] counts = new int[4];
        for (JsonObject m : st.where("messages", "userid", i(me, "id")))
            if (!b(m, "read") && i(m, "kind") >= 1 && i(m, "kind") <= 3) counts[i(m, "kind")]++;
        String official = "", notice = "";
        for (JsonObject n : newestFirst(new ArrayList<>(st.table("notices")), "time")) {
            if (official.isEmpty() && "official".equals(s(n, "kind"))) official = s(n, "text");
            if (notice.isEmpty() && "notice".equals(s(n, "kind")) && i(n, "userid") == i(me, "id")) notice = s(n, "text");
        }
        return ok("fanscount", counts[1], "commentcount", counts[2], "parisecount", counts[3], "offnotice", official, "comnotice", notice);
    }
}
