package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Presentation Layer: entités de presentation pour l'exclusion d'utilisateurs dans un cercle
 */
public class RelationshipUserExcludeInfo implements Serializable {
    private boolean shouldExcludeClients;
    /**
     * The list is kept by reference, not copied. For Java serialization it must itself be
     * serializable, as the ArrayList built by transformExcludeUserNames is.
     */
    private final List<String> userNames;

    /**
     * Constructeur des informations d'exclusion
     * @param shouldExcludeClients
     * @param userNames
     */

    public RelationshipUserExcludeInfo(boolean shouldExcludeClients, List<String> userNames) {
        this.shouldExcludeClients = shouldExcludeClients;
        this.userNames = userNames;
    }

    /**
     * Vérifier si on doit exclure les clients
     * @return true si on exclut
     */
    public boolean shouldExcludeClients(){
        return shouldExcludeClients;
    }

    /**
     * Retourner la liste des noms d'utilisateurs à exclure
     * @return liste des noms d'utilisateurs
     */
    public List<String> getUserNames(){
        return userNames;
    }
}
