/*
 * Parses JSON strings into typed objects with Gson: fromJson reads one value with the shared
 * instance and rejects leftover input, while fromJsonArray decodes each element of a top-level
 * array into a list.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    public static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        Object result;
        // A null string yields null without touching Gson.
        if (json == null) {
            result = null;
        } else {
            StringReader stringReader = new StringReader(json);
            JsonReader jsonReader = new JsonReader(stringReader);
            jsonReader.setLenient(false);
            result = gson.fromJson(jsonReader, clazz);
            // The trailing check runs only for non-null results, so leftover input after a JSON
            // null is not caught.
            if (result != null) {
                // the whole document must have been read
                try {
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        // Wrapping maps primitive classes to their boxes: fromJson("5", int.class) casts Integer 5
        // with Integer.class, where int.class.cast would throw.
        return Primitives.wrap(clazz).cast(result);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        List<T> lst = new ArrayList<>();
        // Throws if the string is not valid JSON or its top level is not an array.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement elem : array) {
            lst.add(Primitives.wrap(clazz).cast(elem == null ? null : gson.fromJson(new JsonTreeReader(elem), clazz)));
        }
        return lst;
    }
}
