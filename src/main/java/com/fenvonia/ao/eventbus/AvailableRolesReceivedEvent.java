/*
 * Carries a list of managed roles; getRolesNames maps that list to role names.
 */
package com.fenvonia.ao.eventbus;

import com.fenvonia.ao.io.models.user.ManagedRoles;

import java.util.ArrayList;
import java.util.List;

public class AvailableRolesReceivedEvent {
    private List<ManagedRoles.Role> mRoles;

    public AvailableRolesReceivedEvent(List<ManagedRoles.Role> roles) {
        mRoles = roles;
    }

    public List<ManagedRoles.Role> getRoles() {
        return mRoles;
    }

    /**
     * Builds a new list on every call and keeps the role order. A null role list makes this throw
     * NullPointerException.
     */
    public List<String> getRolesNames() {
        List<String> roleNames = new ArrayList<>();
        for (ManagedRoles.Role role : mRoles) {
            roleNames.add(role.roleName);
        }

        return roleNames;
    }
}
