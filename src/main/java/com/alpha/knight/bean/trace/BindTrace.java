/*
 * Reply to a bind request, carrying a status code, a message and one integer result in data.
 */
package com.alpha.knight.bean.trace;

import java.io.Serializable;

/**
 * 绑定
 */
public class BindTrace implements Serializable {

	private static final long serialVersionUID = -2034838654151599403L;


	public int status;
	public String message;
	public int data;

}
