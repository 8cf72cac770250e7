/*
 * Reads page modules polymorphically with Moshi. Each module's JSON is first read as a plain
 * value, its type string is looked up in a fixed table, and the adapter of the matching subclass
 * then turns that same value into the object. Writing goes the other way, through the adapter of
 * the value's runtime class.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Reads a module as the subclass its "type" names; an unknown type reads as null. */
public class ModuleJsonAdapter extends JsonAdapter<Module> {
    /**
     * Filled once in the static block and only read afterwards; keys are the exact type strings
     * the server sends.
     */
    private static final Map<String, Class<? extends Module>> TYPES = new HashMap<>();

    static {
        TYPES.put("news", Module.News.class);
        TYPES.put("banner", Module.BannerBean.class);
        TYPES.put("hexinyaowen", Module.HeXinYaoWen.class);
        TYPES.put("hot24", Module.TwentyForHoursListCard.class);
        TYPES.put("city_list", Module.CityListCard.class);
        TYPES.put("main_editor", Module.MainEditorCard.class);
        TYPES.put("jingxuan", Module.JingXuan.class);
        TYPES.put("function_entrances", Module.FunctionEntrances.class);
        TYPES.put("duanshipin", Module.DuanShiPin.class);
        TYPES.put("xinhunanhao_recommend", Module.XinHuNanHaoRecommend.class);
    }

    private final Moshi moshi;

    public ModuleJsonAdapter(Moshi moshi) {
        this.moshi = moshi;
    }

    @Override
    public Module fromJson(JsonReader reader) throws IOException {
        // Reads the whole module first, so type can be found wherever it sits among the keys, and
        // the reader always moves past the module even when it is dropped.
        Object value = reader.readJsonValue();
        // A non-object value, a missing type or an unknown type all give no class; for example
        // {"type":"video"} is not listed and reads as null.
        Class<? extends Module> type = value instanceof Map ? TYPES.get(((Map<?, ?>) value).get("type")) : null;
        // Null results are kept as entries of the surrounding list, so code walking
        // XhnRmtPageNewsListBean modules has to allow for them.
        return type == null ? null : moshi.adapter(type).fromJsonValue(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void toJson(JsonWriter writer, Module value) throws IOException {
        // value must not be null: its runtime class picks the adapter, so a subclass's own fields
        // are written as well as type and title.
        moshi.adapter((Class<Module>) value.getClass()).toJson(writer, value);
    }
}
