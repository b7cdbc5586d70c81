/*
 * Response holder for one seat that reuses GetSeatList.SeatData for the seat record and adds the
 * users who paid and the seat rule text.
 */
package com.alpha.knight.bean.rengou;

import com.alpha.knight.bean.user.LoginBean;

import java.io.Serializable;
import java.util.List;

public class GetSeatDetail implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public String message;
    public int status;

    public List<LoginBean.UserInfo> payedUsers;

    public GetSeatList.SeatData seat;

    public String seat_rule;
}
