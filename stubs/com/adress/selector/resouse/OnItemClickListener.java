// Small working replacement for the address selector module's OnItemClickListener.
package com.adress.selector.resouse;

/** Hears the picks made in an AddressSelector. */
public interface OnItemClickListener {
    /**
     * A place was picked; the listener answers with {@link AddressSelector#setCities} for the next
     * level.
     *
     * @param tabPosition the level (tab index) it was picked on
     * @param itemCount   its position in that level's list
     */
    void itemClick(AddressSelector selector, CityInterface city, int tabPosition, int itemCount);

    /** Whether the choice is complete (the last pick has nothing below it). */
    void isChoiceFinish(boolean flag);
}
