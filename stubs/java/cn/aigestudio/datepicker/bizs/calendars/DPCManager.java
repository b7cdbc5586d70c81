/** Stand-in for the calendar DatePicker (cn.aigestudio.datepicker): the days to mark, shared by every calendar view. */
package cn.aigestudio.datepicker.bizs.calendars;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DPCManager {

    private static final DPCManager INSTANCE = new DPCManager();

    private final Set<String> decorDates = new HashSet<>();

    private DPCManager() {
    }

    public static DPCManager getInstance() {
        return INSTANCE;
    }

    /** Adds days to mark, each "yyyy-MM-dd" (or "yyyy-M-d"); a time after 'T' or a space is ignored. */
    public void setDecorBG(List<String> dates) {
        for (String date : dates) {
            String[] parts = date.trim().split("[T ]")[0].split("-");
            if (parts.length >= 3) {
                decorDates.add(key(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
            }
        }
    }

    public void clearDecor() {
        decorDates.clear();
    }

    /** month counted from 1. */
    public boolean isDecorBG(int year, int month, int day) {
        return decorDates.contains(key(year, month, day));
    }

    private static String key(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }
}
