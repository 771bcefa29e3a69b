/*
 * Response body for the removal policy GET, holding the active policy and the available ones. Both
 * fields carry @Expose because the endpoint's Gson writes only annotated fields. The collection is
 * kept by reference as passed.
 */
package com.alvavia.lib.rest.v1.policy.model;

import com.google.gson.annotations.Expose;
import com.alvavia.lib.rest.DataObject;

import java.util.Collection;

import unnamed.DataRemovalPolicy;

public class RemovalPolicyInfoData implements DataObject {

    @Expose
    private Collection<DataRemovalPolicy> availablePolicies;

    @Expose
    private DataRemovalPolicy activePolicy;


    public RemovalPolicyInfoData(DataRemovalPolicy activePolicy, Collection<DataRemovalPolicy> availablePolicies) {
        this.activePolicy = activePolicy;
        this.availablePolicies = availablePolicies;
    }
}
