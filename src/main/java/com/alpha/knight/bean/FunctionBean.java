package com.alpha.knight.bean;

/** 功能入口：id 为 FunctionAdapter 的 FUNCTION_* 常量，url 为图标地址 */
public class FunctionBean {

    public int id;
    public String name;
    public String url;

    public FunctionBean(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }
}
