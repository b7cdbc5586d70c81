/*
 * Holds a balance-log response whose entries double as rows for a multi-type list adapter, where
 * each entry's type picks either a content row or a header row.
 */
package com.alpha.knight.bean.race;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class GetRaceBalanceLogs implements Serializable {

    public String message;

    public int status;

    public List<RaceBalanceLogs> datas;

    /**
     * getItemType returns type, so an entry whose type stays 0 is a CONTENT row, while the time
     * constructor makes a HEAD row carrying only the time.
     */
    public static class RaceBalanceLogs implements Serializable, MultiItemEntity {
        public static final int CONTENT = 0;
        public static final int HEAD = 1;

        public String remark;
        public String time;
        public double value;
        public int id;
        public double balance;

        public int type;

        @Override public int getItemType() {
            return type;
        }

        public RaceBalanceLogs(String time) {
            this.time = time;
            this.type = HEAD;
        }
    }
}
