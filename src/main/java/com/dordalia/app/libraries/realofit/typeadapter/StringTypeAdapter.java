/*
 * Builds a Gson TypeAdapter that reads a JSON array of strings into a Realm list of StringRealm
 * wrappers for Realm storage; generate() creates a separate adapter on each call.
 */
package com.dordalia.app.libraries.realofit.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dordalia.app.libraries.realofit.helper.StringRealm;

import io.realm.RealmList;

import java.io.IOException;

public class StringTypeAdapter {

    public TypeAdapter generate() {
        return new TypeAdapter<RealmList<StringRealm>>() {
            @Override
            public void write(JsonWriter out, RealmList<StringRealm> value) throws IOException {

            }

            @Override
            public RealmList<StringRealm> read(JsonReader reader) throws IOException {
                RealmList<StringRealm> list = new RealmList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    // nextString also returns numbers as their text, so 42 becomes "42"; booleans
                    // or null elements throw instead.
                    StringRealm b = new StringRealm(reader.nextString());
                    list.add(b);
                }
                // hasNext is false only with END_ARRAY next, so endArray consumes it.
                if (reader.peek() == JsonToken.END_ARRAY) {
                    reader.endArray();
                }
                return list;
            }
        };
    }
}
