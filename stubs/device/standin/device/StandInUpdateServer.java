// Stand-in for the firmware update server that the upgrade asks (test scope): GetXml's JSON and the firmware files on embedded Jetty.
package standin.device;

import com.google.gson.Gson;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.w3c.dom.Element;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Knows the latest firmware of each device model (customCode), seeded from
 * stubs/device/update-server.xml, and serves the files of stubs/device/firmware at its root (with
 * their Content-Length). {@code GET /GetXml?customCode=..&versionCode=..&...} answers one JSON object:
 * {@code {"status":"success_fwUpgrade","version","fwurl","updatecontent"}} when the latest firmware
 * is newer than versionCode, {@code {"status":"error_version"}} when it is not, and
 * {@code {"status":"error_project"}} for a model it does not know.
 */
public class StandInUpdateServer {
    public static final int PORT = 8081;
    public static final File FIRMWARE = new File("stubs/device/firmware");
    private static final File DATA = new File("stubs/device/update-server.xml");

    private final Element state;
    private final String base;
    private final Server server = new Server();

    private StandInUpdateServer(String base) throws Exception {
        this.base = base;
        state = StandInDevice.parse(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
    }

    /** Starts a server on {@code address} and {@code port}. */
    public static StandInUpdateServer start(String address, int port) throws Exception {
        StandInUpdateServer updateServer = new StandInUpdateServer("http://" + address + ":" + port + "/");
        ServerConnector connector = new ServerConnector(updateServer.server);
        connector.setHost(address);
        connector.setPort(port);
        updateServer.server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setResourceBase(FIRMWARE.getAbsolutePath());
        context.addServlet(new ServletHolder(updateServer.new GetXml()), "/GetXml");
        context.addServlet(DefaultServlet.class, "/");
        updateServer.server.setHandler(context);
        updateServer.server.start();
        return updateServer;
    }

    /** The address that the upgrade appends its query to. */
    public String getUrl() {
        return base + "GetXml?";
    }

    public void stop() throws Exception {
        server.stop();
    }

    private class GetXml extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
            Element latest = StandInDevice.named(state, "Latest", "customCode", request.getParameter("customCode"));
            Map<String, String> reply = new LinkedHashMap<>();
            try {
                if (latest == null) {
                    reply.put("status", "error_project");
                } else if (Long.parseLong(latest.getAttribute("versionCode"))
                        <= Long.parseLong(request.getParameter("versionCode"))) {
                    reply.put("status", "error_version");
                } else {
                    reply.put("status", "success_fwUpgrade");
                    reply.put("version", latest.getAttribute("version"));
                    reply.put("fwurl", base + latest.getAttribute("file"));
                    reply.put("updatecontent", latest.getAttribute("updatecontent"));
                }
            } catch (NumberFormatException e) {
                response.sendError(HttpServletResponse.SC_BAD_REQUEST, e.toString());
                return;
            }
            response.setContentType("application/json; charset=UTF-8");
            response.getWriter().write(new Gson().toJson(reply));
        }
    }
}
