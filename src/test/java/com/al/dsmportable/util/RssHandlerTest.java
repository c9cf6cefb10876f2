/*
 * Feeds small RSS documents through RssHandler with a namespace-aware SAX parser and checks the
 * items it collects. parse wraps the given item elements in an rss and channel skeleton that has a
 * channel title, so every test shares the same outer document.
 */
package com.al.dsmportable.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RssHandlerTest {

    private static List<RssItem> parse(String items) throws Exception {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        XMLReader xr = spf.newSAXParser().getXMLReader();
        RssHandler handler = new RssHandler();
        xr.setContentHandler(handler);
        xr.parse(new InputSource(new StringReader("<rss><channel><title>Site</title>" + items + "</channel></rss>")));
        return handler.getFeed().getAllItems();
    }

    @Test
    public void otherImageTypeLeavesNoImageUrl() throws Exception {
        // Only the enclosure typed image/jpg sets an image URL; the image/png one must leave it
        // null.
        List<RssItem> items = parse("<item><title>A</title><enclosure url=\"http://media.example/a.png\" type=\"image/png\"/></item>"
                + "<item><title>B</title><enclosure url=\"http://media.example/b.jpg\" type=\"image/jpg\"/></item>");
        assertNull(items.get(0).get_imgUrl());
        assertEquals("http://media.example/b.jpg", items.get(1).get_imgUrl());
    }

    @Test
    public void badDateIsLeftUnsetAndParsingGoesOn() throws Exception {
        List<RssItem> items = parse("<item><title>A</title><pubDate>yesterday</pubDate></item>"
                + "<item><title>B</title><pubDate>Tue, 11 Dec 2012 12:00:00 +0000</pubDate></item>");
        assertEquals(2, items.size());
        assertNull(items.get(0).getPubDate());
        assertEquals("B", items.get(1).getTitle());
        assertEquals("11.12.2012", items.get(1).getPubDate());
    }
}
