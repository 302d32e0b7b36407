/*
 * One page of chat messages together with paging totals; Lombok generates the accessors for the
 * message list and for the InfoBean counts.
 */
package com.evvobex.driversleague.home.contact.model;

import com.evvobex.driversleague.litepal.MessageInfo;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
public class IMMsgList {

    private List<MessageInfo> List;
    private InfoBean Info;


    @NoArgsConstructor
    @Getter
    @Setter
    public static class InfoBean {

        private int TotalCount;
        private int TotalPage;
    }

}
