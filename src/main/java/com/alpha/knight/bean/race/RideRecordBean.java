/*
 * Response holder for ride records, where each RideInfo gives times, routelength and activitydate
 * as strings plus horse and appointment ids.
 */
package com.alpha.knight.bean.race;

import java.io.Serializable;
import java.util.List;

public class RideRecordBean implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public String message;

    public int status;

    public List<RideInfo> data;

    public class RideInfo implements Serializable {

        public String times;
        public String routelength;
        public String activitydate;
        public int horseid;
        public int appointmentid;

    }
}
