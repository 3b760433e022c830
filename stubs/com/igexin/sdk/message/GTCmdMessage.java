// Stand-in for the Getui push SDK (GTCmdMessage), not the real SDK: the receipt of a push command (none are sent here).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
