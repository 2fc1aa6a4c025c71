/*
 * Holds a list of prop entries plus an int flag as plain data with getters and setters only. The
 * list getter returns the stored reference, so it is null until setProp_list runs, and callers
 * share any later changes to it.
 */
package com.evtemex.werewolf.data;

import java.util.List;

public class PropData {

    /**
     * Int flag with no meaning defined in this class; it reads 0 when never set.
     */
    private int isfinal;
    private List<PropListBean> prop_list;

    public int getIsfinal() {
        return isfinal;
    }

    public List<PropListBean> getProp_list() {
        return prop_list;
    }

    public void setIsfinal(int isfinal) {
        this.isfinal = isfinal;
    }

    public void setProp_list(List<PropListBean> prop_list) {
        this.prop_list = prop_list;
    }

    /**
     * One prop entry in which every field, prices included, is a String, so nothing here validates
     * or converts values.
     */
    public static class PropListBean {

        private String create_time;
        private String desc;
        private String get_path;
        private String id;
        private String img;
        /**
         * Both prices are text, so arithmetic needs parsing first. Comparing them as Strings would
         * rank "100" below "20".
         */
        private String prop_prices;
        private String deal_prices;
        /**
         * sort is text as well, so ordering by it as a String has the same digit-by-digit effect.
         */
        private String sort;
        private String prop_type;
        private String title;

        public String getCreate_time() {
            return create_time;
        }

        public String getDeal_prices() {
            return deal_prices;
        }

        public String getDesc() {
            return desc;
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

        public String getProp_prices() {
            return prop_prices;
        }

        public String getProp_type() {
            return prop_type;
        }

        public String getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }
        /**
         * Setters assign without checks, so null or malformed prices are stored unchanged.
         */
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDeal_prices(String deal_prices) {
            this.deal_prices = deal_prices;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public void setProp_prices(String prop_prices) {
            this.prop_prices = prop_prices;
        }

        public void setProp_type(String prop_type) {
            this.prop_type = prop_type;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
