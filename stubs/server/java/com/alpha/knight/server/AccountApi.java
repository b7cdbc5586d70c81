package com.alpha.knight.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static com.alpha.knight.server.Store.b;
import static com.alpha.knight.server.Store.d;
import static com.alpha.knight.server.Store.i;
import static com.alpha.knight.server.Store.md5;
import static com.alpha.knight.server.Store.obj;
import static com.alpha.knight.server.Store.s;

/** App configuration, splash, update, login, registration, passwords, session and the own profile. */
final class AccountApi extends Api {
    private static final SecureRandom RANDOM = new SecureRandom();

    AccountApi(Store st, KnightServer.Req r) {
        super(st, r);
    }

    @Override
    JsonElement handle(String path) throws Exception {
        switch (path) {
            case "Login/getConfig":
                return ok("configs", obj("host", r.host + "api/", "shareHost", r.host + "share/"));
            case "NewRaceInfo/GetIndexImg":
                return ok("data", st.single("splash"));
            case "Login/GetRichUpdateLog":
                return ok("data", st.single("appVersion"));
            case "Login/loginByName":
                return loginByName();
            case "Login/LoginByWeiXin":
                return loginAs(st.findBy("users", "weixinopenId", r.str("openid")), "该微信未绑定账号");
            case "Login/loginById":
                return loginAs(st.findBy("users", "mobile", r.str("mobile")), "用户不存在");
            case "Login/CheckAccessToken":
                return checkAccessToken();
            case "Login/GetVerificationCode2":
                return sendCode();
            case "Login/TestRegisteredUserByName":
                return register(false);
            case "Login/RegisteredUserByName":
                return register(true);
            case "Login/CheckVerificationCode":
                return smsLogin();
            case "Login/SettingPassword":
                return settingPassword();
            case "Login/ForgetPassword":
                return forgetPassword();
            case "Login/loginOut":
                r.logout();
                return ok();
            case "Login/BindingWeiXin":
                return bindWeiXin();
            case "PersonalInfo/UpdatePassword":
                return updatePassword();
            case "PersonalInfo/GetPersonalInfo":
                return personalInfo();
            case "PersonalInfo/GetBalance":
                return me == null ? relogin() : ok("data", d(me, "balance"));
            case "PersonalInfo/SavePersonalInfo":
                return savePersonalInfo();
            default:
                return null;
        }
    }

    /** The password as stored (lowercase MD5), whether or not the client hashed it already. */
    private String passwordHash() {
        String p = r.str("password");
        return isTrue(r.str("md5")) ? p.toLowerCase() : md5(p);
    }

    private JsonObject loginByName() {
        JsonObject u = st.findBy("users", "mobile", r.str("mobile"));
        if (u == null) return fail("用户不存在");
        if (s(u, "pwd").isEmpty()) return fail("该账号未设置密码，请使用验证码登录");
        if (!s(u, "pwd").equals(passwordHash())) return fail("密码错误");
        return loginAs(u, null);
    }

    private JsonObject loginAs(JsonObject u, String notFound) {
        if (u == null) return fail(notFound);
        r.login(u);
        JsonObject data = userInfo(u);
        u.remove("isupgrade"); // the level-up is reported once
        return ok("message", "登录成功", "isAdmin", false, "data", data);
    }

    private JsonObject checkAccessToken() {
        String openid = r.str("openid");
        if (openid.isEmpty()) return fail("授权失败");
        r.session().openid = openid;
        r.session().accessToken = r.str("access_token");
        return ok("obj", 0, "data", obj("isRegistered", st.findBy("users", "weixinopenId", openid) != null));
    }

    /** Checks the sign of Login/GetVerificationCode2, makes a code and logs it (there is no SMS gateway). */
    private JsonObject sendCode() {
        String mobile = r.str("mobile"), type = r.str("verificationCodeType");
        if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (!signValid(mobile, type)) return fail("签名错误");
        if ("2".equals(type) && st.findBy("users", "mobile", mobile) == null) return fail("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.smsCodes.put(mobile + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok("message", "验证码已发送");
    }

    /**
     * sign = MD5(mobile + type + time as yyyyMMddHHmmss + "knight") (DateUtil.getTimeString, KnightConstans.privateKey);
     * the time is rebuilt from timespan, milliseconds since 2018-01-01 local time.
     */
    private boolean signValid(String mobile, String type) {
        long now;
        try {
            now = new SimpleDateFormat("yyyy-MM-dd").parse("2018-01-01").getTime() + Long.parseLong(r.str("timespan"));
        } catch (Exception e) {
            return false;
        }
        if (Math.abs(now - System.currentTimeMillis()) > 10 * 60 * 1000) return false;
        String text = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now));
        return md5(mobile + type + text + "knight").equalsIgnoreCase(r.str("sign"));
    }

    /** Checks and uses up the code sent to the phone for this purpose. */
    private boolean codeValid(String mobile, String type) {
        String[] c = st.smsCodes.get(mobile + "|" + type);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(r.str("verificationCode"))) return false;
        st.smsCodes.remove(mobile + "|" + type);
        return true;
    }

    private JsonObject newUser(String mobile) {
        JsonObject u = st.insert("users", obj("mobile", mobile, "nickname", "骑士" + mobile.substring(mobile.length() - 4),
                "sex", "1", "headurl", "", "pwd", "", "races", new ArrayList<Integer>(), "follows", new ArrayList<Integer>(),
                "uuid", UUID.randomUUID().toString()));
        u.addProperty("code", String.format("KN%04d", i(u, "id")));
        JsonObject inviter = r.str("code").isEmpty() ? null : st.findBy("users", "code", r.str("code").toUpperCase());
        if (inviter != null) {
            u.addProperty("inviter", i(inviter, "id"));
            u.addProperty("fillcode", true);
        }
        return u;
    }

    /** Plain registration creates the account; the WeChat variant finds or creates it and binds the WeChat id. */
    private JsonObject register(boolean bindWeiXin) {
        String mobile = r.str("mobile");
        if (!codeValid(mobile, "1")) return fail("验证码错误或已过期");
        JsonObject u = st.findBy("users", "mobile", mobile);
        if (u != null && !bindWeiXin) return fail("该手机号已注册");
        if (u == null) u = newUser(mobile);
        u.addProperty("pwd", passwordHash());
        if (bindWeiXin && r.session != null && r.session.openid != null) u.addProperty("weixinopenId", r.session.openid);
        return ok("message", "注册成功");
    }

    /** SMS login: the code proves the phone; the reply holds the stored password hash (empty: none set yet). */
    private JsonObject smsLogin() {
        String mobile = r.str("mobile");
        if (!codeValid(mobile, "4")) return fail("验证码错误或已过期");
        JsonObject u = st.findBy("users", "mobile", mobile);
        if (u == null) u = newUser(mobile);
        r.session().verifiedPhone = mobile;
        return ok("password", s(u, "pwd"));
    }

    private JsonObject settingPassword() {
        String mobile = r.str("mobile");
        boolean verified = (r.session != null && mobile.equals(r.session.verifiedPhone)) || (me != null && mobile.equals(s(me, "mobile")));
        JsonObject u = st.findBy("users", "mobile", mobile);
        if (!verified || u == null) return fail("请先验证手机号");
        u.addProperty("pwd", passwordHash());
        if (r.session != null) r.session.verifiedPhone = null;
        return ok("message", "密码设置成功");
    }

    private JsonObject forgetPassword() {
        String mobile = r.str("mobile");
        JsonObject u = st.findBy("users", "mobile", mobile);
        if (u == null) return fail("该手机号未注册");
        if (!codeValid(mobile, "2")) return fail("验证码错误或已过期");
        u.addProperty("pwd", passwordHash());
        return ok("message", "密码重置成功");
    }

    private JsonObject updatePassword() {
        if (me == null) return relogin();
        if (r.str("newpassword").isEmpty()) return fail("请输入新密码");
        if (!s(me, "pwd").equals(md5(r.str("oldpassword")))) return fail("原密码错误");
        me.addProperty("pwd", md5(r.str("newpassword")));
        return ok("message", "密码修改成功");
    }

    private JsonObject bindWeiXin() {
        if (me == null) return relogin();
        if ("2".equals(r.str("status"))) {
            me.remove("weixinopenId");
            return ok("message", "已解除绑定");
        }
        if (r.str("openid").isEmpty()) return fail("授权失败");
        JsonObject other = st.findBy("users", "weixinopenId", r.str("openid"));
        if (other != null && other != me) return fail("该微信已绑定其他账号");
        me.addProperty("weixinopenId", r.str("openid"));
        return ok("message", "绑定成功");
    }

    private JsonObject personalInfo() {
        if (me == null) return relogin();
        JsonObject reply = ok("data", userInfo(me));
        me.remove("isupgrade"); // the level-up is reported once
        int id = i(me, "id");
        List<JsonObject> vips = new ArrayList<>();
        for (JsonObject v : st.where("vips", "userid", id)) vips.add(withRace(v.deepCopy()));
        reply.add("vips", Store.arr(vips));
        reply.add("saleCourse", Store.arr(coursesOnSale(id)));
        reply.add("seatusers", Store.arr(st.where("seatUsers", "userid", id)));
        reply.add("crowdfundingUsers", Store.arr(st.where("horseOwners", "userid", id)));
        return reply;
    }

    /** Multipart profile edit; a "file" part becomes the new head picture. */
    private JsonObject savePersonalInfo() throws Exception {
        if (me == null) return relogin();
        if (r.str("nickname").isEmpty()) return fail("昵称不能为空");
        for (String k : new String[]{"nickname", "personalsign", "height", "weight", "sex"})
            if (r.params.containsKey(k)) me.addProperty(k, r.str(k));
        if (!r.str("brithday").isEmpty() && s(me, "brithday").isEmpty()) {
            String[] p = r.str("brithday").split("-");
            me.addProperty("brithday", String.format("%s-%02d-%02dT00:00:00", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2])));
        }
        for (KnightServer.Upload f : r.files) if (f.data.length > 0) me.addProperty("headurl", st.saveUpload(f));
        return ok("message", "保存成功", "rewardPoint", 0);
    }
}
