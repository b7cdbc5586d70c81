/*
 * Wraps a status and message around a list of CommentImageInfo entries, each of which carries its
 * own photos.
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.List;

public class CommentImageBean implements Serializable {
    public static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public List<CommentImageInfo> data;
}
