/*
 * Builds a Gson TypeAdapter that reads a JSON array of numbers into a Realm list of DoubleRealm
 * wrappers, so Realm can persist them; generate() creates a fresh adapter each time.
 */
package com.dordalia.app.libraries.realofit.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dordalia.app.libraries.realofit.helper.DoubleRealm;

import io.realm.RealmList;

import java.io.IOException;

public class DoubleTypeAdapter {

    public TypeAdapter generate() {
        return new TypeAdapter<RealmList<DoubleRealm>>() {
            @Override
            public void write(JsonWriter out, RealmList<DoubleRealm> value) throws IOException {

            }

            @Override
            public RealmList<DoubleRealm> read(JsonReader reader) throws IOException {
                RealmList<DoubleRealm> list = new RealmList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    // nextDouble also takes a quoted number such as "1.5"; null or non-numeric
                    // elements throw and abort the read.
                    DoubleRealm b = new DoubleRealm(reader.nextDouble());
                    list.add(b);
                }
                // Once hasNext is false the next token is END_ARRAY, so endArray consumes it and
                // the reader is left past the array.
                if (reader.peek() == JsonToken.END_ARRAY) {
                    reader.endArray();
                }
                return list;
            }
        };
    }
}
