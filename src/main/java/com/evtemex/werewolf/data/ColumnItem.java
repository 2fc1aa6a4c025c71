/*
 * One column: VideoFragment uses the title for the tab and the id to build that tab's page.
 */
package com.evtemex.werewolf.data;

/**
 * 栏目信息
 */
public class ColumnItem {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
