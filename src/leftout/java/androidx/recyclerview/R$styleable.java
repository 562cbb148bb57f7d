/*
 * Attribute arrays and index constants for styled-attribute reads. The twelve RecyclerView
 * indexes, 0 to 11, each cover one slot of the twelve-entry RecyclerView array, with no slot left
 * over.
 */
package androidx.recyclerview;

public final class R$styleable {
    /**
     * RecyclerView_spanCount is 10, so it reads RecyclerView[10], which is 2130969910. Likewise,
     * layoutManager is 8 and reads 2130969358.
     */
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_orientation = 0;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;
    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968632, 2130969348};
    public static int[] FontFamily = {2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216};
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969208, 2130969217, 2130969218, 2130969219, 2130970216};
    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] GradientColorItem = {16843173, 16844052};
    /**
     * Entries run in ascending order, and the indexes above depend on that order. Inserting an
     * entry ahead of slot 8 would make layoutManager read the wrong attribute.
     */
    public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969358, 2130969763, 2130969910, 2130969982};
}
