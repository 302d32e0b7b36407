/*
 * Adds the user's photo, name and BardianName to BaseModel. equals and hashCode also compare the
 * fields inherited from BaseModel.
 */
package com.evvobex.driversleague.http.model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MineInfo extends BaseModel implements Serializable{

    private String UserPhoto;
    private String UserName;
    private String BardianName;

}
