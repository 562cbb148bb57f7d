/*
 * Keeps ids, passed as uid, in a static in-memory list mirrored to UserHolder's open-top id list.
 * Reads use the stored list while the in-memory one is empty, and save or remove update memory and
 * then persist the whole list. Call initMkvData before saving or removing, since those write only
 * the in-memory list and would drop stored ids not yet loaded. A null uid is ignored everywhere,
 * and checkUserIdIsOpenTop then returns false.
 */
package com.dalvirix.library.im.imtcp.tcpcacheutil;

import com.norrarix.common.util.UserHolder;

import java.util.ArrayList;

/**
 * 置顶会话 id 的缓存, 持久化通过 UserHolder
 */
public final class OpenTopCacheHolder {

    public static final OpenTopCacheHolder INSTANCE = new OpenTopCacheHolder();
    private static final ArrayList<String> openTopCacheList = new ArrayList<>();

    private OpenTopCacheHolder() {
    }

    /**
     * 初始化
     */
    public final void initMkvData() {
        ArrayList<String> openTopList = getOpenTopList();
        if (openTopList != null) {
            ArrayList<String> openTopCacheList = OpenTopCacheHolder.openTopCacheList;
            openTopCacheList.clear();
            openTopCacheList.addAll(openTopList);
        }
    }

    /**
     * 获取
     */
    public final ArrayList<String> getOpenTopList() {
        ArrayList<String> temList = openTopCacheList;
        if (temList.isEmpty()) {
            return UserHolder.INSTANCE.getOpenTopIdList();
        } else {
            return temList;
        }
    }

    /**
     * 存
     */
    public final void saveOpenTopId(String uid) {
        if (uid != null) {
            ArrayList<String> list = openTopCacheList;
            // The list is written to UserHolder even when the id was already present and nothing
            // changed.
            if (!list.contains(uid)) {
                list.add(uid);
            }
            UserHolder.INSTANCE.saveOpenTopIdList(list);
        }
    }

    /**
     * 清
     */
    public final void removeOpenTopId(String uid) {
        if (uid != null) {
            ArrayList<String> list = openTopCacheList;
            if (list.contains(uid)) {
                list.remove(uid);
            }
            UserHolder.INSTANCE.saveOpenTopIdList(list);
        }
    }

    /**
     * 是否包含
     */
    public final boolean checkUserIdIsOpenTop(String uid) {
        if (uid != null) {
            ArrayList<String> list = getOpenTopList();
            if (list != null) {
                return list.contains(uid);
            }
        }
        return false;
    }
}
