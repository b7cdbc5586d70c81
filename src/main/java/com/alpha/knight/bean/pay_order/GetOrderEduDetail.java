/*
 * Models a response listing coach and horse entries for an order: EvaluateBean holds one Evaluate
 * list under coachscore and another under horsescore.
 */
package com.alpha.knight.bean.pay_order;

import java.io.Serializable;
import java.util.List;

public class GetOrderEduDetail implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;

    public int status;
    public String message;
    public int obj;

    public EvaluateBean data;
    public class EvaluateBean implements Serializable{
        private static final long serialVersionUID = -2034838654151599403L;
        public List<Evaluate> coachscore;
        public List<Evaluate> horsescore;
    }

    public class Evaluate implements Serializable{
        private static final long serialVersionUID = -2034838654151599403L;
        public int id;
        public String coachname;
        public String headurl;
        public String horsename;

        /**
         * Sets only id, coachname and headurl, so horsename stays null. Evaluate is a non-static
         * inner class, so code creates it as outer.new Evaluate(...).
         */
        public Evaluate(int id, String coachname, String headurl){
            this.id = id;
            this.coachname = coachname;
            this.headurl = headurl;
        }
    }
}
