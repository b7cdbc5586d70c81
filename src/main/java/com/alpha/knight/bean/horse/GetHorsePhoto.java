/*
 * Wraps a status, message, result flag and list of photo records, each holding an image URL with
 * its pixel width and height.
 */
package com.alpha.knight.bean.horse;

import java.io.Serializable;
import java.util.List;

public class GetHorsePhoto implements Serializable {

    private static final long serialVersionUID = -2034838654151599403L;
	public int status;
    public String message;
    public List<HorsePhoto> data;
    public boolean result;

    /**
     * As an inner class, each HorsePhoto needs an enclosing GetHorsePhoto instance to be created.
     */
    public class HorsePhoto implements Serializable{
        public int id;
        public int userid;
        public int horseid;
        public String imgurl;
        public int width;
        public int height;
    }
}
