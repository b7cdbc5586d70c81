/*
 * Single callback, onBottom, with no arguments and no result.
 */
package com.alpha.knight.listener;

public interface OnScrollToBottomListener {
    void onBottom();
}
