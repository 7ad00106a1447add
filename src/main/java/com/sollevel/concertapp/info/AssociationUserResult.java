/*
 * Extends BaseData and carries one AssociationUserData object, not a list, in its data field.
 */
package com.sollevel.concertapp.info;

public class AssociationUserResult extends BaseData {

    private AssociationUserData data;

    public AssociationUserData getData() {
        return data;
    }

    public void setData(AssociationUserData data) {
        this.data = data;
    }
}
