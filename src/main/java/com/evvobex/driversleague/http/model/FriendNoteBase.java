/*
 * Holds a note that one user keeps about another user. Lombok @Data supplies the accessors and
 * compares only the fields declared here, since the class has no model superclass.
 */
package com.evvobex.driversleague.http.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class FriendNoteBase implements Serializable {
    private String Id;
    private String Num;
    private String UserNum;
    private String NotesUserNum;
    private String NotesUserName;
    private String NoteTheName;
    private String CreateTime;
    private String Red1;
    private String Red2;
    private String Red3;
}
