/*
 * Turns a video list document into Video objects in one SAX pass, one object per video element.
 * startElement clears the text buffer and opens a Video, opens a Link added to the current video,
 * or enters the tags part. characters collects text. endElement stores the trimmed text in the
 * field that its element names, on the open video or link. The open video, the open link and the
 * inTags flag are state shared by the three callbacks.
 */
package com.dorneno.anatomybadanvideo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler for a category's video list. An ID inside Tags is the tag's id; any other ID is the
 * video's own. Each Link inside Links is added to the video's Links in document order.
 */
public class VideoHandler extends DefaultHandler {
    private final ArrayList<Video> videoList = new ArrayList<>();
    private Video video;
    private Link link;
    /**
     * Decides where an ID goes. A Tags start sets it and a Tags end clears it.
     */
    private boolean inTags;
    private final StringBuilder text = new StringBuilder();

    public ArrayList<Video> getVideoList() {
        return videoList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if (qName.equals("video")) {
            video = new Video();
            videoList.add(video);
        } else if (qName.equals("Tags")) {
            inTags = true;
        } else if (qName.equals("Link") && video != null) {
            link = new Link();
            video.Links.add(link);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = text.toString().trim();
        // Text before the first video element is dropped.
        if (video == null) return;
        switch (qName) {
            case "Tags": inTags = false; break;
            // The link is cleared at its end tag, so a Url, Format or Quality outside a Link
            // cannot overwrite the last link.
            case "Link": link = null; break;
            case "ID":
                // In <Tags><ID>50</ID></Tags><ID>5</ID>, the Tags id becomes 50 and the video ID
                // becomes 5, whichever of the two comes first.
                if (inTags) video.Tags.setID(Integer.parseInt(value));
                else video.ID = Integer.parseInt(value);
                break;
            case "TITLE": video.TITLE = value; break;
            case "CatName": video.CatName = value; break;
            case "CatID": video.CatID = Integer.parseInt(value); break;
            case "Description": video.Description = value; break;
            case "Thumbnail": video.Thumbnail = value; break;
            case "VastURL": video.VastURL = value; break;
            case "VideoLink": video.VideoLink = value; break;
            case "FullURL": video.FullURL = value; break;
            case "ShareURL": video.ShareURL = value; break;
            case "Duration": video.Duration = value; break;
            case "Resolution": video.Resolution = value; break;
            case "Url": if (link != null) link.setUrl(value); break;
            case "Format": if (link != null) link.setFormat(value); break;
            case "Quality": if (link != null) link.setQuality(value); break;
        }
    }
}
