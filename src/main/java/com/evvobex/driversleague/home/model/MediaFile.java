/*
 * Lombok data holder for three URL strings and a task id.
 */
package com.evvobex.driversleague.home.model;

import lombok.Data;

@Data
public class MediaFile {
    String imgURL;
    String smallImgURL;
    String voURL;
    String taskId;
}
