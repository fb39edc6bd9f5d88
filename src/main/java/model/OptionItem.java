/*
 * A plain mutable record for one list entry. The header and divider flags start false and can be
 * set after construction.
 */
package model;

/**
 * One row of the settings list: its title, icon and the tag OptionsAdapter dispatches a click by.
 */
public final class OptionItem {
    public String title;
    public int iconRes;
    public String tag;
    public boolean isHeader;
    public boolean isDivider;

    public OptionItem(String title, int iconRes, String tag) {
        this.title = title;
        this.iconRes = iconRes;
        this.tag = tag;
    }
}
