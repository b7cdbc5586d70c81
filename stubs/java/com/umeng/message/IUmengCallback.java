package com.umeng.message;

/** Stand-in for the Umeng push switch callback (com.umeng.message.IUmengCallback). */
public interface IUmengCallback {

    void onSuccess();

    void onFailure(String s, String s1);
}
