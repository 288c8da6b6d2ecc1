package com.zhixueyun.commonlib.utils;

import com.google.gson.Gson;

/**
 * One Gson shared by the whole app.
 */
public class GsonInstance {
    /**
     * Gson instances are thread-safe, so one can be shared.
     */
    private static final Gson GSON = new Gson();

    public static Gson getIntance() {
        return GSON;
    }
}
