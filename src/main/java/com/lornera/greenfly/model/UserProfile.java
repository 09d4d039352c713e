package com.lornera.greenfly.model;

import com.lornera.elementlib.domain.ElementParserBean;

/**
 * A user's profile as the profile endpoints and the user profile query return it.
 */
public class UserProfile extends ElementParserBean {
    private String biography;
    private String firstName;
    private String lastName;
    private String photo;
    private String photoUrl;
    private java.util.List<com.lornera.greenfly.model.graphql.CompanyUserFieldValue> companyUserFieldValues;

    public String getBiography() {
        return biography;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public java.util.List<com.lornera.greenfly.model.graphql.CompanyUserFieldValue> getCompanyUserFieldValues() {
        return companyUserFieldValues;
    }
}
