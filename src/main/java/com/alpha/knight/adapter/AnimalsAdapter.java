package com.alpha.knight.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter base that holds the item list; subclasses create and bind the rows and
 * cast the items to their own type.
 */
public abstract class AnimalsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final ArrayList<Object> items = new ArrayList<>();

    /** The adapter's own list (changes to it show after a notify). */
    public List<Object> getValue() {
        return items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /** Appends the items at the end, keeping their order. */
    public void addAllProjectData(Collection<?> data) {
        if (data != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
