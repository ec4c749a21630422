/*
 * Builds a Gson TypeAdapter that reads a JSON array of integers into a Realm list of IntegerRealm
 * wrappers so Realm can store them; each generate() call returns a new adapter.
 */
package com.dordalia.app.libraries.realofit.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dordalia.app.libraries.realofit.helper.IntegerRealm;

import io.realm.RealmList;

import java.io.IOException;

public class IntegerTypeAdapter {

    public TypeAdapter generate() {
        return new TypeAdapter<RealmList<IntegerRealm>>() {
            @Override
            public void write(JsonWriter out, RealmList<IntegerRealm> value) throws IOException {

            }

            @Override
            public RealmList<IntegerRealm> read(JsonReader reader) throws IOException {
                RealmList<IntegerRealm> list = new RealmList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    // nextInt rejects values that are not exact ints, so 1.5 or 3000000000 throw a
                    // NumberFormatException and the read fails.
                    IntegerRealm b = new IntegerRealm(reader.nextInt());
                    list.add(b);
                }
                // The loop ends only when hasNext is false, meaning END_ARRAY is next; endArray
                // closes the array here.
                if (reader.peek() == JsonToken.END_ARRAY) {
                    reader.endArray();
                }
                return list;
            }
        };
    }
}
