/*
 * Builds location messages for each finding, like MessageFilter, but drops their descriptions. It
 * appends them to a Message entry in the finding's info list instead of attaching an adapter.
 */
package com.vellara.model.filters;

import com.vellara.model.finding.Finding;
import com.vellara.model.finding.Message;
import com.vellara.model.io.FilterChain;
import com.vellara.model.io.FindingFilter;

import java.util.List;

/**
 * Provide default user-friendly messages for each location in a finding, without long descriptions,
 * adding them to the finding's {@link Message} info.
 *
 */
public class XmlMessageFilter implements FindingFilter {

    private static final LocationMessages MESSAGES = new LocationMessages();

    @Override
    public void visitFinding(Finding finding, FilterChain chain) {
        List<Message.LocMessage> messages = MESSAGES.toMessages(finding);
        for (Message.LocMessage msg : messages) {
            // Only keys and short texts remain; the long descriptions are cleared.
            msg.setDescription(null);
        }
        Message message = getMessageInfo(finding);
        message.getMessages().addAll(messages);
        chain.visitFinding(finding);
    }

    /**
     * If several Message entries exist the last one wins; if there are none, a new empty one is
     * appended to the info list, and later calls find and reuse it.
     */
    private Message getMessageInfo(Finding finding) {
        Message message = null;
        for (Object info : finding.getInfo()) {
            if (info instanceof Message) {
                message = (Message)info;
            }
        }
        if (message == null) {
            message = new Message();
            finding.getInfo().add(message);
        }
        return message;

    }
}
