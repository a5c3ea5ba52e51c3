/* Stand-in for Message (com.hyphenate.chat): a chat message, its direction, sender and the agent info
   it carries. */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.model.AgentInfo;

public class Message {
    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final String from;
    private final AgentInfo agentInfo;

    public Message(Direct direct, String from, AgentInfo agentInfo) {
        this.direct = direct;
        this.from = from;
        this.agentInfo = agentInfo;
    }

    public Direct direct() {
        return direct;
    }

    public String from() {
        return from;
    }

    public AgentInfo agentInfo() {
        return agentInfo;
    }
}
