/*
 * Plain holder for one video link: URL, format and quality strings, each null until set through
 * the three-argument constructor or a setter. TabFragment reads all three when it builds its log
 * summary.
 */
package com.dorneno.anatomybadanvideo;

public class Link {

    String Url = null;
    String Format = null;
    String Quality = null;

    public Link() {

    }

    public Link(String Url, String Format, String Quality) {
        this.Url = Url;
        this.Format = Format;
        this.Quality = Quality;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public String getUrl() {
        return this.Url;
    }

    public void setFormat(String format) {
        this.Format = format;
    }

    public String getFormat() {
        return this.Format;
    }

    public void setQuality(String quality) {
        this.Quality = quality;
    }

    public String getQuality() {
        return this.Quality;
    }
}
