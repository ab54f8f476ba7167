/*
 * Adds lookups on top of ServerInfo's group and item model. The current group comes from
 * getGroupKey and an item is found within it by id. The theme, prepare and billing-type getters
 * turn null into "".
 */
package com.solsatra.android.GAND.GloftHA46.iab;

/**
 * The billing profile as the purchase paths read it: per-item values of the selected group and the
 * selected item's billing type, dialog theme and prepare flag ("" when the feed has none).
 */
final class BillingProfile extends ServerInfo {

    String getItemValue(String id, String key) {
        // A hidden key (null) reads as no value, which compares unequal to any text.
        if (key == null) {
            return "";
        }
        ServerGroup group = getGroup(getGroupKey());
        // A missing group or a null id yields null, so a hidden key ("") can be told apart from an
        // absent item or value (null). The getters below then merge both through orEmpty.
        ServerItem item = group != null && id != null ? group.getItem(id) : null;
        return item != null ? item.getValue(key) : null;
    }

    String getBillingType() {
        return orEmpty(getItemType());
    }

    String getDialogTheme() {
        return orEmpty(getItemValue(getSelectedId(), "theme"));
    }

    String getPrepareFlag() {
        return orEmpty(getItemValue(getSelectedId(), "prepare"));
    }

    String getPrice() {
        // Pass-through that keeps null; unlike the three getters above, it does not use orEmpty.
        return getLocalizedPrice();
    }

    String getPriceMessage() {
        return getPriceText();
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
