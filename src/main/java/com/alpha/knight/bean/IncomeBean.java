/*
 * Holds a status, message, a total income as a double and a list of IncomeInfo entries, each with
 * ids of the related order, appointment, horse and race.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IncomeBean implements Serializable {
    public static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public double income;
    public String message;
    public ArrayList<IncomeInfo> datas;

    public class IncomeInfo implements Serializable {
        /**
         * value and balance are doubles, while ids and codes such as action, balanceFrom,
         * statementType and orderType are ints.
         */
        public int action;
        public int appointmentid;
        public double balance;
        public int balanceFrom;
        public int crowdfundingIncomeLogId;
        public int id;
        public int userid;
        public double value;
        public int horseid;
        public String time;
        public String remark;
        public int statementType;
        public int orderType;
        public int orderid;
        public String operatorName;
        public int raceid;
    }
}
