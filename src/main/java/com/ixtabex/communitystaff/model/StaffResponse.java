/*
 * Gson fills these two fields from the server's JSON reply body.
 */
package com.ixtabex.communitystaff.model;

/**
 * The staff server's reply: error "0" means success, otherwise message says why not.
 */
public class StaffResponse {
    public String error;
    public String message;
}
