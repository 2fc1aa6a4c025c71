/*
 * Combines a StarData.StarListBean detail, a list of NewsData.BannerBean entries, a list of
 * DynamicListBean posts and an int isfinal value in one object. DynamicListBean is a Serializable
 * bean whose getItemType picks one of three view types from how many image strings it holds, so a
 * multi-type adapter can lay out posts with none, one or several images differently. It is its own
 * class, separate from DynamicData.DynamicListBean, so instances of the two cannot be used in
 * place of each other.
 */
package com.evtemex.werewolf.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoterieData {


    private int isfinal;
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getStar_detail and setStar_detail; both paths touch the same reference.
     */
    public StarData.StarListBean star_detail;
    private List<NewsData.BannerBean> banner;
    /**
     * Null until set; getDynamic_list returns this same list, so callers that add or remove items
     * change this object's data.
     */
    private List<DynamicListBean> dynamic_list;


    public List<NewsData.BannerBean> getBanner() {
        return banner;
    }

    public List<DynamicListBean> getDynamic_list() {
        return dynamic_list;
    }

    public int getIsfinal() {
        return isfinal;
    }

    public StarData.StarListBean getStar_detail() {
        return star_detail;
    }

    public void setBanner(List<NewsData.BannerBean> banner) {
        this.banner = banner;
    }

    public void setDynamic_list(List<DynamicListBean> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    public void setIsfinal(int isfinal) {
        this.isfinal = isfinal;
    }

    public void setStar_detail(StarData.StarListBean star_detail) {
        this.star_detail = star_detail;
    }

    public static class DynamicListBean implements MultiItemEntity, Serializable {

        private String id;
        private String content;
        /**
         * Declared as ArrayList, a Serializable class; its size alone drives getItemType, and the
         * strings in it are not otherwise checked here.
         */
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
         * Here comment_count is a String, while DynamicData.DynamicListBean holds it as an int, so
         * code copying between the two must convert it.
         */
        private String comment_count;
        private String is_like;
        /**
         * Typed as Object, so callers must cast before use; because the class is Serializable,
         * serializing an instance throws NotSerializableException if the value stored here is not
         * serializable.
         */
        private Object likeuimg;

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

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        /**
         * Checks in this order: a non-null list of exactly one entry gives 2, a non-null list of
         * two or more gives 1, and null or empty gives 0. For three images, size()==1 fails and
         * size()>0 holds, so the result is 1; the exact-one test must come first or a single image
         * would also give 1.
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
