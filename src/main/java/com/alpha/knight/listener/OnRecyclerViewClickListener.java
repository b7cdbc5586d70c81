/*
 * Reports a click or a long click on a list item by its position.
 */
package com.alpha.knight.listener;

public interface OnRecyclerViewClickListener {
    void onClick(int position);
    void onLongClick(int position);
}
