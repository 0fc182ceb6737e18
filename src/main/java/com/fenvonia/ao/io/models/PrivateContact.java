package com.fenvonia.ao.io.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of the ContactDirList array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrivateContact {
}
