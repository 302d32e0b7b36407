/*
 * Holds image URL, address, title and location text and turns them into one JSON string.
 */
package com.evvobex.driversleague.home.contact.model;

import com.dm.library.log.DMLog;
import com.google.gson.Gson;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class MsgJson implements Serializable {

    private String ImageURL;
    private String Address;
    private String Title;
    private String Location;


   /**
    * Gson uses the field names as JSON keys and by default leaves out null fields; the string is
    * logged before it is returned.
    */
   public  String toJson() {
        String nn = new Gson().toJson(this);
        DMLog.d(getClass().getName() + " : " + nn);
        return nn;
    }
}
