/*
 * Plain serializable record of one user's number, name and photo, with Lombok-generated accessors.
 */
package com.evvobex.driversleague.home.entertainment.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserLifeCircleLikeListBean implements Serializable {

    private String UserNum;
    private String UserName;
    private String UserPhoto;
}
