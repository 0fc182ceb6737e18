/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.fenvonia.ao.clean_architecture.data.dashboard.entities;

public class ApiDashboardItem {

}
