/*
 * Response holder listing RideCardInfo entries in datas, with message and status.
 */
package com.alpha.knight.bean.race;

import java.util.List;

public class RideCardInfoBean {

    public String message;

    public int status;

    public List<RideCardInfo> datas;

}
