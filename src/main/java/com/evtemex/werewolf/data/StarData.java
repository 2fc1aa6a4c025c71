/*
 * Holds a list of star entries and an int flag as plain getter and setter data. The list is null
 * until setStar_list runs and is handed back by reference.
 */
package com.evtemex.werewolf.data;

import java.util.List;

public class StarData {

    private int isfinal;
    private List<StarListBean> star_list;

    public int getIsfinal() {
        return isfinal;
    }

    public List<StarListBean> getStar_list() {
        return star_list;
    }

    public void setIsfinal(int isfinal) {
        this.isfinal = isfinal;
    }

    public void setStar_list(List<StarListBean> star_list) {
        this.star_list = star_list;
    }

    /**
     * One star entry that mixes String fields with two int counters.
     */
    public static class StarListBean {

        private String avatar_img;
        private String banner;
        private String id;
        private String name;
        private String nickname;
        /**
         * Stored as a String, with no fixed set of values enforced in this class.
         */
        private String sex;
        /**
         * Text, so ordering by it as a String puts "10" ahead of "9" unless it is parsed first.
         */
        private String sort;
        /**
         * Both counters are ints that read 0 when never set. They are neither bounded nor kept in
         * step with is_follow.
         */
        private int follow_count;
        private int posts_count;
        /**
         * is_hot and is_follow are Strings rather than booleans or ints. Tests on them need
         * equals() against a specific value and must allow for null.
         */
        private String is_hot;
        private String is_follow;

        public String getAvatar_img() {
            return avatar_img;
        }

        public String getBanner() {
            return banner;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public String getId() {
            return id;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPosts_count() {
            return posts_count;
        }

        public String getSex() {
            return sex;
        }

        public String getSort() {
            return sort;
        }

        /**
         * Setters assign the argument unchanged, null included.
         */
        public void setAvatar_img(String avatar_img) {
            this.avatar_img = avatar_img;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPosts_count(int posts_count) {
            this.posts_count = posts_count;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
