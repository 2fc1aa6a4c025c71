package com.evtemex.werewolf.data;

/**
 * Every answer of the backend: status 200 with data, or another status with info.
 */
public class BaseData<T> {
    private int status;
    private String info;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
