/*
 * Base type for requests, holding an id and the GraphQL __typename that tells the kinds apart; the
 * Type enum maps the MediaRequest and ShareRequest type names. ShareRequest extends this class
 * with its share-specific fields.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public class Request implements Serializable {
    public static final int $stable = 8;
    private String id;
    /**
     * Named after GraphQL's built-in __typename field and held as the Type enum rather than a raw
     * string; it is separate from ShareRequest's own type field.
     */
    private Type __typename;

    /**
     * SerializedName maps each constant to the exact GraphQL type name, so renaming a constant does
     * not change the wire value.
     */
    public enum Type {
        @SerializedName("MediaRequest")
        MEDIA_REQUEST,
        @SerializedName("ShareRequest")
        SHARE_REQUEST;

        /**
         * Built once from values(), so getEntries hands back one shared list on each call instead
         * of a fresh clone of the constants array.
         */
        private static final EnumEntries<Type> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Type> getEntries() {
            return ENTRIES;
        }
    }

    public final String getId() {
        return this.id;
    }

    public final Type get__typename() {
        return this.__typename;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void set__typename(Type type) {
        this.__typename = type;
    }
}
