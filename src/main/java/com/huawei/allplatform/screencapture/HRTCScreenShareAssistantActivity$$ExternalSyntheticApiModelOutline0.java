/*
 * Declares an empty final class with no members in the screen capture package.
 */
package com.huawei.allplatform.screencapture;

public final class HRTCScreenShareAssistantActivity$$ExternalSyntheticApiModelOutline0 {
}
