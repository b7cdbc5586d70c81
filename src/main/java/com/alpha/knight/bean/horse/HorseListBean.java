/*
 * Holds a status, a message, two separate HorseInfo lists named horses and data, and four named
 * int codes.
 */
package com.alpha.knight.bean.horse;

import java.io.Serializable;
import java.util.ArrayList;

public class HorseListBean implements Serializable {

    /**
     * The four codes are distinct, 1 through 4, so a plain equality check tells them apart.
     */
    public static final int GetMyHorseList = 1;
    public static final int GetSeatHorses = 2;
    public static final int GetRaceHorseList = 3;
    public static final int GetAppointmentHorses = 4;
    private static final long serialVersionUID = -2034838654151599403L;
	public int status;
	public String message;
    public ArrayList<HorseInfo> horses;
    public ArrayList<HorseInfo> data;


}
