/*
 * Pairs a module with a region id, both strings passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class GetADList {
    public String module;
    public String regionId;

    public GetADList(String module, String regionId) {
        this.module = module;
        this.regionId = regionId;
    }
}
