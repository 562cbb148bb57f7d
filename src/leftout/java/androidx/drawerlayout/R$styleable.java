/*
 * Attribute arrays for styled-attribute lookups, with index constants that each select a slot in
 * the array sharing their prefix.
 */
package androidx.drawerlayout;

public final class R$styleable {
    /**
     * The index 0 selects DrawerLayout[0], which is 2130969095 and the array's only slot.
     */
    public static int DrawerLayout_elevation = 0;
    /**
     * These color, font and gradient arrays match the same-named arrays in the other packages'
     * styleable classes entry for entry. Their entries ascend, and reordering them would shift the
     * attribute each slot holds.
     */
    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968632, 2130969348};
    public static int[] DrawerLayout = {2130969095};
    public static int[] FontFamily = {2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216};
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969208, 2130969217, 2130969218, 2130969219, 2130970216};
    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] GradientColorItem = {16843173, 16844052};
}
