/*
 * SAX callbacks build a fresh ServerData per document: startDocument resets all state,
 * startElement fills the current target, and endElement closes extras and groups. The current
 * group is one field, so items attach only while a group is open. getData returns the last parse
 * result, or null before any parse.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the billing feed:
 * <pre>
 * &lt;feed name=".." version=".." default_host=".." main_host=".." backup_host=".."&gt;
 *   &lt;alt key="value"/&gt;
 *   &lt;extra&gt;text&lt;/extra&gt; (up to three)
 *   &lt;group key="shop" id=".." default="itemId" extra=".."&gt;
 *     &lt;item id=".." type=".." any="value"/&gt;
 *   &lt;/group&gt;
 * &lt;/feed&gt;
 * </pre>
 * Attributes become the values of the element they sit on. The handler is reused for every parse.
 */
final class ServerXmlHandler extends DefaultHandler {

    private ServerData data;
    private ServerGroup group;
    private StringBuilder text;

    ServerData getData() {
        return data;
    }

    @Override
    public final void startDocument() {
        data = new ServerData();
        group = null;
        text = null;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        // localName is filled only by namespace-aware parsers, so qName covers the other setup and
        // both match the plain names.
        String name = localName == null || localName.length() == 0 ? qName : localName;

        if ("feed".equals(name)) {
            copy(attributes, data.values);
        } else if ("alt".equals(name)) {
            copy(attributes, data.altValues);
        } else if ("extra".equals(name)) {
            // A new extra discards any unfinished text; characters outside an extra are ignored
            // because text is null.
            text = new StringBuilder();
        } else if ("group".equals(name)) {
            group = new ServerGroup();
            for (int i = 0; i < attributes.getLength(); i++) {
                // Group attributes, key included, are stored under getQName, the same names copy
                // uses.
                group.setValue(attributes.getQName(i), attributes.getValue(i));
            }
            // A group without a key attribute is filed under null.
            data.addGroup(attributes.getValue("key"), group);
        } else if ("item".equals(name) && group != null) {
            ServerItem item = new ServerItem();
            copy(attributes, item);
            group.addItem(attributes.getValue("id"), item);
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        if (text != null) {
            // SAX may split one text run over several calls, so the pieces are appended until the
            // end tag.
            text.append(ch, start, length);
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        String name = localName == null || localName.length() == 0 ? qName : localName;

        if ("extra".equals(name) && text != null) {
            // Extras keep document order; any past the third are stored but no getter reads them.
            data.extras.add(text.toString());
            text = null;
        } else if ("group".equals(name)) {
            group = null;
        }
    }

    private static void copy(Attributes attributes, ServerItem target) {
        for (int i = 0; i < attributes.getLength(); i++) {
            target.setValue(attributes.getQName(i), attributes.getValue(i));
        }
    }
}
