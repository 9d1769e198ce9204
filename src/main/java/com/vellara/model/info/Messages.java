/*
 * Looks up short or long message text by numeric message id.
 */
package com.vellara.model.info;

public interface Messages {

    String getMessage(int messageId);

    String getLongMessage(int messageId);

}
