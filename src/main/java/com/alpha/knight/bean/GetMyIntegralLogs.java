/*
 * Holds a status, message, time and a list of IntegralLog entries. Each entry reports its own type
 * field as its item type, so a multi-item list adapter can tell header rows from content rows.
 */
package com.alpha.knight.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class GetMyIntegralLogs implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public String time;
    public List<IntegralLog> datas;

    /**
     * The int field type doubles as the item type: 0 (CONTENT) marks a normal entry and 1 (HEAD)
     * marks a header row. getItemType returns any other value unchanged.
     */
    public static class IntegralLog implements Serializable, MultiItemEntity {
        private static final long serialVersionUID = -2034838654151599403L;
        public static final int CONTENT = 0;
        public static final int HEAD = 1;
        public int operatorid;
        public String operatorname;
        public String remark;
        public int id;
        public int userid;
        public int type;
        public int value;
        public int balance;
        public int orderid;
        public int refundid;
        public int raceid;
        public int statementType;
        public String time;

        // Creates a header item that only carries a time label
        public IntegralLog(String time) {
            this.time = time;
            this.type = HEAD;
        }

        @Override
        public int getItemType() {
            return type;
        }

    }
}
