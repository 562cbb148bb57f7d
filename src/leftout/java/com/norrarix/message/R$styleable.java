/*
 * Pairs int attribute arrays with named index fields that select positions inside them. The
 * LineWaveVoiceView_ fields run 0 to 5 over a six-entry array, and the WaterMarkView_ fields run 0
 * to 8 over a nine-entry array. The arrays are public and not final, so both the references and
 * their entries can change at run time.
 */
package com.norrarix.message;

public final class R$styleable {
    public static int LineWaveVoiceView_voiceLineColor = 0;
    public static int LineWaveVoiceView_voiceLineWidth = 1;
    public static int LineWaveVoiceView_voiceText = 2;
    public static int LineWaveVoiceView_voiceTextColor = 3;
    public static int LineWaveVoiceView_voiceTextSize = 4;
    public static int LineWaveVoiceView_voiceType = 5;
    public static int WaterMarkView_water_mark_align = 0;
    public static int WaterMarkView_water_mark_degree = 1;
    public static int WaterMarkView_water_mark_dx = 2;
    public static int WaterMarkView_water_mark_dy = 3;
    public static int WaterMarkView_water_mark_sync = 4;
    public static int WaterMarkView_water_mark_text = 5;
    public static int WaterMarkView_water_mark_textBold = 6;
    public static int WaterMarkView_water_mark_textColor = 7;
    public static int WaterMarkView_water_mark_textSize = 8;
    /**
     * Indexed by the LineWaveVoiceView_ fields; for example, LineWaveVoiceView_voiceType is 5 and
     * picks the last entry, 2130970268.
     */
    public static int[] LineWaveVoiceView = new int[]{2130970263, 2130970264, 2130970265, 2130970266, 2130970267, 2130970268};
    /**
     * A one-entry array with no matching index field in this class, so its only valid index is 0.
     */
    public static int[] RoundBackChange = new int[]{2130969853};
    /**
     * WaterMarkView_water_mark_textSize, which is 8, reads the final entry 2130970278; an index
     * above 8 throws ArrayIndexOutOfBoundsException.
     */
    public static int[] WaterMarkView = new int[]{2130970270, 2130970271, 2130970272, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278};
}
