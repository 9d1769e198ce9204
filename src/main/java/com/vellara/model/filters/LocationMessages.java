/*
 * Turns a finding's locations into LocMessages that carry each location's key, a short text and a
 * longer description, choosing the texts by the finding's type. The constructor indexes every
 * provider under each of its kinds. toMessages picks the provider for the finding's type, or an
 * empty one if none matches, and message builds the entry for one location. Providers are inner
 * classes that fill their tables in their constructors: put stores short texts, and in
 * LongMessages subclasses putLong stores templates filled with the accessed field's name.
 */
package com.vellara.model.filters;

import com.vellara.model.finding.Finding;
import com.vellara.model.finding.JField;
import com.vellara.model.finding.Location;
import com.vellara.model.finding.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Knows how to provide user-friendly text for each finding based on the problem location data.
 *
 */
class LocationMessages {

    /**
     * The constructor registers providers in this list order, so if two providers shared a kind,
     * the later one would win in byKind. The inner-class instances are built per LocationMessages
     * object.
     */
    private final List<MessageProvider> providers = Arrays.asList(
            new CallbackAccess(),
            new UnsafeContent(),
            new PutIfAbsent(),
            new NonAtomicGetCheckPut(),
            new NonAtomicCheckPut(),
            new UnsafeReplacement(),
            new UnsafeRemoval(),
            new ReplaceWithTryLock(),
            new GuardedBy(),
            new RequiresViolated(),
            new LockedBlocking(),
            new UnsafeIteration(),
            new SyncOnViewNoLock(),
            new SyncOnViewBothLocks(),
            new SyncOnViewWrongLock(),
            new SyncOnView(),
            new ShallowLock(),
            new ThreadSafeCollectionGuarded(),
            new UnreleasedLockOnException());

    /**
     * Maps a finding type to its provider; it is filled once in the constructor and only read
     * afterwards.
     */
    private final Map<String,MessageProvider> byKind = new HashMap<String, MessageProvider>();

    public LocationMessages() {
        for (MessageProvider provider : providers) {
            for (String kind : provider.getKinds()) {
                byKind.put(kind, provider);
            }
        }
    }

    List<Message.LocMessage> toMessages(Finding finding) {
        List<Location> locs = finding.getLocations();
        MessageProvider provider = byKind.get(finding.getType());
        if (provider == null) {
            // A fresh provider has no texts and no kinds, so only labels starting with an
            // upper-case letter give text, and the first location falls back to the default.
            provider = new MessageProvider();
        }

        List<Message.LocMessage> msgs = new ArrayList<Message.LocMessage>();
        // There is one message per location, in location order, including locations that end up
        // carrying only a key.
        for (int i = 0; i < locs.size(); i++) {
            msgs.add(message(finding, i, provider));
        }
        return msgs;
    }

    Message.LocMessage message(Finding finding, int location, MessageProvider provider) {
        Location loc = finding.getLocations().get(location);
        Message.LocMessage msg = new Message.LocMessage();
        // A location without a key leaves the message key unset.
        Integer key = loc.getKey();
        if (key != null) {
            msg.setKey(key);
        }

        String label = loc.getLabel();
        String message = provider.getMessage(label);
        // A location after the first with no known text returns a message carrying only its key,
        // while location 0 always gets text, "Problem location" if nothing else matches.
        if (message == null) {
            if (location != 0) {
                return msg;
            }
        }

        message = defaultValue(message, "Problem location");
        // The description falls back to the short text, so a label without a template gets the
        // same text twice; for example, "put" under PutIfAbsent gives "Put into map" for both.
        String longMessage = defaultValue(provider.getLongMessage(label, finding), message);
        msg.setMessage(message);
        msg.setDescription(longMessage);
        return msg;
    }

    static <T> T defaultValue(T value, T defaultValue) {
        return (value != null) ? value : defaultValue;
    }

    /**
     * Base provider holding short texts by label and the finding kinds it serves; its long message
     * equals the short one unless a subclass overrides getLongMessage.
     */
    class MessageProvider {

        private final Map<String, String> messages = new HashMap<String, String>();
        /**
         * Stays null until setKind or setKinds runs; every provider in the list sets it, because
         * the constructor iterates over it.
         */
        private List<String> kinds;

        public List<String> getKinds() {
            return kinds;
        }

        protected void setKind(String kind) {
            this.kinds = Collections.singletonList(kind);
        }

        protected void setKinds(String... kinds) {
            this.kinds = Arrays.asList(kinds);
        }

        protected void put(String label, String message) {
            messages.put(label, message);
        }

        public String getMessage(String label) {
            // A label starting with an upper-case letter is taken as ready text and returned as
            // is, for example "Lock held". Any other label, including null, is looked up in the
            // table.
            if (label != null && Character.isUpperCase(label.charAt(0))) {
                return label;
            }

            return messages.get(label);
        }

        /**
         * The finding is not used here; LongMessages uses it to fill in its templates.
         */
        public String getLongMessage(String label, Finding finding) {
            return messages.get(label);
        }
    }

    class UnsafeContent extends MessageProvider {

        public UnsafeContent() {
            setKind("CCE_CC_UNSAFE_CONTENT");
            put("mutation", "Non-thread-safe collection modified");
            put("get", "Read from thread-safe collection");
            put("leaked_via", "Thread-safe collection");
        }
    }

    /**
     * The same label can carry different text per kind: "put" reads "Put into map" here but "Put
     * into collection" under NonAtomicGetCheckPut.
     */
    class PutIfAbsent extends MessageProvider {

        public PutIfAbsent() {
            setKind("CCE_CC_SUGGEST_PUTIFABSENT");
            put("get", "Get from map");
            put("check", "Check for null value");
            put("put", "Put into map");
            put("lock_take", "Lock guarding the get/check/put is taken");
        }
    }

    class NonAtomicGetCheckPut extends MessageProvider {

        public NonAtomicGetCheckPut() {
            setKind("CCE_CC_NON_ATOMIC_GCP");
            put("get", "Get from map");
            put("check", "Check for null value");
            put("put", "Put into collection");
        }
    }

    class NonAtomicCheckPut extends MessageProvider {

        public NonAtomicCheckPut() {
            setKind("CCE_CC_NON_ATOMIC_CP");
            put("check", "Content check");
        }
    }

    class UnsafeReplacement extends MessageProvider {

        public UnsafeReplacement() {
            setKind("CCE_CC_UNSAFE_REPLACEMENT");
            put("replaced_field", "The replaced field");
            put("safe_assignment", "Thread-safe collection");
            put("unsafe_assignment", "Non-thread-safe collection");
        }
    }

    class UnsafeRemoval extends MessageProvider {

        public UnsafeRemoval() {
            setKind("CCE_CC_UNSAFE_REMOVAL");
            put("removal", "Removal from the collection");
            put("field", "The field");
            put("contents_check", "Check on the contents of the collection");
        }
    }

    class ReplaceWithTryLock extends MessageProvider {

        public ReplaceWithTryLock() {
            setKind("CCE_LK_REPLACE_WITH_TRYLOCK");
            put("is_locked", "Check for lock");
            put("lock", "Lock taken");
        }
    }

    class RequiresViolated extends MessageProvider {

        public RequiresViolated() {
            setKind("CCE_RA_REQUIRES_VIOLATED");
            put("violation", "A non-guarded call");
            put("method", "The annotated method");
        }
    }

    class LockedBlocking extends MessageProvider {

        public LockedBlocking() {
            setKind("CCE_LK_LOCKED_BLOCKING_CALLS");
            put("target", "The BlockingQueue");
            put("blockinginsert", "Blocking insertion into queue");
            put("blockingremove", "Blocking removal from queue");
            put("insert", "Insertion into queue");
            put("remove", "Removal from queue");
        }
    }

    class UnsafeIteration extends MessageProvider {

        public UnsafeIteration() {
            setKind("CCE_CC_UNSAFE_ITERATION");
            put("creation", "Synchronized collection");
        }
    }

    class SyncOnViewNoLock extends MessageProvider {

        public SyncOnViewNoLock() {
            setKind("CCE_CC_ITER_VIEW_NO_LOCK");
            put("view", "View on synchronized collection");
            put("collection", "Backing collection");
        }
    }

    class SyncOnViewBothLocks extends MessageProvider {

        public SyncOnViewBothLocks() {
            setKind("CCE_CC_ITER_VIEW_BOTH_LOCKS");
            put("view", "View on synchronized collection");
            put("collection", "Backing collection");
            put("collection_lock", "Lock acquired on backing collection");
            put("view_lock", "Lock acquired on view");
        }
    }

    class SyncOnViewWrongLock extends MessageProvider {

        public SyncOnViewWrongLock() {
            setKind("CCE_CC_ITER_VIEW_WRONG_LOCK");
            put("view", "View on synchronized collection");
            put("collection", "Backing collection");
            put("view_lock", "Lock acquired on view");
        }
    }

    /**
     * Shares the "view" and "collection" texts with the three SyncOnView variants above but serves
     * its own kind.
     */
    class SyncOnView extends MessageProvider {

        public SyncOnView() {
            setKind("CCE_CC_SYNC_ON_VIEW");
            put("view", "View on synchronized collection");
            put("collection", "Backing collection");
        }
    }

    class UnreleasedLockOnException extends MessageProvider {

        public UnreleasedLockOnException() {
            setKind("CCE_LK_UNRELEASED_ON_EXN");
            put("lock", "Lock acquired");
        }
    }

    /**
     * Adds per-label templates whose %s is filled with the field name of the finding's first
     * location; labels without a template fall back to the short text through super.
     */
    abstract class LongMessages extends MessageProvider {

        private Map<String, String> longMessages = new HashMap<String, String>();

        LongMessages() {
        }

        protected void putLong(String label, String message) {
            longMessages.put(label, message);
        }

        @Override
        public String getLongMessage(String label, Finding finding) {
            String message = longMessages.get(label);
            if (message != null) {
                // the first location is taken to be the accessed field
                List<Location> locs = finding.getLocations();
                // The cast requires findings of these kinds to have a JField as location 0;
                // otherwise a ClassCastException is thrown, but only for labels that have a
                // template.
                JField field = (JField)(locs.get(0));
                // For example, "relevant_sync_read" on a field named count gives "Synchronized
                // read from field 'count'".
                return String.format(message, field.getFieldName());
            }
            return super.getLongMessage(label, finding);
        }

        /**
         * Registers both a short text and a field template for each of the six sync, syncmixed or
         * unsync read and write labels. Since it only fills maps, it can be called before or after
         * setKind.
         */
        protected void putAccessLocationTypes() {
            // short message
            put("relevant_sync_write", "Synchronized write");
            put("relevant_sync_read", "Synchronized read");
            put("relevant_syncmixed_write", "Sometimes synchronized write");
            put("relevant_syncmixed_read", "Sometimes synchronized read");
            put("relevant_unsync_write", "Unsynchronized write");
            put("relevant_unsync_read", "Unsynchronized read");

            // long message
            putLong("relevant_sync_write", "Synchronized write to field '%s'");
            putLong("relevant_sync_read", "Synchronized read from field '%s'");
            putLong("relevant_syncmixed_write", "Sometimes synchronized write to field '%s'");
            putLong("relevant_syncmixed_read", "Sometimes synchronized read from field '%s'");
            putLong("relevant_unsync_write", "Unsynchronized write to field '%s'");
            putLong("relevant_unsync_read", "Unsynchronized read from field '%s'");
        }
    }

    class GuardedBy extends LongMessages {

        public GuardedBy() {
            super();
            setKind("CCE_RA_GUARDED_BY_VIOLATED");
            putAccessLocationTypes();
        }
    }

    class CallbackAccess extends LongMessages {

        public CallbackAccess() {
            super();
            setKind("CCE_CC_CALLBACK_ACCESS");
            // Adds one plain label on top of the shared access labels; it has no template, so its
            // description equals its short text.
            put("async_entrypoint", "Asynchronously invoked method");
            putAccessLocationTypes();
        }
    }

    class ThreadSafeCollectionGuarded extends LongMessages {

        public ThreadSafeCollectionGuarded() {
            super();
            setKind("CCE_CC_GUARD_USAGE");
            putAccessLocationTypes();
        }
    }

    class ShallowLock extends LongMessages {

        public ShallowLock() {
            super();
            // One provider serves four kinds, and the constructor registers each of them
            // separately in byKind.
            setKinds("CCE_SL_MIXED", "CCE_SL_INCONSISTENT", "CCE_SL_MIXED_COL", "CCE_SL_INCONSISTENT_COL");
            putAccessLocationTypes();
        }
    }
}
