package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Stand-in for AMap's place search (com.amap.api.services.poisearch.PoiSearch): AMap's server is
 * not reachable, so it searches the small list in Places by keyword and type and, with a bound,
 * by distance (nearest first), and answers on the main thread. Every place lies in Beijing; the
 * query's city is not checked.
 */
public class PoiSearch {

    private static final int SUCCESS = 1000;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final HashMap<PoiItem, Float> distances = new HashMap<>();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < Places.LIST.length; i++) {
            Object[] place = Places.LIST[i];
            String name = (String) place[0];
            String type = (String) place[1];
            String address = (String) place[2];
            if (!(name.contains(query.keyword) || address.contains(query.keyword)) || !type.contains(query.type)) {
                continue;
            }
            float distance = 0;
            if (bound != null) {
                distance = AMapUtils.calculateLineDistance(
                        new LatLng(bound.center.getLatitude(), bound.center.getLongitude()),
                        new LatLng((Double) place[3], (Double) place[4]));
                if (distance > bound.radius) {
                    continue;
                }
            }
            PoiItem item = new PoiItem(String.valueOf(i + 1), new LatLonPoint((Double) place[3], (Double) place[4]), name, address);
            found.add(item);
            distances.put(item, distance);
        }
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Float.compare(distances.get(a), distances.get(b));
            }
        });
        int from = Math.min(found.size(), Math.max(0, query.pageNum) * query.pageSize);
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, SUCCESS);
                }
            }
        });
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private int pageSize = 20;
        private int pageNum;

        /** Null or empty keyword and type match every place. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /** Places within radius metres of the centre. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
