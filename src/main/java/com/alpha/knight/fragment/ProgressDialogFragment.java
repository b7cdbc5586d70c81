/*
 * A progress dialog without a frame: the style and the non-cancelable flag are set in onCreate,
 * before the dialog is built, and onCreateView inflates the progress layout.
 */
package com.alpha.knight.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alpha.knight.R;

public class ProgressDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back key nor a touch outside closes it, so the code that shows it must also
        // dismiss it.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ProgressDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress_dialog, null);
    }
}
