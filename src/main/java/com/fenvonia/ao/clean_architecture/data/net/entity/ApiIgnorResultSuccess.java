/*
 * Empty success body for Jackson that accepts and discards every JSON property.
 */
package com.fenvonia.ao.clean_architecture.data.net.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiIgnorResultSuccess {
}
