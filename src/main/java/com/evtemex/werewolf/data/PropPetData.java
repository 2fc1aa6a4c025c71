/*
 * Holds a list of pet entries and an int flag as plain accessor-only data. The list is null until
 * set and is returned by reference, not copied.
 */
package com.evtemex.werewolf.data;

import java.util.List;

public class PropPetData {

    private int isfinal;
    private List<PetListBean> pet_list;

    public int getIsfinal() {
        return isfinal;
    }

    public List<PetListBean> getPet_list() {
        return pet_list;
    }

    public void setIsfinal(int isfinal) {
        this.isfinal = isfinal;
    }

    public void setPet_list(List<PetListBean> pet_list) {
        this.pet_list = pet_list;
    }

    /**
     * One pet entry in which star is the only int; every other field, status included, is a
     * String.
     */
    public static class PetListBean {

        /**
         * Kept as text, so any numeric use of it needs parsing by the caller.
         */
        private String exploration_ability;
        private String get_path;
        private String id;
        private String img;
        private String pet_trait;
        private String pet_type;
        /**
         * Defaults to 0 and is stored without a range check, so a negative or very large value
         * passes through as given.
         */
        private int star;
        private String tag;
        private String title;
        /**
         * A String, so testing it needs equals() and must allow for null when never set.
         */
        private String status;

        public String getExploration_ability() {
            return exploration_ability;
        }

        public String getGet_path() {
            return get_path;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getPet_trait() {
            return pet_trait;
        }

        public String getPet_type() {
            return pet_type;
        }

        public int getStar() {
            return star;
        }

        public String getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters store their argument unchanged, and nothing here rejects null or empty values.
         */
        public void setExploration_ability(String exploration_ability) {
            this.exploration_ability = exploration_ability;
        }

        public void setGet_path(String get_path) {
            this.get_path = get_path;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPet_trait(String pet_trait) {
            this.pet_trait = pet_trait;
        }

        public void setPet_type(String pet_type) {
            this.pet_type = pet_type;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
