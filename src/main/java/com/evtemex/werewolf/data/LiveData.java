/*
 * Only a holder for ListBean, one live tag with an int id and a name.
 */
package com.evtemex.werewolf.data;

/**
 * 直播标签
 */
public class LiveData {

    public static class ListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
