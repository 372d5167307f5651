/*
 * One entry in the bind list: an icon resource id, a type, a display name and a binding flag.
 */
package smwl.model;

/**
 * 绑定列表中的一个渠道。
 */
public class BindChannelItem {
    public int iconId;
    public int type;
    public String name;
    public boolean binding;
}
