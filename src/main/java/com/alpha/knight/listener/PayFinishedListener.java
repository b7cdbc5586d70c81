/*
 * Reports a payment outcome: success, or failure with an int code and extra text.
 */
package com.alpha.knight.listener;

public interface PayFinishedListener {

    void onPaySuccess();

    void onPayFailed(int msg, final String extra_msg);
}
