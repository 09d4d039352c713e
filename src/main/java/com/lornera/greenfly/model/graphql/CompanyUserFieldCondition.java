/*
 * Holds a rule attached to a user field: the referenced field, a ComparisonOperator, an option, a
 * role string and a ScopeType, plus a currentUserRoleMatches flag. Values are stored and returned
 * as given; the class evaluates nothing itself.
 */
package com.lornera.greenfly.model.graphql;

import app.filter.ScopeType;
import app.filter.ComparisonOperator;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public final class CompanyUserFieldCondition implements Serializable {
    public static final int $stable = 8;
    /**
     * A boxed Boolean that starts at false. setCurrentUserRoleMatches accepts null, and a caller
     * that unboxes a null result from the getter into a boolean gets a NullPointerException.
     */
    private Boolean currentUserRoleMatches = false;
    private CompanyUserField field;
    private ComparisonOperator operator;
    private CompanyUserFieldOption option;
    private String role;
    private ScopeType type;

    public final Boolean getCurrentUserRoleMatches() {
        return this.currentUserRoleMatches;
    }

    public final CompanyUserField getField() {
        return this.field;
    }

    public final ComparisonOperator getOperator() {
        return this.operator;
    }

    public final CompanyUserFieldOption getOption() {
        return this.option;
    }

    public final String getRole() {
        return this.role;
    }

    public final ScopeType getType() {
        return this.type;
    }

    public final void setCurrentUserRoleMatches(Boolean currentUserRoleMatches) {
        this.currentUserRoleMatches = currentUserRoleMatches;
    }

    public final void setField(CompanyUserField field) {
        this.field = field;
    }

    public final void setOperator(ComparisonOperator operator) {
        this.operator = operator;
    }

    public final void setOption(@Nullable CompanyUserFieldOption option) {
        this.option = option;
    }

    public final void setRole(String role) {
        this.role = role;
    }

    public final void setType(ScopeType type) {
        this.type = type;
    }
}
