package com.alpha.knight.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen turning on and off while a listener is registered.
 */
public class ScreenObserver {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    private final Context context;
    private ScreenStateListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            }
        }
    };

    public ScreenObserver(Context context) {
        this.context = context;
    }

    public void requestScreenStateUpdate(ScreenStateListener listener) {
        stopScreenStateUpdate();
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
    }

    public void stopScreenStateUpdate() {
        if (listener != null) {
            context.unregisterReceiver(receiver);
            listener = null;
        }
    }
}
