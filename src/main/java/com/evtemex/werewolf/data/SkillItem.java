/*
 * One profession skill with title, description and image. It is Serializable, so it can be passed
 * whole between screens.
 */
package com.evtemex.werewolf.data;

import java.io.Serializable;

/**
 * 职业技能
 */
public class SkillItem implements Serializable {
    private String title;
    private String desc;
    private String img;
    /**
     * Being transient, select is left out of serialization and reads false on an item that has
     * been deserialized.
     */
    private transient boolean select;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
