// Stand-in for the update server (stubs/, see README): it answers every request with the content of
// the JSON file that it is given, and prints each request that it gets.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

/**
 * Arguments: the JSON file, one line holding an array of files, each with "name" (its last word is
 * the version) and "downloadUrl"; then the port, 0 or none for any free one.
 */
public class UpdateServer {
    public static void main(String[] args) throws IOException {
        byte[] body = Files.readAllBytes(Paths.get(args[0]));
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Update server at http://localhost:" + server.getAddress().getPort() + "/");
    }
}
