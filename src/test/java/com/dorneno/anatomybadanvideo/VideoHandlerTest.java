/*
 * Feeds hand-written video XML through VideoHandler with the platform's SAX parser and checks the
 * Video objects it builds. parse wraps the given fragments in a single videos root, so several
 * video elements form one well-formed document. link builds a single Link element whose format is
 * always mp4.
 */
package com.dorneno.anatomybadanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class VideoHandlerTest {

    static ArrayList<Video> parse(String videos) throws Exception {
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        VideoHandler handler = new VideoHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader("<videos>" + videos + "</videos>")));
        return handler.getVideoList();
    }

    static String link(String url, String quality) {
        return "<Link><Url>" + url + "</Url><Format>mp4</Format><Quality>" + quality + "</Quality></Link>";
    }

    @Test
    public void videosKeepTheirOwnIdsTagsAndEveryLinkInOrder() throws Exception {
        // The second video puts its Tags before its own ID, so both orders are covered: 50 and 60
        // must land in Tags, and 5 and 6 must land on the videos.
        ArrayList<Video> videos = parse(
                "<video><ID>5</ID><TITLE>a</TITLE><CatID>2</CatID><Duration>01:30</Duration><Tags><ID>50</ID></Tags>"
                        + "<Links>" + link("u1", "360p") + link("u2", "720p") + "</Links></video>"
                        + "<video><Tags><ID>60</ID></Tags><ID>6</ID><TITLE>b</TITLE><CatID>2</CatID>"
                        + "<Links>" + link("u3", "480p") + link("u4", "720p") + link("u5", "1080p") + "</Links></video>");
        assertEquals(2, videos.size());
        Video first = videos.get(0), second = videos.get(1);
        assertEquals(5, first.getID());
        assertEquals(50, first.getTags().getID());
        assertEquals(6, second.getID());
        assertEquals(60, second.getTags().getID());
        assertEquals(2, first.getCatID());
        assertEquals("01:30", first.getDuration());
        // With two links and then three, each list must hold only its own video's links in
        // document order: u2 at index 1, u3 at index 0, 1080p at index 2.
        assertEquals(2, first.getLinks().size());
        assertEquals("u2", first.getLinks().get(1).getUrl());
        assertEquals(3, second.getLinks().size());
        assertEquals("u3", second.getLinks().get(0).getUrl());
        assertEquals("1080p", second.getLinks().get(2).getQuality());
    }

    @Test
    public void aVideoWithoutLinksHasAnEmptyList() throws Exception {
        // With no Tags or Links elements, getLinks is the empty Links the Video starts with.
        Video video = parse("<video><ID>7</ID><TITLE>c</TITLE></video>").get(0);
        assertEquals(7, video.getID());
        assertTrue(video.getLinks().isEmpty());
    }
}
