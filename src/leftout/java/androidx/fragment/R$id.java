/*
 * Three view ID constants, all non-final statics that are read at runtime rather than inlined.
 */
package androidx.fragment;

public final class R$id {
    public static int fragment_container_view_tag = 2131362790;
    public static int special_effects_controller_view_tag = 2131364187;
    public static int visible_removing_fragment_view_tag = 2131364837;
}
