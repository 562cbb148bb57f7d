/*
 * Reads the IM server hosts from the environment config on each call. The file-id upload address
 * is the main host with the path appended directly, with no separator added.
 */
package com.dalvirix.library.im.imtcp;

import com.norrarix.common.base.EnvConfigKt;

public class ConstantImUrlUtil {
    public static String getTcpImHost() {
        return EnvConfigKt.getIM_SERVER();
    }
    public static String getTcpImOfflineHost(){
        return EnvConfigKt.getIM_OFFLINE_SERVER();
    }

    public static String getUploadFileId(){
        return getTcpImHost()+"file/id/v1";
    }
}
