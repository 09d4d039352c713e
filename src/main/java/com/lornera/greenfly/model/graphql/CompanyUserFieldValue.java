/*
 * Pairs a field with the option chosen for it, both nullable. It uses two immutable nested classes
 * whose id and label or value are fixed at construction.
 */
package com.lornera.greenfly.model.graphql;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public final class CompanyUserFieldValue implements Serializable {
    public static final int $stable = 8;
    private Field field;
    private Option option;

    public final Field getField() {
        return this.field;
    }

    public final Option getOption() {
        return this.option;
    }

    public final void setField(@Nullable Field field) {
        this.field = field;
    }

    public final void setOption(@Nullable Option option) {
        this.option = option;
    }

  /**
   * Inner, not static, so a Field can only be created through an existing CompanyUserFieldValue,
   * as outer.new Field(id, label), and it keeps a reference to that outer object.
   */
  public final class Field implements Serializable {
        @NotNull
        private final String id;
        @Nullable
        private final String label;

        public Field(@NotNull String id, @Nullable String label) {
            this.id = id;
            this.label = label;
        }

        @NotNull
        public final String getId() {
            return this.id;
        }

        public final String getLabel() {
            return this.label;
        }
    }

  /**
   * Built the same way as Field: id is required, value is optional, and both are final once the
   * constructor has run.
   */
  public final class Option implements Serializable {
        @NotNull
        private final String id;
        @Nullable
        private final String value;

        public Option(@NotNull String id, @Nullable String value) {
            this.id = id;
            this.value = value;
        }

        @NotNull
        public final String getId() {
            return this.id;
        }

        public final String getValue() {
            return this.value;
        }
    }
}
