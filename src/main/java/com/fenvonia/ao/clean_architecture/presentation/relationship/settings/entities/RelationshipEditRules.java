package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities;

/**
 * Presentation Layer: entités de presentation pour les régles de modification d'un circle
 */
public class RelationshipEditRules {
    /**
     * All flags are fixed at construction. RelationshipEditRulesResolver.resolve is where their
     * values are worked out.
     */
    private final boolean canEditName;
    private final boolean canSetDefaultClient;
    private final boolean canAddUsers;
    private final boolean shouldShowDefaultClient;
    private final boolean shouldExcludeClients;

    /**
     * Permettre l'affichage et la vérification des autorisations de mises à jour
     *
     * @param canGiveEditForm
     * @param canUpdateDefaultClient
     * @param canAddUser
     * @param shouldShowDefaultClient
     * @param shouldExcludeClients
     */
    public RelationshipEditRules(boolean canGiveEditForm, boolean canUpdateDefaultClient, boolean canAddUser,
                          boolean shouldShowDefaultClient, boolean shouldExcludeClients) {
        // Parameter names differ from the fields. canGiveEditForm feeds canEditName,
        // canUpdateDefaultClient feeds canSetDefaultClient and canAddUser feeds canAddUsers, so
        // callers must keep the argument order.
        this.canEditName = canGiveEditForm;
        this.canSetDefaultClient = canUpdateDefaultClient;
        this.canAddUsers = canAddUser;
        this.shouldShowDefaultClient = shouldShowDefaultClient;
        this.shouldExcludeClients = shouldExcludeClients;
    }

    /**
     * Modification du nom du cercle
     * @return true si le nom du cercle peut être modifié sinon retourne false
     */
    public boolean canEditName() {
        return canEditName;
    }

    /**
     * Affectation d'un client par defaut.
     * @return true si un client par défaut peut être affecté
     */
    public boolean canSetDefaultClient() {
        return canSetDefaultClient;
    }

    /**
     * Ajout des utilisateurs
     * @return true si des utilisateurs peuvent être ajoutés
     */
    public boolean canAddUsers() {
        return canAddUsers;
    }

    /**
     * Afficher le status du client par default
     * @return true si le status doit être affiché
     */
    public boolean shouldShowDefaultClientStatus() {
        // The getter name adds Status, but it returns the shouldShowDefaultClient flag.
        return shouldShowDefaultClient;
    }

    /**
     * Vérifier si les clients doivent etre exclus
     * @return true si on exclut
     */
    public boolean shouldExcludeClients() {
        return shouldExcludeClients;
    }
}
