/*
 * Server result of a vault operation that adds a list of file ids to ResultSuccess; unknown JSON
 * keys are ignored.
 */
package com.fenvonia.ao.io.models.vault;

import com.fenvonia.ao.io.models.ResultSuccess;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VaultOperationResult extends ResultSuccess {
    public ArrayList<String> fileIds;
}
