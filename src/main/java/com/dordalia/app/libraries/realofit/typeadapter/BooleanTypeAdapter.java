/*
 * Builds a Gson TypeAdapter that turns a JSON array of booleans into a Realm list, wrapping each
 * element in a BooleanRealm so the primitives can be stored by Realm; generate() hands back a new
 * adapter on every call.
 */
package com.dordalia.app.libraries.realofit.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dordalia.app.libraries.realofit.helper.BooleanRealm;

import io.realm.RealmList;

import java.io.IOException;

public class BooleanTypeAdapter {

    public TypeAdapter generate() {
        return new TypeAdapter<RealmList<BooleanRealm>>() {
            @Override
            public void write(JsonWriter out, RealmList<BooleanRealm> value) throws IOException {

            }

            @Override
            public RealmList<BooleanRealm> read(JsonReader reader) throws IOException {
                RealmList<BooleanRealm> list = new RealmList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    // nextBoolean accepts only true or false tokens; a number, string or null
                    // element makes it throw, and the whole read fails.
                    BooleanRealm b = new BooleanRealm(reader.nextBoolean());
                    list.add(b);
                }
                // Inside an array hasNext turns false only when the next token is END_ARRAY, so
                // this closes the array and leaves the reader after it.
                if (reader.peek() == JsonToken.END_ARRAY) {
                    reader.endArray();
                }
                return list;
            }
        };
    }

}
