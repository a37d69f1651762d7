// Stand-in for the Wi-Fi storage device that the app drives (test scope): settings CGI and WebDAV folder on embedded Jetty, firmware upgrade and Xunlei status on port 80, private disk protocol on 20520.
package standin.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sf.webdav.WebdavServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ReadListener;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Serves the settings CGI {@code POST /cgi-bin/SysInfo} from a state held in memory and seeded from
 * stubs/device/device.xml, and a folder of this machine under {@code /webdav/} through webdav-servlet
 * on embedded Jetty (WebDAV and plain GET). Each storage section of the state names the disk folder
 * under {@code /webdav/}.
 * <p>
 * Reads ({@code <getSysInfo><KEY></KEY>...</getSysInfo>}) answer the state's elements of those names.
 * Writes ({@code <setSysInfo>ELEMENT</setSysInfo>}) change the state and answer one line with
 * {@code <Return status="true|false" delay error_code>}. Refused: an SSID password under 8 with
 * encryption on (error 2), joining an AP not in the list (3), ejecting an unknown volume (4).
 * {@link #handle(String)} takes the same documents, so tests set the state through it (for example
 * {@code <Power percent="5"/>}).
 * <p>
 * Discovery: on UDP port {@value #DISCOVERY_PORT} of its address it answers a datagram that holds the
 * line {@value #SERVICE_TYPE} with one line, tab-separated: its service name and host, the CGI port,
 * and the TXT values ssid and mac (from the state's SSID element) and sport (the CGI port).
 * <p>
 * Port 80 ({@link #WEB_PORT}) is read by hand, since the firmware upload is not plain HTTP (see
 * {@link #serve}): it answers the settings CGI too, {@code POST /cgi-bin/SysUpgrade} (keeps the
 * uploaded firmware; refused as "lowpower" under 40 % power with status other than 1) and {@code POST /cgi-bin/sysupdate} with {@code data=reboot} (flashes it).
 * <p>
 * Beside these, port 80 answers {@code GET /cgi-bin/getsysinfo} with the Xunlei element as one JSON
 * object, and the private protocol listens on the ControlCenter's short_con_port (20520): one JSON
 * document each way per connection ({@link #handlePrivate(String)}), over the PDisk elements of the
 * state.
 */
public class StandInDevice {
    public static final String DEFAULT_ADDRESS = System.getProperty("standin.address", "127.0.0.2");
    public static final int CGI_PORT = 8080;
    public static final int DISCOVERY_PORT = 5353;
    private static final String SERVICE_TYPE = "_raop._tcp.local.";
    public static final int WEB_PORT = 80;
    private static final File DATA = new File("stubs/device/device.xml");

    private final Element state;
    private final File folder;
    private final Server server = new Server();
    private DatagramSocket discovery;
    private ServerSocket web;
    private byte[] uploaded;
    private byte[] firmware;
    private ServerSocket privateSocket;
    /** The threads that wait on the device's sockets; {@link #stop()} waits for them, as a socket closes for good only then. */
    private final List<Thread> listeners = new ArrayList<>();

    private StandInDevice(File folder) throws Exception {
        this.folder = folder;
        state = parse(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
        for (Element section : elements(state.getElementsByTagName("Section"))) {
            new File(folder, section.getAttribute("volume")).mkdirs();
        }
    }

    /**
     * Starts a device that serves {@code folder} on {@code address}, one Jetty connector per port,
     * except {@link #WEB_PORT}, which gets the socket read by hand.
     */
    public static StandInDevice start(String address, File folder, int... ports) throws Exception {
        StandInDevice device = new StandInDevice(folder);
        for (int port : ports) {
            if (port == WEB_PORT) {
                device.listen(address);
                continue;
            }
            ServerConnector connector = new ServerConnector(device.server);
            connector.setHost(address);
            connector.setPort(port);
            device.server.addConnector(connector);
        }
        ServletContextHandler context = new ServletContextHandler();
        // Like the device's web server, "//webdav/..." (the app's host + "/" + path) is "/webdav/...".
        context.setCompactPath(true);
        context.addServlet(new ServletHolder(device.new Cgi()), "/cgi-bin/SysInfo");
        ServletHolder webdav = new ServletHolder(new Webdav());
        webdav.setInitParameter("rootpath", folder.getAbsolutePath());
        context.addServlet(webdav, "/webdav/*");
        device.server.setHandler(context);
        device.server.start();
        device.answerDiscovery(address);
        device.privateSocket = new ServerSocket(Integer.parseInt(child(device.state, "ControlCenter")
                .getAttribute("short_con_port")), 50, InetAddress.getByName(address));
        Thread listener = new Thread(device::servePrivate, "stand-in private protocol");
        listener.setDaemon(true);
        listener.start();
        device.listeners.add(listener);
        return device;
    }

    /** Starts a device on 127.0.0.2:8080 that serves a new temp folder. */
    public static StandInDevice startTemp() throws Exception {
        return start(DEFAULT_ADDRESS, Files.createTempDirectory("standin-device").toFile(), CGI_PORT);
    }

    public File getFolder() {
        return folder;
    }

    /** The firmware that the last reboot flashed, or null. */
    public synchronized byte[] getFirmware() {
        return firmware;
    }

    public void stop() throws Exception {
        discovery.close();
        server.stop();
        if (web != null) {
            web.close();
        }
        privateSocket.close();
        for (Thread listener : listeners) {
            listener.join(5000);
        }
    }

    /** Answers each discovery query on its own thread until {@link #stop()} closes the socket. */
    private void answerDiscovery(String address) throws IOException {
        discovery = new DatagramSocket(new InetSocketAddress(address, DISCOVERY_PORT));
        Thread thread = new Thread("stand-in discovery") {
            public void run() {
                byte[] buffer = new byte[512];
                try {
                    while (true) {
                        DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                        discovery.receive(query);
                        if (!new String(buffer, 0, query.getLength(), StandardCharsets.UTF_8).trim().equals(SERVICE_TYPE)) {
                            continue;
                        }
                        String service;
                        synchronized (StandInDevice.this) {
                            Element ssid = child(state, "SSID");
                            service = ssid.getAttribute("name") + "\t" + address + "\t" + CGI_PORT + "\tssid="
                                    + ssid.getAttribute("name") + "\tsport=" + CGI_PORT + "\tmac=" + ssid.getAttribute("mac") + "\n";
                        }
                        byte[] answer = service.getBytes(StandardCharsets.UTF_8);
                        discovery.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
                    }
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        listeners.add(thread);
    }

    /** Answers one CGI document: a getSysInfo read or a setSysInfo write. */
    public synchronized String handle(String request) throws Exception {
        Element root = parse(request);
        String name = root.getTagName();
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + name + ">");
        if (name.equals("getSysInfo")) {
            for (Element key : elements(root.getChildNodes())) {
                Element value = child(state, key.getTagName());
                if (value != null) {
                    write(value, out);
                }
            }
        } else {
            String error = null;
            for (Element element : elements(root.getChildNodes())) {
                if (error == null) {
                    error = apply(element);
                }
            }
            out.append("<Return status=\"").append(error == null).append("\" delay=\"0\" error_code=\"")
                    .append(error == null ? "0" : error).append("\">").append(error == null ? "OK" : "refused")
                    .append("</Return>");
        }
        return out.append("</").append(name).append('>').toString();
    }

    /** Changes the state by one written element; returns null, or the error code of a refusal. */
    private String apply(Element element) {
        switch (element.getTagName()) {
            case "SSID":
                if (!element.getAttribute("encrypt").toLowerCase().contains("none")
                        && element.getAttribute("password").length() < 8) {
                    return "2";
                }
                break;
            case "JoinWireless": {
                Element ap = child(element, "AP");
                if (ap == null || named(child(state, "APList"), "AP", "name", ap.getAttribute("name")) == null) {
                    return "3";
                }
                Element remote = child(state, "RemoteAP");
                for (String attribute : new String[]{"name", "encrypt", "channel", "password"}) {
                    remote.setAttribute(attribute, ap.getAttribute(attribute));
                }
                remote.setAttribute("status", "0");
                return null;
            }
            case "SetUmountDisk": {
                Element section = named(child(state, "Storage"), "Section", "volume", element.getAttribute("volume"));
                if (section == null) {
                    return "4";
                }
                section.getParentNode().removeChild(section);
                return null;
            }
        }
        Element old = child(state, element.getTagName());
        Element copy = (Element) state.getOwnerDocument().importNode(element, true);
        if (old == null) {
            state.appendChild(copy);
        } else {
            NamedNodeMap attributes = copy.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                old.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            }
            if (!elements(copy.getChildNodes()).isEmpty()) {
                for (Element child : elements(old.getChildNodes())) {
                    old.removeChild(child);
                }
                for (Element child : elements(copy.getChildNodes())) {
                    old.appendChild(child);
                }
            }
        }
        return null;
    }

    private void listen(String address) throws IOException {
        web = new ServerSocket(WEB_PORT, 8, InetAddress.getByName(address));
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = web.accept();
                    Thread connection = new Thread(() -> serve(socket));
                    connection.setDaemon(true);
                    connection.start();
                }
            } catch (IOException e) {
                // closed by stop()
            }
        });
        accept.setDaemon(true);
        accept.start();
        listeners.add(accept);
    }

    /**
     * One request on port 80. The app's firmware upload names the whole URL in its request line,
     * declares a Content-Length some bytes short of its body; the rest of that body follows at once,
     * so it is read until the line stays quiet.
     */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String path = URI.create(line(in).split(" ")[1]).getPath();
            int length = 0;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = 0; n != -1 && body.size() < length; ) {
                n = in.read(buffer, 0, Math.min(buffer.length, length - body.size()));
                body.write(buffer, 0, Math.max(n, 0));
            }
            try {
                switch (path) {
                    case "/cgi-bin/SysInfo":
                        respond(out, "200 OK", "text/xml; charset=UTF-8", handle(data(body.toByteArray())) + "\r\n");
                        break;
                    case "/cgi-bin/SysUpgrade":
                        s.setSoTimeout(300);
                        try {
                            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                                body.write(buffer, 0, n);
                            }
                        } catch (SocketTimeoutException e) {
                            // all sent
                        }
                        // the app looks for the word in the first 10 lines of the reply
                        respond(out, "200 OK", "text/html", "<html>\r\n<head><title>Upgrade</title></head>\r\n<body>\r\n"
                                + "<p>Firmware upgrade</p>\r\n" + upload(body.toByteArray()) + "\r\n</body></html>\r\n");
                        break;
                    case "/cgi-bin/getsysinfo":
                        respond(out, "200 OK", "application/json; charset=UTF-8", xunlei());
                        break;
                    case "/cgi-bin/sysupdate":
                        respond(out, "200 OK", "text/plain", reboot(data(body.toByteArray())));
                        break;
                    default:
                        respond(out, "404 Not Found", "text/plain", path);
                }
            } catch (Exception e) {
                respond(out, "400 Bad Request", "text/plain", e.toString());
            }
        } catch (IOException e) {
            // the app went away
        }
    }

    /**
     * Keeps the firmware of an upload body until the reboot: the bytes after the part's headers up
     * to the closing line. Returns the word of the reply page.
     */
    private synchronized String upload(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.lastIndexOf("\r\n--");
        if (start < 4 || end < start) {
            return "error";
        }
        Element power = child(state, "Power");
        if (power != null && power.getAttribute("percent").matches("\\d+")
                && Integer.parseInt(power.getAttribute("percent")) < 40 && !power.getAttribute("status").equals("1")) {
            return "lowpower";
        }
        uploaded = Arrays.copyOfRange(body, start, end);
        return "nidaye";
    }

    /** {@code data=reboot} flashes the uploaded firmware. */
    private synchronized String reboot(String data) {
        if (data.equals("reboot") && uploaded != null) {
            firmware = uploaded;
            uploaded = null;
        }
        return "OK";
    }

    private static void respond(OutputStream out, String status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /**
     * A CGI body, URL-decoded whole, since reads send a form field and writes encode "data=" too,
     * without "data=".
     */
    private static String data(byte[] body) throws IOException {
        String text = URLDecoder.decode(new String(body, StandardCharsets.ISO_8859_1), "UTF-8").trim();
        return text.startsWith("data=") ? text.substring(5).trim() : text;
    }

    /** The private protocol: reads the request to its end, answers one JSON document, closes. */
    private void servePrivate() {
        while (!privateSocket.isClosed()) {
            try (Socket socket = privateSocket.accept()) {
                String request = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                socket.getOutputStream().write(handlePrivate(request).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                // closed, or a request that isn't the protocol's: that connection ends
            }
        }
    }

    /**
     * Answers one private-protocol request ({@code {"header":{..,"cmd":N},"data":[{..}]}}) with the
     * same header, its code 0 or -1 (unknown disk, wrong password or answer), and one data object.
     */
    public synchronized String handlePrivate(String json) {
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        JsonObject header = request.getAsJsonObject("header");
        JsonObject in = request.has("data") ? request.getAsJsonArray("data").get(0).getAsJsonObject() : new JsonObject();
        Element disk = named(state, "PDisk", "dev_node", value(in, "dev_node"));
        JsonObject out = new JsonObject();
        boolean ok = disk != null;
        switch (header.get("cmd").getAsInt()) {
            case 768: { // disk list: the storage sections, with their private disk's flags
                JsonArray list = new JsonArray();
                for (Element section : elements(state.getElementsByTagName("Section"))) {
                    String volume = section.getAttribute("volume");
                    Element pdisk = named(state, "PDisk", "dev_node", volume);
                    JsonObject info = new JsonObject();
                    info.addProperty("disk", volume);
                    info.addProperty("dev_node", volume);
                    info.addProperty("full_path", new File(folder, volume).getPath());
                    put(info, section, "fstype", "pid", "vid", "rw");
                    info.addProperty("total_size", section.getAttribute("total_byte"));
                    info.addProperty("free_size", section.getAttribute("free_byte"));
                    if (pdisk != null) {
                        info.addProperty("hd_type", pdisk.getAttribute("pDiskType"));
                        put(info, pdisk, "is_format", "enable", "is_exist");
                    }
                    list.add(info);
                }
                out.add("disk_info", list);
                ok = true;
                break;
            }
            case 780: // login
                ok = ok && matches(disk, "password", in, "password");
                if (ok) {
                    disk.setAttribute("islogin", "1");
                }
                break;
            case 781:
                if (ok) {
                    put(out, disk, "islogin");
                }
                break;
            case 782: // logout
                if (ok) {
                    disk.setAttribute("islogin", "0");
                }
                break;
            case 783:
                ok = ok && matches(disk, "password", in, "password");
                break;
            case 784:
                if (ok) {
                    put(out, disk, "question");
                }
                break;
            case 785: // new password, question and answer, given the old password
                ok = ok && matches(disk, "password", in, "oldpassword");
                if (ok) {
                    disk.setAttribute("password", value(in, "newpassword"));
                    disk.setAttribute("question", value(in, "newquestion"));
                    disk.setAttribute("answer", value(in, "newanswer"));
                }
                break;
            case 786:
                if (ok) {
                    put(out, disk, "pCapTotal", "pPartType", "pDiskType", "pCap0", "pCap1", "pCap2", "pCap3");
                }
                break;
            case 787:
                ok = ok && matches(disk, "answer", in, "answer");
                break;
            case 788: // new password, given the answer
                ok = ok && matches(disk, "answer", in, "answer");
                if (ok) {
                    disk.setAttribute("password", value(in, "newpassword"));
                }
                break;
            case 789: {
                put(out, child(state, "ControlCenter"), "internal_disk_exist", "long_con_port", "OTB_enable",
                        "private_enable", "process_ver", "short_con_port");
                out.addProperty("private_exist", named(state, "PDisk", "is_exist", "1") != null ? "1" : "0");
                ok = true;
                break;
            }
            case 790: // the private partition: its password, question, answer and the two capacities
                if (ok) {
                    disk.setAttribute("password", value(in, "password"));
                    disk.setAttribute("question", value(in, "question"));
                    disk.setAttribute("answer", value(in, "answer"));
                    disk.setAttribute("pPartType", value(in, "parttype"));
                    disk.setAttribute("pCap0", value(in, "pCap0"));
                    disk.setAttribute("pCap1", value(in, "pCap1"));
                    disk.setAttribute("is_exist", "1");
                }
                break;
            default:
                ok = false;
        }
        header.addProperty("code", ok ? 0 : -1);
        JsonArray data = new JsonArray();
        data.add(out);
        JsonObject reply = new JsonObject();
        reply.add("header", header);
        reply.add("data", data);
        return reply.toString();
    }

    private static String value(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static boolean matches(Element element, String attribute, JsonObject in, String name) {
        return element.getAttribute(attribute).equals(value(in, name));
    }

    private static void put(JsonObject out, Element element, String... attributes) {
        for (String attribute : attributes) {
            out.addProperty(attribute, element.getAttribute(attribute));
        }
    }

    /** Xunlei's status CGI: the Xunlei element's attributes as one JSON object. */
    private synchronized String xunlei() {
        JsonObject reply = new JsonObject();
        NamedNodeMap attributes = child(state, "Xunlei").getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            reply.addProperty(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        return reply.toString();
    }

    static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    static List<Element> elements(org.w3c.dom.NodeList nodes) {
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static Element child(Element parent, String name) {
        for (Element element : elements(parent.getChildNodes())) {
            if (element.getTagName().equals(name)) {
                return element;
            }
        }
        return null;
    }

    static Element named(Element parent, String name, String attribute, String value) {
        for (Element element : elements(parent.getElementsByTagName(name))) {
            if (element.getAttribute(attribute).equals(value)) {
                return element;
            }
        }
        return null;
    }

    private static void write(Element element, StringBuilder out) {
        out.append('<').append(element.getTagName());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            out.append(' ').append(attributes.item(i).getNodeName()).append("=\"")
                    .append(attributes.item(i).getNodeValue().replace("&", "&amp;").replace("<", "&lt;")
                            .replace(">", "&gt;").replace("\"", "&quot;"))
                    .append('"');
        }
        out.append('>');
        for (Element child : elements(element.getChildNodes())) {
            write(child, out);
        }
        out.append("</").append(element.getTagName()).append('>');
    }

    /** The CGI: the reply is one line of XML. */
    private class Cgi extends HttpServlet {
        @Override
        protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
            try {
                String reply = handle(data(request.getInputStream().readAllBytes()));
                response.setContentType("text/xml; charset=UTF-8");
                response.getWriter().write(reply + "\r\n");
            } catch (Exception e) {
                response.sendError(HttpServletResponse.SC_BAD_REQUEST, e.toString());
            }
        }
    }

    /**
     * webdav-servlet 2.0 answers 400 to a LOCK whose lockinfo has no owner, which RFC 4918 allows and
     * Sardine sends; such a lockinfo gets an owner here. Its PROPFIND leaves getlastmodified out for
     * folders, which a device gives for every entry; it is added here from the folder's time.
     */
    private static class Webdav extends WebdavServlet {
        private static final Pattern FOLDER = Pattern.compile(
                "<D:href>([^<]*)</D:href>((?:(?!</D:response>).)*?)(<D:resourcetype><D:collection/>)", Pattern.DOTALL);

        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response)
                throws ServletException, IOException {
            if (request.getMethod().equals("PROPFIND")) {
                StringWriter body = new StringWriter();
                super.service(request, new HttpServletResponseWrapper(response) {
                    @Override
                    public PrintWriter getWriter() {
                        return new PrintWriter(body);
                    }
                });
                Matcher folder = FOLDER.matcher(body.toString());
                StringBuffer out = new StringBuffer();
                while (folder.find()) {
                    File file = new File(getInitParameter("rootpath"),
                            URLDecoder.decode(folder.group(1).substring("/webdav".length()), "UTF-8"));
                    String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(
                            Instant.ofEpochMilli(file.lastModified()).atZone(ZoneOffset.UTC));
                    folder.appendReplacement(out, Matcher.quoteReplacement("<D:href>" + folder.group(1) + "</D:href>"
                            + folder.group(2) + "<D:getlastmodified>" + date + "</D:getlastmodified>" + folder.group(3)));
                }
                folder.appendTail(out);
                response.getWriter().write(out.toString());
                return;
            }
            if (!request.getMethod().equals("LOCK")) {
                super.service(request, response);
                return;
            }
            String body = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.contains("owner")) {
                body = body.replaceFirst("(</[\\w:]*lockinfo>)", "<owner><href>stand-in</href></owner>$1");
            }
            ByteArrayInputStream in = new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
            super.service(new HttpServletRequestWrapper(request) {
                @Override
                public ServletInputStream getInputStream() {
                    return new ServletInputStream() {
                        @Override
                        public int read() {
                            return in.read();
                        }

                        @Override
                        public boolean isFinished() {
                            return in.available() == 0;
                        }

                        @Override
                        public boolean isReady() {
                            return true;
                        }

                        @Override
                        public void setReadListener(ReadListener listener) {
                        }
                    };
                }
            }, response);
        }
    }

    /** By hand: {@code StandInDevice [folder [address [port...]]]}; defaults: a temp folder, 127.0.0.2, 8080 (add 80 for the upgrade). */
    public static void main(String[] args) throws Exception {
        File folder = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("standin-device").toFile();
        String address = args.length > 1 ? args[1] : DEFAULT_ADDRESS;
        int[] ports = new int[Math.max(1, args.length - 2)];
        ports[0] = CGI_PORT;
        for (int i = 2; i < args.length; i++) {
            ports[i - 2] = Integer.parseInt(args[i]);
        }
        start(address, folder, ports);
        System.out.println("Stand-in device on " + address + " " + java.util.Arrays.toString(ports) + " (discovery on UDP "
                + DISCOVERY_PORT + "), serving " + folder);
    }
}
