/*
 * Builds an RSSFeed of RssItem objects from the events a SAX parser reports. At the start of each
 * element it handles, the handler clears the shared buffer charBuf; characters appends all the
 * text that follows, and the matching end tag copies that text into the current item. Closing an
 * item element adds that item to the feed. Elements are matched by localName, so the parser must
 * be namespace-aware. Dates are reformatted and HTML is stripped from descriptions along the way,
 * and getFeed returns the result once parse has finished.
 */
package com.al.dsmportable.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssHandler extends DefaultHandler {

    // ===========================================================
    // Fields
    // ===========================================================

    private RSSFeed _feed;
    /**
     * The item being filled. startDocument creates one before any item element, so a title, link
     * or description at channel level lands in that first object, which is never added to the
     * feed.
     */
    private RssItem _item;

    // ========

    private boolean rss = false;
    private boolean channel = false;
    private boolean item = false;
    private boolean title = false;
    private boolean guid = false;
    private boolean customId = false;
    private boolean image = false;
    private boolean link = false;
    private boolean pubDate = false;
    private boolean creator = false;
    private boolean content = false;

    /**
     * Output format for dates, for example 11.12.2012, in the default time zone. sFormat below
     * reads the feed's dates with Locale.US, so English day and month names parse whatever the
     * device locale.
     */
    private SimpleDateFormat appDatePattern = new SimpleDateFormat("dd.MM.yyyy");

    //              <pubDate>Tue, 11 Dec 2012 14:59:43 +0000</pubDate>
    private SimpleDateFormat sFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

    private String pageDocId = "";

    /**
     * Cleared at the start of each handled element and read at its end, so the text of unhandled
     * child elements inside a handled one is included.
     */
    private StringBuffer charBuf;

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public RSSFeed getFeed() {
        return _feed;
    }

    // ===========================================================
    // Methods
    // ===========================================================
    @Override

    public void startDocument() throws SAXException {

        // A fresh feed for each document, so reusing the handler does not mix the results of two
        // parses.
        this._feed = new RSSFeed();
        this._item = new RssItem();
        this.charBuf = new StringBuffer();

    }

    @Override
    public void endDocument() throws SAXException {
    }

    /**
     * Gets be called on opening tags like: <tag> Can provide attribute(s), when
     * xml was like: <tag attribute="attributeValue">
     */

    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {

        if (localName.equals("rss")) {
            this.rss = true;
        }

        if (localName.equals("channel")) {
            this.channel = true;
            return;
        }

        if (localName.equals("item")) {
            // The reset drops any text gathered between items.
            charBuf = new StringBuffer();
            this._item = new RssItem();
            this.item = true;
            return;
        }

        if (localName.equals("title")) {
            charBuf = new StringBuffer();
            this.title = true;
            return;
        }

        if (localName.equals("guid")) {
            this.guid = true;
            charBuf = new StringBuffer();
            return;
        }

        if (localName.equals("customId")) {
            this.customId = true;
            charBuf = new StringBuffer();
            return;
        }
        if (localName.equals("enclosure")) {
            charBuf = new StringBuffer();
            this.image = true;
            // Only an enclosure whose type is exactly image/jpg sets the image URL; a type such as
            // image/png leaves it null, and the tasks then use a placeholder. A missing type gives
            // "", so equals cannot throw.
            if (getAttributeValue(atts, "type").equals("image/jpg")){
                _item.set_imgUrl(atts.getValue("url"));
            }
            return;
        }
        if (localName.equals("link")) {
            charBuf = new StringBuffer();
            this.link = true;
            return;
        }

        if (localName.equals("pubDate")) {
            charBuf = new StringBuffer();
            this.pubDate = true;
            return;
        }

        if (localName.equals("creator")) {
            charBuf = new StringBuffer();
            this.creator = true;
            return;
        }

        if (localName.equals("description")) {
            charBuf = new StringBuffer();
            this.content = true;
            return;
        }

    }

    /**
     * Gets be called on closing tags like: </tag>
     */

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {

        if (localName.equals("rss")) {
            this.rss = false;
        }

        if (localName.equals("channel")) {
            this.channel = false;
            return;
        }

        if (localName.equals("item")) {
            // The finished item joins the feed in document order.
            this._feed.addItem(this._item);
            this.item = false;
        }

        if (localName.equals("title")) {
            _item.setTitle(charBuf.toString());
            this.title = false;
            return;
        }

        if (localName.equals("guid")) {
            this.guid = false;
             _item.set_guid(charBuf.toString());
            return;
        }
        if (localName.equals("customId")) {
            this.customId = false;
             _item.setCustomId(charBuf.toString());
            return;
        }
        if (localName.equals("enclosure")) {
            this.image = false;
            return;
        }
        if (localName.equals("link")) {
            this.link = false;
             _item.setLink(charBuf.toString());
            return;
        }
        if (localName.equals("pubDate")) {
            this.pubDate = false;
            Date date = null;
            String pu = charBuf.toString();
            try {
                 // Parses a date such as "Tue, 11 Dec 2012 14:59:43 +0000", which is stored as
                 // "11.12.2012" when the default time zone is UTC. If parsing fails, the error is
                 // printed and setPubDate is not called.
                 date = sFormat.parse(pu);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                 _item.setPubDate(appDatePattern.format(date).toString());
            }
            return;
        }
        if (localName.equals("creator")) {
            this.creator = false;
            _item.setCreator(charBuf.toString());
            return;
        }
        if (localName.equals("description")) {
            this.content = false;
            String s1=charBuf.toString();
            // The description may hold HTML; Jsoup reduces it to text. For example, "<p>A &amp;
            // B</p>" becomes "A & B".
            Document html = Jsoup.parse(s1);
            String data = html.text();
            _item.setContent(data);
            return;
        }
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) {
    }

    /**
     * Gets called on the following structure: <tag>characters</tag>
     */

    @Override
    public void characters(char ch[], int start, int length) {
        // The parser may split one text node across several calls, so each chunk is appended
        // rather than assigned.
        charBuf.append(ch, start, length);
    }

    /**
     * Returns "" instead of null when the attribute is missing.
     */
    public String getAttributeValue(Attributes rawAtts, String attributeName) {
        String retval = "";
        if (rawAtts.getValue(attributeName) != null) {
            retval = rawAtts.getValue(attributeName);
        }
        return retval;
    }
}
