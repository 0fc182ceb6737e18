package com.fenvonia.ao.eventbus.themingevents;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Represents the company conf response from the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCompanyConfResult {
}
