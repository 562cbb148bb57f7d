/*
 * Writes info-level log lines through android.util.Log while the public showLog flag is set,
 * turning any object into a tag and a message.
 */
package com.dalvirix.library.im.imtcp;

import android.util.Log;

public class Logger {

    public static boolean showLog = true;

    public static void i(Object tag, Object msg) {
        if (showLog) {
            Log.i(convertAsStringTag(tag), convertAsStringMsg(msg));
        }
    }

    /**
     * A String is used as is and a Class by its simple name; any other object is named by its
     * class's simple name, so passing this tags the line with the caller's class. Null becomes the
     * text null.
     */
    private static String convertAsStringTag(Object msg) {
        String msgStr;
        if (msg == null) {
            msgStr = "null";
        } else if (msg instanceof String) {
            msgStr = (String) msg;
        } else if (msg instanceof Class) {
            msgStr = ((Class) msg).getSimpleName();
        } else {
            msgStr = msg.getClass().getSimpleName();
        }
        return msgStr;
    }

    private static String convertAsStringMsg(Object msg) {
        String msgStr;
        if (msg == null) {
            msgStr = "null";
        } else {
            msgStr = msg.toString();
        }
        return msgStr;
    }

}
