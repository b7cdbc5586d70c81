/*
 * Holds a status, the messsage text and a list of AddressBean.DataBean address entries.
 */
package com.alpha.knight.bean.user;

import com.alpha.knight.bean.AddressBean;

import java.io.Serializable;
import java.util.List;

public class MyAddressBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;
    public List<AddressBean.DataBean> data;
    public int status;
    public String messsage;

}
