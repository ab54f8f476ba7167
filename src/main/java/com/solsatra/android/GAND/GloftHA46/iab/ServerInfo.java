/*
 * Fetches a billing profile from a server, parses the XML reply with a SAX reader into a
 * ServerData tree, and answers queries about its groups and items. The tree can be filled in two
 * ways: loadFromFeed blocks until XPlayer finishes a request and then parses the response, while
 * fetchProfile sends a query string and a JSON body through IABRequestHandler and hands the result
 * to a ProfileCallback. Once data is set, callers pick a group with selectGroup and optionally an
 * item with selectItem; the per-item getters then read fields of that item. The state shared by
 * all of these is data, groupKey and selectedId.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Build;
import android.text.TextUtils;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;
import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftHA46.Game;
import com.solsatra.android.GAND.GloftHA46.billing.common.AServerInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;

public class ServerInfo extends AServerInfo {

    /**
     * Id of the chosen item inside the group named by groupKey; null means nothing is chosen.
     * loadFromFeed and selectItem clear it before they try again, and selectGroup sets it to the
     * group's default id.
     */
    String selectedId;
    /**
     * Set only by selectGroup, which stores it before checking that the group exists, so
     * hasGroupKey can be true while no group matches this key.
     */
    private String groupKey;
    /**
     * Parsed server tree, null until parseSource completes a parse; while it is null, the getters
     * return null or 0.
     */
    private ServerData data;
    /**
     * Receives the SAX events from xmlReader; parseSource takes the finished ServerData from it
     * after each parse.
     */
    private ServerXmlHandler handler;
    /**
     * Filled as a side effect of buildRequestJson and then passed to ProfileCallback by
     * fetchProfile, so the JSON must be built before that callback is created.
     */
    private String userKey;
    
    private static String getFeedURL() {
        // The string table entry read here serves as the request URL for both loadFromFeed and
        // fetchProfile.
        return InAppBilling.getString(0, 141);
    }

    /**
     * parserFactory, saxParser, xmlReader, device and player are not declared here, so they are
     * inherited fields. Any exception stops the chain, and the fields after the failing step keep
     * their earlier values.
     */
    public ServerInfo() {
        super();

        selectedId = null;
        data = null;
        groupKey = null;
        userKey = null;
        
        try {
            parserFactory = SAXParserFactory.newInstance();

            saxParser = parserFactory.newSAXParser();

            xmlReader = saxParser.getXMLReader();

            handler = new ServerXmlHandler();

            // The handler must be attached before any parse, because parseSource reads its result
            // from this same handler.
            xmlReader.setContentHandler(handler);

            device = new Device();

            player = new XPlayer(device);
        } catch (Exception e) {
            // ignore
        }
    }

    private boolean hasGroupKey() {
        return groupKey != null;
    }

    private boolean isSelectionValid() {
        // Most item getters require this check: there must be both a chosen id and a group key,
        // though the group itself may be missing.
        return selectedId != null && hasGroupKey();
    }

    private String getEscapedCurrency() {
        // Builds on getPriceLabel, so this returns null whenever no valid selection exists.
        String currency = getPriceLabel();
        if (currency != null) {
            return escapeCurrencySigns(currency);
        }

        return null;
    }

    private String getPrimaryHost() {
        return data == null ? null : data.getPrimaryHost();
    }

    private String getSecondaryHost() {
        return data == null ? null : data.getSecondaryHost();
    }

    private ServerItem getSelectedItem() {
        return findItem(groupKey, selectedId);
    }
    
    /**
     * Replaces currency signs with numeric entity text and runs each step in a try block; if a
     * step throws, the text is returned as it stood at that point, with only some of the signs
     * replaced.
     */
    private static String escapeCurrencySigns(String text) {
        try {
            if (text.contains("\u0080")) {
                text = text.replaceAll("\u0080", "&#8364");// currency sign to HTML entity
            }
        } catch (Exception e) {
            return text;// The replace failed for some reason
        }

        try {
            if (text.contains("\u00a3")) {
                text = text.replaceAll("\u00a3", "&#163");
            }

            if (text.contains("$")) {
                // The dollar sign uses the literal replace rather than replaceAll, because as a
                // regex "$" only matches at the end of the input. For example, "9.99 $" becomes
                // "9.99 &#36".
                text = text.replace("$", "&#36");
            }
        } catch (Exception e) {
            return text;// The replace failed for some reason
        }
        return text;
    }

    
    /**
     * Builds the JSON request body. Every key comes from InAppBilling's string table, and the
     * values come from Device, Build and further table entries. It returns null if any put throws
     * JSONException, because retStr is only assigned after the last put succeeds.
     */
    private String buildRequestJson(Device d) {
        String retStr = null;

        JSONObject jObj = new JSONObject();

        try {
            // Keys come from the InAppBilling string table
            jObj.put(InAppBilling.getString(0, 163), "YOUR_PRODUCT_ID");
            jObj.put(InAppBilling.getString(0, 164), Device.getDemoCode());

            String firstParam = InAppBilling.getString(6, 1);

            // TextUtils.isEmpty is true for both null and "", so a missing table entry is sent as
            // "0" rather than being left out.
            if (TextUtils.isEmpty(firstParam)) {
                firstParam = "0";
            }

            jObj.put(InAppBilling.getString(0, 165), firstParam);

            String secondParam = InAppBilling.getString(7, 2);

            if (TextUtils.isEmpty(secondParam)) {
                secondParam = "0";
            }

            jObj.put(InAppBilling.getString(0, 169), secondParam);

            String clientId = "YOUR_CLIENT_ID";

            if (TextUtils.isEmpty(clientId)) {
                clientId = "0";
            }

            jObj.put(InAppBilling.getString(0, 170), clientId);

            jObj.put(InAppBilling.getString(0, 167), Device.getHDIDFV());

            jObj.put(InAppBilling.getString(0, 168), Device.getGLDID());

            jObj.put(InAppBilling.getString(0, 182), Device.getUserAgent());

            jObj.put(InAppBilling.getString(0, 183), Build.MODEL);

            // Stored in the field, not a local, because fetchProfile passes it on to
            // ProfileCallback after this method returns. The same value is also sent in the body
            // further down.
            userKey = InAppBilling.getString(10, 1);

            jObj.put(InAppBilling.getString(0, 178), InAppBilling.getString(11, 2));
            jObj.put(InAppBilling.getString(0, 179), InAppBilling.getString(12, 3));
            jObj.put(InAppBilling.getString(0, 180), InAppBilling.getString(13, 4));

            jObj.put(InAppBilling.getString(0, 181), userKey);

            // Only reached when every put succeeded.
            retStr = jObj.toString();
            
        } catch (JSONException e) {
            // ignore
        }

        return retStr;
    }
    
    private String getServerValue(String key) {
        // Returns null for a missing tree or a null key instead of passing the key on to
        // ServerData.
        return data == null || key == null ?
            null : data.getValue(key);
    }

    private String getServerAlt(String key) {
        return data == null || key == null ?
            null : data.getAltValue(key);
    }

    private void setData(ServerData data) {
        this.data = data;
    }

    /**
     * Sets one named field on an item in the group at position index of the list for groupKey. A
     * null groupKey is looked up as "". It does nothing when data, the list, the index or the item
     * is missing.
     */
    private void setItemValue(String groupKey, String id, String name,
        String value, int index)
    {
        if (data != null) {
            if (groupKey == null) {
                groupKey = "";
            }

            ArrayList<ServerGroup> list = data.getGroupList(groupKey);

            if (list != null) {
                if (index >= 0 && index < list.size()) {
                    ServerItem item;

                    // An empty id means the group's default item; any other id is looked up inside
                    // that group.
                    if ("".equals(id)) {
                        item = list.get(index).getDefaultItem();
                    } else {
                        item = list.get(index).getItem(id);
                    }

                    if (item != null) {
                        item.setValue(name, value);
                    }
                }
            }
        }
    }

    /**
     * data is replaced only after the parse returns normally. If parsing throws, the exception is
     * swallowed and the previous tree stays in place.
     */
    void parseSource(InputSource source) {
        try {
            xmlReader.parse(source);

            data = handler.getData();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Two-level lookup, first the group by key and then the item by id. It returns null if the
     * tree, the key or the group is missing.
     */
    private ServerItem findItem(String groupKey, String id) {
        ServerItem item = null;

        if (data != null && groupKey != null) {
            ServerGroup group = data.getGroup(groupKey);

            if (group != null) {
                item = group.getItem(id);
            }
        }

        return item;
    }

    /**
     * Builds the URL-encoded device and game query. Text values go through ValidateStringforURL,
     * but the roaming flag, device, model and serial key are appended as they are. fetchProfile
     * assembles the same parameters inline, so a change here must be repeated there.
     */
    private static String getDeviceQuery(Device d) {
        Locale defaultLocale = Locale.getDefault();

        StringBuffer sb = new StringBuffer();
        sb.append("game=" + Device.ValidateStringforURL(Device.getDemoCode()));

        sb.append("&network_country_ISO=" + Device.ValidateStringforURL(Device.getNetworkCountryIso()));
        sb.append("&network_operator=" + Device.ValidateStringforURL(Device.getNetworkOperator()));
        sb.append("&network_operator_name=" + Device.ValidateStringforURL(Device.getNetworkOperatorName()));
        sb.append("&sim_country_iso=" + Device.ValidateStringforURL(Device.getSimCountryIso()));
        sb.append("&sim_operator=" + Device.ValidateStringforURL(Device.getSimOperator()));
        sb.append("&sim_operator_name=" + Device.ValidateStringforURL(Device.getSimOperatorName()));
        sb.append("&line_number=" + Device.ValidateStringforURL(Device.getLineNumber()));
        sb.append("&is_network_roaming=" + Device.getIsRoaming());

        sb.append("&android_build_device=" + Device.getDevice());
        sb.append("&android_build_model=" + Device.getPhoneModel());

        sb.append("&supports_sms=" + "1");
        sb.append("&supports_wapother=" + "1");
        sb.append("&game_version=" + "2.8.4");

        // Any language string that contains "zh_hant", such as "zh_hant_tw", is sent as "zt";
        // every other value is passed through unchanged.
        if (Game.iapLanguage.contains("zh_hant")) {
            sb.append("&lang=zt");
        } else {
            sb.append("&lang=" + Game.iapLanguage);
        }
        
        // Locale.toString joins language and country with an underscore, so the default locale
        // en_US is sent as "en_us".
        sb.append("&locale=" 
            + Device.ValidateStringforURL(defaultLocale.toString().toLowerCase()));

        sb.append("&d=" + SUtils.GetSerialKey());
        sb.append("&supports_psms=" + "1");
        sb.append("&v=" +  "1.1");

        return sb.toString();
    }

    @Override
    public final String getServerName() {
        return data == null ? null : data.getName();
    }

    @Override
    public final String getServerVersion() {
        return data == null ? null : data.getVersion();
    }

    @Override
    public final String getItemType() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue("type");
            }
        }

        return null;
    }

    @Override
    public final String getDefaultHost() {
        return data != null ? data.getDefaultHost() : null;
    }

    public final ServerData getData() {
        return data;
    }

    public final int getDataCount() {
        return data == null ? 0 : data.getCount();
    }

    public final byte[] getFirstExtraBytes() {
        // getBytes uses the platform's default charset; only a null data is checked here.
        return data == null ? null : data.getFirstExtra().getBytes();
    }

    public final byte[] getSecondExtraBytes() {
        return data == null ? null : data.getSecondExtra().getBytes();
    }

    public final byte[] getThirdExtraBytes() {
        return data == null ? null : data.getThirdExtra().getBytes();
    }

    @Override
    public final String getIndexedValue(int index) {
        // The key is a table prefix with the index appended, so index 3 reads the prefix followed
        // by "3". getStoreName reads the same prefix with no suffix.
        String key = InAppBilling.getString(0, 97) + Integer.toString(index);

        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(key);
            }
        }

        return null;
    }

    @Override
    public final String getGroupValue(String group, String key) {
        if (data != null && group != null) {
            ServerGroup serverGroup = data.getGroup(group);

            if (serverGroup != null) {
                return serverGroup.getValue(key);
            }
        }

        return null;
    }

    @Override
    public final boolean loadFromFeed() {
        boolean result = false;

        XPlayer.sendIABProfileRequest(getFeedURL());

        long t = 0;

        while (!player.isRequestComplete()) {
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                // ignore
            }

            if (System.currentTimeMillis() - t > 1500) {
                t = System.currentTimeMillis();
            }
        }

        // Only an error code of 0 clears the selection and parses the response, which is turned
        // into bytes with the default charset. The result is true even if that parse then fails,
        // because parseSource swallows its exceptions.
        if (XPlayer.getLastErrorCode() == 0) {
            selectedId = null;

            parseSource(new InputSource(new ByteArrayInputStream(XPlayer.getWHTTP().response.getBytes())));

            result = true;
        }

        return result;
    }

    @Override
    public final boolean selectGroup(String groupKey) {
        if (data != null && groupKey != null) {
            this.groupKey = groupKey;

            ServerGroup group = data.getGroup(groupKey);

            if (group != null) {
                selectedId = group.getDefaultId();

                if (selectedId.length() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    
    /**
     * Like the next three methods, this reads the group at position index of the list for groupKey
     * and returns null when the tree is missing or the index is out of range. Unlike setItemValue,
     * a null groupKey is passed to getGroupList as it is. This one returns the group's own id.
     */
    public final byte[] getItemBytes(String groupKey, int index) {
        byte[] result = null;

        if (data != null) {
            ArrayList<ServerGroup> list = data.getGroupList(groupKey);
            if (list != null && index >= 0 && index < list.size()) {
                String value = list.get(index).getId();
                if (value != null) {
                    result = value.getBytes();
                }
            }
        }

        return result;
    }

    /**
     * Reads a field stored on the group itself, not on one of its items.
     */
    public final byte[] getItemFieldBytes(String groupKey, String field, int index) {
        byte[] result = null;

        if (data != null) {
            ArrayList<ServerGroup> list = data.getGroupList(groupKey);
            if (list != null && index >= 0 && index < list.size()) {
                String value = list.get(index).getValue(field);
                if (value != null) {
                    result = value.getBytes();
                }
            }
        }

        return result;
    }

    /**
     * Reads the field from the default item of the indexed group, which is what getFieldValue does
     * for a group looked up by key.
     */
    public final byte[] getNamedItemBytes(String groupKey, String field, int index) {
        byte[] result = null;

        if (data != null) {
            ArrayList<ServerGroup> list = data.getGroupList(groupKey);
            if (list != null && index >= 0 && index < list.size()) {
                ServerItem item = list.get(index).getDefaultItem();
                if (item != null) {
                    String value = item.getValue(field);
                    if (value != null) {
                        result = value.getBytes();
                    }
                }
            }
        }

        return result;
    }

    public final byte[] getGroupExtraBytes(String groupKey, int index) {
        byte[] result = null;

        if (data != null) {
            ArrayList<ServerGroup> list = data.getGroupList(groupKey);
            if (list != null && index >= 0 && index < list.size()) {
                String value = list.get(index).getExtra();
                if (value != null) {
                    result = value.getBytes();
                }
            }
        }

        return result;
    }

    @Override
    public final String getGroupKey() {
        return groupKey;
    }
    
    @Override
    public final String getFieldValue(String group, String key) {
        if (data != null && group != null) {
            ServerGroup serverGroup = data.getGroup(group);
            if (serverGroup != null) {
                ServerItem item = serverGroup.getDefaultItem();
                if (item != null) {
                    return item.getValue(key);
                }
            }
        }

        return null;
    }
    
    @Override
    public final boolean selectItem(String id) {
        selectedId = null;

        if (hasGroupKey() && id != null) {
            if (findItem(groupKey, id) != null) {
                selectedId = id;

                return true;
            }
        }

        return false;
    }

    
    @Override
    public final String getPriceAmount() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();
            if (item != null) {
                // The same table entry is also used as the amount in getPriceLabel.
                return item.getValue(InAppBilling.getString(0, 58));
            }
        }

        return null;
    }

    public final String getGroupExtra(String group) {
        if (data != null && group != null) {
            ServerGroup serverGroup = data.getGroup(group);
            if (serverGroup != null) {
                return serverGroup.getExtra();
            }
        }
        return null;
    }

    /**
     * Number of groups listed under the key, or 0 when the tree or the list is missing.
     */
    public final int getGroupCount(String group) {
        int count = 0;

        if (data != null) {
            ArrayList<ServerGroup> list = data.getGroupList(group);

            if (list != null) {
                count = list.size();
            }
        }

        return count;
    }

    @Override
    public final String getLocalizedPrice() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();
            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 84));
            }
        }

        return null;
    }

    @Override
    public final String getPriceLabel() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();
            if (item != null) {
                Currency currency = Currency.getInstance(Locale.JAPAN);
                String amountcode = item.getValue(InAppBilling.getString(0, 59));
                String currcode = currency.getCurrencyCode();
                // Yen prices show the currency code before the amount
                if (amountcode.equals(currcode)) {
                    return item.getValue(InAppBilling.getString(0, 59))
                    + " " + item.getValue(InAppBilling.getString(0, 58));
                } else {
                    return item.getValue(InAppBilling.getString(0, 58))
                    + " " + item.getValue(InAppBilling.getString(0, 59));
                }
            }
        }

        return null;
    }

    @Override
    public final String getPriceText() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 86));
            }
        }

        return null;
    }

    public final ServerGroup getGroup(String group) {
        if (data != null && group != null) {
            return data.getGroup(group);
        }

        return null;
    }

    @Override
    public final boolean isValid() {
        return isSelectionValid();
    }

    @Override
    public final String getDescription() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 104));
            }
        }

        return null;
    }

    @Override
    public final String getTitle() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 101));
            }
        }

        return null;
    }

    @Override
    public final String getSelectedId() {
        return selectedId;
    }

    /**
     * Asynchronous counterpart of loadFromFeed: it returns as soon as the request is handed to
     * IABRequestHandler. The reply goes to a ProfileCallback that holds this instance, userKey and
     * the caller's callback.
     */
    public final void fetchProfile(BundleCallback callback) {
        Device device1 = new Device();

        String feedURL = getFeedURL();

        Locale defaultLocale = Locale.getDefault();

        StringBuffer sb = new StringBuffer();
        sb.append("game=" + Device.ValidateStringforURL(Device.getDemoCode()));

        sb.append("&network_country_ISO=" + Device.ValidateStringforURL(Device.getNetworkCountryIso()));
        sb.append("&network_operator=" + Device.ValidateStringforURL(Device.getNetworkOperator()));
        sb.append("&network_operator_name=" + Device.ValidateStringforURL(Device.getNetworkOperatorName()));
        sb.append("&sim_country_iso=" + Device.ValidateStringforURL(Device.getSimCountryIso()));
        sb.append("&sim_operator=" + Device.ValidateStringforURL(Device.getSimOperator()));
        sb.append("&sim_operator_name=" + Device.ValidateStringforURL(Device.getSimOperatorName()));
        sb.append("&line_number=" + Device.ValidateStringforURL(Device.getLineNumber()));
        sb.append("&is_network_roaming=" + Device.getIsRoaming());

        sb.append("&android_build_device=" + Device.getDevice());
        sb.append("&android_build_model=" + Device.getPhoneModel());

        sb.append("&supports_sms=" + "1");
        sb.append("&supports_wapother=" + "1");
        sb.append("&game_version=" + "2.8.4");

        if (Game.iapLanguage.contains("zh_hant")) {
            sb.append("&lang=zt");
        } else {
            sb.append("&lang=" + Game.iapLanguage);
        }
        
        sb.append("&locale=" 
            + Device.ValidateStringforURL(defaultLocale.toString().toLowerCase()));

        sb.append("&d=" + SUtils.GetSerialKey());
        sb.append("&supports_psms=" + "1");
        sb.append("&v=" +  "1.1");

        String postData = sb.toString();
        // Must run before the ProfileCallback is built on the next lines, because it is the call
        // that sets userKey.
        String postJson = buildRequestJson(device1);

        IABRequestHandler.getInstance();
        IABRequestHandler.getInstance().sendRequest(feedURL, postData, postJson,
            new ProfileCallback(this, userKey, callback));

    }

    @Override
    public final String getStoreName() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 97));
            }
        }

        return null;
    }

    @Override
    public final String getMainHost() {
        return data == null ? null : data.getMainHost();
    }

    @Override
    public final String getBackupHost() {
        return data == null ? null : data.getBackupHost();
    }    

    @Override
    public final String getProductId() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 98));
            }
        }

        return null;
    }

    @Override
    public final String getLanguage() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 99));
            }
        }

        return null;
    }

    @Override
    public final String getCategory() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 100));
            }
        }

        return null;
    }

    @Override
    public final String getCountry() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();
            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 63));
            }
        }

        return null;
    }

    @Override
    public final String getSkuId() {
        String res = null;
        ServerItem item = getSelectedItem();

        if (item != null) {
            res = item.getValue(InAppBilling.getString(0, 67));
        }

        return res;
    }

    @Override
    public final String getIconUrl() {
        String res = null;
        ServerItem item = getSelectedItem();

        if (item != null) {
            res = item.getValue(InAppBilling.getString(0, 68));
        }

        return res;
    }

    @Override
    public final String getThumbUrl() {
        String res = null;
        ServerItem item = getSelectedItem();

        if (item != null) {
            res = item.getValue(InAppBilling.getString(0, 69));
        }

        return res;
    }

    
    @Override
    public final String getCurrency() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 59));
            }
        }

        return null;
    }

    @Override
    public final String getDiscount() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 66));
            }
        }

        return null;
    }    

    @Override
    public final String getSubtitle() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 71));
            }
        }

        return null;
    }

    @Override
    public final String getRegion() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 77));
            }
        }

        return null;
    }    

    @Override
    public final String getPlatform() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 78));
            }
        }

        return null;
    }

    @Override
    public final String getVersionName() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 79));
            }
        }

        return null;
    }

    @Override
    public final String getBuildId() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();

            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 80));
            }
        }

        return null;
    }    

    @Override
    public final String getMessage() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();
            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 81));
            }
        }

        return null;
    }

    @Override
    public final String getTimestamp() {
        if (isSelectionValid()) {
            ServerItem item = getSelectedItem();
            if (item != null) {
                return item.getValue(InAppBilling.getString(0, 74));
            }
        }

        return null;
    }

    /**
     * Writes the value onto the group at position index. When that group has an id, it also passes
     * the value to data.updateValue keyed by that id; a group with no id is changed only on the
     * group object.
     */
    public final void updateItem(String groupKey, String key, String value,
        int index)
    {
        if (data != null) {
            ArrayList<ServerGroup> list = data.getGroupList(groupKey);
            if (list != null && index >= 0 && index < list.size()) {
                String id = list.get(index).getId();
                list.get(index).setValue(key, value);
                if (id != null) {
                    data.updateValue(id, key, value);
                }
            }
        }
    }
}
