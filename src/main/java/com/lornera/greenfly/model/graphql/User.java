/*
 * Describes a person: names, photo, roles, status and registration data, plus flags and a count
 * relative to the current user and gallery. It also acts as a Selectable, giving its id, name and
 * photo to selection lists. It can point to another User as its contributor manager.
 */
package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.Selectable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class User implements Serializable, Selectable {
    public static final int $stable = 8;
    /**
     * Refers to another User object, so Java serialization writes the manager too, along with
     * whatever manager that User points to in turn.
     */
    private User contributorManager;
    private String firstName;
    private String id;
    private String lastName;
    /**
     * Primitive flags and counts read false or 0 when unset, with no null to mark a missing value.
     */
    private boolean managedByCurrentUser;
    private int mappedContributorCount;
    /**
     * Stored separately from firstName and lastName and never built from them; getSelectableName
     * reads this field and nothing else.
     */
    private String name;
    private String photo;
    private Date registered;
    private String registrationVideoId;
    /**
     * Role names as plain strings; no fixed set of roles is enforced here.
     */
    private List<String> roles;
    private boolean sharedWithCurrentGallery;
    /**
     * A free string; no fixed set of status values is enforced here.
     */
    private String status;

    public final User getContributorManager() {
        return this.contributorManager;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final boolean getManagedByCurrentUser() {
        return this.managedByCurrentUser;
    }

    public final int getMappedContributorCount() {
        return this.mappedContributorCount;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhoto() {
        return this.photo;
    }

    public final Date getRegistered() {
        return this.registered;
    }

    public final String getRegistrationVideoId() {
        return this.registrationVideoId;
    }

    public final List<String> getRoles() {
        return this.roles;
    }

    @Override
    public String getSelectableId() {
        // Uses id directly, unlike Tag, which uses its text, so two users with the same name still
        // get distinct selectable ids.
        return this.id;
    }

    @Override
    public String getSelectableName() {
        // Returns name rather than joining firstName and lastName, so a user with only those two
        // set gets a null selectable name.
        return this.name;
    }

    @Override
    public String getSelectablePhoto() {
        return this.photo;
    }

    public final boolean getSharedWithCurrentGallery() {
        return this.sharedWithCurrentGallery;
    }

    @Override
    public int getSize() {
        // Delegates to Selectable's default size instead of defining its own.
        return Selectable.DefaultImpls.getSize(this);
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setContributorManager(User user) {
        this.contributorManager = user;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setManagedByCurrentUser(boolean managedByCurrentUser) {
        this.managedByCurrentUser = managedByCurrentUser;
    }

    public final void setMappedContributorCount(int mappedContributorCount) {
        this.mappedContributorCount = mappedContributorCount;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPhoto(String photo) {
        this.photo = photo;
    }

    public final void setRegistered(Date date) {
        this.registered = date;
    }

    public final void setRegistrationVideoId(String registrationVideoId) {
        this.registrationVideoId = registrationVideoId;
    }

    public final void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public final void setSharedWithCurrentGallery(boolean sharedWithCurrentGallery) {
        this.sharedWithCurrentGallery = sharedWithCurrentGallery;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
