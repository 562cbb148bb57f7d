/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.norrarix.message.view;

public class WaterMarkInfo {
}
