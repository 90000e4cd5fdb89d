/*
 * Holds image metadata in private fields, with no accessors or setters declared.
 */
package com.welrovan.jimmyjohns.api.olo.models;

public class OloImageResponse {

    private String filename;
    private String url;
    private String groupname;
    private String description;
    private Boolean isdefault;
}
