/*
 * Result of a user edit: the inherited ApiResultSuccess fields plus a nested block of verification
 * flags.
 */
package com.fenvonia.ao.io.models.user;

import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultSuccess;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiUserEdit extends ApiResultSuccess {

    @JsonProperty("VerifyDataFlagList")
    public ApiUserVerifyDataList apiUserVerifyDataList;

}
