/*
 * Read-only holder of an activity list: the activities, each with an id, image, icon, name, info
 * text and url, together with an isfinal int.
 */
package com.evtemex.werewolf.data;

import java.util.List;

/**
 * 活动列表
 */
public class ActivityData {
    private int isfinal;
    private List<ActivityListBean> activity_list;

    public int getIsfinal() {
        return isfinal;
    }

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    /**
     * One activity entry, with all its fields kept as strings, the id included.
     */
    public static class ActivityListBean {
        private String id;
        private String img;
        private String activity_icon;
        private String name;
        private String info;
        private String url;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getActivity_icon() {
            return activity_icon;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }
    }
}
