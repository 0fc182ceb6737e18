package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities;

/**
 * Presentation Layer: entités de presentation pour l'utilisateur dans le cercle
 */

public abstract class RelationshipUserItem {
    /**
     * recuperer le type de vue
     * @return type de vue
     */
    public abstract int getViewType();
}
