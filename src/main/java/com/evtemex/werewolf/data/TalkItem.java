/*
 * One topic: id, name, image, post count and an is_banner int, plus a selected flag for the
 * screen.
 */
package com.evtemex.werewolf.data;

/**
 * 话题信息
 */
public class TalkItem {
    private String id;
    private String name;
    private String img;
    private String dynamic_count;
    private int is_banner;
    /**
     * Being transient, selected stays out of serialization. It starts false and only setSelected
     * changes it.
     */
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDynamic_count() {
        return dynamic_count;
    }

    public int getIs_banner() {
        return is_banner;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
