/*
 * Attribute arrays paired with index constants, where each index selects a slot in the array named
 * by its prefix. For example, Fragment_android_tag is 2, which picks Fragment[2], 16842961.
 */
package androidx.fragment;

public final class R$styleable {
    public static int Fragment_android_id = 1;
    public static int Fragment_android_name = 0;
    public static int Fragment_android_tag = 2;
    /**
     * FragmentContainerView has only two slots, so its name index 0 reads 16842755 and its tag
     * index 1 reads 16842961. These are the same IDs that Fragment keeps at indexes 0 and 2.
     */
    public static int FragmentContainerView_android_name = 0;
    public static int FragmentContainerView_android_tag = 1;
    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968632, 2130969348};
    public static int[] FontFamily = {2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216};
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969208, 2130969217, 2130969218, 2130969219, 2130970216};
    public static int[] Fragment = {16842755, 16842960, 16842961};
    public static int[] FragmentContainerView = {16842755, 16842961};
    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] GradientColorItem = {16843173, 16844052};
}
