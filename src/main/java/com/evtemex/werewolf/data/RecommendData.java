/*
 * Holds a list of recommendation entries and an int flag. Each entry implements MultiItemEntity
 * from BaseRecyclerViewAdapterHelper, so an adapter built on that library can ask each entry for
 * its view type. That item type is read straight from the entry's objecttype, which ties the
 * choice of layout to that field. Lists are stored and returned by reference and are null until
 * set.
 */
package com.evtemex.werewolf.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RecommendData {

    private int isfinal;
    private List<RecommendListBean> recommend_list;

    public int getIsfinal() {
        return isfinal;
    }

    public List<RecommendListBean> getRecommend_list() {
        return recommend_list;
    }

    public void setIsfinal(int isfinal) {
        this.isfinal = isfinal;
    }

    public void setRecommend_list(List<RecommendListBean> recommend_list) {
        this.recommend_list = recommend_list;
    }

    /**
     * getItemType and getObjecttype both read the same field, so calling setObjecttype also
     * changes the reported view type.
     */
    public static class RecommendListBean implements MultiItemEntity {

        private String create_time;
        private String desc;
        private String id;
        private String img;
        /**
         * objecttype and objectid are ints here, unlike the String versions in the banner and ad
         * classes. objecttype defaults to 0, which then becomes the item type of an entry whose
         * type was never set.
         */
        private int objecttype;
        private int objectid;
        private int view_count;
        private String title;
        private String tag;
        private String subject_img;
        private String url;
        /**
         * A single String; nothing in this class splits it into separate ids.
         */
        private String album_ids;
        /**
         * Kept apart from view_count; no method here combines them.
         */
        private int base_view;


        public String getAlbum_ids() {
            return album_ids;
        }

        public int getBase_view() {
            return base_view;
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

        // The object type selects the list item layout
        @Override
        public int getItemType() {
            // The value passes through unchanged, with no mapping or range check: an entry with
            // objecttype 3 reports item type 3.
            return objecttype;
        }

        public int getObjectid() {
            return objectid;
        }

        public int getObjecttype() {
            return objecttype;
        }

        public String getSubject_img() {
            return subject_img;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getView_count() {
            return view_count;
        }

        public void setAlbum_ids(String album_ids) {
            this.album_ids = album_ids;
        }

        public void setBase_view(int base_view) {
            this.base_view = base_view;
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

        public void setObjectid(int objectid) {
            this.objectid = objectid;
        }

        public void setObjecttype(int objecttype) {
            this.objecttype = objecttype;
        }

        public void setSubject_img(String subject_img) {
            this.subject_img = subject_img;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }
    }
}
