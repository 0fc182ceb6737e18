package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities;

/**
 * Presentation Layer: entités de presentation pour les utilisateurs ajoutés au circle
 */

public class AddedUserToCircle {
    /**
     * The three names are stored as given, with no null check, and each getter returns its value
     * unchanged.
     */
    private String userName;
    private String personalName;
    private String loginUserName;

    /**
     * Constructeur d'User ajouté
     * @param userName
     * @param personalName
     * @param loginUserName
     */

    public AddedUserToCircle(String userName, String personalName, String loginUserName) {
        this.userName = userName;
        this.personalName = personalName;
        this.loginUserName = loginUserName;
    }

    /**
     * Retourne le nom utilisateur
     * 
     * @return nom utilisateur
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Retourner le nom de la personnel
     * @return nom de la personnel
     */
    public String getPersonalName() {
        return personalName;
    }

    /**
     * Retourner le nom de connexion de l'utilisateur
     * @return Nom de connexion de l'utilisateur
     */
    public String getLoginUserName() {
        return loginUserName;
    }
}
