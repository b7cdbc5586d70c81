package com.alpha.knight.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alpha.knight.R;

/**
 * Search box with two lists under it: the hot-word tips while the box is empty and the
 * auto-complete list while typing (each change asks the listener to refresh it). The keyboard's
 * search key or a tap on a list row starts the search.
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        void onRefreshAutoComplete(String text);

        void onSearch(String text);
    }

    private final EditText mInput;
    private final ListView mTipsList;
    private final ListView mAutoCompleteList;
    private SearchViewListener mListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mInput = new EditText(context);
        mInput.setHint(R.string.search_hint);
        mInput.setSingleLine();
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mInput.setPadding(pad, pad, pad, pad);
        mTipsList = new ListView(context);
        mAutoCompleteList = new ListView(context);
        mAutoCompleteList.setVisibility(GONE);
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mTipsList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAutoCompleteList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean empty = TextUtils.isEmpty(s);
                mTipsList.setVisibility(empty ? VISIBLE : GONE);
                mAutoCompleteList.setVisibility(empty ? GONE : VISIBLE);
                if (!empty && mListener != null) {
                    mListener.onRefreshAutoComplete(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mInput.length() > 0) {
                    search(mInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
        AdapterView.OnItemClickListener rowClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(String.valueOf(parent.getItemAtPosition(position)));
            }
        };
        mTipsList.setOnItemClickListener(rowClick);
        mAutoCompleteList.setOnItemClickListener(rowClick);
    }

    private void search(String text) {
        if (mListener != null) {
            mListener.onSearch(text);
        }
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    public void setTipsHintAdapter(ArrayAdapter<String> adapter) {
        mTipsList.setAdapter(adapter);
    }

    public void setAutoCompleteAdapter(ArrayAdapter<String> adapter) {
        mAutoCompleteList.setAdapter(adapter);
    }
}
