/*
 * Request callbacks: start, finish, and success or failure with untyped payloads.
 */
package com.alpha.knight.listener;

public interface IResponseListener {
    void onReqStart();
    void onFinish();
    void onSuccess(Object responseMsg);
    void onFailure(Object failureMsg);
}
