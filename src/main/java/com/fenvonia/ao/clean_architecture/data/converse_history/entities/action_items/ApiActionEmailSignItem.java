/*
 * Jackson target for change entries whose ItemType is ActionEmailSignItem; it adds no fields
 * beyond ItemType.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history.entities.action_items;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApiActionEmailSignItem extends ApiBaseActionItem {
}
