package com.telrilix.statusdownloaderapp;

/**
 * One row of the list: the title shown on its button and the detail text that DetailScreen shows.
 */
public class ListModel {
    /**
     * Both fields stay null until set; nothing here checks them.
     */
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
