/*
 * Thin wrappers around Gson, with a new Gson for each call. One method parses json into a single
 * object of cls. The other parses it into a List of cls, built with TypeToken.getParameterized so
 * that the element type survives erasure.
 */
package com.syrono.jinrong.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonTools {

    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    public static <T> List<T> changeGsonToList(String json, Class<T> cls) {
        // Without the parameterized type, Gson would fill the list with maps instead of cls
        // objects.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
