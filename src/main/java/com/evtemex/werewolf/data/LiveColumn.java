/*
 * Holds one entry's int id, name and live_url string through plain getters and setters; id reads 0
 * and the strings null until set.
 */
package com.evtemex.werewolf.data;

/**
 * 直播源信息
 */
public class LiveColumn {

    private int id;
    private String name;
    private String live_url;


    public int getId() {
        return id;
    }

    public String getLive_url() {
        return live_url;
    }

    public String getName() {
        return name;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public void setName(String name) {
        this.name = name;
    }

}
