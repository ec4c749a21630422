/*
 * Builds a Gson TypeAdapter that reads a JSON array of whole numbers into a Realm list of
 * LongRealm wrappers, letting Realm persist them; generate() returns a new adapter each call.
 */
package com.dordalia.app.libraries.realofit.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dordalia.app.libraries.realofit.helper.LongRealm;

import io.realm.RealmList;

import java.io.IOException;

public class LongTypeAdapter {

    public TypeAdapter generate() {
        return new TypeAdapter<RealmList<LongRealm>>() {
            @Override
            public void write(JsonWriter out, RealmList<LongRealm> value) throws IOException {

            }

            @Override
            public RealmList<LongRealm> read(JsonReader reader) throws IOException {
                RealmList<LongRealm> list = new RealmList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    // nextLong fails on fractions such as 2.5 or values beyond the long range,
                    // which aborts the whole list.
                    LongRealm b = new LongRealm(reader.nextLong());
                    list.add(b);
                }
                // With hasNext false the next token is END_ARRAY, so endArray closes the array and
                // moves the reader past it.
                if (reader.peek() == JsonToken.END_ARRAY) {
                    reader.endArray();
                }
                return list;
            }
        };
    }
}
