// Stand-in for the JPush SDK's JPushMessage: the result of a tag/alias/mobile-number operation.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private int sequence;
    private int errorCode;
    private String alias;
    private Set<String> tags;
    private String mobileNumber;
    private boolean tagCheckStateResult;

    public JPushMessage(int sequence, int errorCode, String alias, Set<String> tags, String mobileNumber, boolean tagCheckStateResult) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
        this.mobileNumber = mobileNumber;
        this.tagCheckStateResult = tagCheckStateResult;
    }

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
