package com.alpha.knight.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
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
 * Horse pages (rewards, collection, ratings, match results), club activities with their comments and
 * sign-ups, co-owning a horse, sponsoring a seat, the horse market by breed (listings, collections, my trades), associations.
 */
final class HorseApi extends Api {

    HorseApi(Store st, KnightServer.Req r) {
        super(st, r);
    }

    @Override
    JsonElement handle(String path) throws Exception {
        switch (path) {
            case "RaceInfo/NewGetHorseInfoById":
            case "Travel/GetMatchHorseInfo":
                return horsePage();
            case "RaceInfo/NewGetRewardHorsesTops":
                return rewardTops();
            case "RaceInfo/CollectOrCancelHorse":
                return collectHorse();
            case "RaceInfo/RewardHorse":
                return rewardHorse();
            case "RaceInfo/GetCoachScore":
                return horseScores();
            case "Travel/GetMoreHorseMatch":
                return ok("data", arr(matches(r.num("id", 0))));
            case "Travel/GetMoreHorseNews":
                return ok("data", arr(horseNews(r.num("id", 0))));
            case "NewInterface/GetPhotoByHorseId":
                return horsePhotos();
            case "NewRaceInfo/GetHotActivityList":
                return hotActivities();
            case "ActivityInfo/GetActivitiMessage":
                return activityDetail();
            case "ActivityInfo/GetActivityPhoto":
                return activityPhotos();
            case "NewInterface/NewGetActivityPaging":
                return comments(r.num("activityid", 0), 0);
            case "NewInterface/GetMessageReplyList":
                return comments(0, r.num("id", 0));
            case "ActivityInfo/AddActivityMessage":
                return addComment(r.num("activityid", 0), 0);
            case "ActivityInfo/ReplyContentComment":
                return addComment(0, r.num("messageid", 0));
            case "NewRaceInfo/ActivityMessageParise":
                return likeComment();
            case "NewInterface/DelActivityComment":
                return deleteComment();
            case "ActivityInfo/NewJoinActivity":
                return joinActivity();
            case "NewRaceInfo/OutActivity":
                return quitActivity();
            case "NewRaceInfo/CancelActivity":
                return cancelActivity();
            case "Crowdfunding/GetCrowdfundingList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : st.where("crowdfundings", "raceid", r.num("raceid", 0))) rows.add(crowdfunding(c));
                return ok("time", Store.now(), "crowdfundings", arr(rows));
            }
            case "Crowdfunding/GetCrowdfundingDetail":
                return crowdfundingDetail();
            case "Seats/GetSeatList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject seat : st.where("seats", "raceid", r.num("raceid", 0))) rows.add(seat(seat));
                return ok("seats", arr(rows));
            }
            case "Seats/GetSeatDetail": {
                JsonObject seat = st.find("seats", r.num("seatid", 0));
                if (seat == null) return fail("席位不存在");
                return ok("seat", seat(seat), "seat_rule", s(seat, "rule"), "payedUsers", arr(users(st.where("seatUsers", "seatid", i(seat, "id")))));
            }
            case "Trade/GetVarietiesList":
                return breeds();
            case "Trade/GetTradeListByAll":
                return trades();
            case "Trade/GetTradeListByUserId":
                return myTrades();
            case "Trade/PubTrade":
                return publishTrade();
            case "Trade/SetCollectionByTrade":
                return collectTrade();
            case "Trade/DelTradeById":
                return deleteTrade();
            case "Trade/DelTradeComment":
                return deleteTradeComment();
            case "Trade/SetCollectionByVarieties":
                return collectBreed();
            case "Trade/GetTradeDetailsById": {
                JsonObject t = st.find("trades", r.num("tradeId", 0));
                if (t == null) return fail("信息不存在");
                return ok("data", obj("details", trade(t), "files", arr(photos(t.getAsJsonArray("photos"), "file_path"))));
            }
            case "Trade/GetCommentList":
                return tradeComments();
            case "Trade/SendComment":
                return sendTradeComment();
            case "Association/GetAssociationInfo": {
                JsonObject a = st.find("associations", r.num("id", 0));
                if (a == null) return fail("协会不存在");
                return ok("associationInfo", pick(a, "id", "name", "icon", "homeurl", "images", "decription", "coverurl", "mediaType"));
            }
            case "Association/GetMyAssociation":
                return myAssociation();
            case "Association/GetAssociationProjects": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject m : st.where("associationModels", "associationid", r.num("id", 0))) {
                    JsonObject o = m.deepCopy();
                    for (JsonElement p : o.getAsJsonArray("projects")) p.getAsJsonObject().addProperty("associationid", i(m, "associationid"));
                    rows.add(o);
                }
                return ok("datas", arr(rows));
            }
            default:
                return null;
        }
    }

    // ---- horses ----

    /** A horse's page: its latest three matches and news, the gifts, pictures and co-owners. */
    private JsonObject horsePage() {
        JsonObject h = st.find("horses", r.num("id", 0));
        if (!r.str("horsecode").isEmpty()) {
            h = st.findBy("horses", "horsecode", r.str("horsecode"));
            if (h != null && i(h, "raceid") != r.num("raceid", 0)) h = null;
        }
        if (h == null) return fail("马匹不存在");
        List<JsonObject> gifts = new ArrayList<>();
        for (JsonObject g : st.table("horseGifts")) gifts.add(pick(g, "url", "silvercount", "remark"));
        List<JsonObject> matches = matches(i(h, "id")), news = horseNews(i(h, "id"));
        JsonObject data = obj("horseinfo", horse(h), "horsematch", arr(matches.subList(0, Math.min(3, matches.size()))),
                "horsenews", arr(news.subList(0, Math.min(3, news.size()))),
                "rewardinfo", arr(gifts), "horsephoto", h.has("photos") ? h.get("photos").deepCopy() : new JsonArray(),
                "crowdfundingusers", arr(users(st.where("horseOwners", "horseid", i(h, "id")))));
        return ok("time", Store.now(), "data", data);
    }

    /** A horse as HorseInfo, as seen by the caller. */
    private JsonObject horse(JsonObject h) {
        int id = i(h, "id");
        JsonObject o = h.deepCopy();
        o.remove("photos");
        JsonObject race = st.find("races", i(h, "raceid"));
        o.addProperty("racename", s(race, "name"));
        o.addProperty("longitude", d(race, "longitude"));
        o.addProperty("latitude", d(race, "latitude"));
        o.addProperty("coachname", s(st.find("coaches", i(h, "coachid")), "nickname"));
        o.addProperty("varieties_id", i(h, "varid"));
        List<JsonObject> collects = st.where("horseCollections", "horseid", id);
        o.addProperty("parisecount", collects.size());
        o.addProperty("iscollect", mine(collects) != null);
        double sum = 0;
        List<JsonObject> rewards = st.where("horseRewards", "horseid", id);
        for (JsonObject x : rewards) sum += d(x, "silvercount");
        o.addProperty("rewardcount", rewards.size());
        o.addProperty("silvercount", sum);
        o.addProperty("hungry", i(h, "hungry") + (int) sum);
        return o;
    }

    /** The caller's row among the rows (by userid), or null. */
    private JsonObject mine(List<JsonObject> rows) {
        if (me != null) for (JsonObject x : rows) if (i(x, "userid") == i(me, "id")) return x;
        return null;
    }

    /** The users named by the rows' userid, as UserInfo. */
    private List<JsonObject> users(List<JsonObject> rows) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : rows) {
            JsonObject u = userInfo(st.find("users", i(x, "userid")));
            l.add(pick(u, "id", "userid", "nickname", "headurl", "coachid", "grade", "gradeName", "honour"));
        }
        return l;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, final String field, final boolean descending) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = a.get(field) != null && a.get(field).getAsJsonPrimitive().isNumber()
                        ? Double.compare(d(a, field), d(b, field)) : s(a, field).compareTo(s(b, field));
                return descending ? -c : c;
            }
        });
        return rows;
    }

    private List<JsonObject> matches(int horseId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : sorted(st.where("horseMatches", "horseid", horseId), "matchDate", true)) {
            JsonObject o = pick(m, "id", "matchName", "matchSubName", "matchDate", "matchRanking", "matchReward");
            o.addProperty("horseId", horseId);
            o.addProperty("raceId", i(m, "raceid"));
            l.add(o);
        }
        return l;
    }

    private List<JsonObject> horseNews(int horseId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : sorted(st.where("news", "horseid", horseId), "date", true))
            l.add(pick(n, "id", "mideatype", "title", "commentcount", "imgurl", "date", "groupname", "isup"));
        return l;
    }

    private JsonObject rewardTops() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : sorted(st.where("horseRewards", "horseid", r.num("horseid", 0)), "silvercount", true)) {
            JsonObject u = st.find("users", i(x, "userid"));
            l.add(obj("id", i(x, "id"), "userid", i(u, "id"), "username", s(u, "nickname"), "headurl", s(u, "headurl"),
                    "coachid", i(u, "coachid"), "silvercount", d(x, "silvercount"), "addtime", s(x, "addtime")));
        }
        return ok("data", arr(l));
    }

    private JsonObject collectHorse() {
        if (me == null) return relogin();
        JsonObject h = st.find("horses", r.num("horseid", 0));
        if (h == null) return fail("马匹不存在");
        JsonObject row = mine(st.where("horseCollections", "horseid", i(h, "id")));
        if ("1".equals(r.str("status"))) {
            if (row == null) st.insert("horseCollections", obj("horseid", i(h, "id"), "userid", i(me, "id")));
        } else if (row != null) {
            st.table("horseCollections").remove(row);
        }
        return ok();
    }

    /** Pays one of the gifts from the caller's balance; the horse counts as collected by a giver. */
    private JsonObject rewardHorse() {
        if (me == null) return relogin();
        JsonObject h = st.find("horses", r.num("horseid", 0));
        int coins = r.num("silvercount", 0);
        if (h == null || st.findBy("horseGifts", "silvercount", String.valueOf(coins)) == null) return fail("请选择礼物");
        if (d(me, "balance") < coins) return fail("余额不足，请先充值");
        WalletApi.addBalance(st, me, 3, -coins, "打赏" + s(h, "horsename"));
        st.insert("horseRewards", obj("horseid", i(h, "id"), "userid", i(me, "id"), "silvercount", coins, "addtime", Store.now()));
        if (mine(st.where("horseCollections", "horseid", i(h, "id"))) == null)
            st.insert("horseCollections", obj("horseid", i(h, "id"), "userid", i(me, "id")));
        return ok("message", "打赏成功，" + s(h, "horsename") + "谢谢你");
    }

    private JsonObject horseScores() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : page(sorted(st.where("horseScores", "horseid", r.num("id", 0)), "time", true)))
            l.add(obj("username", s(st.find("users", i(x, "userid")), "nickname"), "score", d(x, "score"), "remark", s(x, "remark"),
                    "time", s(x, "time")));
        return ok("data", arr(l));
    }

    /** Paths as PhotoInfo rows, the path under the given field. */
    private static List<JsonObject> photos(JsonArray paths, String field) {
        List<JsonObject> l = new ArrayList<>();
        if (paths != null) for (JsonElement p : paths)
            l.add(obj("id", l.size() + 1, field, p.getAsString(), "imgurl", p.getAsString(), "width", 320, "height", 240));
        return l;
    }

    private JsonObject horsePhotos() {
        JsonObject h = st.find("horses", r.num("horseid", 0));
        if (h == null) return fail("马匹不存在");
        List<JsonObject> l = page(photos(h.getAsJsonArray("photos"), "imgurl"));
        for (JsonObject p : l) p.addProperty("horseid", i(h, "id"));
        return ok("data", arr(l), "result", true);
    }

    // ---- activities ----

    /** A club's activities of one kind (type 2 official, 1 members'), soonest first. */
    private JsonObject hotActivities() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : st.where("activities", "raceid", r.num("raceid", 0))) if (i(a, "typeid") == r.num("type", 0)) all.add(a);
        HomeApi home = new HomeApi(st, r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : page(sorted(all, "startdate", false))) rows.add(home.activity(a));
        return ok("count", all.size(), "data", arr(rows));
    }

    private JsonObject activityDetail() {
        JsonObject a = st.find("activities", r.num("activityid", 0));
        if (a == null) return fail("活动不存在或已取消");
        int id = i(a, "id");
        JsonObject race = st.find("races", i(a, "raceid"));
        JsonObject owner = userInfo(st.find("users", i(a, "userid")));
        JsonObject info = pick(a, "userid", "raceid", "activitytitle", "activitytext", "activitycontent", "price", "ticket", "saletype",
                "persontotal", "fillpersoncount", "reducepersoncount");
        info.addProperty("activityid", id);
        info.addProperty("isoff", i(a, "typeid") == 2 ? 2 : 1);
        info.addProperty("activitydate", s(a, "startdate").replace("T", " ").substring(0, 16));
        info.addProperty("date", s(a, "startdate"));
        info.addProperty("create_time", s(a, "create_on"));
        info.addProperty("racename", s(race, "name"));
        info.addProperty("raceaddress", s(race, "address"));
        info.addProperty("latitude", d(race, "latitude"));
        info.addProperty("longitude", d(race, "longitude"));
        info.addProperty("iconurl", s(race, "iconurl"));
        info.addProperty("score", s(race, "score"));
        info.addProperty("messagecount", st.where("activityComments", "activityid", id).size());
        for (String k : new String[]{"headurl", "nickname", "coachid"}) info.add(k, owner.get(k));
        info.addProperty("gradename", s(owner, "gradeName"));
        List<JsonObject> joins = st.where("activityJoins", "activityid", id);
        info.addProperty("iscancel", me != null && i(me, "id") == i(a, "userid") && i(a, "typeid") == 1);
        info.addProperty("isout", mine(joins) != null);
        boolean member = false;
        for (JsonObject v : st.where("vips", "raceid", i(a, "raceid"))) member |= me != null && i(v, "userid") == i(me, "id") && !b(v, "closed");
        info.addProperty("ismembership", member);
        info.addProperty("hasvip", race != null && b(race.getAsJsonObject("extentionService"), "raceVip"));

        List<JsonObject> join = users(joins);
        JsonObject high = null;
        for (int n = 0; n < join.size(); n++) {
            join.get(n).addProperty("joincount", i(joins.get(n), "personcount"));
            if (high == null || d(st.find("users", i(joins.get(n), "userid")), "hr") > d(st.find("users", i(high, "id")), "hr")) high = join.get(n);
        }
        List<JsonObject> others = new ArrayList<>();
        HomeApi home = new HomeApi(st, r);
        for (JsonObject x : st.where("activities", "raceid", i(a, "raceid"))) if (x != a) others.add(home.activity(x));
        List<JsonObject> days = new ArrayList<>();
        JsonObject day = null;
        for (JsonObject p : sorted(st.where("activityProjects", "activityid", id), "date", false)) {
            LocalDate date = LocalDate.parse(s(p, "date").split("T")[0]);
            if (day == null || !s(day, "date").equals(s(p, "date"))) {
                days.add(day = obj("styleid", 1, "date", s(p, "date"), "week", "周" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1),
                        "lstitem", new JsonArray()));
            }
            JsonObject item = pick(p, "id", "title", "price", "membership_amount");
            item.addProperty("ischoice", false);
            item.addProperty("style", date.isBefore(LocalDate.now()) ? 2 : 1);
            day.getAsJsonArray("lstitem").add(item);
        }
        return ok("data", obj("activityinfo", info, "activitylist", arr(others), "activityphoto", arr(photos(a.getAsJsonArray("photos"), "file_path")),
                "couponslist", new JsonArray(), "join", arr(join), "highjoin", high, "activityitem", arr(days)));
    }

    private JsonObject activityPhotos() {
        JsonObject a = st.find("activities", r.num("activityid", 0));
        if (a == null) return fail("活动不存在或已取消");
        List<JsonObject> l = page(photos(a.getAsJsonArray("photos"), "imgurl"));
        for (JsonObject p : l) p.addProperty("uploadtime", s(a, "create_on"));
        return ok("data", arr(l), "result", true);
    }

    /** An activity's comments (parent 0), newest first, or the replies to one comment, oldest first. */
    private JsonObject comments(int activityId, int parent) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : st.where("activityComments", "parentid", parent)) if (parent > 0 || i(c, "activityid") == activityId) all.add(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : page(sorted(all, "setdate", parent == 0))) rows.add(comment(c, parent == 0));
        return ok("data", arr(rows), "totolcomment", all.size());
    }

    /** A comment as CommentInfo; a top-level one carries its first replies. */
    private JsonObject comment(JsonObject c, boolean withReplies) {
        JsonObject u = st.find("users", i(c, "userid"));
        JsonObject o = pick(c, "id", "userid", "activityid", "content", "setdate");
        for (String k : new String[]{"nickname", "headurl", "coachid", "honour"}) o.add(k, u.get(k) == null ? null : u.get(k).deepCopy());
        List<JsonObject> likes = st.where("activityCommentLikes", "messageid", i(c, "id"));
        o.addProperty("parisecount", likes.size());
        o.addProperty("isparise", mine(likes) != null);
        if (withReplies) {
            List<JsonObject> replies = sorted(st.where("activityComments", "parentid", i(c, "id")), "setdate", false);
            List<JsonObject> first = new ArrayList<>();
            for (JsonObject x : replies.subList(0, Math.min(3, replies.size()))) first.add(comment(x, false));
            o.addProperty("replycount", replies.size());
            o.add("replyList", arr(first));
        }
        return o;
    }

    /** A comment on the activity, or (parent > 0) a reply under that comment's thread. */
    private JsonObject addComment(int activityId, int parent) {
        if (me == null) return relogin();
        if (r.str("content").isEmpty()) return fail("请输入评论内容");
        JsonObject target = parent > 0 ? st.find("activityComments", parent) : st.find("activities", activityId);
        if (target == null) return fail(parent > 0 ? "评论不存在" : "活动不存在或已取消");
        if (parent > 0) {
            activityId = i(target, "activityid");
            if (i(target, "parentid") > 0) parent = i(target, "parentid");
        }
        JsonObject c = st.insert("activityComments", obj("activityid", activityId, "userid", i(me, "id"), "parentid", parent,
                "content", r.str("content"), "setdate", Store.now()));
        return ok("data", comment(c, parent == 0));
    }

    private JsonObject likeComment() {
        if (me == null) return relogin();
        JsonObject c = st.find("activityComments", r.num("messageid", 0));
        if (c == null) return fail("评论不存在");
        JsonObject like = mine(st.where("activityCommentLikes", "messageid", i(c, "id")));
        if ("1".equals(r.str("status"))) {
            if (like == null) st.insert("activityCommentLikes", obj("messageid", i(c, "id"), "userid", i(me, "id")));
        } else if (like != null) {
            st.table("activityCommentLikes").remove(like);
        }
        return ok();
    }

    private JsonObject deleteComment() {
        if (me == null) return relogin();
        JsonObject c = st.find("activityComments", r.num("id", 0));
        if (c == null) return fail("评论不存在");
        if (i(c, "userid") != i(me, "id")) return fail("只能删除自己的评论");
        st.table("activityComments").removeAll(st.where("activityComments", "parentid", i(c, "id")));
        st.table("activityComments").remove(c);
        return ok("message", "删除成功");
    }

    /** Signs the caller up for a members' activity with a number of people, within its places. */
    private JsonObject joinActivity() {
        if (me == null) return relogin();
        JsonObject a = st.find("activities", r.num("activityId", 0));
        if (a == null || i(a, "typeid") != 1) return fail("活动不存在或已取消");
        int count = Math.max(1, r.num("personcount", 1)), taken = 0;
        List<JsonObject> joins = st.where("activityJoins", "activityid", i(a, "id"));
        for (JsonObject x : joins) taken += i(x, "personcount");
        if (i(a, "persontotal") > 0 && taken + count > i(a, "persontotal")) return fail("名额不足");
        JsonObject row = mine(joins);
        if (row == null) st.insert("activityJoins", obj("activityid", i(a, "id"), "userid", i(me, "id"), "personcount", count));
        else row.addProperty("personcount", i(row, "personcount") + count);
        return ok("message", "报名成功");
    }

    private JsonObject quitActivity() {
        if (me == null) return relogin();
        JsonObject row = mine(st.where("activityJoins", "activityid", r.num("activityId", 0)));
        if (row == null) return fail("你没有报名这个活动");
        st.table("activityJoins").remove(row);
        return ok("message", "已退出活动");
    }

    /** The organiser calls the activity off: it goes with its sign-ups and comments. */
    private JsonObject cancelActivity() {
        if (me == null) return relogin();
        JsonObject a = st.find("activities", r.num("activityId", 0));
        if (a == null) return fail("活动不存在或已取消");
        if (i(a, "userid") != i(me, "id")) return fail("只有发起人可以取消活动");
        st.table("activities").remove(a);
        st.table("activityJoins").removeAll(st.where("activityJoins", "activityid", i(a, "id")));
        st.table("activityComments").removeAll(st.where("activityComments", "activityid", i(a, "id")));
        return ok("message", "活动已取消");
    }

    // ---- co-owning and seats ----

    /** A co-own offer as CrowdfundingData: shares taken so far are the owners' counts. */
    private JsonObject crowdfunding(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("rule");
        List<JsonObject> owners = st.where("horseOwners", "crowdfundingid", i(c, "id"));
        o.addProperty("order_count", sharesTaken(c));
        o.add("payed_users", arr(users(owners)));
        o.add("horse_owners", arr(users(owners)));
        o.add("race", pick(st.find("races", i(c, "raceid")), "id", "name", "iconurl"));
        JsonObject h = st.find("horses", i(c, "horseid"));
        o.add("horse", horse(h));
        o.add("horsephoto", h.has("photos") ? h.get("photos").deepCopy() : new JsonArray());
        return o;
    }

    /** The offer, its rule, the horse's coach and the caller's unpaid order for it (null when none). */
    private JsonObject crowdfundingDetail() {
        JsonObject c = st.find("crowdfundings", r.num("crowdfundingid", 0));
        if (c == null) return fail("合购不存在");
        JsonObject order = null;
        if (me != null) for (JsonObject o : st.where("orders", "userid", i(me, "id")))
            if (i(o, "typeid") == 7 && i(o, "detailId") == i(c, "id") && i(o, "stepStatus") == 0) order = o;
        JsonObject coach = st.find("coaches", i(st.find("horses", i(c, "horseid")), "coachid"));
        return ok("time", Store.now(), "crowdfunding_rule", s(c, "rule"), "crowdfunding", crowdfunding(c), "order", order,
                "coachInfo", coach == null ? null : pick(coach, "id", "nickname", "headurl", "grade"));
    }

    private JsonObject seat(JsonObject seat) {
        JsonObject o = seat.deepCopy();
        o.remove("horses");
        o.remove("rule");
        o.addProperty("buyedcount", st.where("seatUsers", "seatid", i(seat, "id")).size());
        return o;
    }

    // ---- horse market ----

    /** A breed's horses for sale, newest first, filtered by the tabs; with the breed's pictures and the caller's collect flag. */
    private JsonObject trades() {
        int breed = r.num("variId", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : sorted(st.where("trades", "varieties_id", breed), "publishDate", true)) {
            if (isTrue(r.str("hasVideo")) && !b(t, "hasViedo")) continue;
            if (isTrue(r.str("hasCardId")) && s(t, "cardId").isEmpty()) continue;
            if (isTrue(r.str("hasOfficial")) && s(t, "officialApprove").isEmpty()) continue;
            all.add(trade(t));
        }
        List<JsonObject> rows = page(all, "pageSize");
        JsonObject kind = st.find("breeds", breed);
        JsonObject details = obj("isCollection", mine(st.where("breedCollections", "variid", breed)) != null,
                "imglist", arr(photos(kind == null ? null : kind.getAsJsonArray("images"), "file_path")), "remark", s(kind, "remark"));
        return ok("data", arr(rows), "details", details);
    }

    /** The breeds as ExpoTypeBean rows: cover, how many collected it, and whether the caller did. */
    private JsonObject breeds() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject kind : st.table("breeds")) {
            List<JsonObject> collects = st.where("breedCollections", "variid", i(kind, "id"));
            JsonArray images = kind.getAsJsonArray("images");
            rows.add(obj("id", i(kind, "id"), "varieties", s(kind, "varieties"), "remark", s(kind, "remark"),
                    "cover_url", images == null || images.size() == 0 ? "" : images.get(0).getAsString(),
                    "liked", collects.size(), "is_collection", mine(collects) != null));
        }
        return ok("data", arr(rows));
    }

    /** The caller's trades, newest first: type 2 the horses published, type 1 those collected. */
    private JsonObject myTrades() {
        if (me == null) return relogin();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : sorted(new ArrayList<>(st.table("trades")), "publishDate", true))
            if (r.num("type", 2) == 1 ? mine(st.where("tradeCollections", "tradeId", i(t, "id"))) != null : i(t, "user_id") == i(me, "id"))
                all.add(trade(t));
        return ok("data", arr(page(all, "pageSize")));
    }

    /** A horse for sale from the caller, in a breed, with its pictures (the first is the cover). */
    private JsonObject publishTrade() throws Exception {
        if (me == null) return relogin();
        if (st.find("breeds", r.num("typeId", 0)) == null) return fail("请选择品种");
        if (r.str("title").isEmpty()) return fail("请输入标题");
        JsonArray photos = new JsonArray();
        for (KnightServer.Upload f : r.files) if (f.data.length > 0) photos.add(st.saveUpload(f));
        if (photos.size() == 0) return fail("请选择图片");
        JsonObject t = obj("varieties_id", r.num("typeId", 0), "user_id", i(me, "id"), "cover_path", photos.get(0).getAsString(),
                "publishDate", Store.now(), "sex", r.num("sex", 0), "hasViedo", false, "officialApprove", "", "photos", photos);
        for (String k : new String[]{"title", "content", "price", "height", "cardId", "winLog", "address", "contact", "specialty", "birthDay"})
            t.addProperty(k, r.str(k));
        st.insert("trades", t);
        return ok("message", "发布成功", "data", trade(t));
    }

    private JsonObject collectTrade() {
        if (me == null) return relogin();
        JsonObject t = st.find("trades", r.num("tradeId", 0));
        if (t == null) return fail("信息不存在");
        JsonObject row = mine(st.where("tradeCollections", "tradeId", i(t, "id")));
        if (row == null) st.insert("tradeCollections", obj("tradeId", i(t, "id"), "userid", i(me, "id")));
        else st.table("tradeCollections").remove(row);
        return ok("message", row == null ? "收藏成功" : "已取消收藏");
    }

    /** The seller takes the listing down, with its comments and collections. */
    private JsonObject deleteTrade() {
        if (me == null) return relogin();
        JsonObject t = st.find("trades", r.num("tradeId", 0));
        if (t == null) return fail("信息不存在");
        if (i(t, "user_id") != i(me, "id")) return fail("只能删除自己发布的信息");
        st.table("trades").remove(t);
        st.table("tradeComments").removeAll(st.where("tradeComments", "tradeId", i(t, "id")));
        st.table("tradeCollections").removeAll(st.where("tradeCollections", "tradeId", i(t, "id")));
        return ok("message", "删除成功");
    }

    /** The author deletes a comment on a listing, with its replies. */
    private JsonObject deleteTradeComment() {
        if (me == null) return relogin();
        JsonObject c = st.find("tradeComments", r.num("commentId", 0));
        if (c == null) return fail("评论不存在");
        if (i(c, "user_id") != i(me, "id")) return fail("只能删除自己的评论");
        st.table("tradeComments").remove(c);
        st.table("tradeComments").removeAll(st.where("tradeComments", "parentId", i(c, "id")));
        return ok("message", "删除成功");
    }

    private JsonObject trade(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("photos");
        List<JsonObject> collects = st.where("tradeCollections", "tradeId", i(t, "id"));
        o.addProperty("isCollections", mine(collects) != null);
        o.addProperty("collectionCount", String.valueOf(collects.size()));
        o.addProperty("commentCount", st.where("tradeComments", "tradeId", i(t, "id")).size());
        JsonObject u = st.find("users", i(t, "user_id"));
        o.addProperty("user_name", s(u, "nickname"));
        o.addProperty("head_url", s(u, "headurl"));
        o.addProperty("coachid", i(u, "coachid"));
        o.addProperty("specialty", s(u, "honour"));
        o.addProperty("varieties", s(st.find("breeds", i(t, "varieties_id")), "varieties"));
        return o;
    }

    private JsonObject collectBreed() {
        if (me == null) return relogin();
        int breed = r.num("variId", 0);
        if (st.find("breeds", breed) == null) return fail("品种不存在");
        JsonObject row = mine(st.where("breedCollections", "variid", breed));
        if (row == null) st.insert("breedCollections", obj("variid", breed, "userid", i(me, "id")));
        else st.table("breedCollections").remove(row);
        return ok("message", row == null ? "收藏成功" : "已取消收藏");
    }

    /** A listing's comments, newest first, or (parentId) the replies to one, oldest first; in the market's own field names. */
    private JsonObject tradeComments() {
        int parent = r.num("parentId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : page(sorted(st.where("tradeComments", "parentId", parent), "add_time", parent == 0))) {
            if (i(c, "tradeId") != r.num("tradeId", 0)) continue;
            JsonObject u = st.find("users", i(c, "user_id"));
            JsonObject o = pick(c, "id", "user_id", "parentId", "content", "add_time");
            o.addProperty("user_name", s(u, "nickname"));
            o.addProperty("head_url", s(u, "headurl"));
            o.addProperty("coachid", i(u, "coachid"));
            o.addProperty("children_count", st.where("tradeComments", "parentId", i(c, "id")).size());
            o.addProperty("isInside", parent > 0);
            rows.add(o);
        }
        return ok("data", arr(rows));
    }

    /** A comment on a listing, or a reply filed under the comment named by commentId. */
    private JsonObject sendTradeComment() {
        if (me == null) return relogin();
        JsonObject t = st.find("trades", r.num("tradeId", 0));
        if (t == null) return fail("信息不存在");
        if (r.str("content").isEmpty()) return fail("请输入评论内容");
        JsonObject c = st.insert("tradeComments", obj("tradeId", i(t, "id"), "parentId", r.num("commentId", 0), "user_id", i(me, "id"),
                "content", r.str("content"), "add_time", Store.now()));
        return ok("data", c.deepCopy());
    }

    // ---- associations ----

    /** The caller's membership of the association; data null when not a member (or not logged in). */
    private JsonObject myAssociation() {
        JsonObject m = mine(st.where("associationMembers", "associationid", r.num("id", 0)));
        if (m == null) return ok("data", null);
        JsonObject o = pick(m, "id", "associationid", "model", "name", "address", "validateDate", "joinTime");
        o.addProperty("userid", s(m, "userid"));
        o.addProperty("modelName", s(st.find("associationModels", i(m, "model")), "name"));
        return ok("data", o);
    }
}
