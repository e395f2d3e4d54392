// Stand-in for the app's XMPP chat server (ChatService.SERVER_ADDR:5222, which cannot be had): a
// small XMPP server on 127.0.0.1 for tests and the start. -Dxmpp.host=127.0.0.1 points the app's
// socket here; the XMPP domain stays the one the client names. Apache Vysper (served) always offers
// STARTTLS with its own certificate, which the app's connection (security mode enabled, default
// trust) then refuses, so this one offers no TLS. Not part of the app.
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Accepts the accounts a run adds (SASL PLAIN) and anonymous logins (SASL ANONYMOUS), binds a
 * resource, and then:
 * <ul>
 * <li>routes a {@code <message type='chat'>} to the sessions of the user it names, and a
 * {@code <message type='groupchat'>} sent to ROOM@domain to the other members of that room (as
 * ROOM@domain/SENDER); the sender gets a receipt, a message whose subject is
 * {@code msg:sendReply} and whose body is the id of the message it sent;</li>
 * <li>answers an IQ get or set with the payload the run gave for its child's element and namespace
 * ({@link #answer}), an empty result for the session and roster, and an error otherwise;</li>
 * <li>records every stanza it got ({@link #received}).</li>
 * </ul>
 */
public final class StandInChatServer implements Closeable {

    public static final int PORT = 5222;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String STREAM_NS = "http://etherx.jabber.org/streams";
    private static final Timer RECEIPTS = new Timer("stand-in-xmpp-receipts", true);

    private final ServerSocket serverSocket;
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> rooms = new ConcurrentHashMap<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger ids = new AtomicInteger();

    private StandInChatServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    /** Listens on 127.0.0.1:5222. */
    public static StandInChatServer start() throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
        final StandInChatServer server = new StandInChatServer(socket);
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                server.acceptLoop();
            }
        }, "stand-in-xmpp");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    /** Lets USER log in with PASSWORD (user names compare without case, as the app lowers them). */
    public StandInChatServer addAccount(String user, String password) {
        accounts.put(user.toLowerCase(), password);
        return this;
    }

    /** Makes these users the members of ROOM (its local part): each gets the room's group messages. */
    public StandInChatServer room(String room, String... members) {
        Set<String> set = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        for (String member : members) {
            set.add(member.toLowerCase());
        }
        rooms.put(room, set);
        return this;
    }

    /** Answers each IQ whose child is ELEMENT in NAMESPACE with a result holding CHILD_XML. */
    public StandInChatServer answer(String element, String namespace, String childXml) {
        answers.put(element + " " + namespace, childXml);
        return this;
    }

    /** Every stanza received so far, as it was sent, in order. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Whether USER has a bound session now. */
    public boolean isOnline(String user) {
        for (Session s : sessions) {
            if (user.equalsIgnoreCase(s.user) && s.resource != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) {
            s.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Session session = new Session(serverSocket.accept());
                sessions.add(session);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        session.run();
                    }
                }, "stand-in-xmpp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static String attr(String value) {
        return value.replace("&", "&amp;").replace("'", "&apos;").replace("<", "&lt;");
    }

    /** One client connection: reads the stream, one top-level element (stanza) at a time. */
    private final class Session {
        final Socket socket;
        final OutputStream out;
        String domain = "localhost";
        String user;
        String resource;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        String jid() {
            return user + "@" + domain + "/" + resource;
        }

        synchronized void send(String xml) {
            try {
                out.write(xml.getBytes(UTF8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void run() {
            try {
                StanzaReader reader = new StanzaReader(new InputStreamReader(socket.getInputStream(), UTF8));
                for (String stanza; (stanza = reader.next()) != null; ) {
                    if (stanza.startsWith("<stream:stream") || stanza.startsWith("<stream ")) {
                        openStream(stanza);
                    } else {
                        received.add(stanza);
                        handle(parse(stanza), stanza);
                    }
                }
            } catch (Exception e) {
                // the client went away or sent what is not XML: the session ends
            } finally {
                close();
            }
        }

        void openStream(String header) {
            Element head = parse(header.substring(0, header.length() - 1) + "/>");
            if (head != null && head.getAttribute("to").length() > 0) {
                domain = head.getAttribute("to");
            }
            String features = user == null
                    ? "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism>"
                    + "<mechanism>ANONYMOUS</mechanism></mechanisms>"
                    : "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>";
            send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='" + STREAM_NS
                    + "' id='s" + ids.incrementAndGet() + "' from='" + attr(domain) + "' version='1.0'>"
                    + "<stream:features>" + features + "</stream:features>");
        }

        void handle(Element stanza, String xml) {
            if (stanza == null) {
                return;
            }
            String name = stanza.getLocalName() != null ? stanza.getLocalName() : stanza.getNodeName();
            if ("auth".equals(name)) {
                auth(stanza);
            } else if ("iq".equals(name)) {
                iq(stanza);
            } else if ("message".equals(name)) {
                message(stanza, xml);
            }
        }

        void auth(Element auth) {
            String mechanism = auth.getAttribute("mechanism");
            String login = null;
            if ("ANONYMOUS".equals(mechanism)) {
                login = "anonymous-" + ids.incrementAndGet();
            } else if ("PLAIN".equals(mechanism)) {
                String[] parts = new String(java.util.Base64.getMimeDecoder().decode(auth.getTextContent().trim()), UTF8)
                        .split("\u0000", -1);
                if (parts.length == 3 && parts[2].equals(accounts.get(parts[1].toLowerCase()))) {
                    login = parts[1].toLowerCase();
                }
            }
            if (login == null) {
                send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
            } else {
                user = login;
                send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
            }
        }

        void iq(Element iq) {
            String type = iq.getAttribute("type");
            if (!"get".equals(type) && !"set".equals(type)) {
                return;
            }
            Element child = firstChild(iq);
            String element = child == null ? "" : child.getLocalName();
            String ns = child == null ? "" : child.getNamespaceURI();
            String head = "<iq type='result' id='" + attr(iq.getAttribute("id")) + "'"
                    + (resource == null ? "" : " to='" + attr(jid()) + "'") + ">";
            if ("urn:ietf:params:xml:ns:xmpp-bind".equals(ns)) {
                Element res = firstChild(child);
                resource = res != null && res.getTextContent().trim().length() > 0
                        ? res.getTextContent().trim() : "r" + ids.incrementAndGet();
                send(head + "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + attr(jid())
                        + "</jid></bind></iq>");
            } else if ("urn:ietf:params:xml:ns:xmpp-session".equals(ns)) {
                send(head + "</iq>");
            } else if ("jabber:iq:roster".equals(ns)) {
                send(head + "<query xmlns='jabber:iq:roster'/></iq>");
            } else if (answers.containsKey(element + " " + ns)) {
                send(head + answers.get(element + " " + ns) + "</iq>");
            } else {
                send("<iq type='error' id='" + attr(iq.getAttribute("id")) + "'><error type='cancel'>"
                        + "<service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }

        void message(Element message, String xml) {
            String to = message.getAttribute("to");
            String local = to.contains("@") ? to.substring(0, to.indexOf('@')).toLowerCase() : to;
            String type = message.getAttribute("type");
            String from;
            List<String> recipients = new ArrayList<>();
            if ("groupchat".equals(type)) {
                from = local + "@" + domain + "/" + user;
                Set<String> members = rooms.get(local);
                if (members != null) {
                    recipients.addAll(members);
                }
                recipients.remove(user);
            } else {
                from = jid();
                recipients.add(local);
            }
            String routed = stamp(xml, from);
            for (Session s : sessions) {
                if (s.resource != null && recipients.contains(s.user)) {
                    s.send(routed);
                }
            }
            String id = message.getAttribute("id");
            if (id.length() > 0) {
                final String receipt = "<message to='" + attr(jid()) + "' from='" + attr(domain) + "'><subject>msg:sendReply</subject>"
                        + "<body>" + attr(id) + "</body></message>";
                // a moment later, as from a server across a network: on this machine the receipt
                // would otherwise come before the sender's own task has handed on the sent id
                RECEIPTS.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        send(receipt);
                    }
                }, 100);
            }
        }
    }

    /** The stanza with its from attribute set to FROM, as a server stamps what it routes. */
    static String stamp(String xml, String from) {
        int end = xml.indexOf('>');
        String head = xml.substring(0, end).replaceAll("\\sfrom=(\"[^\"]*\"|'[^']*')", "");
        boolean empty = head.endsWith("/");
        if (empty) {
            head = head.substring(0, head.length() - 1);
        }
        return head + " from='" + attr(from) + "'" + (empty ? "/" : "") + xml.substring(end);
    }

    static Element parse(String xml) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            InputStream in = new ByteArrayInputStream(xml.getBytes(UTF8));
            return f.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    static Element firstChild(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    /**
     * Splits an XMPP stream into its parts: a stream header ({@code <stream:stream ...>}, also when
     * the client opens the stream again after authenticating) or a whole top-level element.
     */
    static final class StanzaReader {
        private final Reader in;
        private final StringBuilder buf = new StringBuilder();
        private int depth;
        private int streamDepth;

        StanzaReader(Reader in) {
            this.in = in;
        }

        /** The next header or stanza; null at the end of the stream. */
        String next() throws IOException {
            buf.setLength(0);
            int c;
            while ((c = in.read()) >= 0) {
                if (c != '<') {
                    if (depth > streamDepth) {
                        buf.append((char) c);
                    }
                    continue;
                }
                String tag = readTag();
                if (tag.startsWith("<?") || tag.startsWith("<!")) {
                    continue;
                }
                if (tag.startsWith("</")) {
                    depth--;
                    if (depth < streamDepth) {
                        return null;
                    }
                    buf.append(tag);
                    if (depth == streamDepth) {
                        return buf.toString();
                    }
                } else if (tag.startsWith("<stream:stream") || tag.matches("<stream[\\s>][\\s\\S]*")) {
                    depth++;
                    streamDepth = depth;
                    return tag;
                } else if (tag.endsWith("/>")) {
                    buf.append(tag);
                    if (depth == streamDepth) {
                        return buf.toString();
                    }
                } else {
                    depth++;
                    buf.append(tag);
                }
            }
            return null;
        }

        private String readTag() throws IOException {
            StringBuilder tag = new StringBuilder("<");
            char quote = 0;
            int c;
            while ((c = in.read()) >= 0) {
                tag.append((char) c);
                if (quote != 0) {
                    if (c == quote) {
                        quote = 0;
                    }
                } else if (c == '"' || c == '\'') {
                    quote = (char) c;
                } else if (c == '>') {
                    break;
                }
            }
            return tag.toString();
        }
    }
}
