/*
 * Hands each push message to the implementer as a NotifyCustomBean.
 */
package com.alpha.knight.listener;

import com.alpha.knight.bean.NotifyCustomBean;

public interface PushEventHandlerListener {

    void onMessage(NotifyCustomBean bean);
}
