/*
 * Pairs one contact with its latest message and the count held in newNum, as a single row value.
 */
package com.evvobex.driversleague.home.contact.model;

import com.evvobex.driversleague.litepal.MessageInfo;
import com.evvobex.driversleague.litepal.RosterInfo;

import lombok.Data;

@Data
public class MessFragmentInfo {
    RosterInfo rosterInfo;//客户
    MessageInfo messageInfo;//最新消息
    int newNum;
}
