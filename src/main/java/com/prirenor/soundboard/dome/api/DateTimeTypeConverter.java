/*
 * Converts Date fields to and from JSON strings using Api's shared format, holding a lock on that
 * format for each use.
 */
package com.prirenor.soundboard.dome.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

public class DateTimeTypeConverter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String dateTimeString = json.getAsString();
        Date date;
        // The shared format is not thread-safe, and responses are converted on several threads.
        try {
            synchronized (Api.DEFAULT_DATE_FORMAT) {
                // parse reads from the start of the string and ignores trailing text, so extra
                // fractional seconds after the seconds field are dropped; a value missing the 'T'
                // and time part throws.
                date = Api.DEFAULT_DATE_FORMAT.parse(dateTimeString);
            }
        } catch( ParseException e) {
            e.printStackTrace();
            // An unparseable string becomes the current time rather than an error, so callers
            // cannot tell a bad date from "now".
            date = new Date();
        }
        return date;
    }

    @Override
    public JsonElement serialize( Date src, Type typeOfSrc, JsonSerializationContext context ) {
        // No time zone is set on the format, so dates are written and read in the device's default
        // zone, with no zone in the text.
        synchronized (Api.DEFAULT_DATE_FORMAT) {
            return new JsonPrimitive( Api.DEFAULT_DATE_FORMAT.format(src) );
        }
    }
}
