/*
 * Pairs one page of StoreInfo records with the StorePage totals that describe the whole result.
 */
package com.evvobex.driversleague.home.helpstore.model;

import java.util.List;

import lombok.Data;

@Data
public class StoreResult {
    StorePage Info;
    List<StoreInfo> List;
}
