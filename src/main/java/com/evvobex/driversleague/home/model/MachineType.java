/*
 * Lombok data holder with three string fields describing a machine type.
 */
package com.evvobex.driversleague.home.model;

import lombok.Data;

@Data
public class MachineType {
    private String TypeNum;
    private String TypeName;
    private String ParentId;
}
