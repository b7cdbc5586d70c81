package com.alpha.knight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.alpha.knight.view.MToolbar;

import rx.functions.Action1;

/**
 * Base of the app's fragments. Subclasses inflate their layout once into mView (with mInflater)
 * and return it from onCreateView.
 */
public abstract class BaseFragment extends Fragment {

    /** The host screen, set in onAttach. */
    public BaseActivity act;
    public LayoutInflater mInflater;
    public View mView;
    /** The view with id "toolbar" in mView, found by initToolbar. */
    public MToolbar toolbar;
    /** Screen width in px. */
    public int displayWidth;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);
        displayWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void initToolbar() {
        View view = mView.findViewById(R.id.toolbar);
        toolbar = view instanceof MToolbar ? (MToolbar) view : null;
    }

    public void setTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    public void setTitleColor(Activity activity, int colorRes) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public void click(View view, Action1<Object> action) {
        act.click(view, action);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(act, cls));
    }
}
