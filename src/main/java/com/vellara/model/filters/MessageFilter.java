/*
 * Builds location messages for each finding and attaches them as a Messages adapter before passing
 * the finding on.
 */
package com.vellara.model.filters;

import com.vellara.model.finding.Finding;
import com.vellara.model.finding.Message;
import com.vellara.model.info.Messages;
import com.vellara.model.io.FilterChain;
import com.vellara.model.io.FindingFilter;

import java.util.List;

/**
 * Provide default user-friendly messages for each location in a finding as a {@link Messages} adapter.
 *
 */
public class MessageFilter implements FindingFilter {

    /**
     * One instance is built once for the class and reused for every finding, and toMessages only
     * reads its maps.
     */
    private static final LocationMessages MESSAGES = new LocationMessages();

    public void visitFinding(Finding finding, FilterChain chain) {
        List<Message.LocMessage> messages = MESSAGES.toMessages(finding);
        Message message = new Message();
        message.getMessages().addAll(messages);
        finding.addAdapter(Messages.class, message);
        chain.visitFinding(finding);
    }
}
