/*
 * A page of one house's repair records from the third-party system.
 */
package com.jaldenex.property.entities;

import java.util.List;

public class RepairThirdListEntity {

    private List<RepairEntity> list;

    public List<RepairEntity> getList() {
        return list;
    }
}
