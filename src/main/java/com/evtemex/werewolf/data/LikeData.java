/*
 * Holds a list of DynamicData.DynamicListBean entries, the same bean DynamicData uses, plus an int
 * isfinal value, through plain getters and setters.
 */
package com.evtemex.werewolf.data;

import java.util.List;

public class LikeData {

    private int isfinal;
    private List<DynamicData.DynamicListBean> like_list;


    public int getIsfinal() {
        return isfinal;
    }

    public List<DynamicData.DynamicListBean> getLike_list() {
        return like_list;
    }

    public void setIsfinal(int isfinal) {
        this.isfinal = isfinal;
    }

    public void setLike_list(List<DynamicData.DynamicListBean> like_list) {
        this.like_list = like_list;
    }
}
