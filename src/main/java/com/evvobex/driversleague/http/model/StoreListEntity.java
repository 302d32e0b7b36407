/*
 * Paging request with a numeric page and size, plus two string fields.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;

@Data
public class StoreListEntity {
    int Page;
    int Size;
    String SelectEntity;
    String EndEntity;
}
