package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;

/**
 * Presentation Layer: entités de presentation pour les utilisateurs partagé dans les cercles
 */

public class RelationshipUserContent extends RelationshipUserItem {
    /**
     * The wrapped user is returned as is. The user view holder reads names, contacts and status
     * from it.
     */
    private final RelationshipUser relationshipUser;

    /**
     * Constructeur de l'utilisateur dans un cercle
     * @param relationshipUser
     */
    public RelationshipUserContent(RelationshipUser relationshipUser) {
        this.relationshipUser = relationshipUser;
    }

    /**
     * Retourner les information utilisateur partagées
     * @return utilisateur
     */
    public RelationshipUser getUser() {
        return relationshipUser;
    }

    /**
     * Recuperer le type de vue de l'utilisateur
     * @return type de vue
     */
    @Override
    public int getViewType() {
        // The layout id is returned as the view type, so it must differ from the add item's
        // layout.
        return R.layout.list_item_relationship_settings_content;
    }
}
