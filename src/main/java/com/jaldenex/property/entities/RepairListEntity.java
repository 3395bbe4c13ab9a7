/*
 * A page of the user's repair and complaint records.
 */
package com.jaldenex.property.entities;

import java.util.List;

public class RepairListEntity {

    private List<RepairEntity> list;

    public List<RepairEntity> getList() {
        return list;
    }
}
