/*
 * One strategy article in a list: ids, text, image, url and several counters. Setters exist only
 * for the fields a screen changes locally: title, image, count, type, and the like flag and like
 * count.
 */
package com.evtemex.werewolf.data;

/**
 * 攻略文章
 */
public class StrategyItem {
    private String id;
    private String article_id;
    private String title;
    private String img;
    private String desc;
    private String create_time;
    private String url;
    /**
     * count and comment_count are strings, while view_count, base_view and like_count are ints, so
     * callers must convert according to each field.
     */
    private String count;
    private String comment_count;
    private int type;
    private int view_count;
    private int base_view;
    /**
     * is_like is an int, not a boolean. It has a setter, as like_count does, so both can be
     * changed locally without reloading.
     */
    private int is_like;
    private int like_count;

    public String getId() {
        return id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUrl() {
        return url;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getView_count() {
        return view_count;
    }

    public int getBase_view() {
        return base_view;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }
}
