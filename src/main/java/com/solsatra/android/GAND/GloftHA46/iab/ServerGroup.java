/*
 * Keeps attributes in one ServerItem and items in a LinkedHashMap, whose insertion order
 * getDefaultId depends on.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import java.util.LinkedHashMap;

/**
 * A group of the billing feed: its attributes and its items by id. Without a "default" attribute
 * the first item is the default one.
 */
final class ServerGroup {

    private final ServerItem attributes = new ServerItem();
    private final LinkedHashMap<String, ServerItem> items = new LinkedHashMap<String, ServerItem>();

    String getId() {
        return attributes.getValue("id");
    }

    String getExtra() {
        return attributes.getValue("extra");
    }

    String getDefaultId() {
        String id = attributes.getValue("default");

        if (id == null) {
            // Example: no default attribute and items "a" then "b" give "a"; with no items the
            // empty id is returned and getItem then finds nothing.
            id = items.isEmpty() ? "" : items.keySet().iterator().next();
        }

        return id;
    }

    String getValue(String key) {
        return attributes.getValue(key);
    }

    void setValue(String key, String value) {
        attributes.setValue(key, value);
    }

    ServerItem getItem(String id) {
        return id == null ? null : items.get(id);
    }

    ServerItem getDefaultItem() {
        return getItem(getDefaultId());
    }

    void addItem(String id, ServerItem item) {
        // A null id is stored under the empty string, so two items without an id overwrite each
        // other; a repeated id replaces the item but keeps its first position.
        items.put(id == null ? "" : id, item);
    }
}
