/*
 * A list of slogan strings behind a getter and a setter; messages is null, not empty, until set.
 */
package cn.callalin.calmetec.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The slogans shown by the pull-to-refresh header.
 */
public class SloganModel implements Serializable {
    public List<String> messages;

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }
}
