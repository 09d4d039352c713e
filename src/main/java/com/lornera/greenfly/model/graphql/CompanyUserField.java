/*
 * Describes one company-defined user field: id, label, exposed and required flags, an optional
 * list of choices and an optional CompanyUserFieldCondition. The condition points back to a
 * CompanyUserField, so the two can form a cycle. Java serialization writes a shared object only
 * once and restores the link, so the cycle does not loop.
 */
package com.lornera.greenfly.model.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

public final class CompanyUserField implements Serializable {
    public static final int $stable = 8;
    private CompanyUserFieldCondition condition;
    private boolean exposed;
    private String id;
    private String label;
    /**
     * options stays null when setOptions is never called or is given null. Callers must handle
     * that case apart from an empty list.
     */
    private List<Option> options;
    private boolean required;

    public final CompanyUserFieldCondition getCondition() {
        return this.condition;
    }

    public final boolean getExposed() {
        return this.exposed;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final List<Option> getOptions() {
        return this.options;
    }

    public final boolean getRequired() {
        return this.required;
    }

    public final void setCondition(@Nullable CompanyUserFieldCondition condition) {
        this.condition = condition;
    }

    public final void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setOptions(@Nullable List<Option> options) {
        this.options = options;
    }

    public final void setRequired(boolean required) {
        this.required = required;
    }

  /**
   * Inner, not static, so each Option holds a hidden reference to an enclosing CompanyUserField
   * and is serialized along with it. It has no constructor arguments and no setters, so its id and
   * value can only be read through this class.
   */
  public final class Option implements Serializable {
        @Nullable
        private String id;
        @Nullable
        private String value;

        @Nullable
        public final String getId() {
            return this.id;
        }

        @Nullable
        public final String getValue() {
            return this.value;
        }
    }
}
