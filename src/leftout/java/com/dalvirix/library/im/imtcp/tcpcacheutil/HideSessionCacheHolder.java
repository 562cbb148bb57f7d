/*
 * Keeps hidden session ids in a static in-memory list mirrored to UserHolder storage. Reads fall
 * back to UserHolder's stored list while the in-memory list is empty. Save and remove edit the
 * in-memory list, then write the whole list back. initMkvData should run before any save or
 * remove, because those persist only the in-memory list and would otherwise replace stored ids
 * with a list that lacks them.
 */
package com.dalvirix.library.im.imtcp.tcpcacheutil;

import com.norrarix.common.util.UserHolder;

import java.util.ArrayList;

/**
 * hideSessionId 的缓存, 持久化通过 UserHolder (mkv)
 * 本类存放建立hideSessionId缓存的的方法
 */
public final class HideSessionCacheHolder {

    public static final HideSessionCacheHolder INSTANCE = new HideSessionCacheHolder();
    /**
     * Shared by every caller through this static field; saveHideSessionId keeps each id in it at
     * most once.
     */
    private static final ArrayList<String> hideSessionIdCacheList = new ArrayList<>();

    private HideSessionCacheHolder() {
    }

    /**
     * 初始化
     */
    public final void initMkvData() {
        ArrayList<String> hideSessionIdList = getHideSessionIdList();
        if (hideSessionIdList != null) {
            ArrayList<String> hideSessionIdCacheList = HideSessionCacheHolder.hideSessionIdCacheList;
            hideSessionIdCacheList.clear();
            hideSessionIdCacheList.addAll(hideSessionIdList);
        }
    }

    /**
     * 获取
     */
    public final ArrayList<String> getHideSessionIdList() {
        // When the cache has entries this returns the live list itself, so a caller that modifies
        // the result changes the cache.
        ArrayList<String> tmpList = hideSessionIdCacheList;
        if (tmpList.isEmpty()) {
            return UserHolder.INSTANCE.getHideSessionIdList();
        } else {
            return tmpList;
        }
    }

    /**
     * 存
     */
    public final void saveHideSessionId(String sessionId) {
        if (sessionId != null) {
            ArrayList<String> list = hideSessionIdCacheList;
            if (!list.contains(sessionId)) {
                list.add(sessionId);
            }
            UserHolder.INSTANCE.saveHideSessionIdList(list);
        }
    }

    /**
     * 清
     */
    public final void removeHideSessionId(String sessionId) {
        if (sessionId != null) {
            ArrayList<String> list = hideSessionIdCacheList;
            if (list.contains(sessionId)) {
                list.remove(sessionId);
            }
            UserHolder.INSTANCE.saveHideSessionIdList(list);
        }
    }

    /**
     * 是否包含
     */
    public final boolean checkSessionIdIsHide(String sessionId) {
        if (sessionId != null) {
            ArrayList<String> list = getHideSessionIdList();
            if (list != null) {
                return list.contains(sessionId);
            }
        }
        return false;
    }
}
