package com.dorneno.anatomybadanvideo;

/**
 * One video category of the web service: its id, its name (the tab title) and its icon address.
 */
public class CategoryData {

    int Id = 0;
    String Name = null;
    String Icon = null;

    public int getId() {
        return this.Id;
    }

    public String getName() {
        return this.Name;
    }

    public String getIcon() {
        return this.Icon;
    }
}
