/*
 * Response model listing users as DataBean entries with location, follow state and display names.
 * Each entry also keeps a private sortLetters value that is read and written through its getter
 * and setter.
 */
package com.alpha.knight.bean.dynamic;

import java.io.Serializable;
import java.util.List;

public class DynamicFansBean implements Serializable {
    /**
     * 串行ID
     */
    public static final long serialVersionUID = -2034838654151599403L;

    public String message;
    public int status;
    public List<DataBean> data;

    public static class DataBean {

        public int length;
        public boolean horse_owner;

        public int userid;
        public int coachid;
        public double latitude, longitude;
        public boolean isattention;

        /**
         * It starts as an empty string rather than null, so code comparing or grouping by it needs
         * no null check unless setSortLetters is given null.
         */
        private String sortLetters = "";

        public String title, nickname, address, headurl, remarkname, honour;


        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }


}
