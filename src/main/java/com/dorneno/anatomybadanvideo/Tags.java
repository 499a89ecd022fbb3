/*
 * Wraps a single integer ID, 0 unless one is given to the constructor or setter.
 */
package com.dorneno.anatomybadanvideo;

public class Tags {
    int ID = 0;

    public Tags() {

    }

    public Tags(int _ID) {
        this.ID = _ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return this.ID;
    }
}
