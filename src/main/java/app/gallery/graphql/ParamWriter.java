package app.gallery.graphql;

import java.util.Iterator;
import java.util.List;

import app.filter.FilterItem;
import app.filter.IdScalarType;

import ai.user.status.ObjectAdapter;

import app.graphql.ParamApplier;

import app.json.JsonWriter;
import app.json.ParamBuilder;

/**
 * kind 0 writes each FilterItem as a JSON object. Any other kind adds each String item as an ID
 * value, so kinds 1 and above behave the same.
 */
public final class ParamWriter implements ParamApplier {
    public final int kind;
    public final List items;

    public ParamWriter(int i, List list) {
        this.kind = i;
        this.items = list;
    }

    @Override // app.graphql.ParamApplier
    public final void applyTo(ParamBuilder paramBuilder) {
        switch (this.kind) {
            case 0:
                Iterator it = ((List) this.items).iterator();
                while (it.hasNext()) {
                    FilterItem filterItem = (FilterItem) it.next();
                    // A null item throws NullPointerException here, before anything is written for
                    // it. Items already written stay written.
                    filterItem.getClass();
                    ObjectAdapter objectAdapter = new ObjectAdapter(1, filterItem);
                    JsonWriter jsonWriter = paramBuilder.writer;
                    // beginObject and endObject bracket the adapter's output, so each item becomes
                    // its own object.
                    jsonWriter.beginObject();
                    objectAdapter.write(new com.google.android.gms.internal.measurement.R1_2(jsonWriter, paramBuilder.targetIndex));
                    jsonWriter.endObject();
                }
                return;
            case 1:
                Iterator it2 = ((List) this.items).iterator();
                while (it2.hasNext()) {
                    // Items must be Strings; any other element type throws ClassCastException
                    // partway through the list.
                    paramBuilder.add(IdScalarType.ID, (String) it2.next());
                }
                return;
            default:
                Iterator it3 = ((List) this.items).iterator();
                while (it3.hasNext()) {
                    paramBuilder.add(IdScalarType.ID, (String) it3.next());
                }
                return;
        }
    }
}
