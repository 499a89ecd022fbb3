/*
 * ArrayList of Link entries with no added state or behavior.
 */
package com.dorneno.anatomybadanvideo;

import java.util.ArrayList;

public class Links extends ArrayList<Link> {

    public Links() {

    }
}
