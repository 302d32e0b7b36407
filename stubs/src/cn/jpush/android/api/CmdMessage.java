// Stand-in for the JPush SDK's CmdMessage: the result of an SDK command (never produced here).
package cn.jpush.android.api;

public class CmdMessage {
}
