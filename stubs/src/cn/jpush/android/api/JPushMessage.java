// Stand-in for the JPush SDK's JPushMessage: the result of a tag/alias/mobile-number operation (never produced here).
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private int sequence;
    private int errorCode;
    private String alias;
    private Set<String> tags;
    private String mobileNumber;
    private boolean tagCheckStateResult;

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }
}
