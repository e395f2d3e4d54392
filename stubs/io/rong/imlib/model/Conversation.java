// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): only the members the app calls; it talks to no server.
package io.rong.imlib.model;

/** A chat with one user, group, ... */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** Lower-case name, as used in conversation URIs. */
        public String getName() {
            return name;
        }
    }
}
