package com.alpha.knight.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.ints;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.pick;
import static com.alpha.knight.server.Store.s;
import static com.alpha.knight.server.SocialApi.newestFirst;

/**
 * The dynamic feed beyond its first page: posting, a post's page with its comments, one person's posts,
 * followers and following, finding friends (search, phone book), a person's profile and alias, and the
 * message lists (comments, new fans, praises, notices, official notices).
 */
final class FeedApi extends Api {
    /** Time points for the first post of a day. */
    private static final int POST_REWARD = 5;

    private final SocialApi social;

    FeedApi(Store st, KnightServer.Req r) {
        super(st, r);
        social = new SocialApi(st, r);
    }

    @Override
    JsonElement handle(String path) throws Exception {
        switch (path) {
            case "Circle/PublishBroadCast":
                return publish();
            case "Circle/GetBroadCastInfo":
                return postDetail(false);
            case "Circle/DeleteBroadCastInfo":
                return postDetail(true);
            case "Circle/GetMyBroadCast":
                return personPosts();
            case "Circle/GetBroadCommentList":
                return comments();
            case "Circle/BroadCastComment":
                return addComment(st.find("broadcasts", r.num("broadid", 0)), null);
            case "Circle/BroadCastMessage": {
                JsonObject parent = st.find("broadcastComments", r.num("id", 0));
                return addComment(parent == null ? null : st.find("broadcasts", i(parent, "broadid")), parent);
            }
            case "Circle/CommentParise":
                return likeComment();
            case "Circle/DelCircleComment":
                return deleteComment();
            case "ActivityInfo/MessageAccusation":
                if (me == null) return relogin();
                st.insert("reports", obj("userid", i(me, "id"), "targetid", r.num("id", 0), "time", Store.now()));
                return ok("message", "举报成功");
            case "Circle/GetFansList":
            case "Circle/GetAttentionList":
                return people(path.endsWith("GetAttentionList"));
            case "FriendInfo/SearchFriend":
                return search();
            case "FriendInfo/UploadAddressList":
                return uploadPhoneBook();
            case "FriendInfo/GetAddressStatus":
                return phoneBookStatus();
            case "Circle/GetUserInfo":
                return profile();
            case "FriendInfo/UpdateFriendRemark":
                return remark();
            case "NewRaceInfo/GetMyNewInfomation":
                return messages();
            case "NewRaceInfo/SettinghasRead": {
                if (me == null) return relogin();
                // read types: 1 new fans, 2 praises (MessageZanFragment), 3 comments; message kinds: 1 fans, 2 comments, 3 praises
                int type = r.num("type", 0), kind = type == 2 ? 3 : type == 3 ? 2 : type;
                for (JsonObject m : st.where("messages", "userid", i(me, "id")))
                    if (i(m, "kind") == kind) m.addProperty("read", true);
                return ok();
            }
            case "NewRaceInfo/DeleteMyDynamic": {
                if (me == null) return relogin();
                JsonObject m = st.find("messages", r.num("id", 0));
                if (m == null || i(m, "userid") != i(me, "id")) return fail("消息不存在");
                st.table("messages").remove(m);
                return ok("message", "删除成功");
            }
            case "Auxiliary/GetEmailList":
                return mails("notice");
            case "Auxiliary/GetNoticeList":
                return mails("official");
            case "Auxiliary/DeleteEmail": {
                if (me == null) return relogin();
                JsonObject n = st.find("notices", r.num("id", 0));
                if (n == null || !"notice".equals(s(n, "kind")) || i(n, "userid") != i(me, "id")) return fail("通知不存在");
                st.table("notices").remove(n);
                return ok("message", "删除成功");
            }
            default:
                return null;
        }
    }

    /** A new post: text, pictures (or a video's cover and its URL) and the place, when one was chosen. */
    private JsonObject publish() throws Exception {
        if (me == null) return relogin();
        if (r.str("title").isEmpty()) return fail("请输入动态内容");
        JsonArray photos = new JsonArray();
        for (KnightServer.Upload f : r.files) if (f.data.length > 0) photos.add(st.saveUpload(f));
        boolean postedToday = false;
        for (JsonObject p : st.where("broadcasts", "userid", i(me, "id")))
            postedToday |= s(p, "createon").startsWith(Store.today());
        JsonObject post = obj("userid", i(me, "id"), "broadtype", r.str("url").isEmpty() ? 0 : 4, "title", r.str("title"),
                "photos", photos, "createon", Store.now(), "longitude", r.dbl("longitude"), "latitude", r.dbl("latitude"));
        if (!r.str("url").isEmpty()) post.addProperty("url", r.str("url"));
        if (!r.str("address").isEmpty()) post.addProperty("gprs", r.str("address"));
        st.insert("broadcasts", post);
        int reward = postedToday ? 0 : POST_REWARD;
        if (reward > 0) WalletApi.addPoints(st, me, 1, reward, "发布动态");
        return ok("message", "发布成功", "broadid", i(post, "id"), "rewardPoint", reward);
    }

    /** A post as DynamicDetailBean; deleting is for its author only. */
    private JsonObject postDetail(boolean delete) {
        if (me == null) return relogin();
        JsonObject post = st.find("broadcasts", r.num("broadid", 0));
        if (post == null) return fail("动态不存在");
        JsonObject data = social.broadcast(post);
        if (!delete) {
            data.addProperty("iscoach", i(data, "coachid") != 0);
            return ok("data", data);
        }
        if (i(post, "userid") != i(me, "id")) return fail("只能删除自己的动态");
        st.table("broadcasts").remove(post);
        st.table("broadcastLikes").removeAll(st.where("broadcastLikes", "broadid", i(post, "id")));
        st.table("broadcastComments").removeAll(st.where("broadcastComments", "broadid", i(post, "id")));
        return ok("message", "删除成功", "data", data);
    }

    /** One person's posts, newest first. */
    private JsonObject personPosts() {
        if (me == null) return relogin();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : page(newestFirst(st.where("broadcasts", "userid", r.num("userid", 0)), "createon")))
            rows.add(social.broadcast(p));
        return ok("data", Store.arr(rows));
    }

    /** A comment as CommentInfo of the dynamic page: text in remark, time in addtime, replies in commentcount. */
    private JsonObject comment(JsonObject c) {
        JsonObject author = st.find("users", i(c, "userid"));
        JsonObject o = pick(c, "id", "userid", "broadid", "remark", "addtime");
        o.add("content", c.get("remark"));
        for (String k : new String[]{"nickname", "headurl", "coachid", "honour"}) if (author.has(k)) o.add(k, author.get(k));
        o.addProperty("commentcount", st.where("broadcastComments", "parentid", i(c, "id")).size());
        List<JsonObject> likes = st.where("broadcastCommentLikes", "commentid", i(c, "id"));
        boolean liked = false;
        for (JsonObject l : likes) liked |= me != null && i(l, "userid") == i(me, "id");
        o.addProperty("parisecount", likes.size());
        o.addProperty("isparise", liked);
        return o;
    }

    /** A post's comments and replies, newest (highest id) first. */
    private JsonObject comments() {
        List<JsonObject> all = st.where("broadcastComments", "broadid", r.num("id", 0));
        Collections.reverse(all);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : page(all)) rows.add(comment(c));
        return ok("data", Store.arr(rows), "totolcomment", all.size());
    }

    /** A comment on a post, or (with a parent) a reply to a comment, listed with the post's comments. */
    private JsonObject addComment(JsonObject post, JsonObject parent) {
        if (me == null) return relogin();
        if (post == null) return fail("动态不存在");
        String text = r.str("content");
        if (text.isEmpty()) return fail("请输入评论内容");
        if (parent != null) text = "回复" + s(st.find("users", i(parent, "userid")), "nickname") + "：" + text;
        JsonObject c = st.insert("broadcastComments", obj("broadid", i(post, "id"), "userid", i(me, "id"),
                "parentid", parent == null ? 0 : i(parent, "id"), "remark", text, "addtime", Store.now()));
        social.notifyUser(parent == null ? i(post, "userid") : i(parent, "userid"), 2, 23, i(post, "id"), text);
        JsonObject data = comment(c);
        data.addProperty("setdate", s(c, "addtime"));
        return ok("message", "评论成功", "data", data);
    }

    private JsonObject likeComment() {
        if (me == null) return relogin();
        JsonObject c = st.find("broadcastComments", r.num("id", 0));
        if (c == null) return fail("评论不存在");
        JsonObject like = null;
        for (JsonObject l : st.where("broadcastCommentLikes", "commentid", i(c, "id"))) if (i(l, "userid") == i(me, "id")) like = l;
        if ("1".equals(r.str("status"))) {
            if (like == null) st.insert("broadcastCommentLikes", obj("commentid", i(c, "id"), "userid", i(me, "id")));
        } else if (like != null) {
            st.table("broadcastCommentLikes").remove(like);
        }
        return ok();
    }

    /**
     * Deletes one's own comment on a post, or on a club's or horse's pictures (with its replies): the app sends only the
     * id, which these tables do not share (see Store.insert).
     */
    private JsonObject deleteComment() {
        if (me == null) return relogin();
        String table = st.find("broadcastComments", r.num("id", 0)) != null ? "broadcastComments" : "picComments";
        JsonObject c = st.find(table, r.num("id", 0));
        if (c == null) return fail("评论不存在");
        if (i(c, "userid") != i(me, "id")) return fail("只能删除自己的评论");
        if (table.equals("picComments")) st.table(table).removeAll(st.where(table, "parentid", i(c, "id")));
        st.table(table).remove(c);
        return ok("message", "删除成功");
    }

    /** Km from the position the request sends (or, without one, the caller's last known one) to the user. */
    private int lengthTo(JsonObject u) {
        double lon = r.dbl("longitude"), lat = r.dbl("latitude");
        if (lon == 0 && lat == 0 && me != null) {
            lon = d(me, "longitude");
            lat = d(me, "latitude");
        }
        return (int) Math.rint(Store.km(lon, lat, d(u, "longitude"), d(u, "latitude")));
    }

    /** A user as a row of the followers/following lists (DynamicFansBean.DataBean). */
    private JsonObject person(JsonObject u) {
        JsonObject info = userInfo(u);
        JsonObject o = pick(info, "nickname", "remarkname", "headurl", "honour", "horse_owner", "coachid", "latitude", "longitude");
        o.addProperty("userid", i(u, "id"));
        o.addProperty("title", s(u, "personalsign"));
        o.addProperty("isattention", me != null && ints(me, "follows").contains(i(u, "id")));
        o.addProperty("address", s(st.find("races", i(u, "race")), "address"));
        o.addProperty("length", lengthTo(u));
        return o;
    }

    /** Whom the user follows, or who follows the user. */
    private JsonObject people(boolean following) {
        if (me == null) return relogin();
        JsonObject user = st.find("users", r.num("userid", 0));
        if (user == null) return fail("用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : st.table("users"))
            if (following ? ints(user, "follows").contains(i(u, "id")) : ints(u, "follows").contains(i(user, "id")))
                rows.add(person(u));
        return ok("data", Store.arr(rows));
    }

    /** Riders whose phone number is the key, or whose nickname holds it. */
    private JsonObject search() {
        if (me == null) return relogin();
        String key = r.str("mobile");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : st.table("users"))
            if (!key.isEmpty() && (key.equals(s(u, "mobile")) || s(u, "nickname").contains(key))) rows.add(userInfo(u));
        return rows.isEmpty() ? fail("没有找到该骑友") : ok("data", Store.arr(rows));
    }

    /** Keeps the caller's phone contacts (name, mobile) in place of the ones sent before. */
    private JsonObject uploadPhoneBook() {
        if (me == null) return relogin();
        List<JsonObject> old = st.where("phoneBooks", "userid", i(me, "id"));
        st.table("phoneBooks").removeAll(old);
        int added = 0;
        for (JsonElement e : JsonParser.parseString(r.str("addresslist").isEmpty() ? "[]" : r.str("addresslist")).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            st.insert("phoneBooks", obj("userid", i(me, "id"), "name", s(c, "name"), "mobile", s(c, "mobile")));
            added++;
        }
        return ok("result", true, "addCount", added, "delCount", old.size());
    }

    /** Each contact with its rider: userId 0 not registered; status 0 not followed, 1 followed, 3 following each other. */
    private JsonObject phoneBookStatus() {
        if (me == null) return relogin();
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject c : st.where("phoneBooks", "userid", i(me, "id"))) {
            String mobile = s(c, "mobile"); // cleaned as PhoneBookActivity.getRightNum cleans it, riders matched on its digits
            mobile = (mobile.startsWith("86") ? mobile.substring(2) : mobile).replace("+86", "").replace(" ", "").trim();
            JsonObject u = st.findBy("users", "mobile", mobile.replaceAll("\\D", ""));
            int status = 0;
            if (u != null && ints(me, "follows").contains(i(u, "id"))) status = ints(u, "follows").contains(i(me, "id")) ? 3 : 1;
            users.add(obj("userId", u == null || u == me ? 0 : i(u, "id"), "status", status, "name", s(c, "name"), "mobile", mobile));
        }
        return ok("users", Store.arr(users));
    }

    /** Another rider's page as the caller sees it: counts, follow state, alias, distance, owned horses. */
    private JsonObject profile() {
        if (me == null) return relogin();
        JsonObject u = st.find("users", r.num("id", 0));
        if (u == null) return fail("用户不存在");
        JsonObject data = userInfo(u);
        data.addProperty("address", s(st.find("races", i(u, "race")), "address"));
        if (me != u) data.addProperty("length", lengthTo(u));
        List<JsonObject> shares = new ArrayList<>();
        for (JsonObject c : st.where("crowdfundingUsers", "userid", i(u, "id"))) shares.add(c.deepCopy());
        return ok("data", data, "crowdfundingUsers", Store.arr(shares), "saleCourse", Store.arr(coursesOnSale(i(u, "id"))));
    }

    /** The caller's alias for a rider; an empty one removes it. */
    private JsonObject remark() {
        if (me == null) return relogin();
        int friend = r.num("friendid", 0);
        if (st.find("users", friend) == null) return fail("用户不存在");
        for (JsonObject m : st.where("friendRemarks", "userid", i(me, "id")))
            if (i(m, "friendid") == friend) st.table("friendRemarks").remove(m);
        if (!r.str("remark").isEmpty())
            st.insert("friendRemarks", obj("userid", i(me, "id"), "friendid", friend, "remark", r.str("remark")));
        return ok("message", "修改成功");
    }

    /** The caller's messages of one kind (1 new fans, 2 comments, 3 praises), newest first, as MsgLsitBean.UserData. */
    private JsonObject messages() {
        if (me == null) return relogin();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : newestFirst(st.where("messages", "userid", i(me, "id")), "addtime")) {
            if (i(m, "kind") != r.num("type", 0)) continue;
            JsonObject from = userInfo(st.find("users", i(m, "fromid")));
            JsonObject o = pick(from, "nickname", "remarkname", "headurl", "coachid", "horse_owner");
            o.addProperty("userid", i(m, "fromid"));
            o.addProperty("isattention", ints(me, "follows").contains(i(m, "fromid")));
            o.add("id", m.get("id"));
            o.add("type", m.get("type"));
            o.add("activityid", m.get("activityid"));
            o.add("addtime", m.get("addtime"));
            o.add(i(m, "kind") == 2 ? "content" : "title", m.get("text"));
            JsonObject post = i(m, "type") == 3 || i(m, "type") == 23 ? st.find("broadcasts", i(m, "activityid")) : null;
            if (post != null) {
                o.add("remark", post.get("title"));
                JsonArray photos = post.getAsJsonArray("photos");
                if (photos != null && photos.size() > 0) o.add("imgurl", photos.get(0));
            }
            rows.add(o);
        }
        return ok("data", Store.arr(rows));
    }

    /** Notices sent to the caller ("notice"), or the official ones for everyone ("official"), as GetMailsBean.Mail. */
    private JsonObject mails(String kind) {
        if (me == null && "notice".equals(kind)) return relogin();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : newestFirst(new ArrayList<>(st.table("notices")), "time")) {
            if (!kind.equals(s(n, "kind")) || ("notice".equals(kind) && i(n, "userid") != i(me, "id"))) continue;
            rows.add(obj("id", i(n, "id"), "title", s(n, "title"), "text", s(n, "text"), "suject", s(n, "text"),
                    "img", s(n, "img"), "toid", i(n, "userid"), "sendtime", s(n, "time"), "type", "notice".equals(kind) ? 0 : 1));
        }
        return ok("data", Store.arr(rows));
    }
}
