/*
 * Feeds a grid of city names, showing one text per entry from the caller's list. Each recycled
 * view carries a holder in its tag, so the text view is looked up only when the view is first
 * inflated. Later binds just reset its text.
 */
package com.alpha.knight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alpha.knight.R;
import com.alpha.knight.bean.CityInfo;

import java.util.ArrayList;

public final class HotCityGridAdapter extends BaseAdapter {

    private ArrayList<CityInfo> list = new ArrayList<>();
    private Context context;

    public HotCityGridAdapter(Context context, ArrayList<CityInfo> list) {
        // The caller's list object is kept as is and replaces the empty list this field starts
        // with.
        this.list = list;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        // A new view and holder are created only when there is no recycled view to reuse.
        // Otherwise the holder is read back from the tag.
        if (convertView == null) {
            myHolder = new MyHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.city_hot_item_layout, null);
            convertView.setTag(myHolder);

            myHolder.textView = (TextView) convertView.findViewById(R.id.city_hot_text);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        myHolder.textView.setText(list.get(position).getCityName());

        return convertView;
    }

    private final class MyHolder {
        TextView textView;
    }
}
