/*
 * Holds one page of news content as plain data: a list of article entries, a list of banner
 * entries and an int flag. Each is reachable only through its own getter and setter. No method
 * here computes, validates or copies anything: setters store the reference they are given, and
 * getters hand that same reference back. A caller that changes a returned list therefore changes
 * this object too. Until a setter runs, both lists are null and the flag is 0, so readers must
 * check before iterating.
 */
package com.evtemex.werewolf.data;

import java.util.List;

public class NewsData {

    /**
     * Stays null until setArticle_list is called, and holds whatever elements the caller supplied,
     * including nulls or repeated entries, since nothing here filters them.
     */
    private List<ArticleListBean> article_list;
    private List<BannerBean> banner;
    /**
     * Int flag with no meaning defined in this class; it reads 0 when never set.
     */
    private int isfinal;

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public int getIsfinal() {
        return isfinal;
    }

    /**
     * Stores the reference as given, so later changes to the caller's list show up here, and
     * passing null removes the articles entirely.
     */
    public void setArticle_list(List<ArticleListBean> article_list) {
        this.article_list = article_list;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setIsfinal(int isfinal) {
        this.isfinal = isfinal;
    }

    /**
     * One article entry: text, image and link fields are Strings, while counters and flags are
     * ints, with no logic besides accessors.
     */
    public static class ArticleListBean {

        private String desc;
        private String id;
        private String article_id;
        /**
         * type has no values defined here; it is compared with == and reads 0 for an entry whose
         * type was never set.
         */
        private int type;
        /**
         * The three counters are ints, so they read 0 rather than null when absent. Nothing here
         * keeps them from going negative or checks them against each other.
         */
        private int view_count;
        private int comment_count;
        private int like_count;
        private String title;
        private String author;
        private String sub_title;
        private String tag;
        private String tag_color;
        private String img;
        /**
         * status and is_del are Strings while is_like below is an int. The Strings need equals()
         * and may be null; is_like is compared with == and defaults to 0.
         */
        private String status;
        private String is_del;
        /**
         * Both times are raw Strings with no parsing or time zone handling here. Sorting them as
         * text matches time order only if every value uses the same fixed-width format.
         */
        private String create_time;
        private String publish_time;
        private String abstractX;
        private String url;
        private int is_like;

        /**
         * Kept alongside url; this class does not choose between the two links, so the caller
         * decides which one to use.
         */
        private String video_url;

        private String source;
        /**
         * A separate int from view_count; no method here adds the two, and each getter returns its
         * own field unchanged.
         */
        private int base_view;
        private String column_id;

        public String getAbstractX() {
            return abstractX;
        }

        public String getArticle_id() {
            return article_id;
        }

        public String getAuthor() {
            return author;
        }

        public int getBase_view() {
            return base_view;
        }

        public String getColumn_id() {
            return column_id;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getIs_del() {
            return is_del;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getLike_count() {
            return like_count;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getSource() {
            return source;
        }

        public String getStatus() {
            return status;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTag() {
            return tag;
        }

        public String getTag_color() {
            return tag_color;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getView_count() {
            return view_count;
        }

        /**
         * Setters assign without checks, so null, empty strings or negative counts are stored
         * exactly as given.
         */
        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBase_view(int base_view) {
            this.base_view = base_view;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTag_color(String tag_color) {
            this.tag_color = tag_color;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }
    }

    /**
     * One banner entry in which every field, including sort and the times, is a String, so nothing
     * is typed or range checked.
     */
    public static class BannerBean {

        private String column_id;
        private String create_time;
        private String create_user;
        private String desc;
        /**
         * end_time is kept as text, and no method here compares it with the current time.
         */
        private String end_time;
        private String extend_value;
        private String id;
        private String img;
        private String is_del;
        /**
         * objectid and objecttype are Strings here, while RecommendListBean stores the same-named
         * values as ints, so code moving values between the two must convert them.
         */
        private String objectid;
        private String objecttype;
        private String publish_time;
        /**
         * sort is text: ordering banners by it with String comparison places "10" before "9". A
         * numeric order needs parsing, which throws NumberFormatException on non-digit text.
         */
        private String sort;
        private String status;
        private String title;
        private String update_time;
        private String update_user;
        private String url;

        public String getColumn_id() {
            return column_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCreate_user() {
            return create_user;
        }

        public String getDesc() {
            return desc;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getExtend_value() {
            return extend_value;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getObjectid() {
            return objectid;
        }

        public String getObjecttype() {
            return objecttype;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUpdate_user() {
            return update_user;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Setters store values unchecked, so a null or empty field is kept as is.
         */
        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_user(String create_user) {
            this.create_user = create_user;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setExtend_value(String extend_value) {
            this.extend_value = extend_value;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public void setObjectid(String objectid) {
            this.objectid = objectid;
        }

        public void setObjecttype(String objecttype) {
            this.objecttype = objecttype;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUpdate_user(String update_user) {
            this.update_user = update_user;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
