/*
 * Single-method callback that hands one UserCompany result to the caller.
 */
package com.lornera.greenfly.model;

public interface UserCompanyCallback {

    void execute(UserCompany userCompany);
}
