/*
 * Filled by ServerXmlHandler during a parse and read through getters afterwards. Root and alt
 * attributes sit in two ServerItem maps; groups are held in a LinkedHashMap by their key
 * attribute, so iteration follows each key's first appearance, and each key keeps every group that
 * used it in feed order.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The parsed billing feed: the attributes of its root element and of its "alt" element, three
 * "extra" texts and the groups, listed by their key in feed order.
 */
final class ServerData {

    final ServerItem values = new ServerItem();
    final ServerItem altValues = new ServerItem();
    final ArrayList<String> extras = new ArrayList<String>();
    /**
     * LinkedHashMap accepts a null key, so all groups without a key attribute share one list under
     * null.
     */
    final LinkedHashMap<String, ArrayList<ServerGroup>> groups = new LinkedHashMap<String, ArrayList<ServerGroup>>();

    String getName() {
        // These getters return null when the attribute is absent.
        return values.getValue("name");
    }

    String getVersion() {
        return values.getValue("version");
    }

    String getDefaultHost() {
        return values.getValue("default_host");
    }

    String getMainHost() {
        return values.getValue("main_host");
    }

    String getBackupHost() {
        return values.getValue("backup_host");
    }

    String getPrimaryHost() {
        return values.getValue("primary_host");
    }

    String getSecondaryHost() {
        return values.getValue("secondary_host");
    }

    String getValue(String key) {
        return values.getValue(key);
    }

    String getAltValue(String key) {
        return altValues.getValue(key);
    }

    String getFirstExtra() {
        return getExtra(0);
    }

    String getSecondExtra() {
        return getExtra(1);
    }

    String getThirdExtra() {
        return getExtra(2);
    }

    private String getExtra(int index) {
        // A missing extra reads as an empty string, unlike the attribute getters, which return
        // null.
        return index < extras.size() ? extras.get(index) : "";
    }

    int getCount() {
        int count = 0;

        // Counts groups, not items: two groups sharing one key count as 2.
        for (ArrayList<ServerGroup> list : groups.values()) {
            count += list.size();
        }

        return count;
    }

    ServerGroup getGroup(String key) {
        ArrayList<ServerGroup> list = getGroupList(key);

        // addGroup never leaves an empty list, but one is still treated as no group.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    ArrayList<ServerGroup> getGroupList(String key) {
        // A null key returns null, so groups stored under null are reached only through getCount
        // and updateValue.
        return key == null ? null : groups.get(key);
    }

    void addGroup(String key, ServerGroup group) {
        // Repeated keys append to the existing list instead of replacing it.
        ArrayList<ServerGroup> list = groups.get(key);

        if (list == null) {
            list = new ArrayList<ServerGroup>();
            groups.put(key, list);
        }

        list.add(group);
    }

    // Sets the value on every item with this id, in whichever groups it appears.
    void updateValue(String itemId, String key, String value) {
        for (ArrayList<ServerGroup> list : groups.values()) {
            for (ServerGroup group : list) {
                ServerItem item = group.getItem(itemId);

                if (item != null) {
                    item.setValue(key, value);
                }
            }
        }
    }
}
