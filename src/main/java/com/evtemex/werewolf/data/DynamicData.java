/*
 * Holds a list of DynamicListBean posts and an int isfinal value. Each DynamicListBean is a
 * Serializable bean of mostly String fields whose getItemType gives the adapter library's
 * multi-type lists a view type based on how many image strings it holds. LikeData reuses this same
 * bean type for its own list.
 */
package com.evtemex.werewolf.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicData {

    private int isfinal;
    /**
     * Null until setDynamic_list runs; the getter hands back this same list rather than a copy.
     */
    private List<DynamicListBean> dynamic_list;

    public List<DynamicListBean> getDynamic_list() {
        return dynamic_list;
    }

    public int getIsfinal() {
        return isfinal;
    }

    public void setDynamic_list(List<DynamicListBean> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    public void setIsfinal(int isfinal) {
        this.isfinal = isfinal;
    }

    /**
     * Apart from likeuimg, the fields are Strings, ints and an ArrayList of Strings, all
     * serializable, so whether Java serialization of an instance succeeds depends only on what
     * likeuimg holds.
     */
    public static class DynamicListBean implements MultiItemEntity, Serializable {

        private String id;
        private String content;
        private ArrayList<String> content_imgs;
        private String uid;
        private String address;
        private String lon;
        private String lat;
        private String talk_name;
        private String status;
        private String is_del;
        private String create_time;
        private String device_type;
        private String nickname;
        private String img;
        private String like_count;
        /**
         * An int here, unlike like_count, which is a String, and unlike CoterieData's bean, where
         * comment_count is a String; it reads 0 when never set.
         */
        private int comment_count;
        private String is_like;
        private Object likeuimg;
        /**
         * An int that reads 0 when never set; no method in this class other than its accessors
         * uses it.
         */
        private int errorcode;


        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<String> getContent_imgs() {
            return content_imgs;
        }

        public String getUid() {
            return uid;
        }

        public String getAddress() {
            return address;
        }

        public String getLon() {
            return lon;
        }

        public String getLat() {
            return lat;
        }

        public String getTalk_name() {
            return talk_name;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDevice_type() {
            return device_type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImg() {
            return img;
        }

        public String getLike_count() {
            return like_count;
        }

        /**
         * Returns Object, so callers must cast to whatever type was passed to setLikeuimg.
         */
        public Object getLikeuimg() {
            return likeuimg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_imgs(ArrayList<String> content_imgs) {
            this.content_imgs = content_imgs;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setTalk_name(String talk_name) {
            this.talk_name = talk_name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public void setLikeuimg(Object likeuimg) {
            this.likeuimg = likeuimg;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getErrorcode() {
            return errorcode;
        }

        public void setErrorcode(int errorcode) {
            this.errorcode = errorcode;
        }

        /**
         * Same rules as CoterieData's bean: exactly one image string gives 2, two or more give 1,
         * and null or empty gives 0. For an empty list both size tests fail and 0 is returned; for
         * one entry the first test returns 2 before the size()>0 test is reached.
         */
        @Override
        public int getItemType() {
            if (getContent_imgs() != null && getContent_imgs().size() == 1) {
                return 2;
            } else if (getContent_imgs() != null && getContent_imgs().size() > 0) {
                return 1;
            }
            return 0;
        }
    }
}
