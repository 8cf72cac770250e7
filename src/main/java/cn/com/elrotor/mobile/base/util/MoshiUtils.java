/*
 * Holds one Moshi for the whole app, so adapters are built and cached only once.
 */
package cn.com.elrotor.mobile.base.util;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

/**
 * The shared Moshi: @JsonClass(generateAdapter = true) classes use their kept adapters, other
 * Kotlin classes go through KotlinJsonAdapterFactory.
 */
public class MoshiUtils {
    /**
     * addLast places the reflective factory after the built-in and generated adapters, so it
     * serves only the types no other adapter handles.
     */
    private static final Moshi MOSHI = new Moshi.Builder().addLast(new KotlinJsonAdapterFactory()).build();

    public static Moshi getMoshiBuild() {
        return MOSHI;
    }
}
