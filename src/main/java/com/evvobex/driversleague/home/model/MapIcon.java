/*
 * Pairs a list of users with a list of machines.
 */
package com.evvobex.driversleague.home.model;

import java.util.List;

import lombok.Data;

@Data
public class MapIcon {
    private List<MapIconUser> userList;
    private List<MapIconMachine> machineTypeList;
}
