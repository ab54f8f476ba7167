/*
 * Abstract contract for a billing profile read from a feed. loadFromFeed fills it in, selectGroup
 * and selectItem choose what the argument-less getters then report, and isValid says whether the
 * data can be used. The SAX factory, parser and reader, plus the Device and XPlayer, are protected
 * fields that subclasses must set themselves.
 */
package com.solsatra.android.GAND.GloftHA46.billing.common;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Device;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;

/**
 * Base of the billing profile: the SAX reader that parses the feed and the device and player that
 * fetch it.
 */
public abstract class AServerInfo {

    protected SAXParserFactory parserFactory;
    protected SAXParser saxParser;
    protected XMLReader xmlReader;
    protected Device device;
    protected XPlayer player;

    /**
     * Leaves every field null, so a subclass has to create the parser, reader, device and player
     * before it loads anything.
     */
    public AServerInfo() {
    }

    /**
     * The boolean return is the only success signal this contract gives to callers.
     */
    public abstract boolean loadFromFeed();

    /**
     * Most getters below take no arguments, so their results depend on the group and item these
     * two selections left current. BillingProfile, for instance, reads getGroupKey and
     * getSelectedId.
     */
    public abstract boolean selectGroup(String groupKey);

    public abstract boolean selectItem(String id);

    public abstract boolean isValid();

    /**
     * Positional lookup, as opposed to the string-keyed lookups that follow.
     */
    public abstract String getIndexedValue(int index);

    /**
     * getGroupValue and getFieldValue share the same (group, key) signature, so callers must pick
     * the right one by name.
     */
    public abstract String getGroupValue(String group, String key);

    public abstract String getFieldValue(String group, String key);

    public abstract String getServerName();

    public abstract String getServerVersion();

    public abstract String getItemType();

    public abstract String getDefaultHost();

    public abstract String getGroupKey();

    public abstract String getPriceAmount();

    public abstract String getLocalizedPrice();

    public abstract String getPriceLabel();

    public abstract String getPriceText();

    public abstract String getDescription();

    public abstract String getTitle();

    public abstract String getSelectedId();

    public abstract String getStoreName();

    public abstract String getMainHost();

    public abstract String getBackupHost();

    public abstract String getProductId();

    public abstract String getLanguage();

    public abstract String getCategory();

    public abstract String getCountry();

    public abstract String getSkuId();

    public abstract String getIconUrl();

    public abstract String getThumbUrl();

    public abstract String getCurrency();

    public abstract String getDiscount();

    public abstract String getSubtitle();

    public abstract String getRegion();

    public abstract String getPlatform();

    public abstract String getVersionName();

    public abstract String getBuildId();

    public abstract String getMessage();

    public abstract String getTimestamp();
}
