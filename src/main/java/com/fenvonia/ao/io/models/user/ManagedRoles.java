/*
 * Role list read from RoleList; each Role holds a name, ident, result ident and replace flag as
 * strings.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ManagedRoles {

    @JsonProperty("RoleList")
    public List<Role> roles;

    /**
     * Role lacks ignoreUnknown, so an unknown key inside a role fails mapping unless the mapper
     * disables that check.
     */
    public static class Role {

        @JsonProperty("RoleName")
        public String roleName;

        @JsonProperty("RoleIdent")
        public String roleIdent;

        @JsonProperty("ResultRoleIdent")
        public String resultRoleIdent;

        @JsonProperty("RoleReplaceFlag")
        public String roleReplaceFlag;
    }
}
