/*
 * Gives Retrofit a string converter for enum parameters, such as path or query values. The
 * converter writes each constant's Gson @SerializedName value, or the constant's name when it has
 * none, and the factory declines every other type.
 */
package com.prirenor.soundboard.dome.api;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Writes an enum in a URL as its @SerializedName value, or as its name without one.
 */
public class EnumConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type instanceof Class && ((Class<?>) type).isEnum()) {
            return (Converter<Enum<?>, String>) value -> {
                try {
                    // Each enum constant is a public static field of its own name, so the
                    // annotation is read off that field; e.g. FOO annotated @SerializedName("foo")
                    // is written as foo.
                    SerializedName serializedName = value.getDeclaringClass().getField(value.name())
                            .getAnnotation(SerializedName.class);
                    return serializedName != null ? serializedName.value() : value.name();
                } catch (NoSuchFieldException e) {
                    return value.name();
                }
            };
        }
        // Returning null lets Retrofit try the next converter factory for this type.
        return null;
    }
}
