/*
 * Response holder for a member's personal record: a balance, an identity image with an int status
 * code, and a list of honours that each carry only a vip name.
 */
package com.alpha.knight.bean.race;

import java.io.Serializable;
import java.util.List;

public class GetRacePersonalInfo implements Serializable {

    public String message;
    public int status;

    public RacePersonalInfo data;

    public class RacePersonalInfo implements Serializable{



        public int id;
        public double memberBalance;
        public String identityImage;
        public int identityImageStatus;

        public List<HonourInfo> honours;

    }

    public class HonourInfo {
        public String vipname;
    }


}
