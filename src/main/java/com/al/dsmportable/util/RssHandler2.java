package com.al.dsmportable.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds an RSSFeed from an RSS document. Element names are matched on localName
 * only, so the parser must be namespace aware or every branch is skipped and no items are added.
 * Text from characters() is appended unconditionally. Each tracked start tag clears the buffer, so
 * a field's value is all text since its own start tag, untrimmed. Description HTML is reduced to
 * plain text with Jsoup.
 */
public class RssHandler2 extends DefaultHandler {

    //================================
    // XML Tags
    //================================
    /**
     * Check when inside the <rss> tag
     */
    private boolean rss = false;

    /**
     * Check when inside the <channel> tag
     */
    private boolean channel = false;

    /**
     * Check when inside the <item> tag
     */
    private boolean item = false;

    /**
     * Check when inside the <title> tag
     */
    private boolean title = false;

    /**
     * Check when inside the <guid> tag
     */
    private boolean guid = false;

    /**
     * Check when inside the <customId> tag
     */
    private boolean customId = false;

    /**
     * Check when inside the <enclosure> tag
     */
    private boolean image = false;

    /**
     * Check when inside the <link> tag
     */
    private boolean link = false;

    /**
     * Check when inside the <pubDate> tag
     */
    private boolean pubDate = false;

    /**
     * Check when inside the <dc:creator> tag
     */
    private boolean creator = false;

    /**
     * Check when inside the <description> tag
     */
    private boolean content = false;

    //================================
    // Date formatters
    //================================
    /**
     * App specific date format
     */
    private SimpleDateFormat appDatePattern = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Date format from feed
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

    /**
     * The item currently being parsed
     */
    private RssItem _item;

    /**
     * As a RSS feed is being parsed new articles are stored in this structure
     */
    private RSSFeed _feed;

    /**
     * String buffer - XML data is collected in here
     */
    private StringBuffer charBuf;

    /**
     * unique pageDocId
     */
    private String pageDocId = "";

    /**
     * Returns the parsed _feed
     * @return RSSFeed
     */
    public RSSFeed getFeed() {
        // Null until startDocument has run. Holds only items whose end tag was reached.
        return this._feed;
    }

    /**
     * Called when the documents begins parsing
     */
    @Override
    public void startDocument() throws SAXException {
        // initialize the RSSFeed
        _feed = new RSSFeed();
        // initialize the RssItem
        _item = new RssItem();
        // initialize the StringBuffer
        charBuf = new StringBuffer();
    }

    /**
     * Called when the documents ends parsing
     */
    @Override
    public void endDocument() throws SAXException {}

    /**
     * Called at the start of an XML tag
     *
     * @Param  namespaceURI The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed.
     * @Param  localName    The local name (without prefix), or the empty string if Namespace processing is not being performed.
     * @Param  qName        The qualified name (with prefix), or the empty string if qualified names are not available.
     * @Param  attributes   The attributes attached to the element. If there are no attributes, it shall be an empty Attributes object.
     */
    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attributes) throws SAXException {

        // check for beginning of <rss> tag
        if (localName.equals("rss")) {
            this.rss = true;
        }
        // check for beginning of <channel> tag
        if (localName.equals("channel")) {
            // Channel-level title, description and pubDate also hit the branches below. They are
            // written to the placeholder item made in startDocument, which is discarded when the
            // first item starts.
            this.channel = true;
        }
        // check for beginning of <item> tag
        else if (localName.equals("item")) {
            // reset buffer
            charBuf = new StringBuffer();
            // reset RssItem
            _item = new RssItem();
            // set item
            this.item = true;
        }
        // check for beginning of <title> tag
        else if (localName.equals("title")) {
            // reset buffer
            charBuf = new StringBuffer();
            // set title
            this.title = true;
        }
        // check for beginning of <guid> tag
        else if (localName.equals("guid")) {
            // set guid
            this.guid = true;
            // reset buffer
            charBuf = new StringBuffer();
        }
        // check for beginning of <customId> tag
        else if (localName.equals("customId")) {
            // set customId
            this.customId = true;
            // reset buffer
            charBuf = new StringBuffer();
        }
        // check for beginning of <enclosure> tag
        else if (localName.equals("enclosure")) {
            // reset buffer
            charBuf = new StringBuffer();
            // set image
            this.image = true;
            // get type attribute value
            String imageType = getAttributeValue(attributes, "type");
            // check if type attribute corresponds to image/jpg
            if (imageType.equals("image/jpg")) {
                // Only an exact, case-sensitive type of image/jpg sets the image URL.
                // getAttributeValue gives an empty string for a missing type, so this comparison
                // never sees null. The url value is passed on as-is and may be null.
                this._item.set_imgUrl(attributes.getValue("url"));
            }
        }
        // check for beginning of <link> tag
        else if (localName.equals("link")) {
            // reset buffer
            charBuf = new StringBuffer();
            // set link
            this.link = true;
        }
        // check for beginning of <pubDate> tag
        else if (localName.equals("pubDate")) {
            // reset buffer
            charBuf = new StringBuffer();
            // set pubDate
            this.pubDate = true;
        }
        // check if reached <dc:creator>
        else if (localName.equals("creator")) {
            // reset buffer
            charBuf = new StringBuffer();
            // set creator
            this.creator = true;
        }
        // check if reached <description> (Content)
        else if (localName.equals("description")) {
            // reset buffer
            charBuf = new StringBuffer();
            // set content
            this.content = true;
        }

    }

    /**
     * Called at the end of a XML tag
     *
     * @Param  namespaceURI The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed.
     * @Param  localName    The local name (without prefix), or the empty string if Namespace processing is not being performed.
     * @Param  qName        The qualified name (with prefix), or the empty string if qualified names are not available.
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

        // check for end of <rss> tag
        if (localName.equals("rss")) {
            this.rss = false;
        }
        // check for end of <channel> tag
        else if (localName.equals("channel")) {
            this.channel = false;
        }
        // check for end of <item> tag
        else if (localName.equals("item")) {
            // Add RssItem to Feed
            this._feed.addItem(this._item);
            // set item to false
            this.item = false;
        }
        // check for end of <title> tag
        else if (localName.equals("title")) {
            // set the title
            this._item.setTitle(charBuf.toString());
            // reset title
            this.title = false;
        }
        // check for end of <guid> tag
        else if (localName.equals("guid")) {
            // reset guid
            this.guid = false;
            // Raw guid text, untrimmed. A later guid in the same item overwrites it.
            this._item.set_guid(charBuf.toString());
        }
        // check for end of <customId> tag
        else if (localName.equals("customId")) {
            // reset customId
            this.customId = false;
            // The customId text is what ends up in the item's link field.
            this._item.setLink(charBuf.toString());
        }
        // check for end of <enclosure> tag
        else if (localName.equals("enclosure")) {
            // reset image
            this.image = false;
        }
        // check for end of <link> tag
        else if (localName.equals("link")) {
            // reset link
            this.link = false;
            this._item.set_guid(charBuf.toString());
        }
        // check for end of <pubDate> tag
        else if (localName.equals("pubDate")) {
            // reset pubDate
            this.pubDate = false;
            // get the feed date string
            String pubDateString = charBuf.toString();
            // Stays null when parsing fails, which leaves the item's pubDate unchanged.
            Date pubDateFormatted = null;

            // parse the RSS feed date string
            try {
                // Expects "EEE, dd MMM yyyy HH:mm:ss Z". Locale.US lets English day and month
                // names parse under any device locale. SimpleDateFormat keeps internal state, so
                // one handler must not be used by several threads at once.
                pubDateFormatted = this.sFormat.parse(pubDateString);
            } catch (ParseException e) {
                // A malformed date only prints a stack trace, and parsing of the rest of the feed
                // continues.
                e.printStackTrace();
            }
            // set the new app specific format
            if (pubDateFormatted != null) {
                // Written as dd.MM.yyyy in the device's default time zone. When that zone differs
                // from the feed's offset, the day can differ from the one in the feed.
                this._item.setPubDate(this.appDatePattern.format(pubDateFormatted).toString());
            }
        }
        // Check if reached end of <dc:creator>
        else if (localName.equals("creator")) {
            // reset creator
            this.creator = false;
            // set the Creator Name
            this._item.setCreator(charBuf.toString());
        }
        // Check if reached end of <description>
        else if (localName.equals("description")) {
            // reset content
            this.content = false;
            // get the html string
            String htmlString = charBuf.toString();
            // strip the html tags
            htmlString = Jsoup.parse(htmlString).text();
            // set the content
            this._item.setContent(htmlString);
        }

    }

    /**
     * Called when namespace prefixes are used, this method checks what type they
     * are.
     */
    @Override
    public void startPrefixMapping(String prefix, String url) {
        if (prefix.equals("dc")) {
        }
    }

    /**
     * Collects the characters from the rss feed
     *
     * @Param  ch      The characters from the XML document.
     * @Param  start   The start position in the array.
     * @Param  length  The number of characters to read from the array.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // append data to the stringbuffer for data processing during start and end tags
        charBuf.append(ch, start, length);
    }

    /**
     * Returns the value of an attribute
     *
     * @param atts  Attributes to search for the attribute within
     * @param type  The attribute
     * @return      The attribute if found, otherwise an empty string
     */
    public String getAttributeValue(Attributes atts, String type) {
        // Returns an empty string instead of null, so callers can call equals on the result
        // directly.
        return ((atts.getValue(type) != null) ? atts.getValue(type) : "");
    }

}
