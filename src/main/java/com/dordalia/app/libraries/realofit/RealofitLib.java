/*
 * Configures Gson to parse reply classes whose fields hold RealmLists. build walks the reply class
 * through its @Realofit fields with addModelLists and registers one factory per list element
 * class. It then adds the fixed adapters for lists of wrapped plain values. Each factory from
 * listOf answers only for its exact RealmList type. It hands each element to Gson's own adapter
 * for the model, so nested models are read by the same Gson.
 */
package com.dordalia.app.libraries.realofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.libraries.realofit.helper.BooleanRealm;
import com.dordalia.app.libraries.realofit.helper.DoubleRealm;
import com.dordalia.app.libraries.realofit.helper.IntegerRealm;
import com.dordalia.app.libraries.realofit.helper.LongRealm;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.libraries.realofit.typeadapter.BooleanTypeAdapter;
import com.dordalia.app.libraries.realofit.typeadapter.DoubleTypeAdapter;
import com.dordalia.app.libraries.realofit.typeadapter.IntegerTypeAdapter;
import com.dordalia.app.libraries.realofit.typeadapter.LongTypeAdapter;
import com.dordalia.app.libraries.realofit.typeadapter.StringTypeAdapter;

import io.realm.RealmList;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds the Gson that turns server replies into Realm models.
 */
public class RealofitLib {

    /**
     * For the reply class clasz (null for none): starting at clasz, follows the @Realofit fields
     * and reads each RealmList of models as a JSON array of that model; reads the JSON arrays of
     * plain values into RealmLists of StringRealm, IntegerRealm, LongRealm, DoubleRealm and
     * BooleanRealm. JSON null gives null lists.
     */
    public Gson build(Class<?> clasz) {
        GsonBuilder builder = new GsonBuilder();
        if (clasz != null) {
            // Two sets: visited keeps the walk from looping on classes that refer to each other,
            // and lists keeps one factory per element class.
            addModelLists(builder, clasz, new HashSet<Class<?>>(), new HashSet<Class<?>>());
        }
        // Registered last, so they win over a model list registered for the same type.
        builder.registerTypeAdapter(new TypeToken<RealmList<StringRealm>>() {}.getType(), new StringTypeAdapter().generate().nullSafe())
                .registerTypeAdapter(new TypeToken<RealmList<IntegerRealm>>() {}.getType(), new IntegerTypeAdapter().generate().nullSafe())
                .registerTypeAdapter(new TypeToken<RealmList<LongRealm>>() {}.getType(), new LongTypeAdapter().generate().nullSafe())
                .registerTypeAdapter(new TypeToken<RealmList<DoubleRealm>>() {}.getType(), new DoubleTypeAdapter().generate().nullSafe())
                .registerTypeAdapter(new TypeToken<RealmList<BooleanRealm>>() {}.getType(), new BooleanTypeAdapter().generate().nullSafe());
        return builder.create();
    }

    private void addModelLists(GsonBuilder builder, Class<?> clasz, Set<Class<?>> visited, Set<Class<?>> lists) {
        // add returns false for a class already seen, so each class is walked once, even when a
        // model points back to the reply.
        if (!visited.add(clasz)) {
            return;
        }
        // Walks up the superclasses too, so annotated fields declared in a parent model are found;
        // Object ends the walk.
        for (Class<?> c = clasz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Realofit realofit = field.getAnnotation(Realofit.class);
                if (realofit == null) {
                    continue;
                }
                // Only RealmList fields get a factory; the && short-circuits, so lists.add runs
                // only for them. A single model field, like DefaultResponse.data, is only followed
                // for its own lists.
                if (RealmList.class.isAssignableFrom(field.getType()) && lists.add(realofit.value())) {
                    builder.registerTypeAdapterFactory(listOf(realofit.value()));
                }
                // Recurses into the named class even when its list was already registered; visited
                // stops repeat walks.
                addModelLists(builder, realofit.value(), visited, lists);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static TypeAdapterFactory listOf(final Class<?> model) {
        // The exact parameterized type, e.g. RealmList<ConversationMessage>; a raw RealmList or
        // another element type does not match.
        final Type list_type = TypeToken.getParameterized(RealmList.class, model).getType();
        return new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // Returning null makes Gson ask the next factory.
                if (!type.getType().equals(list_type)) {
                    return null;
                }
                // Fetched inside create from the Gson being built, so the element's own @Realofit
                // lists use the same factories.
                final TypeAdapter<Object> element = (TypeAdapter<Object>) gson.getAdapter(model);
                // Wrapped in nullSafe, so JSON null reads as a null list rather than failing at
                // beginArray, and a null list writes as null.
                return (TypeAdapter<T>) new TypeAdapter<RealmList>() {
                    @Override
                    public void write(JsonWriter out, RealmList value) throws IOException {
                        // Writes the list as a JSON array of elements, the reverse of read.
                        out.beginArray();
                        for (Object each : value) {
                            element.write(out, each);
                        }
                        out.endArray();
                    }

                    @Override
                    public RealmList read(JsonReader in) throws IOException {
                        // Elements are collected in an unmanaged RealmList; storing them in Realm
                        // is up to the caller.
                        RealmList list = new RealmList();
                        in.beginArray();
                        while (in.hasNext()) {
                            list.add(element.read(in));
                        }
                        in.endArray();
                        return list;
                    }
                }.nullSafe();
            }
        };
    }
}
