/*
 * Orders a list of CompanyUserField objects for display or processing. A field whose condition
 * points at another field in the list comes after that field, right within its subtree. A first
 * pass maps each parent id to its children in input order. A depth-first walk then starts from
 * every root and shares a visited set of ids, so each id is placed once. A final pass picks up
 * fields reachable from no root.
 */
package app.data.parse;

import com.lornera.greenfly.model.graphql.CompanyUserField;
import com.lornera.greenfly.model.graphql.CompanyUserFieldCondition;

import app.session.EmptyListFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class FieldDependencyOrder {

    // Orders the fields so that each one is followed by the fields whose condition refers to it.
    public static final ArrayList orderFieldsByDependency(List fields) {
        // Maps a parent id to its children in input order. A child with a null id is still listed
        // here but is skipped when the fields are placed.
        LinkedHashMap fieldsByParentId = new LinkedHashMap();
        LinkedHashSet fieldIds = new LinkedHashSet();

        Iterator fieldIterator = fields.iterator();

        while (fieldIterator.hasNext()) {
            CompanyUserField field = (CompanyUserField) fieldIterator.next();
            // Holds every id seen, null included. The placing pass uses it to tell whether a
            // field's parent is in the list at all.
            fieldIds.add(field.getId());
            CompanyUserFieldCondition condition = field.getCondition();
            String parentFieldId = null;
            if (condition != null) {
                CompanyUserField parentField = condition.getField();
                parentFieldId = parentField != null ? parentField.getId() : null;
            }

            if (parentFieldId != null) {
                List children = (List) fieldsByParentId.computeIfAbsent(parentFieldId, new EmptyListFunction());
                children.add(field);
            }
        }

        ArrayList<CompanyUserField> orderedFields = new ArrayList();
        LinkedHashSet visitedFields = new LinkedHashSet();
        // Walking the original list again places every root in input order; fields whose parent
        // is in the list are placed under that parent, and a last walk places any left in a cycle.
        Iterator orderIterator = fields.iterator();

        while (orderIterator.hasNext()) {

            CompanyUserField field = (CompanyUserField) orderIterator.next();
            String parentId = parentFieldIdOf(field);
            // A field counts as a root when it has no parent or its parent is not in the list.
            // Example: for input [C, B, A], where C's parent is B and B's parent is A, only A
            // passes. The walk then gives A, B, C.
            if (parentId == null || !fieldIds.contains(parentId)) {
                addFieldWithDependencies(visitedFields, orderedFields, fieldsByParentId, field);
            }
        }

        Iterator remainingIterator = fields.iterator();

        while (remainingIterator.hasNext()) {
            CompanyUserField field = (CompanyUserField) remainingIterator.next();
            // Fields already placed are skipped by the visited check. Example: X under Y and Y
            // under X, given as [X, Y], have no root. They reach here and come out X then Y.
            addFieldWithDependencies(visitedFields, orderedFields, fieldsByParentId, field);
        }

        return orderedFields;
    }

    private static String parentFieldIdOf(CompanyUserField field) {
        CompanyUserFieldCondition condition = field.getCondition();
        CompanyUserField parentField = condition != null ? condition.getField() : null;
        return parentField != null ? parentField.getId() : null;
    }

    public static final void addFieldWithDependencies(LinkedHashSet visitedFields, ArrayList orderedFields,
                                                      LinkedHashMap fieldsByParentId, CompanyUserField field) {

        String fieldId = field.getId();
        // A null id is never placed, and a second field with an id already seen is dropped. The id
        // is marked before the children are visited, which stops a cycle from recursing forever.
        if (fieldId != null && !visitedFields.contains(fieldId)) {
            visitedFields.add(fieldId);
            orderedFields.add(field);
            // Children are placed depth-first, each directly after its parent and before the
            // parent's next sibling.
            List children = (List) fieldsByParentId.get(field.getId());
            if (children != null) {
                Iterator childIterator = children.iterator();

                while (childIterator.hasNext()) {
                    CompanyUserField child = (CompanyUserField) childIterator.next();
                    addFieldWithDependencies(visitedFields, orderedFields, fieldsByParentId, child);
                }
            }

        }
    }
}
