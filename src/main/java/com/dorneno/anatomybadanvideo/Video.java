package com.dorneno.anatomybadanvideo;

/**
 * One video of a category as the web service describes it, with its tag and its media links.
 * Tags and Links are never null: a video without them has an empty Tags and an empty Links.
 */
public class Video {

    int ID = 0;
    String TITLE = null;
    String CatName = null;
    int CatID = 0;
    String Description = null;
    String Thumbnail = null;
    String VastURL = null;
    String VideoLink = null;
    String FullURL = null;
    String ShareURL = null;
    String Duration = null;
    String Resolution = null;
    Tags Tags = new Tags();
    Links Links = new Links();

    public int getID() {
        return this.ID;
    }

    public String getTITLE() {
        return this.TITLE;
    }

    public String getCatName() {
        return this.CatName;
    }

    public int getCatID() {
        return this.CatID;
    }

    public String getDescription() {
        return this.Description;
    }

    public String getThumbnail() {
        return this.Thumbnail;
    }

    public String getVastURL() {
        return this.VastURL;
    }

    public String getVideoLink() {
        return this.VideoLink;
    }

    public String getFullURL() {
        return this.FullURL;
    }

    public String getShareURL() {
        return this.ShareURL;
    }

    public String getDuration() {
        return this.Duration;
    }

    public String getResolution() {
        return this.Resolution;
    }

    public Tags getTags() {
        return this.Tags;
    }

    public Links getLinks() {
        return this.Links;
    }
}
