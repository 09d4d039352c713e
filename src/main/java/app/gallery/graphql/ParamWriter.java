package app.gallery.graphql;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import app.filter.CompanyFieldInput;
import app.filter.IdScalarType;

import ai.user.status.ObjectAdapter;

import com.apollographql.apollo.api.internal.InputFieldWriter;

/**
 * kind 0 writes each CompanyFieldInput as an object. Any other kind adds each String item as an ID
 * value, so kinds 1 and above behave the same.
 */
public final class ParamWriter implements InputFieldWriter.ListWriter {
    public final int kind;
    public final List items;

    public ParamWriter(int i, List list) {
        this.kind = i;
        this.items = list;
    }

    @Override
    public final void write(InputFieldWriter.ListItemWriter paramBuilder) throws IOException {
        switch (this.kind) {
            case 0:
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    CompanyFieldInput filterItem = (CompanyFieldInput) it.next();
                    // A null item throws NullPointerException here, before anything is written for
                    // it. Items already written stay written.
                    filterItem.getClass();
                    ObjectAdapter objectAdapter = new ObjectAdapter(1, filterItem);
                    // The item writer brackets the adapter's output, so each item becomes its own
                    // object.
                    paramBuilder.writeObject(objectAdapter);
                }
                return;
            case 1:
                Iterator it2 = this.items.iterator();
                while (it2.hasNext()) {
                    // Items must be Strings; any other element type throws ClassCastException
                    // partway through the list.
                    paramBuilder.writeCustom(IdScalarType.ID, (String) it2.next());
                }
                return;
            default:
                Iterator it3 = this.items.iterator();
                while (it3.hasNext()) {
                    paramBuilder.writeCustom(IdScalarType.ID, (String) it3.next());
                }
                return;
        }
    }
}
