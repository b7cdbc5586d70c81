/*
 * Response holder for a horse's schedule: the HorseInfo, a RaceTicket with a ticket price and a
 * hasticket flag, and appointableDates, which lists dates that each have a count, a price and a
 * timelength.
 */
package com.alpha.knight.bean.rengou;

import com.alpha.knight.bean.horse.HorseInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHorseSchedule implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public String message;
    public int status;
    public String time;

    public HorseInfo horse;

    public RaceTicket raceInfo;

    public ArrayList<ScheduleHorseDate> appointableDates;

    public class RaceTicket implements Serializable {
        public int id;
        public double ticketprice;
        public boolean hasticket;
    }

    public class ScheduleHorseDate implements Serializable {
        public String date;
        public int count;
        public double price;
        public int timelength;
    }


}
