/* Stand-in for MessageHelper (com.hyphenate.helpdesk.model): reads the agent info of a message (null
   when the agent has none). */
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

public class MessageHelper {
    public static AgentInfo getAgentInfo(Message message) {
        return message.agentInfo();
    }
}
