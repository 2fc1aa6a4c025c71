/*
 * Wraps a list of ListBean entries, each a flat set of fields with one getter and setter per field
 * and no other logic. ListBean mixes types: most values are Strings, while follow_num and isplay
 * are ints and timestamp is a double.
 */
package com.evtemex.werewolf.data;

import java.util.List;

/**
 * 直播信息
 */
public class LiveListData {


    /**
     * Null until setList is called; getList returns this list itself rather than a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String title;
        private String cover;
        private String cate;
        /**
         * online_num is a String while follow_num is an int, so numeric work on online_num needs
         * parsing, and the caller must handle null or non-numeric text.
         */
        private String online_num;
        private String host_name;
        private int follow_num;
        private String roomid;
        /**
         * is_play (String) and isplay (int) are separate fields with separate accessors; setting
         * one leaves the other unchanged, so readers must know which one was filled.
         */
        private String is_play;
        private int isplay;
        private String bamboos;
        /**
         * start_time and end_time are plain Strings with no link to the double timestamp field;
         * nothing here compares or parses them.
         */
        private String start_time;
        private String end_time;
        /**
         * This live_url belongs to each list entry and is a separate field from LiveColumn's
         * live_url of the same name.
         */
        private String live_url;
        private String platform;
        /**
         * Held as a double, so whole-number values keep every digit exactly only up to 2^53;
         * nothing in this class converts it to a date or rounds it.
         */
        private double timestamp;
        private String bulletin;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCate() {
            return cate;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }

        public String getOnline_num() {
            return online_num;
        }

        public void setOnline_num(String online_num) {
            this.online_num = online_num;
        }

        public String getHost_name() {
            return host_name;
        }

        public void setHost_name(String host_name) {
            this.host_name = host_name;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getIs_play() {
            return is_play;
        }

        public void setIs_play(String is_play) {
            this.is_play = is_play;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getLive_url() {
            return live_url;
        }

        public void setLive_url(String live_url) {
            this.live_url = live_url;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public int getIsplay() {
            return isplay;
        }

        public void setIsplay(int isplay) {
            this.isplay = isplay;
        }

        public double getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(double timestamp) {
            this.timestamp = timestamp;
        }

        public String getBamboos() {
            return bamboos;
        }

        public void setBamboos(String bamboos) {
            this.bamboos = bamboos;
        }

        public String getBulletin() {
            return bulletin;
        }

        public void setBulletin(String bulletin) {
            this.bulletin = bulletin;
        }

    }
}
