/*
 * Fallback for entries whose ItemType is missing or unrecognised; keeps only ItemType.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history.entities.action_items;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiActionUnknown extends ApiBaseActionItem {
}
