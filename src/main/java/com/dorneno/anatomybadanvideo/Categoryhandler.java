/*
 * Builds the category list from SAX events in one pass. startElement clears the text buffer and,
 * at each category element, opens a new CategoryData. characters collects text. endElement puts
 * the trimmed text into the open category's field named by the element.
 */
package com.dorneno.anatomybadanvideo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler for the category list: each category element gives one CategoryData, from its id,
 * name and icon children.
 */
public class Categoryhandler extends DefaultHandler {
    private final ArrayList<CategoryData> categoryList = new ArrayList<>();
    private CategoryData category;
    private final StringBuilder text = new StringBuilder();

    public ArrayList<CategoryData> getCategoryList() {
        return categoryList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The buffer is cleared at every start tag, so an element's value holds only its own text
        // and not the text of the elements before it.
        text.setLength(0);
        if (qName.equals("category")) {
            category = new CategoryData();
            // The category is added as soon as it opens, so the fields set later fill an object
            // that is already in the list.
            categoryList.add(category);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = text.toString().trim();
        // Elements before the first category element are skipped.
        if (category == null) return;
        if (qName.equals("id")) category.Id = Integer.parseInt(value);
        else if (qName.equals("name")) category.Name = value;
        else if (qName.equals("icon")) category.Icon = value;
    }
}
