/*
 * Checks every response for status -201. When it finds one, it logs in again with stored
 * credentials and repeats the original request once. The body is read from a buffered copy, so the
 * response can still be returned unread when no re-login happens. Parse errors are logged and the
 * original response passes through, while I/O errors propagate.
 */
package com.alpha.knight.okhttp;

import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.bean.StatusBean;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

/**
 * OkHttp自动重新登录拦截器
 */
public class ReLoginIntercetor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        BufferedSource source = response.body().source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = response.body().contentType();
        if (contentType != null) {
            // The charset declared by the response wins; UTF-8 is used when none is given.
            charset = contentType.charset(UTF8);
        }
        // Reading from a clone leaves the buffered bytes in place, so the caller can still consume
        // the body later.
        String bodyString = buffer.clone().readString(charset);

        try {
            StatusBean tm = new Gson().fromJson(bodyString, StatusBean.class);
            if (tm.status == -201) {//掉线重新登录
                KLog.e("ReLoginIntercetor", "user offline and relogining");

                PreferenceOperateUtils pou = MyApplication.getInstance().getPou();
                String name = pou.getString("login_name", "");
                String psd = pou.getString("login_psd", "");
                String token = pou.getString("access_token", "");
                String openid = pou.getString("openid", "");

                FormBody.Builder reloginParams;
                String relogin_url;
                // A login_flag of 1 means a mobile-and-password login sent with md5 set to true;
                // any other value logs in again with the stored access_token and openid.
                if (pou.getInt("login_flag", 0) == 1) {
                    reloginParams = new FormBody.Builder()
                            .add("mobile", name)
                            .add("password", psd)
                            .add("md5", "true");
                    relogin_url = KnightConstans.url + "Login/loginByName";
                } else {
                    reloginParams = new FormBody.Builder()
                            .add("access_token", token)
                            .add("openid", openid);
                    relogin_url = KnightConstans.url + "Login/LoginByWeiXin";
                }
                FormBody body = reloginParams.build();
                // The re-login call goes down the same chain, so it passes through the later
                // interceptors like any other request.
                Response reloginResponse = chain.proceed(new Request.Builder()
                        .url(relogin_url)
                        .post(body)
                        .build());

                // Only the status of the re-login reply is used, so its body is closed. If the
                // reply is not successful, the original -201 response is returned as it is.
                reloginResponse.body().close();
                if (reloginResponse.isSuccessful()) {
                    KLog.e("ReLoginIntercetor", "relogin success");
                    // The first response is closed before the retry. The retried response is
                    // returned without being parsed, so a second -201 is not retried.
                    response.body().close();

                    return chain.proceed(request);
                }
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            KLog.e("ReLoginErrorBody", e.getMessage());
        }

        return response;
    }
}
