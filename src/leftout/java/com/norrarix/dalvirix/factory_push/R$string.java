/*
 * Holds the integer identifier for the system default channel string.
 */
package com.norrarix.dalvirix.factory_push;

public final class R$string {
  public static int system_default_channel = 2131952214;
}
