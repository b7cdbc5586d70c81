/*
 * Holds a status, message, time and a list of TaskInfo entries; each task has a limit count, a
 * coin amount, a name, a remark, a type and a finished flag.
 */
package com.alpha.knight.bean;

import java.util.List;

/**
 * @describe 获取积分任务
 */

public class GetTasks {
    public int status;
    public String message;
    public String time;
    public List<TaskInfo> datas;

    public static class TaskInfo {
        public int limitcount;
        public int coin;
        public String remark;
        public String name;
        public int type;
        public boolean isfinish;
    }
}
