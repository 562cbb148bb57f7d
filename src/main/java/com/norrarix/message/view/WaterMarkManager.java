/*
 * Holds package-level static state: WaterMarkView instances and content strings.
 */
package com.norrarix.message.view;

import java.util.ArrayList;
import java.util.List;

public class WaterMarkManager {

    static List<WaterMarkView> LIST = new ArrayList<>();
    static String[] CONTENT;

}
