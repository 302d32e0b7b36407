/*
 * Paging totals for a store query: the total item count and the total page count, with
 * Lombok-generated accessors.
 */
package com.evvobex.driversleague.home.helpstore.model;

import lombok.Data;

@Data
public class StorePage {
    int TotalCount;
    int TotalPage;
}
