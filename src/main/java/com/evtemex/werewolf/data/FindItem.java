/*
 * Holds one item's data as five String fields and one int, object_type, each with a plain getter
 * and setter and no other logic.
 */
package com.evtemex.werewolf.data;

/**
 * 发现 item
 */
public class FindItem {

    private String id;
    private String img;
    private String type;
    private String bg_img;
    private String desc;
    /**
     * Unlike the String field type, object_type is an int, so it reads 0 until setObject_type is
     * called and cannot be null; callers comparing the two must convert one side.
     */
    private int object_type;


    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getBg_img() {
        return bg_img;
    }

    public String getDesc() {
        return desc;
    }

    public int getObject_type() {
        return object_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setObject_type(int object_type) {
        this.object_type = object_type;
    }
}
