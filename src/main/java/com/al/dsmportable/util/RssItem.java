/*
 * Plain mutable holder for one article's fields: everything starts null, and bgColor starts at 0,
 * until a setter runs. Nothing is checked or converted on the way in or out.
 */
package com.al.dsmportable.util;

/**
 * One article of an RSS feed, filled by RssHandler and RssHandler2 and shown by the adapters.
 */
public class RssItem {

    private String title;
    private String content;
    /**
     * Holds the date as the parser formatted it. RssHandlerTest expects "11.12.2012" for 11 Dec
     * 2012, and null when the feed's date can't be parsed.
     */
    private String pubDate;
    private String link;
    private String guid;
    private String customId;
    private String creator;
    /**
     * RssHandlerTest expects this to stay null unless the enclosure is typed image/jpg, so readers
     * must allow for null.
     */
    private String imgUrl;
    private int bgColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String get_guid() {
        return guid;
    }

    public void set_guid(String guid) {
        this.guid = guid;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String get_imgUrl() {
        return imgUrl;
    }

    public void set_imgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
