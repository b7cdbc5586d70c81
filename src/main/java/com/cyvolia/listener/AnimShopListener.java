/*
 * Callbacks for a counter's add and delete steps, reporting the current count and, on failure,
 * which limit stopped it.
 */
package com.cyvolia.listener;

public interface AnimShopListener {
    // 失败类型
    public enum FailType {
        COUNT_MAX,    // 数量达到最大值
        COUNT_MIN,     // 数量达到最小值
    }

    // 增加成功
    void onAddSuccess(int currentCount);

    // 增加失败
    void onAddFailed(int currentCount, FailType failType);

    // 删除成功
    void onDelSuccess(int currentCount);

    // 删除失败
    void onDelFaild(int currentCount, FailType failType);
}
