package com.alpha.knight.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alpha.knight.activity.PoiActivity;

/**
 * Row of services near the race ground (food, hotels, parking, petrol). initData gives the
 * ground's position and shows the row; a tap opens PoiActivity with a map search for that kind of
 * place around the ground.
 */
public class NearRaceServiceView extends LinearLayout {

    private static final String[] SERVICES = {"美食", "酒店", "停车场", "加油站"};

    private double mLongitude;
    private double mLatitude;

    public NearRaceServiceView(Context context) {
        this(context, null);
    }

    public NearRaceServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearRaceServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (final String service : SERVICES) {
            TextView tv = new TextView(context);
            tv.setText(service);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad, 0, pad);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSearch(service);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void initData(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
        setVisibility(VISIBLE);
    }

    private void openSearch(String keyword) {
        String url = "https://uri.amap.com/search?keyword=" + Uri.encode(keyword)
                + "&center=" + mLongitude + "," + mLatitude + "&view=map&coordinate=gaode&callnative=0";
        Intent intent = new Intent(getContext(), PoiActivity.class);
        intent.putExtra("url", url);
        getContext().startActivity(intent);
    }
}
