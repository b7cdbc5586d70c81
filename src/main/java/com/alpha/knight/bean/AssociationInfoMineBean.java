/*
 * Wraps a status and message around one AssociationInfoMine record holding ids, a model number and
 * name, a user id, an address and date strings.
 */
package com.alpha.knight.bean;

import java.io.Serializable;

public class AssociationInfoMineBean {
    public int status;
    public String message;
    public AssociationInfoMine data;

    /**
     * Only this nested record is Serializable, so it can be serialized on its own while the outer
     * wrapper cannot.
     */
    public static class AssociationInfoMine implements Serializable {
        private static final long serialVersionUID = -2034838654151599403L;

        public int id;
        public int associationid;
        public int model;
        public String name;
        public String userid;
        public String address;
        public String validateDate;
        public String modelName;
        public String joinTime;
    }
}
