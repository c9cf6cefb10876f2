/*
 * Collects items through addItem in call order. getAllItems hands out the live list itself, so a
 * caller's changes show up in the feed.
 */
package com.al.dsmportable.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one parsed feed, in feed order.
 */
public class RSSFeed {

    private List<RssItem> items = new ArrayList<RssItem>();

    public void addItem(RssItem item) {
        items.add(item);
    }

    public List<RssItem> getAllItems() {
        return items;
    }
}
