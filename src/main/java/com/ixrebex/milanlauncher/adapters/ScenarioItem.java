/*
 * Row data for the scenario list: a title, a row type and a background colour, all set once in the
 * constructor and only read afterwards.
 */
package com.ixrebex.milanlauncher.adapters;

/**
 * One row of SectionScenarioAdapter. Type 0 is a section row, type 1 a scenario row; the title of
 * a scenario row is the scenario's key ("flowers", "space" ...). A colour of -1 keeps the layout's
 * own background.
 */
public class ScenarioItem {

    private String title;
    private int type;
    private int color;

    public ScenarioItem(String title, int type, int color) {
        this.title = title;
        this.type = type;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getColor() {
        return color;
    }
}
